/*
 * A FrameLayout that fills itself from a layout resource when it is constructed. init inflates the
 * layout with this view as its root, then looks up a ValueUpdateAnimateView and a DrawableView by
 * id.
 */
package com.minovex.animator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vitastudio.sudoku.R;

public class ValueUpdateAnimateLayout extends FrameLayout {
    public ValueUpdateAnimateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_value_update_animate, this);
        ValueUpdateAnimateView top = findViewById(R.id.value_update_animate_view);
        DrawableView arrow = findViewById(R.id.drawable_view);
    }
}
