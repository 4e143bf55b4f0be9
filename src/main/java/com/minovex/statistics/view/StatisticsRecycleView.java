/*
 * Shows a horizontal, scrollable row of text tabs built from a title list, styling the tab at the
 * selected index bold with one theme colour and the rest normal with another. setTabs replaces the
 * titles, the selection and the listener together, then rebinds everything. A tap goes through
 * select, which moves the selection, rebinds every tab and scrolls the tapped one into view, and
 * only then hands the position to the listener. The inner adapter reads the outer titles and
 * selected fields directly, so those two fields are the state both sides share.
 */
package com.minovex.statistics.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minovex.callback.ResultCallback;
import com.minovex.common.eventbus.ThemeManager;
import com.vitastudio.sudoku.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal row of mode tabs above the statistics pages; the selected tab is bold and
 * coloured, and a tap hands its position to the listener.
 */
public class StatisticsRecycleView extends RecyclerView {

    /**
     * Backing list of the adapter; its size is the item count, and setTabs copies into it.
     */
    private final List<String> titles = new ArrayList<>();
    /**
     * Not checked against the list size, so an index outside it highlights no tab.
     */
    private int selected;
    private ResultCallback<Integer> listener;

    public StatisticsRecycleView(@NonNull Context context) {
        this(context, null);
    }

    public StatisticsRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        setAdapter(new TabAdapter());
    }

    /**
     * The caller's list is copied, so later changes to it don't show until the next call.
     */
    public void setTabs(List<String> tabTitles, int selectedIndex, ResultCallback<Integer> onSelect) {
        titles.clear();
        titles.addAll(tabTitles);
        selected = selectedIndex;
        listener = onSelect;
        getAdapter().notifyDataSetChanged();
    }

    public void select(int position) {
        // Rebinding every tab is what strips the old tab's style; unlike a tap, this does not call
        // the listener.
        selected = position;
        getAdapter().notifyDataSetChanged();
        scrollToPosition(position);
    }

    public int getSelected() {
        return selected;
    }

    private class TabAdapter extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView tab = new TextView(parent.getContext());
            tab.setGravity(Gravity.CENTER);
            // Horizontal padding only: the width wraps the title and the height fills the row.
            int padding = getResources().getDimensionPixelSize(R.dimen.dp_16);
            tab.setPadding(padding, 0, padding, 0);
            tab.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            // Anonymous subclass because RecyclerView.ViewHolder is abstract.
            return new ViewHolder(tab) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            TextView tab = (TextView) holder.itemView;
            tab.setText(titles.get(position));
            boolean isSelected = position == selected;
            tab.setSelected(isSelected);
            // A null typeface gives the default font family in the chosen bold or normal style.
            tab.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
            tab.setTextColor(ThemeManager.getInstance().getColor(
                    isSelected ? R.attr.vitaGreenBg : R.attr.vitaTextBlack05));
            // Set on every bind, replacing the listener a recycled view carried.
            tab.setOnClickListener(v -> {
                // Read once: select() rebinds every tab, and the holder's position is -1 after.
                int tapped = holder.getAdapterPosition();
                select(tapped);
                if (listener != null) {
                    listener.onResult(tapped);
                }
            });
        }

        @Override
        public int getItemCount() {
            return titles.size();
        }
    }
}
