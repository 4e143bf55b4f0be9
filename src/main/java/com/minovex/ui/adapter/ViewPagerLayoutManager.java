/*
 * Adds page-by-page snapping to a LinearLayoutManager through a PagerSnapHelper and reports paging
 * to one PageChangeListener. Scroll calls record the latest delta, which the child-detach callback
 * uses to tell whether a page left while moving forward. Scroll idle reports the snapped position.
 * An attach that leaves exactly one child triggers onFirstPageAttached. The snap helper and child
 * listener are wired up when the layout manager is attached to its RecyclerView.
 */
package com.minovex.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ViewPagerLayoutManager extends LinearLayoutManager {

    public interface PageChangeListener {
        void onPageSelected(int position, boolean isBottom);

        void onPageDetached(boolean isNext, int position);

        void onFirstPageAttached();
    }

    private PagerSnapHelper mPagerSnapHelper;

    // 滑动状态改变回调，用来告诉外部当前是第几页
    private PageChangeListener pageChangeListener;

    private RecyclerView recyclerView;

    /**
     * Last dx or dy passed to a scroll; zero or positive counts as moving forward.
     */
    private int scrollDelta;

    public ViewPagerLayoutManager(Context context, int orientation,
            boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        initSnapHelper();
    }

    private void initSnapHelper() {
        mPagerSnapHelper = new PagerSnapHelper();
    }

    public void setPageChangeListener(PageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    private final RecyclerView.OnChildAttachStateChangeListener attachStateListener = new RecyclerView.OnChildAttachStateChangeListener() {

        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Fires whenever an attach leaves exactly one child, such as the first page laid out
            // into an empty list.
            if (pageChangeListener != null && getChildCount() == 1) {
                pageChangeListener.onFirstPageAttached();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (pageChangeListener != null) {
                pageChangeListener
                        .onPageDetached(scrollDelta >= 0, getPosition(view));
            }
        }
    };

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        // PagerSnapHelper installs itself as the fling listener and throws if a different one is
        // already set, so it is attached only when none exists; a reattach where it is already
        // installed skips this too.
        if (recyclerView.getOnFlingListener() == null) {
            mPagerSnapHelper.attachToRecyclerView(recyclerView);
        }
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(attachStateListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Uses the RecyclerView saved on attach to remove the listener added there.
        this.recyclerView.removeOnChildAttachStateChangeListener(attachStateListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                View view = mPagerSnapHelper.findSnapView(this);
                if (view != null) {
                    int position = getPosition(view);
                    if (pageChangeListener != null) {
                        // isBottom is true only for the last adapter item, e.g. position 4 of 5
                        // items.
                        pageChangeListener
                                .onPageSelected(position, position == getItemCount() - 1);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler,
            RecyclerView.State state) {
        scrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler,
            RecyclerView.State state) {
        scrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
