/*
 * Feeds a RecyclerView of month calendars, one CalendarWidget per DateTimeHolder, and shares a
 * data provider, an interactive flag, two lazily built drawables and the date callback with every
 * widget. A caller sets the provider and interactivity. It may queue a selection with
 * setSelectedDate, which is applied when that position is next bound. While attached to a
 * RecyclerView, the adapter recolours the shared tips drawable on each theme change.
 */
package com.minovex.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.minovex.callback.ResultCallback;
import com.minovex.common.eventbus.ThemeChangeEvent;
import com.minovex.common.eventbus.ThemeListener;
import com.minovex.common.eventbus.ThemeManager;
import com.minovex.common.utils.DateUtils;
import com.minovex.data.bean.DateTimeHolder;
import com.minovex.data.bean.DayEntry;
import com.minovex.data.calendar.DayCalendar;
import com.minovex.ui.view.CalendarWidget;
import com.minovex.ui.view.TipsDrawable;
import com.vitastudio.sudoku.R;

import java.util.List;

import org.joda.time.DateTime;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.CalendarViewHolder>
        implements ThemeListener {

    public static class CalendarViewHolder extends RecyclerView.ViewHolder {
        public CalendarWidget calendar;

        CalendarViewHolder(@NonNull View itemView, CalendarAdapter adapter) {
            super(itemView);

            calendar = itemView.findViewById(R.id.calendar);
            calendar.init(adapter);
        }
    }

    private final Context context;
    private final List<DateTimeHolder> days;
    private final ResultCallback<DateTime> dateSelector;

    /**
     * Passed unchanged to every bind; while null, findNearestAvailableDate returns its argument
     * untouched.
     */
    private DayCalendar dataProvider;
    private boolean interactive;
    private Drawable tipsDrawable;
    private Drawable rewardDrawable;

    /**
     * A one-shot pending selection: the bind of this position applies selectedDate and then clears
     * it to -1.
     */
    private int selectedPosition;
    private DateTime selectedDate;

    public CalendarAdapter(Context context, List<DateTimeHolder> src, ResultCallback<DateTime> dateSelector) {
        this.context = context;
        this.days = src;

        this.dateSelector = dateSelector;
    }

    /**
     * Picks a day in src's month, using today when src is null. A copy of src comes back when src
     * has no record or its record is not enabled. Otherwise the search starts at an end day:
     * today's day of month when src is in the current month, or else the month's last day. It then
     * walks back to the first day whose record is missing or not enabled. Example: src is the 10th
     * of an earlier 30-day month, so the search starts at the 30th; if the 30th is enabled and the
     * 29th is not, the 29th is returned.
     */
    public DateTime findNearestAvailableDate(DateTime src) {
        if (dataProvider == null) {
            return src;
        }

        if (src == null) {
            src = DateTime.now();
        }

        // 首先找当前月有效数据
        DateTime result = new DateTime(src);

        // 当前日期不可用时才需要查找
        DayEntry e = dataProvider.getRecord(result);
        if (e != null && e.getEnabled()) {
            final DateTime now = DateTime.now();

            // 当天有效
            if (DateUtils.isSameMonth(src, now)) {
                e = dataProvider.getRecord(now);
                if (e != null && !e.getEnabled()) {
                    return now;
                }
            }

            // offset is both the end day of the scan and the number of days the backward walk may
            // check, so the walk stays inside the month.
            int offset;

            // 当月，则返回当前日期开始
            if (DateUtils.isSameMonth(src, now)) {
                offset = now.getDayOfMonth();
            } else // 非当月，则返回当前月最后一天
            {
                offset = result.dayOfMonth().getMaximumValue();
            }

            final int isToday = src.getDayOfMonth();
            // Advances result from src's day to the end day; when src falls after today in the
            // current month the loop does not run and the walk starts at src.
            for (int index = isToday; index < offset; index++) {
                result = result.plusDays(1);
            }

            // 从后向前找
            for (; offset > 0; offset--) {
                e = dataProvider.getRecord(result);
                // 为空
                if (e == null) {
                    break;
                }

                if (!e.getEnabled()) {
                    break;
                }

                result = result.plusDays(-1);
            }

            // 本月没有可用日期
            if (offset == 0) {
                // Every checked day was enabled, so src itself is returned.
                result = src;
            }
        }

        return result;
    }

    /**
     * Built on first request and reused, so all widgets and onThemeChanged share one instance; the
     * cast in onThemeChanged relies on this being a TipsDrawable.
     */
    public Drawable getTipsDrawable() {
        if (tipsDrawable == null) {
            tipsDrawable = new TipsDrawable(context);
        }
        return tipsDrawable;
    }

    public Drawable getRewardDrawable() {
        if (rewardDrawable == null) {
            rewardDrawable = ContextCompat.getDrawable(context, R.mipmap.dc_reward_gold);
        }
        return rewardDrawable;
    }

    public ResultCallback<DateTime> getDateSelector() {
        return dateSelector;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    @Override
    public void onBindViewHolder(@NonNull CalendarViewHolder holder, int position) {
        holder.calendar.bindMonth(
                days.get(position),
                true,
                dataProvider,
                interactive);

        // The selection waits until that exact position is bound, for instance after scrolling
        // brings it on screen; the reset keeps later rebinds from reselecting.
        if (selectedPosition == position) {
            holder.calendar.selectDate(selectedDate);
            selectedPosition = -1;
        }
    }

    @NonNull
    @Override
    public CalendarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_calendar, parent, false);
        return new CalendarViewHolder(itemView, this);
    }

    @Override
    public int getItemCount() {
        return days == null ? 0 : days.size();
    }

    @Override
    public void onThemeChanged(ThemeChangeEvent event) {
        ((TipsDrawable) getTipsDrawable()).setTipsColor(ThemeManager.getInstance().getColor(R.attr.vitaTipsBg));
    }

    public void setDataProvider(DayCalendar dataProvider) {
        this.dataProvider = dataProvider;
    }

    public void setSelectedDate(int index, DateTime date) {
        selectedPosition = index;
        selectedDate = date;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registration is paired with the removal in onDetachedFromRecyclerView.
        ThemeManager.getInstance().addListener(this);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        ThemeManager.getInstance().removeListener(this);
    }
}
