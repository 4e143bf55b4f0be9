/*
 * Positions a ConstraintLayout guideline at a fraction of its parent chosen from the screen's
 * height-to-width ratio. updateFromScreen reads the real display size and passes it to
 * updateForSize. When BuildConfigValues.isAdEnabled() is true and a nonzero fraction is stored
 * under a preference key, updateForSize uses that fraction instead.
 */
package com.minovex.ui.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.minovex.BuildConfigValues;
import com.minovex.common.utils.PreferenceUtils;

public class SudokuGuideline extends Guideline {
    public SudokuGuideline(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SudokuGuideline(Context context, AttributeSet attrs, int defStyleAttr) {

        this(context, attrs, defStyleAttr, 0);
    }

    public SudokuGuideline(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void logDebug(String m) {
    }

    private boolean applyDevPercent() {
        float newPercent = PreferenceUtils.getFloat(getContext(), "sudoku_guideline_percent", 0);
        // A stored 0, which is also the default when the key is absent, means no override, so the
        // ratio rules apply.
        if (newPercent != 0) {
            setGuidelinePercent(newPercent);
            logDebug("devMode " + "newPercent:" + newPercent);
            return true;
        } else return false;
    }

    public boolean isDefaultPercent() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) getLayoutParams();
        // This matches the 0.6f that updateForSize sets for ratios below 1.7.
        return params.guidePercent == 0.6f;
    }

    public void updateFromScreen() {
        Point wp = new Point();
        WindowManager wm = getContext().getSystemService(WindowManager.class);
        // getRealSize includes the system bars, so the ratio reflects the full display.
        wm.getDefaultDisplay().getRealSize(wp);
        updateForSize(wp.x, wp.y);
    }

    public void updateForSize(int width, int height) {
        float ratio = (float) height / (float) width;
        logDebug("" + width + "x" + height + " " + "ratio:" + ratio + "  oldPercent:" + ((ConstraintLayout.LayoutParams) getLayoutParams()).guidePercent);
        if (BuildConfigValues.isAdEnabled()) {
            if (applyDevPercent())
                return;
        }
        int ratioCompare = ratio > 1.6f ? 1 : ratio == 1.6f ? 0 : -1;
        float newPercent = 0.6f;
        // The thresholds are checked in rising order and the last match wins: 1080x1920 (ratio
        // about 1.78) gives 0.64, 1080x2340 (about 2.17) gives 0.573125, and 1080x1728 (1.6) keeps
        // 0.6.
        if (ratio >= 1.7f) {
            newPercent = 0.64f;
        }
        if (ratio >= 2f) {
            newPercent = 0.573125f;
        }
        setGuidelinePercent(newPercent);
        logDebug(" newPercent:" + newPercent);
    }
}
