/*
 * One day square of the month grid: a FrameLayout stacking an oval background, a reward image and
 * the day number, all created by setup. The owning CalendarWidget drives it: bindCell sets the
 * date and DayEntry and picks Normal for today or earlier, Unreachable for later days, and reset
 * marks padding cells Empty. updateStatus then switches Normal and Select against the widget's
 * selected date and sets visibilities, while applyTheme loads the colours. A tap on a Normal cell
 * goes back to the widget's selectDate, and the first pre-draw sizes the background and reward
 * image from the cell's own size.
 */
package com.minovex.ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.minovex.common.utils.DateUtils;
import com.minovex.common.utils.FontUtils;
import com.minovex.util.DimenUtils;
import com.minovex.data.bean.DayEntry;
import com.minovex.common.eventbus.ThemeManager;
import com.vitastudio.sudoku.R;

import org.joda.time.DateTime;

public class CalendarCell extends FrameLayout implements ViewTreeObserver.OnPreDrawListener {
    /**
     * Only Normal and Select are switched by updateStatus; Empty and Unreachable change only
     * through bindCellDetail or reset.
     */
    public enum State {
        Empty,
        Normal,
        Select,
        Unreachable
    }

    private CalendarWidget widget;
    private DateTime time;
    private SudokuTextView dayText;
    private ImageView bgImage;
    private ImageView rewardImage;

    private AnimatorSet animatorSet;
    private State state = State.Empty;

    /**
     * Entry for this day, or null when none; its enabled flag chooses the reward image over the
     * unfinished one and hides the day number.
     */
    private DayEntry cellBean;


    //状态对应颜色;
    private int selectColor;
    private int normalColor;
    private int rewardColor;
    private int unreachableColor;

    public CalendarCell(@NonNull Context context) {
        super(context);
    }

    /**
     * Only Normal cells forward a tap, so selected, Unreachable and Empty cells ignore it.
     */
    private void onCellClick(View view) {
        if (state == State.Normal) {
            widget.selectDate(time);
        }
    }

    /**
     * The outcome of this switch is: Normal text takes rewardColor when an entry exists, else
     * normalColor. Select takes selectColor, but normalColor when force is set. Unreachable takes
     * unreachableColor. Empty keeps whatever colour was set last.
     */
    private void updateTextColor(boolean force) {
        switch (state) {
            case Normal:
                dayText.setTextColor(normalColor);
                if (cellBean != null) {
                    dayText.setTextColor(rewardColor);
                } else {
                    dayText.setTextColor(normalColor);
                }
                break;
            case Select:
                dayText.setTextColor(selectColor);
                if (force) {
                    dayText.setTextColor(normalColor);
                }
                break;
            case Unreachable:
                dayText.setTextColor(unreachableColor);
                break;
        }
    }

    public void refresh() {
        updateStatus(false);
    }

    /**
     * Empty and Unreachable cells keep their state; force hides the selection oval and draws
     * selected text in the normal colour.
     */
    public void updateStatus(boolean force) {
        //1. 先切换单元格状态;
        if (state == State.Normal || state == State.Select) {
            state = widget.isSelected(time) ? State.Select : State.Normal;
        }

        //2. 控件状态设置;
        switch (state) {
            case Normal:
                bgImage.setVisibility(GONE);
                // An unfinished entry's image is shown again once the cell is no longer selected;
                // the Select branch hides it so the oval stands alone.
                if (cellBean != null && !cellBean.getEnabled()) {
                    rewardImage.setVisibility(VISIBLE);
                }
                break;
            case Select:
                bgImage.setVisibility(force ? GONE : VISIBLE);
                if (cellBean != null && !cellBean.getEnabled()) {
                    rewardImage.setVisibility(INVISIBLE);
                }
                break;
            case Unreachable:
            case Empty:
                bgImage.setVisibility(GONE);

        }
        if (state == State.Empty) {
            dayText.setVisibility(GONE);
        } else {
            // A finished entry shows its reward image in place of the number, so the text stays
            // hidden.
            if (cellBean == null || !cellBean.getEnabled()) {
                dayText.setVisibility(VISIBLE);
            } else {
                dayText.setVisibility(GONE);
            }

        }
        String message = "checkStatus:" + force;
        updateTextColor(force);
    }

    /**
     * Only state and visibility change; time and cellBean keep their old values, so callers check
     * for Empty before using getTime.
     */
    public void reset() {
        state = State.Empty;
        dayText.setVisibility(GONE);
        bgImage.setVisibility(GONE);
        rewardImage.setVisibility(INVISIBLE);
    }

    //点击动画;
    public void playSelectAnimation() {
        if (state == State.Select) {
            animatorSet.start();
        }
    }

