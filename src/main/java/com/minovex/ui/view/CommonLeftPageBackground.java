/*
 * Inflates a left-page background made of a decoration image, a plain background and a line image,
 * and recolours these from the current theme when ThemeManager calls onThemeChanged. The listener
 * is added on attach and removed on detach, both skipped in the layout editor's edit mode.
 */
package com.minovex.ui.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.minovex.common.eventbus.ThemeChangeEvent;
import com.minovex.common.eventbus.ThemeListener;
import com.minovex.common.eventbus.ThemeManager;
import com.vitastudio.sudoku.R;

public class CommonLeftPageBackground extends ConstraintLayout implements ThemeListener {

    private ImageView decorateView;
    private View backgroundView;
    private ImageView lineView;

    public CommonLeftPageBackground(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonLeftPageBackground(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CommonLeftPageBackground(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // inflate adds the layout's views to this layout, so bindViews can find them right after.
        inflate(context, R.layout.layout_left_page_bg, this);
        bindViews();
    }

    private void bindViews() {
        decorateView = findViewById(R.id.pageBgDecorate);
        backgroundView = findViewById(R.id.pageBg);
        lineView = findViewById(R.id.pageBgLine);
    }

    @Override
    public void onThemeChanged(ThemeChangeEvent e) {
        // SRC_IN tints the opaque pixels of each image with the theme colour, keeping their shape.
        this.decorateView.setColorFilter(ThemeManager.getInstance().getColor(R.attr.vitaPageBg06), PorterDuff.Mode.SRC_IN);
        this.backgroundView.setBackgroundColor(ThemeManager.getInstance().getColor(R.attr.vitaPageBg08));
        this.lineView.setColorFilter(ThemeManager.getInstance().getColor(R.attr.vitaFrameLine), PorterDuff.Mode.SRC_IN);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            // Paired with removal in onDetachedFromWindow, so a detached view stays registered
            // with the manager for no longer than it is attached.
            ThemeManager.getInstance().addListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!isInEditMode()) {
            ThemeManager.getInstance().removeListener(this);
        }
    }
}
