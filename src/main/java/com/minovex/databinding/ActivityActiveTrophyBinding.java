/*
 * Binds an inflated layout to the three views that ContentToolbarBinding3 exposes. The public
 * constructor has ViewDataBinding.mapBindings walk the view tree and put the root at slot 0 and
 * each id in viewIdMap at its slot. The private constructor then casts those slots and hands them
 * to the superclass. mDirtyFlags is read and written under the binding's own monitor:
 * invalidateAll marks a pass as pending and schedules it, and executeBindings clears the flag.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityActiveTrophyBinding extends ContentToolbarBinding3  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // Slots start at 1 because mapBindings keeps slot 0 for the root, so these two ids plus
        // the root need the array length of 3 passed below.
        viewIdMap.put(com.vitastudio.sudoku.R.id.contentFl, 1);
        viewIdMap.put(com.vitastudio.sudoku.R.id.toolbar, 2);
    }

    /**
     * Starts at -1, with every bit set, so the binding reports pending work before its first pass
     * runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityActiveTrophyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable  Object variable)  {
        boolean variableSet = true;

        return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private ActivityActiveTrophyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[1]
            , (com.minovex.ui.view.BackTitleView) bindings[2]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
