/*
 * Lists active trophies in a three-column grid in which header entries span the whole row. The
 * presenter delivers lists through observeTrophies on every resume and after every successful
 * sync; the sync listener is registered only between onResume and onPause. Theme changes rebind
 * the existing rows, and each cell gets a 3dp inset on both sides.
 */
package com.minovex.trophy.fragment;

import android.graphics.Rect;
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
import com.minovex.util.DimenUtils;
import com.minovex.databinding.ActiveTrophyListBinding;
import com.minovex.di.ComponentProvider;
import com.minovex.gameviewmodel.ActiveTrophyPresenter;
import com.minovex.module.common.BaseFragment;
import com.minovex.cloud.sync.manager.SyncManager;
import com.minovex.trophy.adapter.ActiveTrophyAdapter;
import com.minovex.trophy.model.ActiveTrophy;
import com.vitastudio.sudoku.R;

import java.util.List;

public class TrophyFragment extends BaseFragment<ActiveTrophyListBinding>
        implements ThemeListener, SyncManager.SyncListener {
    /**
     * Package-private so TrophyFragmentBinder can assign it; it must be set before onResume.
     */
    ActiveTrophyPresenter dataSource;
    private ActiveTrophyAdapter adapter;

    private void submitTrophies(List items) {
        // A null or empty list is ignored, keeping what is already shown.
        if (null == items || 0 == items.size()) return;
        adapter.setItems(items);
    }


    private void loadTrophies() {
        // Gives submitTrophies to the presenter as the receiver of trophy lists.
        dataSource.observeTrophies(this::submitTrophies);
    }

    private void refreshAdapter() {
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    @Override
    public void onSyncFinished(boolean success) {
        // A failed sync leaves the list as it is.
        if (!success) return;
        loadTrophies();
    }

    @Override
    protected void initData() {
        ((ComponentProvider) requireActivity()).getComponent().injectDialogFragment(this);
    }

    @Override
    public void onThemeChanged(ThemeChangeEvent event) {
        refreshAdapter();
    }

    @Override
    protected void initViews() {
        binding.activeTrophyRv.setVisibility(View.VISIBLE);
        adapter = new ActiveTrophyAdapter(context);
        this.binding.activeTrophyRv.setAdapter(adapter);
        this.binding.activeTrophyRv.setItemAnimator(new FadeInItemAnimator());
        GridLayoutManager lm = new GridLayoutManager(context, 3);
        lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers and positions with no item take all three columns; trophies take one
                // each, so three fit in a row.
                if (adapter == null) return 0;
                ActiveTrophy item = adapter.getItem(position);
                if (item == null) return 3;
                if (item.isHeader()) return 3;
                return 1;
            }
        });
        binding.activeTrophyRv.setLayoutManager(lm);
        // A 3dp inset on each side gives 6dp between neighbouring cells and 3dp at the grid edges,
        // with no vertical spacing.
        int spacing = DimenUtils.getDimenPixelSizeRounded(context, R.dimen.dp_3);
        binding.activeTrophyRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = outRect.right = spacing;
                outRect.top = 0;
                outRect.bottom = 0;
            }
        });
        refreshAdapter();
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
        loadTrophies();
        // The screen-view event fires on every resume, not only the first.
        SudokuAnalyze.getInstance().trackEventWithParam("personal_event_trophy_scr", "personal_scr");
        ServiceLocator.get(SyncManager.class).addListener(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_active_trophy;
    }
}
