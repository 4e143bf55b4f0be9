/*
 * Binds an inflated layout with a StatisticsRecycleView and a ViewPager2 to ModelPagerBinding.
 * mapBindings fills three slots: the root at 0, modelListV at 1 and viewPager at 2. The private
 * constructor casts them into ModelPagerBinding's modelList, rootLayout and viewPager fields. The
 * flag methods run the same pending-then-clear cycle as the other bindings.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentStatisticsBinding extends ModelPagerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // The id modelListV lands in slot 1 and therefore in the modelList field.
        viewIdMap.put(com.vitastudio.sudoku.R.id.modelListV, 1);
        viewIdMap.put(com.vitastudio.sudoku.R.id.viewPager, 2);
    }

    private long mDirtyFlags = -1L;

    public FragmentStatisticsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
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

    private FragmentStatisticsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments run slot 1, then 0, then 2 to match ModelPagerBinding's parameter order, since
        // the root is its second parameter.
        super(bindingComponent, root, 0
            , (com.minovex.statistics.view.StatisticsRecycleView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            );
        // rootLayout is slot 0, the root itself, so this clears the root's tag before setRootTag
        // registers the binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
