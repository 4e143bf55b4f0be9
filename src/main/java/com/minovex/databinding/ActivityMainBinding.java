/*
 * Binds the main game screen's inflated views to typed references. The public constructor has
 * mapBindings gather 26 views into an array. The private constructor casts each entry and hands it
 * to ActivityMainBinding2's constructor in that class's parameter order. No variables or observed
 * fields exist, so rebinding is one synchronized dirty flag that invalidateAll sets,
 * hasPendingBindings reads and executeBindings clears, plus passing executeBindings on to whatever
 * layouts the two view stubs have inflated.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vitastudio.sudoku.R;

public class ActivityMainBinding extends ActivityMainBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slot 0 is kept for the root, which mapBindings
     * recognizes by its tag rather than by an id, so the ids fill slots 1 to 25 and the array
     * needs 26 entries.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.leftIconParent, 2);
        sViewsWithIds.put(R.id.backIcon, 3);
        sViewsWithIds.put(R.id.themeClickArea, 4);
        sViewsWithIds.put(R.id.pauseClickArea, 5);
        sViewsWithIds.put(R.id.pauseIv, 6);
        sViewsWithIds.put(R.id.themeIv, 7);
        sViewsWithIds.put(R.id.settingIconParent, 8);
        sViewsWithIds.put(R.id.settingIcon, 9);
        sViewsWithIds.put(R.id.settingDot, 10);
        sViewsWithIds.put(R.id.sudokuParent, 11);
        sViewsWithIds.put(R.id.gameStatusInfoView, 12);
        sViewsWithIds.put(R.id.sudokuViewBg, 13);
        // Worked case: sudokuView gets slot 14, so mapBindings stores it in bindings[14], which
        // the private constructor casts to SudokuView2.
        sViewsWithIds.put(R.id.sudokuView, 14);
        sViewsWithIds.put(R.id.magnifierView, 15);
        sViewsWithIds.put(R.id.animView, 16);
        sViewsWithIds.put(R.id.sudokuFunctionMenu, 17);
        sViewsWithIds.put(R.id.autoCompleteLayout, 18);
        sViewsWithIds.put(R.id.inputLayoutSv, 19);
        sViewsWithIds.put(R.id.inputLayout, 20);
        sViewsWithIds.put(R.id.adBanner, 21);
        sViewsWithIds.put(R.id.mainBottomGuideLine, 22);
        sViewsWithIds.put(R.id.guideViewStub, 23);
        sViewsWithIds.put(R.id.smartHintViewStub, 24);
        sViewsWithIds.put(R.id.recordTest, 25);
    }

    /**
     * mapBindings walks the tree under root and returns the 26-entry array laid out as
     * sViewsWithIds describes.
     */
    public ActivityMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    /**
     * A cast that does not match the view's real class throws ClassCastException here. Arguments
     * follow the parent's parameter order, not slot order, so bindings[21] (adBanner) comes
     * second, and the stubs at slots 23 and 24 are wrapped in ViewStubProxy.
     */
    private ActivityMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.FrameLayout) bindings[21]
                , (com.minovex.ui.view.SudokuSelectAnimationView) bindings[16]
                , (com.minovex.ui.view.AutoCompleteView) bindings[18]
                , (android.widget.ImageView) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12] // 游戏状态区域
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[23])
                , (com.minovex.ui.view.SudokuInputLayout3) bindings[20]
                , (com.minovex.ui.view.SudokuInputScrollView) bindings[19]
                , (android.view.View) bindings[2]
                , (com.minovex.ui.view.MagnifierView) bindings[15]
                , (com.minovex.ui.view.SudokuGuideline) bindings[22]
                , (android.view.View) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (com.minovex.ui.view.MinovexTextView) bindings[25]
                , (android.view.View) bindings[10]
                , (android.widget.ImageView) bindings[9]
                , (android.view.View) bindings[8]
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[24])
                , (com.minovex.ui.view.SudokuFunctionView) bindings[17]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
                , (com.minovex.ui.view.SudokuView2) bindings[14] // 主要的九宫格
                , (com.minovex.ui.view.RoundImageView) bindings[13]
                , (android.view.View) bindings[4]
                , (android.widget.ImageView) bindings[7]
                , (com.minovex.ui.view.SudokuMainToolbar) bindings[1] // toolbar
        );
        // Clears the tag mapBindings used to find the root.
        this.rootLayout.setTag(null);
        // Tying each proxy to this binding gives a layout later inflated from the stub a binding
        // reachable through getBinding, which executeBindings depends on.
        this.guideViewStub.setContainingBinding(this);
        this.smartHintViewStub.setContainingBinding(this);
        // Stores this binding on root so it can be looked up again from the view.
        setRootTag(root);
        // Starts with a rebind pending, so hasPendingBindings is true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Schedules executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist: any id and value, null included, is accepted and discarded.
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the stub work, so an invalidateAll arriving during it leaves the
            // binding dirty for another pass.
            mDirtyFlags = 0;
        }
        // getBinding stays null until the stub is inflated, so a stub that was never inflated is
        // skipped.
        if (guideViewStub.getBinding() != null) {
            executeBindingsOn(guideViewStub.getBinding());
        }
        if (smartHintViewStub.getBinding() != null) {
            executeBindingsOn(smartHintViewStub.getBinding());
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
