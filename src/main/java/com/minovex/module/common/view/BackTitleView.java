/*
 * Custom title bar that inflates a fixed layout holding a left icon, a title and two right icons,
 * each right icon with a small prompt badge, and applies XML attributes for the icons, text and
 * tint colors. When attached under a positive top system inset, it grows its height and top
 * padding by that inset, using padding saved at construction so repeated attaches do not stack.
 * Click callbacks go on each icon's parent frame, and clicking a right icon also hides its prompt
 * badge.
 */
package com.minovex.module.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vitastudio.sudoku.R;
import com.minovex.callback.ResultCallback;
import com.minovex.util.DimenUtils;

public class BackTitleView extends ConstraintLayout {
    private ImageView leftIcon;
    private FrameLayout leftIconParent;
    private ImageView rightOneIcon;
    private FrameLayout rightOneIconParent;
    private ImageView rightTwoIcon;
    private FrameLayout rightTwoIconParent;
    private ImageView rightOnePromptIcon;
    private ImageView rightTwoPromptIcon;
    private TextView titleText;

    /**
     * Padding from XML, captured once in init so onAttachedToWindow adds the inset to the original
     * values rather than to padding it already raised.
     */
    private int paddingStart;
    private int paddingEnd;
    private int paddingTop;
    private int paddingBottom;

    public BackTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated into this view before init, since init looks up every child
        // by id.
        View.inflate(context, R.layout.layout_view_back_title, this);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        leftIcon = findViewById(R.id.leftIcon);
        leftIconParent = findViewById(R.id.leftIconParent);
        titleText = findViewById(R.id.titleText);
        rightOneIcon = findViewById(R.id.rightOneIcon);
        rightOnePromptIcon = findViewById(R.id.rightOnePromptIcon);
        rightOneIconParent = findViewById(R.id.rightOneIconParent);
        rightTwoIcon = findViewById(R.id.rightTwoIcon);
        rightTwoPromptIcon = findViewById(R.id.rightTwoPromptIcon);
        rightTwoIconParent = findViewById(R.id.rightTwoIconParent);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BackTitleView);
        Drawable leftDrawable = a.getDrawable(R.styleable.BackTitleView_backTitleLeftIcon);
        Drawable rightOneDrawable = a.getDrawable(R.styleable.BackTitleView_backTitleRightOneIcon);
        Drawable rightTwoDrawable = a.getDrawable(R.styleable.BackTitleView_backTitleRightTwoIcon);
        String titleString = a.getString(R.styleable.BackTitleView_backTitleTitle);
        // Colors are read as raw ints and default to black when the attribute is absent.
        int iconColor = a.getInt(R.styleable.BackTitleView_backTitleIconColor, Color.BLACK);
        int textColor = a.getInt(R.styleable.BackTitleView_backTitleTextColor, Color.BLACK);
        a.recycle();
        paddingStart = getPaddingStart();
        paddingEnd = getPaddingEnd();
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();

        // Each XML value is applied only when given, so an absent attribute leaves whatever the
        // inflated layout defines.
        if (titleString != null) {
            titleText.setText(titleString);
        }
        if (leftDrawable != null) {
            leftIcon.setImageDrawable(leftDrawable);
        }
        if (rightOneDrawable != null) {
            rightOneIcon.setImageDrawable(rightOneDrawable);
        }
        if (rightTwoDrawable != null) {
            rightTwoIcon.setImageDrawable(rightTwoDrawable);
        }
        // In the layout editor preview the tints and text color are skipped, while the icons and
        // title still show.
        if (isInEditMode()) {
            return;
        }
        titleText.setTextColor(textColor);
        // SRC_IN keeps each icon's shape but fills it with the single icon color.
        leftIcon.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
        rightOneIcon.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
        rightTwoIcon.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
    }

    public ImageView getLeftIcon() {
        return leftIcon;
    }

    public ImageView getRightOneIcon() {
        return rightOneIcon;
    }

    public ImageView getRightTwoIcon() {
        return rightTwoIcon;
    }

    /**
     * Returns a View visibility constant such as VISIBLE or GONE.
     */
    public int getRightTwoPromptIconState() {
        return rightTwoPromptIcon.getVisibility();
    }

    public TextView getTitleText() {
        return titleText;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        int inset = DimenUtils.getSafeTopInset(this);
        // Without a positive top inset, the layout-defined height and padding are left unchanged.
        if (inset <= 0) return;
        int height = DimenUtils.dpToPx(getContext(), R.dimen.vita_toolbar_height);
        ViewGroup.LayoutParams lp = getLayoutParams();
        // For example, a 24 px inset makes the height the converted toolbar dimension plus 24 px,
        // and the top padding the saved value plus 24 px.
        lp.height = height + inset;
        setLayoutParams(lp);
        setPadding(paddingStart, paddingTop + inset, paddingEnd, paddingBottom);
    }

    public void setLeftIconParentCallback(ResultCallback<View> callback) {
        // The callback is checked at click time, so a null callback still installs a click
        // listener that does nothing.
        leftIconParent.setOnClickListener(v -> {
            if (callback != null) {
                callback.accept(v);
            }
        });
    }

    public void setRightOneIconParentCallback(ResultCallback<View> callback) {
        rightOneIconParent.setOnClickListener(v -> {
            onRightOneClick(callback, v);
        });
    }

    public void setRightOnePromptIconDrawable(Drawable drawable) {
        rightOnePromptIcon.setImageDrawable(drawable);
    }

    public void setRightOnePromptIconIsShow(int visibility) {
        rightOnePromptIcon.setVisibility(visibility);
    }

    public void setRightTwoIconParentCallback(ResultCallback<View> callback) {
        rightTwoIconParent.setOnClickListener(v -> onRightTwoClick(callback, v));
    }

    /**
     * The prompt badge is hidden after the callback runs, even when no callback was given.
     */
    private void onRightOneClick(ResultCallback<View> callback, View v) {
        if (callback != null) {
            callback.accept(v);
        }
        rightOnePromptIcon.setVisibility(GONE);
    }

    private void onRightTwoClick(ResultCallback<View> callback, View v) {
        if (callback != null) {
            callback.accept(v);
        }
        rightTwoPromptIcon.setVisibility(GONE);
    }

    public void setRightTwoPromptIconDrawable(Drawable drawable) {
        rightTwoPromptIcon.setImageDrawable(drawable);
    }


    public void setRightTwoPromptIconIsShow(int visibility) {
        rightTwoPromptIcon.setVisibility(visibility);
    }

    public void setTitleText(String titleText) {
        this.titleText.setText(titleText);
    }


}
