/*
 * Shows monthly trophy cells in a two-column grid fed by the view model's calendar LiveData.
 * onResume reloads the data and subscribes to sync results, onPause unsubscribes, and a successful
 * sync reloads again. Theme changes only rebind the rows already shown. Tapping a completed month
 * opens a medal dialog for it. Tapping any other month returns its date to the calling activity
 * with result code 999 and finishes that activity.
 */
package com.minovex.trophy.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minovex.anchor.ServiceLocator;
import com.minovex.common.animation.FadeInItemAnimator;
import com.minovex.common.event.SudokuAnalyze;
import com.minovex.common.eventbus.ThemeChangeEvent;
import com.minovex.common.eventbus.ThemeListener;
import com.minovex.common.eventbus.ThemeManager;
import com.minovex.common.format.ImageUrls;
import com.minovex.util.DimenUtils;
import com.minovex.databinding.ListFragmentBinding;
import com.minovex.di.ComponentProvider;
import com.minovex.gameviewmodel.DailyChallengeViewModel;
import com.minovex.module.common.BaseFragment;
import com.minovex.trophy.dialog.MedalDialog;
import com.minovex.cloud.sync.manager.SyncManager;
import com.minovex.trophy.adapter.TrophyAdapter;
import com.minovex.trophy.model.CalendarItem;
import com.vitastudio.sudoku.R;

import java.util.List;

import org.joda.time.DateTime;

public class DcTrophyFragment extends BaseFragment<ListFragmentBinding>
        implements ThemeListener, SyncManager.SyncListener {
    /**
     * Package-private so DcTrophyFragmentBinder can assign it; it must be set before onResume
     * calls loadData.
     */
    DailyChallengeViewModel dataSource;
    private TrophyAdapter adapter;
    private String from;

    /**
     * Items without a date are ignored. A filled month opens a non-collect dialog with the month's
     * cup image URL and a title of short month name plus four-digit year. Otherwise the DateTime
     * goes back as the "dateTime" extra. The click event is tracked in both branches.
     */
    private void onStickerClicked(CalendarItem item) {
        if (item == null || item.getDateTime() == null) return;
        DateTime dt = item.getDateTime();
        if (item.isFilled()) {
            MedalDialog stickerDialog = new MedalDialog(context, ImageUrls.getCupIcon(dt, true), dt.toString("MMM yyyy"), false, "collection_room_scr");
            stickerDialog.show();
        } else {
            Intent data = new Intent();
            data.putExtra("dateTime", item.getDateTime());
            activity.setResult(999, data);
            activity.finish();
        }
        SudokuAnalyze.getInstance().trackEventWithValue("sticker_click", "collection_room_scr");
    }

    private void submitItems(List items) {
        // A null or empty list is dropped, so the grid keeps its previous items instead of
        // clearing.
        if (null == items || 0 == items.size()) return;
        adapter.setItems(items);
    }

    private void loadData() {
        // "from" comes from the fragment arguments read in initViews.
        // loadCalendar replaces the LiveData, so this fragment's observer leaves the old one first.
        if (dataSource.getCalendarData() != null) {
            dataSource.getCalendarData().removeObservers(this);
        }
        dataSource.loadCalendar(true, from);
        dataSource.getCalendarData().observe(this, this::submitItems);
    }

    /**
     * Rebinds every current row without changing the items, which lets theme colours reapply.
     */
    private void refreshAdapter() {
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    @Override
    public void onSyncFinished(boolean success) {
        // A failed sync leaves the shown data untouched.
        if (!success) return;
        loadData();
    }

    @Override
    protected void initData() {
        ((ComponentProvider) requireActivity()).getComponent().injectPanelFragment(this);
    }

    @Override
    public void onThemeChanged(ThemeChangeEvent event) {
        refreshAdapter();
    }

    @Override
    protected void initViews() {
        Bundle bundle = getArguments();
        // Arguments are required; without them, no adapter, layout manager or theme listener is
        // set up.
        if (bundle == null) return;
        from = bundle.getString("from");
        adapter = new TrophyAdapter(getContext(), this::onStickerClicked);
        GridLayoutManager lm = new GridLayoutManager(context, 2);
        lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Placeholders and positions with no item span both columns; ordinary months take
                // one.
                if (adapter == null) return 0;
                CalendarItem item = adapter.getItem(position);
                if (item == null) return 2;
                if (item.isPlaceholder()) return 2;
                return 1;
            }
        });
        binding.listV.setLayoutManager(lm);
        binding.listV.setAdapter(adapter);
        binding.listV.setItemAnimator(new FadeInItemAnimator());
        int screenWidth = DimenUtils.getScreenWidth(context);
        int gap = DimenUtils.getDimenPixelSizeRounded(context, R.dimen.dp_28) * 2;
        int itemWidth = DimenUtils.getDimenPixelSizeRounded(context, R.dimen.dp_134) * 2;
        // Slack is the screen width minus 2×28dp margins and two 134dp cells, split into sixths.
        // For example, a 1080 px screen at density 3 gives (1080 − 168 − 804) / 6 = 18 px.
        int placeholderWidth = (screenWidth - gap - itemWidth) / 6;
        // Read once at setup; the inset parity below compares items against this month.
        int currentYear = DateTime.now().getYear();
        int currentMonth = DateTime.now().getMonthOfYear();
        binding.listV.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                CalendarItem item = adapter.getItem(position);
                outRect.top = 0;
                outRect.bottom = 0;
                if (item == null || item.isPlaceholder()) {
                    outRect.left = 0;
                    outRect.right = 0;
                    return;
                }
                // Cells are staggered: the parity of count_right puts the double inset on the left
                // or the right. In the current year it counts months from the item to now;
                // otherwise it is 12 − month. For example, with current month 7 and item month 5,
                // count_right is 2, which is even, so left is 36 px and right is 18 px.
                int month = item.getMonth();
                int count_left = 12 - month;
                int count_right = item.getYear() == currentYear ? currentMonth - month : count_left;
                if (count_right % 2 == 0) {
                    outRect.left = placeholderWidth * 2;
                    outRect.right = placeholderWidth;
                } else {
                    outRect.left = placeholderWidth;
                    outRect.right = placeholderWidth * 2;
                }
            }
        });
        refreshAdapter();
        // The theme listener lasts from here to onDestroy, while the sync listener lives only
        // between onResume and onPause.
        ThemeManager.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThemeManager.getInstance().removeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ServiceLocator.get(SyncManager.class).removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the months refresh when the user returns to this screen.
        loadData();
        ServiceLocator.get(SyncManager.class).addListener(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_dc_trophy;
    }
}
