/*
 * Layout-based button that inflates a fixed layout and puts an optional XML-supplied drawable into
 * its icon child, which callers can reach later through getImageView.
 */
package com.minovex.module.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.vitastudio.sudoku.R;

public class PressButton extends LinearLayout {


    private ImageView imageView;

    public PressButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PressButton(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflation must come before applyAttributes, which looks up the icon view by id.
        View.inflate(context, R.layout.layout_press_button, this);

        //应用自定义属性
        applyAttributes(attrs);
    }

    @SuppressLint("CustomViewStyleable")
    private void applyAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PressButton);
        Drawable icon = typedArray.getDrawable(R.styleable.PressButton_pressButtonSrc);
        // The view is looked up even when no drawable is given, so getImageView returns it either
        // way.
        imageView = findViewById(R.id.icon);
        if (icon != null) {
            // Without the attribute, the icon keeps whatever the inflated layout sets.
            imageView.setImageDrawable(icon);
        }
        typedArray.recycle();
    }

    public ImageView getImageView() {
        return imageView;
    }
}
