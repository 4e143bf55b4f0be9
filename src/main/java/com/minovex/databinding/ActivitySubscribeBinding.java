/*
 * Binds an inflated layout with 46 view slots to StatisticBinding. ViewDataBinding.mapBindings
 * places the root at slot 0 and each view whose id appears in viewIdMap at the slot given there.
 * The private constructor casts every slot to its view type and hands the views to the superclass
 * in that constructor's parameter order, which is not slot order. No variables or observed fields
 * exist, so a binding pass has nothing to evaluate and only moves mDirtyFlags between pending and
 * clear.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivitySubscribeBinding extends StatisticBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        // No include tags are mapped, so mapBindings gets null for included layouts.
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // Each id gets a distinct slot from 1 to 45, and slot 0 is left for the root view. For
        // example, alreadyBuyImg goes to slot 37; the private constructor casts bindings[37] to
        // ImageView and passes it as the first view argument. A new id needs the next free slot,
        // 46, and the count in the public constructor raised to 47.
        viewIdMap.put(com.vitastudio.sudoku.R.id.introduceItem1, 1);
        viewIdMap.put(com.vitastudio.sudoku.R.id.introduceItem1Img, 2);
        viewIdMap.put(com.vitastudio.sudoku.R.id.introduceItem2, 3);
        viewIdMap.put(com.vitastudio.sudoku.R.id.introduceItem2Img, 4);
        viewIdMap.put(com.vitastudio.sudoku.R.id.introduceItem3, 5);
        viewIdMap.put(com.vitastudio.sudoku.R.id.introduceItem3Img, 6);
        viewIdMap.put(com.vitastudio.sudoku.R.id.introduceItem4, 7);
        viewIdMap.put(com.vitastudio.sudoku.R.id.introduceItem4Img, 8);
        viewIdMap.put(com.vitastudio.sudoku.R.id.buyPlanLayout, 9);
        viewIdMap.put(com.vitastudio.sudoku.R.id.buyPlanMonth, 10);
        viewIdMap.put(com.vitastudio.sudoku.R.id.loadingMonthBg, 11);
        viewIdMap.put(com.vitastudio.sudoku.R.id.monthContentLayout, 12);
        viewIdMap.put(com.vitastudio.sudoku.R.id.monthUseTimeTv, 13);
        viewIdMap.put(com.vitastudio.sudoku.R.id.monthUsePriceTv, 14);
        viewIdMap.put(com.vitastudio.sudoku.R.id.monthDiscountTv, 15);
        viewIdMap.put(com.vitastudio.sudoku.R.id.monthDiscountLabelTv, 16);
        viewIdMap.put(com.vitastudio.sudoku.R.id.shimmerMonthFl, 17);
        viewIdMap.put(com.vitastudio.sudoku.R.id.buyPlanWeek, 18);
        viewIdMap.put(com.vitastudio.sudoku.R.id.loadingWeekBg, 19);
        viewIdMap.put(com.vitastudio.sudoku.R.id.weeTopTv, 20);
        viewIdMap.put(com.vitastudio.sudoku.R.id.weekContentLayout, 21);
        viewIdMap.put(com.vitastudio.sudoku.R.id.weekUseTimeTv, 22);
        viewIdMap.put(com.vitastudio.sudoku.R.id.weekUsePriceTv, 23);
        viewIdMap.put(com.vitastudio.sudoku.R.id.freeTrailTv, 24);
        viewIdMap.put(com.vitastudio.sudoku.R.id.shimmerWeekFl, 25);
        viewIdMap.put(com.vitastudio.sudoku.R.id.buyPlanYear, 26);
        viewIdMap.put(com.vitastudio.sudoku.R.id.loadingYearBg, 27);
        viewIdMap.put(com.vitastudio.sudoku.R.id.yearContentLayout, 28);
        viewIdMap.put(com.vitastudio.sudoku.R.id.yearUseTimeTv, 29);
        viewIdMap.put(com.vitastudio.sudoku.R.id.yearUsePriceTv, 30);
        viewIdMap.put(com.vitastudio.sudoku.R.id.yearDiscountTv, 31);
        viewIdMap.put(com.vitastudio.sudoku.R.id.yearDiscountLabelTv, 32);
        viewIdMap.put(com.vitastudio.sudoku.R.id.shimmerYearFl, 33);
        viewIdMap.put(com.vitastudio.sudoku.R.id.subscribeTv, 34);
        viewIdMap.put(com.vitastudio.sudoku.R.id.restoreTv, 35);
        viewIdMap.put(com.vitastudio.sudoku.R.id.alreadyBuyLayout, 36);
        viewIdMap.put(com.vitastudio.sudoku.R.id.alreadyBuyImg, 37);
        viewIdMap.put(com.vitastudio.sudoku.R.id.restoreTitleTv, 38);
        viewIdMap.put(com.vitastudio.sudoku.R.id.subscribeDescTv, 39);
        viewIdMap.put(com.vitastudio.sudoku.R.id.subscribeDescTv1, 40);
        viewIdMap.put(com.vitastudio.sudoku.R.id.managerSubscribe, 41);
        viewIdMap.put(com.vitastudio.sudoku.R.id.line, 42);
        viewIdMap.put(com.vitastudio.sudoku.R.id.privacyPolicyTv, 43);
        viewIdMap.put(com.vitastudio.sudoku.R.id.termsOfServiceTv, 44);
        viewIdMap.put(com.vitastudio.sudoku.R.id.titleBar, 45);
    }

    /**
     * This pending-pass flag is only touched inside synchronized(this); -1 marks everything dirty
     * until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivitySubscribeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 46 is the array length and must stay one more than the highest slot in viewIdMap, since
        // slot 0 holds the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 46, includedLayouts, viewIdMap));
    }

    /**
     * Nothing is bound from data here, so the pass just marks the binding clean, and running it
     * twice changes nothing.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Reports true from construction until executeBindings runs, and again after each
     * invalidateAll until the next pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks the binding dirty under the lock, then asks ViewDataBinding to schedule a pass; the
     * constructor relies on this to queue the first one.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
    /**
     * Accepts any variable id and returns true; the binding keeps no variable fields, so the value
     * is not stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable  Object variable)  {
        boolean variableSet = true;

        return variableSet;
    }
    /**
     * With a local field count of 0 nothing is observed, so a field change never leads to a rebind
     * here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The argument list follows the superclass constructor's parameters, not slot numbers, so slot
     * 0, the root ConstraintLayout, is the twenty-ninth view argument. Each cast must match the
     * view type declared in the layout, or construction fails with ClassCastException. Swapping
     * two arguments of the same type still compiles but binds the wrong view.
     */
    private ActivitySubscribeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[37]
            , (android.widget.LinearLayout) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[26]
            , (com.minovex.ui.view.MinovexTextView) bindings[24]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.view.View) bindings[42]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[27]
            , (com.minovex.ui.view.MinovexTextView) bindings[41]
            , (android.widget.LinearLayout) bindings[12]
            , (com.minovex.ui.view.MinovexTextView) bindings[16]
            , (com.minovex.ui.view.MinovexTextView) bindings[15]
            , (com.minovex.ui.view.MinovexTextView) bindings[14]
            , (com.minovex.ui.view.MinovexTextView) bindings[13]
            , (com.minovex.ui.view.MinovexTextView) bindings[43]
            , (com.minovex.ui.view.MinovexTextView) bindings[38]
            , (com.minovex.ui.view.MinovexTextView) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.minovex.common.animation.ShimmerFrameLayout) bindings[17]
            , (com.minovex.common.animation.ShimmerFrameLayout) bindings[25]
            , (com.minovex.common.animation.ShimmerFrameLayout) bindings[33]
            , (com.minovex.ui.view.MinovexTextView) bindings[39]
            , (com.minovex.ui.view.MinovexTextView) bindings[40]
            , (com.minovex.ui.view.MinovexTextView) bindings[34]
            , (com.minovex.ui.view.MinovexTextView) bindings[44]
            , (com.minovex.ui.view.BackTitleView) bindings[45]
            , (com.minovex.ui.view.MinovexTextView) bindings[20]
            , (android.widget.LinearLayout) bindings[21]
            , (com.minovex.ui.view.MinovexTextView) bindings[23]
            , (com.minovex.ui.view.MinovexTextView) bindings[22]
            , (android.widget.LinearLayout) bindings[28]
            , (com.minovex.ui.view.MinovexTextView) bindings[32]
            , (com.minovex.ui.view.MinovexTextView) bindings[31]
            , (com.minovex.ui.view.MinovexTextView) bindings[30]
            , (com.minovex.ui.view.MinovexTextView) bindings[29]
            );
        // Clears the tag on the root (contentLayout) so the view no longer carries its layout tag after binding.
        this.contentLayout.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view later,
        // for example through DataBindingUtil.getBinding.
        setRootTag(root);
        // Queues the first binding pass; hasPendingBindings stays true until that pass runs.
        invalidateAll();
    }

}
