/*
 * Builds a settings row by inflating a layout into this ConstraintLayout and configuring its icon,
 * title, subtitle, right-hand text, toggle, arrow icon and red dot from styled attributes. Colours
 * come from ThemeManager, or from fixed values in the layout editor, and applyColors can be called
 * again to re-tint. Clicks are routed to an inner background view instead of the row itself. When
 * the toggle is shown, a click on that view flips the toggle. An optional background colour is
 * drawn as a rounded GradientDrawable inside a ripple, and a bit mask picks which corners are
 * rounded.
 */
package com.minovex.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.minovex.AnalyticsStub;
import com.minovex.util.DimenUtils;
import com.minovex.common.eventbus.ThemeManager;
import com.vitastudio.sudoku.R;

public class SettingItem extends ConstraintLayout {

    private ImageView iconView;
    private ImageView enterIcon;
    private SwitchCompat toggle;
    private TextView titleText;
    private TextView contentText;
    private View redDot;
    private TextView rightText;
    private View bgView;
    /**
     * Bit mask read from the styled attributes in initView; setBgView reads it to choose the
     * rounded corners.
     */
    private int cornerFlags;

    /**
     * Delegates to the three-argument constructor, which inflates the layout before initView looks
     * up children.
     */
    public SettingItem(@NonNull Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context, AttributeSet attrs) {
        iconView = findViewById(R.id.settingIv);
        titleText = findViewById(R.id.settingTitleTv);
        contentText = findViewById(R.id.settingContentTv);
        toggle = findViewById(R.id.settingToggle);
        enterIcon = findViewById(R.id.enterIv);
        redDot = findViewById(R.id.redDot);
        rightText = findViewById(R.id.enterTv);
        // The red dot's existing background drawable is recoloured in place from the theme and set
        // back on the view.
        GradientDrawable redDotDrawable = (GradientDrawable) redDot.getBackground();
        redDotDrawable.setColor(ThemeManager.getInstance().resolveColor(context, R.attr.vitaTextRed01));
        redDot.setBackground(redDotDrawable);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItem);

        Drawable icon = a.getDrawable(1);
        iconView.setImageDrawable(icon);
        String title = a.getString(10);
        titleText.setText(title);
        String subTitle = a.getString(9);
        contentText.setText(subTitle);
        String rightText = a.getString(7);
        // Null or empty text hides the right-hand label, and its text is set only when non-empty.
        this.rightText.setVisibility(TextUtils.isEmpty(rightText) ? GONE : VISIBLE);
        if (!TextUtils.isEmpty(rightText))
            this.rightText.setText(rightText);
        boolean showContent = a.getBoolean(5, false);
        contentText.setVisibility(showContent ? GONE : VISIBLE);
        boolean showToggle = a.getBoolean(8, true);
        this.toggle.setVisibility(showToggle ? VISIBLE : GONE);
        boolean checked = a.getBoolean(2, false);
        toggle.setChecked(checked);
        boolean showIcon = a.getBoolean(4, false);
        enterIcon.setVisibility(showIcon ? VISIBLE : GONE);
        boolean showIv = a.getBoolean(3, true);
        iconView.setVisibility(showIv ? VISIBLE : GONE);
        // bgView must be found before setBgView and setOnClickListener run below, since both act
        // on it.
        bgView = findViewById(R.id.bgView);
        int bgColor = a.getColor(0, 0);

        cornerFlags = a.getInt(6, 0);

        // A colour of 0 means none was given, so no background drawable is built.
        if (bgColor != 0)
            setBgView(bgColor);

        // The overridden setOnClickListener attaches this to bgView; a click there calls
        // performClick on the toggle, which flips it and fires its change listener.
        if (showToggle) {
            setOnClickListener(this::onItemClicked);
        }

