/*
 * Plain view that calls an optional listener for each touch event it receives, before normal
 * dispatch, without consuming the event itself.
 */
package com.minovex.active.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.minovex.callback.VoidCallback;

public class TowerContentBgView extends View {

    private VoidCallback touchListener;

    public TowerContentBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Called for every event that reaches this view; the return value still comes from the
        // default dispatch.
        if (touchListener != null) {
            touchListener.call();
        }
        return super.dispatchTouchEvent(event);
    }

    public void setTouchListener(VoidCallback touchListener) {
        this.touchListener = touchListener;
    }
}
