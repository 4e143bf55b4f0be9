/*
 * Month grid of a date picker: a weekday header row above six rows of seven CalendarCell views,
 * all built by init, which must run first. bindMonth fills the 42 cells for one month, resets the
 * cells before the 1st and after the last day, and on the current page picks a selected date. It
 * then updates each cell's status and theme. Taps come back through selectDate, which stores
 * selectTime, updates every cell and passes the date to the adapter's date selector. The adapter
 * also supplies the reward and unfinished drawables the cells ask for.
 */
package com.minovex.ui.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.minovex.common.utils.DateUtils;
import com.minovex.util.DimenUtils;
import com.minovex.data.bean.DateTimeHolder;
import com.minovex.data.bean.DayEntry;
import com.minovex.data.calendar.DayCalendar;
import com.minovex.ui.adapter.CalendarAdapter;
import com.minovex.common.eventbus.ThemeManager;
import com.vitastudio.sudoku.R;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class CalendarWidget extends LinearLayout {

    private List<WeekView> weekViews;
    /**
     * Row-major: index = row × 7 + column, with Sunday in column 0.
     */
    private CalendarCell[] cells;
    private DateTime selectTime;
    private LinearLayout weekRow;
    private CalendarAdapter adapter;
    /**
     * Flag from the last bindMonth, reused when selectDate refreshes the cells.
     */
    private boolean forceStatus;

    private int cellPadding;

    /**
     * Sunday first, matching the column bindMonth computes.
     */
    private final int[] weekNames = new int[]{
            R.string.sun,
            R.string.mon,
            R.string.tue,
            R.string.wed,
            R.string.thu,
            R.string.fri,
            R.string.sat,
    };

    public CalendarWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CalendarWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Walks back from the last cell and returns the latest Normal or Select date in endTime's
     * month. If there is none, as in a month lying wholly after today, it returns endTime itself.
     */
    private DateTime findLastValidDate(DateTime endTime) {
        for (int i = cells.length - 1; i >= 0; i--) {
            CalendarCell cell = cells[i];
            CalendarCell.State state = cell.getState();
            DateTime t = cell.getTime();
            if (state == CalendarCell.State.Unreachable || state == CalendarCell.State.Empty) {
                continue;
            }
            if (!DateUtils.isSameMonth(t, endTime)) {
                continue;
            }
            return t;
        }
        return endTime;
    }

    /**
     * In the current month, today wins while its entry is missing or unfinished. Otherwise the
     * backward scan returns the latest Normal day in lastValidTime's month without a finished
     * entry; Select cells are passed over. When every reachable day is finished, lastValidTime
     * comes back.
     */
    private DateTime findSelectableDate(DateTime lastValidTime) {
        //判断是否同月;
        DateTime today = DateTime.now();
        if (DateUtils.isSameMonth(lastValidTime, today)) {
            for (CalendarCell cell : cells) {
                DateTime time = cell.getTime();
                if (cell.getState() != CalendarCell.State.Empty && DateUtils.isSameDay(time, today)) {
                    DayEntry bean = cell.getCalendarCellBean();
                    if (bean == null || !bean.getEnabled()) {
                        return today;
                    }
                }
            }
        }
        //返回1号开始最后一个没有完成的单元格;
        for (int i = cells.length - 1; i >= 0; i--) {
            CalendarCell cell = cells[i];
            DateTime time = cell.getTime();
            if (cell.getState() != CalendarCell.State.Empty && DateUtils.isSameMonth(time, lastValidTime)) {
                DayEntry bean = cell.getCalendarCellBean();
                if (bean != null && bean.getEnabled()) {
                    continue;
                }
                if (cell.getState() == CalendarCell.State.Normal) {
                    return cell.getTime();
                }
            }
        }
        return lastValidTime;
    }

    /**
     * Rows are dp_40 tall with seven equal-weight cells; clipping is switched off at each level so
     * children may draw past their bounds.
     */
    private void buildCells() {
        cells = new CalendarCell[42];
        setClipToPadding(false);
        int h = DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_40);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
        LayoutParams weekCellLp = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);

        for (int i = 0; i < 6; i++) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setClipChildren(false);
            layout.setPadding(cellPadding, 0, cellPadding, 0);
            for (int j = 0; j < 7; j++) {
                CalendarCell cell = new CalendarCell(getContext());
                cell.setClipChildren(false);
                cell.setup(this);
                cells[i * 7 + j] = cell;
                layout.addView(cell, weekCellLp);
            }
            addView(layout, lp);
        }
        // Fresh cells are Empty, so this only hides their background and day text.
        for (CalendarCell cell : cells) {
            cell.refresh();
        }
    }

    private void buildWeekHeader() {
        weekRow = new LinearLayout(getContext());
        // The background loads asynchronously, so tinting happens in the callback once it is set.
        Glide.with(weekRow).load(R.drawable.bg_dc_week).into(new CustomTarget<Drawable>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                weekRow.setBackground(resource);
                tintWeekHeader();
            }
        });

        LayoutParams cellParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        weekViews = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            WeekView view = new WeekView(getContext());
            view.setup();
            view.setWeek(weekNames[i]);
            weekRow.addView(view, cellParams);
            weekViews.add(view);
        }
        weekRow.setPadding(cellPadding, 0, cellPadding, 0);
        int h = DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_40);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h, 1);
        addView(weekRow, lp);
    }

    /**
     * Returns quietly until the header and its loaded background exist, which lets refreshTheme
     * call it before Glide finishes; MULTIPLY blends the page colour into the image.
     */
    private void tintWeekHeader() {
        if (weekRow == null) {
            return;
        }
        Drawable drawable = weekRow.getBackground();
        if (drawable == null) {
            return;
        }
        //设置颜色;
        int bgColor = ThemeManager.getInstance().resolveAttr(R.attr.vitaPageBg05);
        drawable.setColorFilter(new PorterDuffColorFilter(bgColor, PorterDuff.Mode.MULTIPLY));
    }

    /**
     * 寻找对应的Cell;
     */
    public CalendarCell findCell(DateTime time) {
        // Empty cells are skipped because their time is left from an earlier month.
        for (CalendarCell cell : cells) {
            if (cell.getState() != CalendarCell.State.Empty && DateUtils.isSameDay(time, cell.getTime())) {
                return cell;
            }
        }
        return null;
    }

    public void init(CalendarAdapter adapter) {
        this.adapter = adapter;
        // Set before building, since both rows and header copy it into their padding.
        cellPadding = DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_1);
        setOrientation(VERTICAL);
        buildWeekHeader();
        buildCells();
    }


    public Drawable getDcNoFinishDrawable() {
        return adapter.getTipsDrawable();
    }

    public Drawable getDcRewardDrawable() {
        return adapter.getRewardDrawable();
    }

    public DateTime getSelectTime() {
        return selectTime;
    }

    public boolean isSelected(DateTime time) {
        return selectTime != null && DateUtils.isSameDay(selectTime, time);
    }

    /**
     * Tapping the date already selected only repeats the callback. A new date is stored, every
     * cell recomputes Select or Normal, and only the selected one plays its animation.
     */
    public void selectDate(DateTime date) {
        if (selectTime != null && DateUtils.isSameDay(selectTime, date)) {
            if (adapter != null) {
                if (adapter.getDateSelector() != null) {
                    adapter.getDateSelector().onResult(date);
                }
            }
            return;
        } else {
            this.selectTime = date;
        }
        for (CalendarCell cell : cells) {
            cell.updateStatus(forceStatus);
            cell.playSelectAnimation();
        }
        if (adapter != null) {
            if (adapter.getDateSelector() != null) {
                adapter.getDateSelector().onResult(date);
            }
        }
    }

    public void refreshTheme(boolean force) {
        //星期标题颜色;
        for (WeekView view : weekViews) {
            view.refreshTextColor();
        }

        for (CalendarCell cell : cells) {
            cell.applyTheme(force);
        }

        tintWeekHeader();
    }

    public void bindMonth(DateTimeHolder monthHolder, boolean isCurrentPage, DayCalendar calendarBean, boolean forceStatus) {
        this.forceStatus = forceStatus;
        DateTime monthStartTime = monthHolder.getDateTime().withDayOfMonth(1);
        // Joda numbers Monday 1 to Sunday 7, so % 7 turns Sunday into 0. A month starting on
        // Wednesday gives 3, leaving cells 0–2 Empty.
        int index = monthStartTime.getDayOfWeek() % 7;

        //补齐空单元格;
        for (int i = 0; i < index; i++) {
            cells[i].reset();
        }

        int month = monthStartTime.getMonthOfYear();
        // One cell per day until the next day falls in another month; index then points at the
        // last day's cell. A 31-day month starting in cell 3 ends in cell 33, so cells 34–41 are
        // reset.
        while (true) {
            CalendarCell cell = cells[index];
            DayEntry cellBean = null;
            if (calendarBean != null) {
                cellBean = calendarBean.getRecord(monthStartTime);
            }
            cell.bindCell(monthStartTime, cellBean);
            monthStartTime = monthStartTime.plusDays(1);
            if (month != monthStartTime.getMonthOfYear()) {
                break;
            }
            index++;
        }
        // The loop stepped one day into the next month; this returns to the last day.
        monthStartTime = monthStartTime.minusDays(1);
        //找到最晚可选时间;
        DateTime lastValidDate = findLastValidDate(monthStartTime);
        // Only the current page picks a date, and only when none is set or it differs from the
        // latest reachable day.
        if (isCurrentPage && (selectTime == null || !DateUtils.isSameDay(selectTime, lastValidDate))) {
            selectTime = findSelectableDate(lastValidDate);
        }
        //补全空单元格;
        for (int i = index + 1; i < cells.length; i++) {
            cells[i].reset();
        }
        // Runs after selectTime is settled so its cell becomes Select.
        for (CalendarCell cell : cells) {
            cell.updateStatus(forceStatus);
        }
        refreshTheme(forceStatus);
    }
}
