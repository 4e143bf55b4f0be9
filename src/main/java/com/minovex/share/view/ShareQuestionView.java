package com.minovex.share.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.minovex.util.DimenUtils;
import com.minovex.data.bean.GameData;
import com.minovex.sudoku.GameMode;
import com.vitastudio.sudoku.R;

/**
 * Share-image version of the question view that uses fixed text sizes for each grid size instead
 * of the theme's dimension service.
 */
public class ShareQuestionView extends SimpleQuestionView {

    public ShareQuestionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * A 16-symbol grid uses the dp_12 size, a 6-symbol grid uses dp_18, and every other mode uses
     * dp_15.
     */
    @Override
    protected int getCellTextSize(GameData data) {
        int textSize;
        if (data.getGameMode() == GameMode.SIXTEEN) {
            textSize = DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_12);
        } else if (data.getGameMode() == GameMode.SIX) {
            textSize = DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_18);
        } else {
            textSize = DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_15);
        }
        return textSize;
    }

    public ShareQuestionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