        applyColors();
        // The TypedArray is recycled only after every attribute has been read.
        a.recycle();
    }

    private void onItemClicked(View view) {
        toggle.performClick();
    }

    private void applyToggleTints() {
        int on;
        int off;
        int trackOn;
        int trackOff;
        // Fixed colours are used in the layout editor, where ThemeManager is not consulted.
        if (isInEditMode()) {
            on = Color.parseColor("#FFFFFF");
            off = Color.parseColor("#FFFFFF");
            trackOn = Color.parseColor("#3497E0");
            trackOff = Color.parseColor("#F3F3F3");
        } else {
            int[] colors = ThemeManager.getInstance().resolveAttrs(getContext(), new int[]{
                    R.attr.vitaGreenBg,
                    R.attr.vitaPageBg01,
                    R.attr.vitaPageBg09});

            // Attributes resolve in array order: the first is the checked track, the second the
            // unchecked track, and the third is used for both thumb states.
            trackOn = colors[0];
            trackOff = colors[1];
            on = colors[2];
            off = colors[2];
        }

        // A ColorStateList takes the first entry that matches, so checked comes first and the
        // empty set is the fallback for every other state.
        int[][] state = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{}
        };

        toggle.setThumbTintList(new ColorStateList(state, new int[]{on, off}));
        toggle.setTrackTintList(new ColorStateList(state, new int[]{trackOn, trackOff}));
    }

    public void hideRedDot() {
        redDot.setVisibility(GONE);
    }

    public void showRedDot() {
        redDot.setVisibility(VISIBLE);
    }

    /**
     * In the layout editor only the two icons are tinted; text colours and toggle tints are
     * applied only at run time.
     */
    public void applyColors() {
        if (isInEditMode()) {
            iconView.setColorFilter(Color.parseColor("#212121"), PorterDuff.Mode.SRC_IN);
            enterIcon.setColorFilter(Color.parseColor("#9E9E9E"), PorterDuff.Mode.SRC_IN);
        } else {
            iconView.setColorFilter(ThemeManager.getInstance().getColor(R.attr.vitaIcon01), PorterDuff.Mode.SRC_IN);
            enterIcon.setColorFilter(ThemeManager.getInstance().getColor(R.attr.vitaTextBlack05), PorterDuff.Mode.SRC_IN);
            int titleColor = ThemeManager.getInstance().getColor(R.attr.vitaTextBlack02);
            int contentColor = ThemeManager.getInstance().getColor(R.attr.vitaTextBlack05);
            titleText.setTextColor(titleColor);
            contentText.setTextColor(contentColor);
            applyToggleTints();
        }
    }

    public void setBgView(int color) {
        RippleDrawable r = (RippleDrawable) getBackground();

        if (r == null) {
            // A new GradientDrawable is built only when the row has no background yet; otherwise
            // the first layer of the existing ripple is recoloured.
            float cornerR = DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_3);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(color);

            // cornerFlags bits: 1 top-left, 2 top-right, 8 bottom-right, 4 bottom-left
            float topLeft = (cornerFlags & 1) == 1 ? cornerR : 0;
            float topright = (cornerFlags & 2) == 2 ? cornerR : 0;
            float bottomRight = (cornerFlags & 8) == 8 ? cornerR : 0;
            float bottomLeft = (cornerFlags & 4) == 4 ? cornerR : 0;
            // Radii are x,y pairs per corner in the order top-left, top-right, bottom-right,
            // bottom-left; for example cornerFlags 3 rounds only the two top corners.
            gradientDrawable.setCornerRadii(new float[]{topLeft, topLeft, topright, topright, bottomRight, bottomRight, bottomLeft, bottomLeft});

            // With a null mask the ripple is bounded by its content layer, so it follows the
            // rounded corners.
            r = new RippleDrawable(ColorStateList.valueOf(getResources().getColor(R.color.black_alpha_10)), gradientDrawable, null);

        } else {
            GradientDrawable gradientDrawable = (GradientDrawable) r.getDrawable(0);
            gradientDrawable.setColor(color);
            r.setDrawable(0, gradientDrawable);
        }

        bgView.setBackground(r);
    }


    public void setIsChecked(boolean checked) {
        toggle.setChecked(checked);
    }

    @Override
    public void setOnClickListener(@androidx.annotation.Nullable View.OnClickListener l) {
        bgView.setOnClickListener(l);
    }

    public void setOnToggleChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // The caller's listener is wrapped, and the analytics call runs after it only when a
        // listener was given; passing null installs a wrapper that does nothing.
        toggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (listener != null) {
                listener.onCheckedChanged(buttonView, isChecked);
                AnalyticsStub.trackToggle();
            }
        });
    }

    public void setRightText(String text) {
        rightText.setText(text);
        // Unlike the attribute path in initView, this always makes the label visible, even for
        // empty text.
        rightText.setVisibility(VISIBLE);
    }

    public void setTitleText(String text) {
        titleText.setText(text);
    }

    public SettingItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before initView, whose findViewById calls look up the inflated
        // children.
        View.inflate(context, R.layout.layout_setting, this);
        initView(context, attrs);
    }
}
