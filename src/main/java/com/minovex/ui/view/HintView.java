/*
 * A hint button frame that shows the number of hints left, an infinity sign once unlimited, or
 * "+1" with an ad icon when no hints remain and an ad is ready. The child views are looked up
 * after inflation. Each setter stores its state and calls updateText, which does nothing until the
 * children are bound, so bindViews reapplies any state set earlier.
 */
package com.minovex.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vitastudio.sudoku.R;

public class HintView extends FrameLayout {

    private TextView countView;
    private View adIcon;
    /**
     * -1 means no count has been set yet, and it is shown as "0".
     */
    private int hintCount = -1;
    private boolean unlimited = false;
    private boolean adReady;

    public HintView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HintView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called from onFinishInflate, so the XML children with these ids already exist.
     */
    private void bindViews() {
        if (isInEditMode()) {
            return;
        }
        countView = findViewById(R.id.hintCountTv);
        adIcon = findViewById(R.id.hintAdIcon);

        // Pushes any count stored before inflation finished through to the text.
        setHintCount(hintCount);
    }

    public void setUnlimited() {
        unlimited = true;
        setHintCount(hintCount);
    }

    public void setHintCount(int hintCount) {
        // In edit mode the new count is not stored either.
        if (isInEditMode()) {
            return;
        }
        this.hintCount = hintCount;
        updateText();
    }

    public void updateText() {
        // Skips updates before bindViews has run, and always in edit mode, since countView is then
        // never assigned.
        if (countView == null) {
            return;
        }
        // Unlimited overrides both the count and the ad state; nothing in this class sets it back
        // to false.
        if (unlimited) {
            countView.setText("∞");
            adIcon.setVisibility(GONE);
            return;
        }
        // For example, count 0 with an ad ready shows "+1" and the icon. Count 0 without an ad
        // shows "0" with the icon hidden, and a negative count such as -1 is also shown as "0".
        if (hintCount <=0 && adReady) {
            countView.setText("+1");
            adIcon.setVisibility(VISIBLE);
        } else {
            if (hintCount > 0) {
                countView.setText(String.valueOf(hintCount));
            } else {
                countView.setText("0");
            }
            adIcon.setVisibility(GONE);
        }

    }

    public int getHintCount() {
        return hintCount;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    public void setAdReady(boolean adReady) {
        this.adReady = adReady;
        updateText();
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Wraps the listener in a lambda, so even a null listener installs a non-null one and the
        // view stays clickable; clicks are then just ignored.
        super.setOnClickListener(v -> {
            if (l != null) {
                l.onClick(v);
            }
        });
    }
}
