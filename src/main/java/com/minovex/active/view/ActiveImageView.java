/*
 * Image view that hides itself a short while after any draw in which it is marked chosen and its
 * size exactly matches its target width and height.
 */
package com.minovex.active.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class ActiveImageView extends AppCompatImageView {
    private int targetWidth;
    private int targetHeight;
    /**
     * Delay in milliseconds passed to postDelayed; it is static, so one value applies to every
     * instance.
     */
    public static int hideDelay = 150;

    private boolean choose;

    public ActiveImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    private void hide() {
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 选中且尺寸与目标一致时，延迟隐藏
        if (choose && getWidth() == targetWidth && getHeight() == targetHeight) {
            // A hide is posted on each draw that meets the condition, so several can queue up
            // before the view turns invisible; each one only sets INVISIBLE again.
            postDelayed(this::hide, hideDelay);
        }
        super.onDraw(canvas);
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
