/*
 * A frame layout that asks a FrameAdapter to fill it for a selected position. The position is held
 * in pendingItem until the view is first attached to a window. setCurrentItem ignores a missing
 * adapter or a negative position, stores the position and calls onPageSelected once attached; the
 * first onAttachedToWindow replays the stored position.
 */
package com.minovex.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FragmentFrameLayout extends FrameLayout {
    private FrameAdapter adapter;
    private int pendingItem = -1; //attach之前暂存的item
    private boolean attached; //是否已attach到window

    public FragmentFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initId();
    }



    private void initId() {
        if (getId() == NO_ID) {
            // Gives the layout its hashCode as an id when none was set in XML, so it never stays
            // at NO_ID.
            setId(hashCode());
        }
    }

    public abstract static class FrameAdapter {
        public abstract void onPageSelected(FrameLayout frameLayout, int position);
    }

    public void setFrameAdapter(FrameAdapter frameAdapter) {
    }

    public FrameAdapter getFrameAdapter() {
        return adapter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // attached is never set back to false, so the stored position is replayed only on the
        // first attach.
        if (!attached) {
            attached = true;
            setCurrentItem(pendingItem);
        }
    }


    /**
     * set to select position
     */
    public void setCurrentItem(int position) {
        // A call ignored here leaves the previously stored pendingItem unchanged.
        if (adapter == null || position < 0)
            return;
        pendingItem = position;
        if (attached) {
            adapter.onPageSelected(this, position);
        }
    }

}
