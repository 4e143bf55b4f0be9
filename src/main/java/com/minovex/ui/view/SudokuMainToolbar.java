/*
 * Toolbar that calls a callback on every touch event it receives, before normal dispatch, so
 * callers can react to any touch on it.
 */
package com.minovex.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.minovex.callback.VoidCallback;

public class SudokuMainToolbar extends Toolbar {

    private VoidCallback touchCallback;

    public SudokuMainToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SudokuMainToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs for every event of a gesture, not just the first one.
        if (touchCallback != null){
            touchCallback.call();
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setTouchCallback(VoidCallback callback){
        this.touchCallback = callback;

    }
}
