/*
 * Lists CalendarItem entries in a RecyclerView. Entries flagged as placeholders bind through
 * TrophyDividerHolder and show their year. The rest bind through TrophyItemHolder and show a cup
 * icon with a month label. An empty list shows one row with an empty-state image and text. Clicks
 * on item rows reach the ResultCallback given to the constructor. getItemCount, getItemViewType
 * and onBindViewHolder all treat the empty list alike, so the placeholder row never reads items.
 * setItems copies the new entries into the adapter's own list, then reports ranged changes.
 */
package com.minovex.trophy.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.minovex.common.format.ImageUrls;
import com.minovex.common.animation.AnimatedViewHolder;
import com.minovex.util.DimenUtils;
import com.minovex.callback.ResultCallback;
import com.minovex.common.eventbus.ThemeManager;
import com.minovex.trophy.model.CalendarItem;
import com.vitastudio.sudoku.R;

import java.util.ArrayList;
import java.util.List;

public class TrophyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the adapter and never replaced; setItems clears and refills it.
     */
    private final List<CalendarItem> items;

    /**
     * May be null, in which case item clicks do nothing.
     */
    private final ResultCallback<CalendarItem> listener;

    private final Context context;

    public TrophyAdapter(Context context, ResultCallback<CalendarItem> listener) {
        this.context = context;
        items = new ArrayList<>();
        this.listener = listener;
    }

    private void onItemClicked(CalendarItem item) {
        if (listener != null) {
            listener.call(item);
        }
    }

    private static final int TYPE_HAVE = 1;

    private static final int TYPE_EMPTY = 2;

    public CalendarItem getItem(int position) {
        // Returns null past the end, including position 0 of an empty list.
        if (position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    /**
     * The argument must not be null, since addAll iterates it. Its contents are copied, so later
     * additions to or removals from the caller's list do not reach the adapter.
     */
    public void setItems(List<CalendarItem> items) {
        // Read before clear, since after clearing getItemCount would report the placeholder's
        // single row.
        int oldCount = getItemCount();
        this.items.clear();
        this.items.addAll(items);
        // Rows both lists share are changed, the rest inserted or removed; the placeholder row of
        // an empty list counts as a row.
        notifyItemRangeChanged(0, Math.min(oldCount, getItemCount()));
        // Example: going from the empty placeholder to 12 items changes row 0 and inserts rows
        // 1-11. Going from 12 items to 8 changes rows 0-7 and removes rows 8-11.
        if (getItemCount() > oldCount) {
            notifyItemRangeInserted(oldCount, getItemCount() - oldCount);
        } else {
            notifyItemRangeRemoved(getItemCount(), oldCount - getItemCount());
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still shows one placeholder row.
        if (items.size() == 0) {
            return 1;
        } else {
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Checked first, so position 0 of an empty list never indexes items.
        if (items.size() == 0) {
            return TYPE_EMPTY;
        } else {
            // Placeholder entries map to TYPE_HAVE, which onCreateViewHolder turns into the year
            // divider. All others map to 0, the cup item.
            if (items.get(position).isPlaceholder()) {
                return TYPE_HAVE;
            } else {
                return 0;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The empty holder is not a TrophyBaseHolder, so items.get runs only when the list has
        // entries.
        if (holder instanceof TrophyBaseHolder) {
            TrophyBaseHolder baseHolder = ((TrophyBaseHolder) holder);
            baseHolder.bind(items.get(position));
            // Set again on each bind. The item holder passes its own bound item to the callback,
            // and divider holders ignore it.
            baseHolder.bindClickListener(item -> onItemClicked(item));
        } else if (holder instanceof TrophyEmptyHolder) {
            TrophyEmptyHolder emptyHolder = ((TrophyEmptyHolder) holder);
            emptyHolder.bindEmptyState();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trophy_room_empty, parent, false);
            return new TrophyEmptyHolder(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_trophy_room_item, parent, false);
            return new TrophyItemHolder(context, view);
        }
        // Reached for TYPE_HAVE, the placeholder entries.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_trophy_room_item_divider, parent, false);
        return new TrophyDividerHolder(context, view);
    }

    public static abstract class TrophyBaseHolder extends AnimatedViewHolder {
        TrophyBaseHolder(Context context, @NonNull View itemView) {
            super(context, itemView);
        }

        public abstract void bindClickListener(ResultCallback<CalendarItem> listener);

        public abstract void bind(CalendarItem item);
    }

    private static class TrophyItemHolder extends TrophyBaseHolder {

        private final ImageView icon;
        private final TextView text;

        private final ViewGroup root;

        /**
         * Set in bind and read by the click handler, so a click reports the item currently shown.
         */
        private CalendarItem item;

        TrophyItemHolder(Context context, @NonNull View itemView) {
            super(context, itemView);
            root = itemView.findViewById(R.id.rootBg);
            text = itemView.findViewById(R.id.text);
            icon = itemView.findViewById(R.id.icon);
        }

        private void onItemClick(ResultCallback<CalendarItem> listener, View view) {
            if (listener != null) {
                listener.call(item);
            }
        }

        private void loadIcon(CalendarItem item, ImageView imageView, TextView textView) {
            // Only types 0..12 have an icon and title.
            if (item.getMonth() < 0 || item.getMonth() > 12) {
                // With a month out of range, nothing is loaded and the text is not set, so the
                // views keep what they showed before.
                return;
            }

            // Both branches ask ImageUrls.getCupIcon for the item's date with the matching filled
            // flag. The unfilled branch decodes the image as a bitmap.
            if (item.isFilled()) {
                Glide.with(imageView.getContext())
                        .load(ImageUrls.getCupIcon(item.getDateTime(), true))
                        .into(imageView);
            } else {
                Glide.with(imageView.getContext())
                        .asBitmap()
                        .load(ImageUrls.getCupIcon(item.getDateTime(), false))
                        .into(imageView);
            }

            textView.setText(item.getMonthLabel());
        }

        @Override
        public void bindClickListener(ResultCallback<CalendarItem> listener) {
            // Replaces any listener set by an earlier bind of this recycled view.
            root.setOnClickListener(v -> onItemClick(listener, v));
        }

        @Override
        public void bind(CalendarItem item) {
            this.item = item;
            loadIcon(item, icon, text);

            // Applied even when loadIcon returned early.
            text.setTextColor(ThemeManager.getInstance().getColor(R.attr.vitaTextBlack04));
        }
    }

    private static class TrophyDividerHolder extends TrophyBaseHolder {
        private final View yearBgView;
        private final TextView yearText;

        TrophyDividerHolder(Context context, @NonNull View itemView) {
            super(context, itemView);
            yearBgView = itemView.findViewById(R.id.yearBgView);
            yearText = itemView.findViewById(R.id.yearText);
        }

        /**
         * Divider rows take no clicks, so the listener is dropped.
         */
        @Override
        public void bindClickListener(ResultCallback<CalendarItem> listener) {

        }

        @Override
        public void bind(CalendarItem item) {
            yearText.setText(String.valueOf(item.getYear()));
            yearText.setTextColor(ThemeManager.getInstance().getColor(R.attr.vitaTextBrown01));

            // The layout background must be absent or a GradientDrawable, or this cast throws.
            GradientDrawable drawable = (GradientDrawable) yearBgView.getBackground();
            // Built once with rounded corners and kept on the view, so later binds only recolor
            // it.
            if (drawable == null) {
                drawable = new GradientDrawable();
                drawable.setCornerRadius(DimenUtils.getDimenPixelSizeRounded(yearBgView.getContext(), R.dimen.dp_3));
                yearBgView.setBackground(drawable);
            }
            drawable.setColor(ThemeManager.getInstance().getColor(R.attr.vitaPageBg04));
        }
    }

    private static class TrophyEmptyHolder extends RecyclerView.ViewHolder {
        final private ImageView emptyImage;

        private final TextView emptyText;

        public TrophyEmptyHolder(@NonNull View itemView) {
            super(itemView);
            emptyImage = itemView.findViewById(R.id.noHaveImg);
            emptyText = itemView.findViewById(R.id.noHaveTextTop);
        }

        public void bindEmptyState() {
            // Image, text and color are resolved from the theme on every bind, so a rebind after a
            // theme change shows the current look.
            Glide.with(emptyImage).load(ThemeManager.getInstance().getResId(emptyImage.getContext(), R.attr.dcTrophyEmptyImg)).into(emptyImage);
            emptyText.setText(emptyImage.getContext().getString(R.string.dc_trophy_empty_content));
            emptyText.setTextColor(ThemeManager.getInstance().getColor(R.attr.textColor03));
        }
    }
}
