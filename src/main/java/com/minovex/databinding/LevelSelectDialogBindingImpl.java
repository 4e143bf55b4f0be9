/*
 * Builds the DebugMenuBinding view holder for a screen of buttons grouped under five titles. The
 * static table gives each view id a slot. The public constructor has mapBindings walk the inflated
 * root into a 43-slot array, and the private one casts the slots into the superclass argument
 * order, keeps the root, tags it and schedules a first rebind. The layout has no variables or
 * observed fields, so the dirty flag is its only state.
 */
package com.minovex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vitastudio.sudoku.R;

public class LevelSelectDialogBindingImpl extends DebugMenuBinding {

    /**
     * Null because the layout has no included layouts whose views need bindings of their own.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slots run from 1 to 42 and each is used
     * once; slot 0 is left for the root, so the array size given to mapBindings is 43.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout, 1);
        sViewsWithIds.put(R.id.closeIv, 2);
        sViewsWithIds.put(R.id.title1, 3);
        sViewsWithIds.put(R.id.active1, 4);
        sViewsWithIds.put(R.id.title2, 5);
        sViewsWithIds.put(R.id.game1, 6);
        sViewsWithIds.put(R.id.game2, 7);
        sViewsWithIds.put(R.id.game3, 8);
        sViewsWithIds.put(R.id.game4, 9);
        sViewsWithIds.put(R.id.game5, 10);
        sViewsWithIds.put(R.id.game6, 11);
        sViewsWithIds.put(R.id.game7, 12);
        sViewsWithIds.put(R.id.game8, 13);
        sViewsWithIds.put(R.id.game9, 14);
        sViewsWithIds.put(R.id.game10, 15);
        sViewsWithIds.put(R.id.title3, 16);
        sViewsWithIds.put(R.id.battle1, 17);
        sViewsWithIds.put(R.id.battle2, 18);
        sViewsWithIds.put(R.id.battle3, 19);
        sViewsWithIds.put(R.id.battle4, 20);
        sViewsWithIds.put(R.id.battle5, 21);
        sViewsWithIds.put(R.id.battle6, 22);
        sViewsWithIds.put(R.id.battle7, 23);
        sViewsWithIds.put(R.id.battle8, 24);
        sViewsWithIds.put(R.id.title4, 25);
        sViewsWithIds.put(R.id.other1, 26);
        sViewsWithIds.put(R.id.other2, 27);
        sViewsWithIds.put(R.id.other3, 28);
        sViewsWithIds.put(R.id.other4, 29);
        sViewsWithIds.put(R.id.other5, 30);
        sViewsWithIds.put(R.id.other6, 31);
        sViewsWithIds.put(R.id.other7, 32);
        sViewsWithIds.put(R.id.other8, 33);
        sViewsWithIds.put(R.id.other9, 34);
        sViewsWithIds.put(R.id.other10, 35);
        sViewsWithIds.put(R.id.other11, 36);
        sViewsWithIds.put(R.id.other12, 37);
        sViewsWithIds.put(R.id.other13, 38);
        sViewsWithIds.put(R.id.other14, 39);
        sViewsWithIds.put(R.id.title5, 40);
        sViewsWithIds.put(R.id.daily1, 41);
        sViewsWithIds.put(R.id.daily2, 42);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Starts at -1 with all bits set, so the binding already counts as pending before
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    public LevelSelectDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the superclass parameter order, not slot order. Slot 4 (active1) comes
     * first, then the battle slots 17 to 24, then slot 2 as the ImageView for closeIv. A slot
     * whose view type changes in the layout throws ClassCastException here, so the layout and this
     * list must change together.
     */
    private LevelSelectDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[21]
            , (android.widget.Button) bindings[22]
            , (android.widget.Button) bindings[23]
            , (android.widget.Button) bindings[24]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Button) bindings[41]
            , (android.widget.Button) bindings[42]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.Button) bindings[26]
            , (android.widget.Button) bindings[35]
            , (android.widget.Button) bindings[36]
            , (android.widget.Button) bindings[37]
            , (android.widget.Button) bindings[38]
            , (android.widget.Button) bindings[39]
            , (android.widget.Button) bindings[27]
            , (android.widget.Button) bindings[28]
            , (android.widget.Button) bindings[29]
            , (android.widget.Button) bindings[30]
            , (android.widget.Button) bindings[31]
            , (android.widget.Button) bindings[32]
            , (android.widget.Button) bindings[33]
            , (android.widget.Button) bindings[34]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[40]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag, which the layout set to identify itself, before setRootTag links
        // the root view to this binding for DataBindingUtil.getBinding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag and requests a rebind, so hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag bit; with no variables there is nothing else to mark.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock as the writes, because a long write is not guaranteed atomic
        // otherwise.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for every variable id and value while storing nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all a rebind does, since no view values are bound.
            mDirtyFlags = 0;
        }
    }
}
