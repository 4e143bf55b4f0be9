/*
 * Lists ActiveTrophy entries in a RecyclerView with three kinds of row. Header entries bind
 * through ActiveLabelHolder and show only their label. Other entries bind through
 * ActiveItemHolder, which loads the icon with Glide and opens a MedalDialog on click once that
 * image has loaded. An empty list shows one placeholder row with a themed image. getItemCount,
 * getItemViewType and onBindViewHolder all branch on the empty list in the same way, so the
 * placeholder position never indexes items. setItems swaps in a new list and reports the
 * difference as ranged changes.
 */
package com.minovex.trophy.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.minovex.common.animation.AnimatedViewHolder;
import com.minovex.theme.ThemeUtils;
import com.minovex.common.eventbus.ThemeManager;
import com.minovex.trophy.dialog.MedalDialog;
import com.minovex.trophy.model.ActiveTrophy;
import com.vitastudio.sudoku.R;

import java.util.ArrayList;
import java.util.List;

public class ActiveTrophyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;

    /**
     * setItems keeps the caller's list itself rather than a copy. It must not be null, since
     * getItemCount calls size() on it.
     */
    private List<ActiveTrophy> items;

    /**
     * Header rows use view type 0, which has no constant and reaches the label layout through the
     * fall-through in onCreateViewHolder.
     */
    private static final int TYPE_HAVE = 1;

    private static final int TYPE_EMPTY = 2;

    public ActiveTrophyAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Nullable
    public ActiveTrophy getItem(int position) {
        // Returns null past the end, which includes position 0 when the list is empty.
        if (items != null && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    public void setItems(List<ActiveTrophy> items) {
        // Counted before the swap, so the placeholder row of an old empty list is included.
        int oldCount = getItemCount();
        this.items = items;
        // Rows both lists share are changed, the rest inserted or removed; the placeholder row of
        // an empty list counts as a row.
        notifyItemRangeChanged(0, Math.min(oldCount, getItemCount()));
        // Example: 3 old rows and 5 new items change rows 0-2 and insert rows 3-4. 5 old rows and
        // an empty list change row 0 and remove rows 1-4. Equal counts remove zero rows.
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
        // Checked before items.get, so the placeholder position never indexes the empty list.
        if (items.size() == 0) {
            return TYPE_EMPTY;
        } else {
            // Headers get 0 and bind through ActiveLabelHolder; every other trophy gets TYPE_HAVE.
            if (items.get(position).isHeader()) {
                return 0;
            } else {
                return TYPE_HAVE;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // ActiveEmptyHolder is not an ActiveBaseHolder, so items.get runs only when the list holds
        // trophies.
        if (holder instanceof ActiveBaseHolder) {
            ActiveBaseHolder baseHolder = ((ActiveBaseHolder) holder);
            baseHolder.bind(items.get(position));
        } else if (holder instanceof ActiveEmptyHolder) {
            ActiveEmptyHolder emptyHolder = ((ActiveEmptyHolder) holder);
            emptyHolder.bindEmptyState();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_trophy_room_empty, parent, false);
            return new ActiveEmptyHolder(context, view);
        } else if (viewType == TYPE_HAVE) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_trophy_active, parent, false);
            return new ActiveItemHolder(context, view);
        }
        // Reached for view type 0, the header rows.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_active_trophy_label_item, parent, false);
        return new ActiveLabelHolder(context, view);
    }

    /**
     * Common base for trophy rows and header rows, so onBindViewHolder can bind either one with a
     * single call.
     */
    public static abstract class ActiveBaseHolder extends AnimatedViewHolder {
        public ActiveBaseHolder(Context context, @NonNull View itemView) {
            super(context, itemView);
        }

        public abstract void bind(ActiveTrophy trophy);
    }

    /**
     * Acts as its own Glide listener and click handler, so the result of the load decides whether
     * a click opens the medal dialog.
     */
    private static class ActiveItemHolder extends ActiveBaseHolder implements RequestListener<Drawable>, View.OnClickListener {

        private final ImageView image;
        private final TextView nameText;
        private final TextView dateText;

        // The medal dialog opens only after the trophy image has loaded.
        private boolean imageLoaded;

        private ActiveTrophy trophy;

        private final Context context;

        public ActiveItemHolder(Context context, @NonNull View itemView) {
            super(context, itemView);
            this.context = context;
            ViewGroup rootLayout = itemView.findViewById(R.id.rootBg);
            image = itemView.findViewById(R.id.trophyActiveImg);
            nameText = itemView.findViewById(R.id.trophyActiveNameTv);
            dateText = itemView.findViewById(R.id.trophyActiveDateTv);

            rootLayout.setOnClickListener(this);
        }

        @Override
        public void bind(ActiveTrophy trophy) {
            // Reset on every bind because holders are recycled. Otherwise a click could open the
            // dialog for this trophy while its image is still loading.
            imageLoaded = false;
            this.trophy = trophy;
            dateText.setText(trophy.getDate());
            nameText.setText(trophy.getLabel());
            String url = trophy.getIcon();
            // The same theme-dependent image stands in while loading, when the url is null and
            // when loading fails.
            int placeholderRes = ThemeUtils.isDarkTheme() ? R.mipmap.ic_event_default_2 : R.mipmap.ic_event_default_1;

            RequestOptions options = new RequestOptions()
                    .placeholder(placeholderRes)
                    .fallback(placeholderRes)
                    .error(placeholderRes);

            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .listener(this)
                    .into(image);

            nameText.setTextColor(ThemeManager.getInstance().getColor(R.attr.vitaTextBlack02));
            dateText.setTextColor(ThemeManager.getInstance().getColor(R.attr.vitaTextBlack06));
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            // A failed load leaves imageLoaded false, so clicks on this row do nothing. Returning
            // false lets Glide show the error image.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            imageLoaded = true;
            // Returning false lets Glide put the drawable into the image view as usual.
            return false;
        }

        @Override
        public void onClick(View view) {
            if (trophy != null && imageLoaded) {
                // The dialog receives the icon url and date of the trophy bound at click time.
                MedalDialog dialog = new MedalDialog(context, trophy.getIcon(), trophy.getDate(), false, "trophy_room_scr");
                dialog.show();
            }
        }
    }

    private static class ActiveLabelHolder extends ActiveBaseHolder {

        private final TextView countText;

        public ActiveLabelHolder(Context context, @NonNull View itemView) {
            super(context, itemView);
            countText = itemView.findViewById(R.id.labelTv);
        }

        @Override
        public void bind(ActiveTrophy trophy) {
            countText.setText(String.valueOf(trophy.getLabel()));
            countText.setTextColor(ThemeManager.getInstance().getColor(R.attr.vitaTextBrown01));
        }
    }

    /**
     * Hides both text lines once at creation, so this placeholder shows only the image.
     */
    private static class ActiveEmptyHolder extends RecyclerView.ViewHolder {
        private final Context context;


        private final ImageView emptyImage;

        public ActiveEmptyHolder(Context context, @NonNull View itemView) {
            super(itemView);
            this.context = context;
            emptyImage = itemView.findViewById(R.id.noHaveImg);
            View textTop = itemView.findViewById(R.id.noHaveTextTop);
            View textBottom = itemView.findViewById(R.id.noHaveTextBottom);
            textTop.setVisibility(View.GONE);
            textBottom.setVisibility(View.GONE);
        }

        public void bindEmptyState() {
            // The image is resolved from the theme attribute on every bind, so a rebind after a
            // theme change picks up the current image.
            Glide.with(emptyImage).load(ThemeManager.getInstance().getResId(context, R.attr.eventTrophyEmptyImg)).into(emptyImage);
        }
    }
}
