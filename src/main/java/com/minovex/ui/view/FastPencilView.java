/*
 * Shows the fast-pencil state or the number of uses left, with an ad icon when uses can be earned.
 * refreshView picks one case in priority order: a used toggle shows On or Off, then unlimited
 * shows a fixed marker, then zero or fewer uses with an ad ready shows +1 and the icon, and
 * otherwise the count is shown, clamped at 0. Every setter stores its value and calls refreshView,
 * which does nothing until onFinishInflate has bound the views.
 */
package com.minovex.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minovex.sudoku.FastPencilState;
import com.vitastudio.sudoku.R;

public class FastPencilView extends BaseSlideTabsView {

    /**
     * -1 means not yet set; refreshView shows it as "0".
     */
    private int pencilCount = -1;
    private FastPencilState pencilStatus = FastPencilState.UnUsed;
    private TextView countText;
    private View adIcon;
    private boolean adReady;
    private boolean unlimited = false;

    public FastPencilView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FastPencilView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindViews() {
        if (isInEditMode()) {
            return;
        }

        countText = findViewById(R.id.pencilCountTv);
        adIcon = findViewById(R.id.pencilAdIcon);
        // Shows any count stored before inflation finished.
        setPencilCount(pencilCount);
    }

    public void setUnlimited() {
        unlimited = true;
        setPencilCount(pencilCount);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    public void setPencilCount(int count) {
        // In edit mode the count is not even stored.
        if (isInEditMode()) {
            return;
        }
        pencilCount = count;
        refreshView();
    }

    public void refreshView() {
        if (countText == null) {
            return;
        }
        if (pencilStatus != FastPencilState.UnUsed) {
            countText.setText(pencilStatus == FastPencilState.Open ? "On" : "Off");
            adIcon.setVisibility(View.GONE);
        } else if (unlimited) {
            countText.setText("\u221E");
            adIcon.setVisibility(View.GONE);
        } else if (pencilCount <= 0 && adReady) {
            countText.setText("+1");
            adIcon.setVisibility(View.VISIBLE);
        } else {
            if (pencilCount > 0) {
                countText.setText(String.valueOf(pencilCount));
            } else {
                countText.setText("0");
            }
            adIcon.setVisibility(View.GONE);
        }
    }

    public void setAdReady(boolean ready) {
        adReady = ready;
        refreshView();
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The listener is always wrapped, so passing null still installs a listener that makes the
        // view clickable but ignores taps.
        super.setOnClickListener(v -> {
            if (l != null) {
                l.onClick(v);
            }
        });
    }

    public void setPencilStatus(FastPencilState pencilStatus) {
        this.pencilStatus = pencilStatus;
        refreshView();
    }

    @Override
    public boolean isSlideEnabled() {
        // Turns off the sliding behaviour of the base tabs view.
        return false;
    }
}