    /**
     * Must run once before any bind, status or theme call, since those dereference the child views
     * made here. Children are added as background, reward, then text, so the number draws on top.
     */
    public void setup(CalendarWidget widget) {
        this.widget = widget;
        Context context = getContext();
        bgImage = new ImageView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        bgImage.setScaleType(ImageView.ScaleType.CENTER);
        addView(bgImage, lp);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setShape(GradientDrawable.OVAL);
        bgImage.setImageDrawable(drawable);

        rewardImage = new ImageView(context);
        lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        rewardImage.setVisibility(INVISIBLE);
        rewardImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(rewardImage, lp);

        dayText = new SudokuTextView(context);
        int textSize = DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_19);
        lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dayText.setupPaint(textSize, false, FontUtils.getRobotoMedium());
        addView(dayText, lp);

        setOnClickListener(this::onCellClick);

        // The oval grows from 80% to 110% and settles at full size in 200 ms; the same set is
        // restarted on each selection.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(bgImage, "scaleX", 0.8f, 1.1f, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(bgImage, "scaleY", 0.8f, 1.1f, 1);
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        animatorSet.playTogether(scaleX, scaleY);

        // Sizes depend on the cell's real width and height, which are only known at the first
        // pre-draw.
        getViewTreeObserver().addOnPreDrawListener(this);
    }


    public DayEntry getCalendarCellBean() {
        return cellBean;
    }

    public View getRewardView() {
        return rewardImage;
    }

    public State getState() {
        return state;
    }

    public DateTime getTime() {
        return time;
    }

    /**
     * bindCellDetail recomputes state from the date, so a selected cell comes back as Normal until
     * updateStatus runs again.
     */
    public void refreshReward() {
        if (cellBean != null) {
            cellBean.setEnabled(true);
        }
        bindCellDetail(time, cellBean, true);
    }

    /**
     * SRC_IN keeps the oval's shape and replaces its white with the button colour.
     */
    public void applyTheme(boolean force) {
        //个颜色初始化;
        final ThemeManager instance = ThemeManager.getInstance();
        int colorBe = instance.getColor(getContext(), R.attr.vitaButtonGreen);
        unreachableColor = instance.getColor(getContext(), R.attr.vitaTextBlack07);
        selectColor = instance.getColor(getContext(), R.attr.vitaTextBlack08);
        normalColor = instance.getColor(getContext(), R.attr.vitaTextBlack03);
        rewardColor = instance.getColor(getContext(), R.attr.vitaTextBrown03);
        bgImage.getDrawable().setColorFilter(colorBe, PorterDuff.Mode.SRC_IN);
        updateTextColor(force);
    }

    public void bindCell(DateTime time, DayEntry bean) {
        bindCellDetail(time, bean, false);
    }

    /**
     * With today the 15th, the 15th and earlier are Normal and the 16th onward Unreachable. A null
     * bean leaves the reward image INVISIBLE and the number shown; the background is left for
     * updateStatus.
     */
    public void bindCellDetail(DateTime time, DayEntry bean, boolean force) {
        this.time = time;

        if (time.isBefore(DateUtils.today()) || DateUtils.isSameDay(time, DateUtils.today())) {
            this.state = State.Normal;
        } else {
            this.state = State.Unreachable;
        }
        dayText.setText(String.valueOf(time.getDayOfMonth()));
        dayText.setVisibility(VISIBLE);
        //有奖励检查奖励状态;
        cellBean = bean;
        int visible = INVISIBLE;
        if (cellBean != null) {
            visible = VISIBLE;
            if (!cellBean.getEnabled()) {
                rewardImage.setImageDrawable(widget.getDcNoFinishDrawable());
            } else {
                dayText.setVisibility(GONE);
                rewardImage.setImageDrawable(widget.getDcRewardDrawable());
            }
        }

        rewardImage.setVisibility(visible);
    }


    /**
     * For a 100×80 cell, parentSize is 80, the background 72 px and the reward 57 px (0.8 × 72 =
     * 57.6, truncated). Returning false cancels this draw pass so the new layout params apply
     * first.
     */
    @Override
    public boolean onPreDraw() {
        // Removing the listener makes the sizing run once.
        getViewTreeObserver().removeOnPreDrawListener(this);
        int w = getWidth();
        int h = getHeight();

        int parentSize = Math.min(w, h);
        //算出背景的size和奖杯的size;
        int bgSize = (int) (0.9 * parentSize);
        int rewardSize = (int) (0.8 * bgSize);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bgImage.getLayoutParams();
        lp.gravity = Gravity.CENTER;
        lp.height = bgSize;
        lp.width = bgSize;
        bgImage.setLayoutParams(lp);

        lp = (FrameLayout.LayoutParams) rewardImage.getLayoutParams();
        lp.gravity = Gravity.CENTER;
        lp.width = rewardSize;
        lp.height = rewardSize;
        rewardImage.setLayoutParams(lp);
        return false;
    }
}
