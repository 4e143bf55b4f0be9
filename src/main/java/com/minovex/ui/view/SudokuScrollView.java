/*
 * Vertical scroll view that forwards each scroll-position change, with new and old offsets, to one
 * optional listener.
 */
package com.minovex.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SudokuScrollView extends ScrollView {

    private ScrollChangedListener changedCallback;

    public SudokuScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // l and t are the new horizontal and vertical offsets, and oldl and oldt are the previous
        // ones.
        super.onScrollChanged(l, t, oldl, oldt);
        if (changedCallback != null){
            changedCallback.onScrolled(l,t,oldl,oldt);
        }
    }

    public void setChangedCallback(ScrollChangedListener callback){
        changedCallback = callback;
    }

    public interface ScrollChangedListener{
        void onScrolled(int l,int t,int oldl,int oldt);
    }
}
