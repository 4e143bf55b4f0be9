/*
 * A title bar with a left icon, a title and up to two right icons, each right icon carrying a
 * small prompt badge that is hidden once its parent frame is tapped. The constructor inflates the
 * layout and then reads XML attributes into the children. The padding seen at that point is kept
 * so that, when attached, the bar can grow by the window's top inset without stacking the inset on
 * each attach. Taps are wired through the parent frames rather than the icons.
 */
package com.minovex.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.minovex.callback.ResultCallback;
import com.minovex.util.DimenUtils;
import com.vitastudio.sudoku.R;

public class BackTitleView extends ConstraintLayout {

    public BackTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private ImageView leftIcon;
    private FrameLayout leftIconParent;
    private TextView titleText;
    private ImageView rightOneIcon;
    private ImageView rightOnePromptIcon;
    private FrameLayout rightOneIconParent;
    private ImageView rightTwoIcon;
    private ImageView rightTwoPromptIcon;
    private FrameLayout rightTwoIconParent;
    private View bottomLine;

    private int paddingStart;
    private int paddingEnd;
    private int paddingTop;
    private int paddingBottom;
    /**
     * When true, onAttachedToWindow leaves height and padding untouched even if there is a top
     * inset.
     */
    private boolean ignoreInset = false;

    /**
     * The prompt badge is hidden after every tap on the right-one parent, even when no callback
     * was given.
     */
    private void handleRightOneClick(ResultCallback<View> callback, View view) {
        if (callback != null) callback.onResult(view);
        rightOnePromptIcon.setVisibility(GONE);
    }

    private void handleRightTwoClick(ResultCallback<View> callback, View view) {
        if (callback != null) callback.onResult(view);
        rightTwoPromptIcon.setVisibility(GONE);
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
        bottomLine = findViewById(R.id.bottomLine);
        // Values are read by index into the BackTitleView styleable array, so each index must
        // match that array's order; unset drawables and an unset title come back null and are
        // skipped below.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BackTitleView);
        Drawable leftImg = typedArray.getDrawable(3);
        Drawable rightOneImg = typedArray.getDrawable(4);
        Drawable rightTwoImg = typedArray.getDrawable(5);
        String title = typedArray.getString(7);
        int titleColor = typedArray.getInt(6, Color.BLACK);
        ignoreInset = typedArray.getBoolean(2, false);
        boolean hideBottomLine = typedArray.getBoolean(1, false);
        // INVISIBLE rather than GONE keeps the line's space in the layout.
        bottomLine.setVisibility(hideBottomLine ? View.INVISIBLE : VISIBLE);
        typedArray.recycle();

        // Captured before any inset is applied; onAttachedToWindow adds the inset to these saved
        // values, so repeated attaches give the same padding instead of a growing one.
        paddingStart = getPaddingStart();
        paddingEnd = getPaddingEnd();
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();

        if(title!=null) titleText.setText(title);
        if(leftImg!=null) leftIcon.setImageDrawable(leftImg);
        if(rightOneImg!=null) rightOneIcon.setImageDrawable(rightOneImg);
        // The second right slot is shown only when a drawable was given, while the first right
        // slot stays visible either way.
        if(rightTwoImg!=null){
            rightTwoIcon.setImageDrawable(rightTwoImg);
            rightTwoIconParent.setVisibility(VISIBLE);
        }else {
            rightTwoIconParent.setVisibility(GONE);
        }

        if (!isInEditMode()) {
            titleText.setTextColor(titleColor);
        }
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
        int insetTop = DimenUtils.getSafeTopInset(this);

        // Worked case: a 24 px inset and a 56 px toolbar height give a bar 80 px tall, with 24 px
        // added to the saved top padding so the content sits below the inset.
        if (insetTop > 0 && !ignoreInset) {
            int toolbarHeight = DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.vita_toolbar_height);
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = insetTop + toolbarHeight;
            setLayoutParams(params);
            setPadding(paddingStart, paddingTop + insetTop, paddingEnd, paddingBottom);
        }
    }

    public void setLeftIconParentCallback(ResultCallback<View> callback) {
        leftIconParent.setOnClickListener((view) -> {
            if(callback!=null) callback.onResult(view);
        });
    }

    public void setRightOneIconParentCallback(ResultCallback<View> callback) {
        rightOneIconParent.setOnClickListener((view) -> handleRightOneClick(callback, view));
    }

    public void setRightOnePromptIconDrawable(Drawable drawable) {
        rightOnePromptIcon.setImageDrawable(drawable);
    }

    /**
     * Takes a View visibility constant, not a boolean, and passes it straight to the badge.
     */
    public void setRightOnePromptIconIsShow(int isShow) {
        rightOnePromptIcon.setVisibility(isShow);
    }

    public void setRightTwoIconParentCallback(ResultCallback<View> callback) {
        rightTwoIconParent.setOnClickListener((view) -> handleRightTwoClick(callback, view));
    }

    public void setRightTwoPromptIconDrawable(Drawable drawable) {
        rightTwoPromptIcon.setImageDrawable(drawable);
    }

    public void setRightTwoPromptIconIsShow(int isShow) {
        rightTwoPromptIcon.setVisibility(isShow);
    }

    public void setTitleText(String s) {
        titleText.setText(s);
    }

    /**
     * Inflation must come before init, which looks up the children of the inflated layout.
     */
    public BackTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_view_back_title, this);
        init(attrs);
    }
}
