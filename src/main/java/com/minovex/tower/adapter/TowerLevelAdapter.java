/*
 * Adapter for the tower level list. Levels are appended in batches, and every row is bound through
 * TowerLevelViewHolder with one shared ActiveImageBean, the current level and a threshold. The row
 * at position currentLevel - 1 uses the current-level layout and every other row uses the normal
 * one. Taps on a level send that level's number to the click listener.
 */
package com.minovex.tower.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minovex.active.bean.ActiveImageBean;
import com.minovex.active.bean.TowerStateBean;
import com.minovex.active.view.ActiveViewHolder;
import com.minovex.active.view.TowerActiveLeveView;
import com.minovex.callback.ResultCallback;
import com.minovex.common.utils.BitmapLoader;
import com.vitastudio.sudoku.R;

import java.util.ArrayList;
import java.util.List;

public class TowerLevelAdapter extends RecyclerView.Adapter<ActiveViewHolder> {

    private final List<TowerStateBean> items;
    private final Context context;
    private final ActiveImageBean levelHelper;
    private ResultCallback<Integer> clickListener;
    /**
     * Levels at or above this number are shown with the progress icon hidden.
     */
    private final int threshold;

    public TowerLevelAdapter(
            Context context,
            String tooltipImage,
            int threshold
    ) {
        this.context = context;
        this.threshold = threshold;
        items = new ArrayList<>();
        levelHelper = new ActiveImageBean();
        levelHelper.onImageLoaded(tooltipImage);
        // The completion icon is loaded asynchronously and handed to the helper when ready.
        BitmapLoader.loadBitmap(
                context, R.mipmap.ic_tower_level_complete,
                R.dimen.dp_62, R.dimen.dp_54,
                levelHelper::setImage
        );

    }

    /**
     * 1-based level number. setCurrentLevel does not notify the adapter, so rows keep their old
     * layout and binding until the caller refreshes them.
     */
    private int currentLevel;

    /**
     * New items go to the end, so the inserted range starts at the previous item count; e.g. 5
     * existing items plus 3 new ones notifies positions 5 to 7.
     */
    public void appendItems(List<TowerStateBean> itemBeans) {
        int lastPosition = getItemCount();
        items.addAll(itemBeans);
        notifyItemRangeInserted(lastPosition, itemBeans.size());
    }

    @Override
    public void onBindViewHolder(@NonNull ActiveViewHolder holder, int position) {
        TowerStateBean item = items.get(position);
        // The callback is set on every bind because recycled holders may have been bound to
        // another item.
        holder.setCallback(clickListener);
        holder.bind(item, levelHelper, currentLevel, threshold);
    }

    @NonNull
    @Override
    public ActiveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View
                view =
                viewType == 1
                        ? LayoutInflater.from(context).inflate(R.layout.item_tower_level, parent, false)
                        : LayoutInflater.from(context).inflate(R.layout.item_tower_current_level, parent, false);
        // Both view types use the same holder, so both layouts must contain the processIv and
        // levelView ids.
        return new TowerLevelViewHolder(context, view);
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    public void setClickListener(ResultCallback<Integer> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With currentLevel 3, position 2 returns type 2, the current-level layout, and every
        // other position returns type 1; with currentLevel 0 no position matches.
        return position + 1 == currentLevel ? 2 : 1;
    }


    public static class TowerLevelViewHolder extends ActiveViewHolder {

        private final ImageView processIcon;
        private final TowerActiveLeveView levelView;

        TowerLevelViewHolder(Context context, @NonNull View itemView) {
            super(itemView);
            processIcon = itemView.findViewById(R.id.processIv);
            levelView = itemView.findViewById(R.id.levelView);
            levelView.setOnClickListener(this::onLevelClicked);
        }

        private void onLevelClicked(View view) {
            // The level number comes from the bean bound to the view, not from the adapter
            // position.
            int level = levelView.getBean().getLevel().getLevel();
            notifyCallback(level);
        }

        @Override
        public void bind(TowerStateBean item, ActiveImageBean levelHelper, int currentLevel, int threshold) {
            levelView.bindLevel(item, levelHelper, currentLevel);
            // With threshold 10, level 9 shows the progress icon and level 10 hides it; INVISIBLE
            // keeps the icon's space in the layout.
            if (item.getLevel().getLevel() >= threshold) {
                processIcon.setVisibility(View.INVISIBLE);
            } else {
                processIcon.setVisibility(View.VISIBLE);
            }
        }
    }
}
