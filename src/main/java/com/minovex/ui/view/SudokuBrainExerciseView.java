/*
 * Shows themed text in a block that resizes to match another view. After setAttachView, each
 * global layout of that view's tree compares its width and height with the last copied values, and
 * if either changed it writes them into this view's layout params. Theme colours are applied at
 * construction and again whenever ThemeManager reports a change while the view is attached.
 */
package com.minovex.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

import com.minovex.common.eventbus.ThemeChangeEvent;
import com.minovex.common.eventbus.ThemeListener;
import com.minovex.common.eventbus.ThemeManager;
import com.vitastudio.sudoku.R;

public class SudokuBrainExerciseView extends MinovexTextView implements ViewTreeObserver.OnGlobalLayoutListener, ThemeListener {


    /**
     * Starting at -1 ensures the first pass copies the size, even when it is 0x0.
     */
    private int lastWidth = -1;
    private int lastHeight = -1;
    private View attachView;

    public SudokuBrainExerciseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (isInEditMode()) {
            return;
        }
        // Applied once here because the theme listener is registered only after the view is
        // attached.
        onThemeChanged(ThemeManager.getInstance().getCurrentTheme());
    }

    @Override
    public void onThemeChanged(ThemeChangeEvent event) {
        setBackgroundColor(ThemeManager.getInstance().getColor(R.attr.chessboardBgStrongColor));
        setTextColor(ThemeColors.getTextColor());
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ThemeManager.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeManager.getInstance().removeListener(this);
    }

    @Override
    public void onGlobalLayout() {
        if (attachView == null) {
            return;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        // Without layout params nothing is copied and the last size stays unrecorded, so a later
        // layout pass tries again.
        if (params == null) {
            return;
        }
        if (lastWidth == attachView.getWidth() && lastHeight == attachView.getHeight()) {
            return;
        }
        lastWidth = attachView.getWidth();
        lastHeight = attachView.getHeight();
        // The copied size is the attached view's measured pixels, so this view ends up the same
        // width and height whatever its own params said before.
        params.width = lastWidth;
        params.height = lastHeight;
        setLayoutParams(params);
    }

    public void setAttachView(View view) {
        attachView = view;
        int width = view.getWidth();
        // A layout listener is always registered, and a view that already has a width is copied
        // here at once. The listener is never removed.
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        if (width != 0) {
            onGlobalLayout();
        }
    }

}
