/*
 * Shows a ViewPager2 with one page per game mode and keeps the tab row in step in both directions:
 * swiping selects the matching tab, and tapping a tab moves the pager. The injected
 * StatisticsViewModel loads the mode data asynchronously. showStatistics then refills the shared
 * pages list, refreshes the adapter and jumps to the page of the last-played mode. PageAdapter
 * builds each page as a vertical LinearLayout holding one item_statistics row per StatisticsBean,
 * and bindRow fills each row.
 */
package com.minovex.statistics.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.minovex.databinding.ModelPagerBinding;
import com.minovex.di.ComponentProvider;
import com.minovex.module.common.BaseFragment;
import com.minovex.statistics.bean.StatisticModeData;
import com.minovex.statistics.bean.StatisticsBean;
import com.minovex.statistics.bean.StatisticsRank;
import com.minovex.statistics.bean.StatisticsType;
import com.minovex.sudoku.GameMode;
import com.minovex.util.TimeFormatUtils;
import com.vitastudio.sudoku.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per game mode with its statistics rows, and the mode tabs above them. It opens on the
 * mode of the last game played.
 */
public class StatisticsFragment extends BaseFragment<ModelPagerBinding> {

    /**
     * This field is package-private so that FragmentPresenterSetter or the component can set it.
     * initViews calls it, so it must be injected before then.
     */
    StatisticsViewModel presenter;
    /**
     * This list backs PageAdapter. It is refilled in place, so the adapter always reads the
     * current contents.
     */
    private final List<StatisticModeData> pages = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_statistics;
    }

    @Override
    protected void initData() {
        ((ComponentProvider) requireActivity()).getComponent().injectChartFragment(this);
    }

    @Override
    protected void initViews() {
        // The adapter is attached before any data arrives, and it reports zero pages until
        // showStatistics fills the list.
        binding.viewPager.setAdapter(new PageAdapter());
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted tab matched to pages reached by swiping.
                binding.modelList.select(position);
            }
        });
        // Best times are shown only while the show-time setting is on.
        presenter.loadStatisticsAsync((list, lastMode) -> showStatistics(list, lastMode),
                presenter.getBooleanSetting(getString(R.string.key_show_time), true));
    }

    private void showStatistics(List<StatisticModeData> list, GameMode lastMode) {
        // The load is asynchronous, so its result can arrive when binding is null. That result is
        // dropped here rather than touching views.
        if (binding == null) {
            return;
        }
        pages.clear();
        pages.addAll(list);
        List<String> titles = new ArrayList<>();
        // current stays 0 when no page has lastMode, so the first mode opens in that case. For
        // example, pages for modes A, B and C with lastMode B give current 1.
        int current = 0;
        for (int i = 0; i < pages.size(); i++) {
            GameMode mode = pages.get(i).getMode();
            titles.add(getString(mode.getNameLocal()));
            if (mode == lastMode) {
                current = i;
            }
        }
        // The adapter is notified before the jump so that the pager's page count matches the new
        // list when setCurrentItem runs.
        binding.viewPager.getAdapter().notifyDataSetChanged();
        binding.modelList.setTabs(titles, current, position -> binding.viewPager.setCurrentItem(position));
        // false jumps straight to the page without a scroll animation.
        binding.viewPager.setCurrentItem(current, false);
    }

    private void bindRow(View row, StatisticsBean bean) {
        TextView name = row.findViewById(R.id.statisticNameText);
        TextView value = row.findViewById(R.id.statisticValueText);
        TextView since = row.findViewById(R.id.statisticSinceText);
        TextView rank = row.findViewById(R.id.statisticRankText);
        // BEST_TIME values are durations passed to TimeFormatUtils.formatDuration, while the other
        // types are plain counts.
        boolean isTime = bean.getType() == StatisticsType.BEST_TIME;
        name.setText(nameOf(bean.getType()));
        if (isTime) {
            // 0 means the mode has no win yet.
            value.setText(bean.getValue() > 0 ? TimeFormatUtils.formatDuration(bean.getValue()) : "-");
        } else {
            value.setText(String.valueOf(bean.getValue()));
        }
        // A best time improves downwards, the other rows upwards.
        if (bean.getSince() > 0) {
            // For example, a since value of 3 on the games-won row shows "+3", while the same 3 on
            // the best-time row shows "-" followed by formatDuration(3).
            since.setText(isTime ? "-" + TimeFormatUtils.formatDuration(bean.getSince()) : "+" + bean.getSince());
        } else {
            // A since value of zero or less shows no change text.
            since.setText("");
        }
        // RANK_P100 (top 100 %) gets an empty label. Any other rank passes its percent to the
        // statistics_top string, so RANK_P5 passes 5.
        rank.setText(bean.getRank() == StatisticsRank.RANK_P100 ? ""
                : getString(R.string.statistics_top, bean.getRank().getPercent()));
    }

    /**
     * The default branch covers WIN_NUM and any type without a case of its own.
     */
    private int nameOf(StatisticsType type) {
        switch (type) {
            case PERFECT_WIN:
                return R.string.statistics_perfect_wins;
            case WIN_STREAK:
                return R.string.statistics_best_streak;
            case BEST_TIME:
                return R.string.best_time;
            default:
                return R.string.statistics_games_won;
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The page is built in code, and its layout params are match_parent in both directions
            // because ViewPager2 requires its pages to fill it.
            LinearLayout page = new LinearLayout(parent.getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The empty anonymous subclass is there because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LinearLayout page = (LinearLayout) holder.itemView;
            // Holders are recycled between positions, so the previous mode's rows are removed
            // first; without this, rows of two modes would stack on one page.
            page.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(page.getContext());
            for (StatisticsBean bean : pages.get(position).getStatistics()) {
                // Inflating with the page as parent but attachToRoot false gives the row
                // LinearLayout params, and addView then attaches it.
                View row = inflater.inflate(R.layout.item_statistics, page, false);
                bindRow(row, bean);
                page.addView(row);
            }
        }

        @Override
        public int getItemCount() {
            return pages.size();
        }
    }
}
