/*
 * A linear layout that inflates its own layout and shows the drawable from the XML attribute at
 * index 0 of the PressButton styleable in the child icon view. getImageView returns that icon so
 * callers can change it later.
 */
package com.minovex.ui.view;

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

    private ImageView icon;

    public PressButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PressButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.layout_press_button, this);
        initIcon(attrs);
    }

    private void initIcon(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.PressButton);
        Drawable src = ta.getDrawable(0);
        icon = findViewById(R.id.icon);
        // Without that attribute, the icon keeps whatever the inflated layout gives it.
        if (src != null) {
            icon.setImageDrawable(src);
        }
        ta.recycle();
    }

    public ImageView getImageView() {
        return icon;
    }
}
