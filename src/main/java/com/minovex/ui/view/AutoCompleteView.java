/*
 * A slide tab view that inflates the auto-complete layout into itself and tints both its label and
 * its icon with one theme color. The constructor must inflate before initViews, because the
 * lookups find children of that layout, and refreshColors can be called again later to re-read the
 * theme color.
 */
package com.minovex.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.minovex.common.eventbus.ThemeManager;
import com.vitastudio.sudoku.R;

public class AutoCompleteView extends BaseSlideTabsView {

    private TextView text;
    private ImageView icon;

    public AutoCompleteView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void initViews() {
        icon = findViewById(R.id.autoCompleteIv);
        text = findViewById(R.id.autoCompleteTv);
        refreshColors();
    }

    /**
     * In the layout editor the theme manager is skipped and white is used instead.
     */
    public void refreshColors() {
        int color;
        if (isInEditMode()) {
            color = Color.parseColor("#FFFFFF");
        } else {
            color = ThemeManager.getInstance().resolveColor(getContext(), R.attr.chessboardBgStrongColor);
        }
        text.setTextColor(color);
        icon.getDrawable().setTint(color);
    }

    public AutoCompleteView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_auto_complete, this);
        initViews();
    }

}
