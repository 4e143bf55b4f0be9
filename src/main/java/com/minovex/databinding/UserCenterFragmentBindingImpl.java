/*
 * Fills UserCenterFragmentBinding from an inflated user-centre layout. Nineteen view ids get slots
 * 1 to 19, and mapBindings fills a 20-slot array from the root. The private constructor casts each
 * slot into the superclass parameter order, then untags the root, links it to this binding and
 * schedules a first rebind. The layout has no variables or observed fields, so mDirtyFlags alone
 * tracks pending work and executeBindings only resets it.
 */
package com.minovex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vitastudio.sudoku.R;

public class UserCenterFragmentBindingImpl extends UserCenterFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Each id's slot must be unique and below the array size 20; slot 0 stays reserved for the
     * root CoordinatorLayout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 1);
        sViewsWithIds.put(R.id.topBgIv, 2);
        sViewsWithIds.put(R.id.userInfoCl, 3);
        sViewsWithIds.put(R.id.rightOneIconParent, 4);
        sViewsWithIds.put(R.id.rightOneIcon, 5);
        sViewsWithIds.put(R.id.settingDot, 6);
        sViewsWithIds.put(R.id.rightTwoIconParent, 7);
        sViewsWithIds.put(R.id.rightTwoIcon, 8);
        sViewsWithIds.put(R.id.userCenterImgIv, 9);
        sViewsWithIds.put(R.id.userCenterLoginVipLayout, 10);
        sViewsWithIds.put(R.id.userCenterLoginVipIcon, 11);
        sViewsWithIds.put(R.id.userCenterLoginInTv, 12);
        sViewsWithIds.put(R.id.userCenterUserNameTv, 13);
        sViewsWithIds.put(R.id.userCenterSyncIv, 14);
        sViewsWithIds.put(R.id.userCenterGameTimeTv, 15);
        sViewsWithIds.put(R.id.userCenterLastSyncTimeTv, 16);
        sViewsWithIds.put(R.id.userCenterLoginBtn, 17);
        sViewsWithIds.put(R.id.tabLayout, 18);
        sViewsWithIds.put(R.id.viewPager, 19);
    }

    /**
     * -1 sets every bit, so hasPendingBindings is already true before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    public UserCenterFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private UserCenterFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass, not the slots. Slot 1 (appBar) comes first, then 5, 4, 8
        // and 7, with root slot 0 sixth as the CoordinatorLayout; settingDot, slot 6, is cast only
        // to View.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.view.View) bindings[6]
            , (com.google.android.material.tabs.TabLayout) bindings[18]
            , (android.widget.ImageView) bindings[2]
            , (com.minovex.ui.view.MinovexTextView) bindings[15]
            , (android.widget.ImageView) bindings[9]
            , (com.minovex.ui.view.MinovexTextView) bindings[16]
            , (com.minovex.ui.view.MinovexButton) bindings[17]
            , (com.minovex.ui.view.MinovexTextView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ImageView) bindings[14]
            , (com.minovex.ui.view.MinovexTextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[19]
            );
        // coordinatorLayout is slot 0, the root, so this clears the root's tag before setRootTag
        // links the view to this binding for DataBindingUtil.getBinding.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The synchronized read matches the locked writes, since a long is not guaranteed to be
        // written atomically otherwise.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
