/*
 * Fills SudokuGameBinding from an inflated game layout. The static table gives 13 view ids slots 1
 * to 13, and mapBindings fills a 14-slot array. The private constructor casts the slots into the
 * superclass order, wrapping the ViewStub in slot 11 in a ViewStubProxy. It then tags the root,
 * ties the proxy to this binding and schedules a rebind; each rebind also runs any binding the
 * stub has produced.
 */
package com.minovex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vitastudio.sudoku.R;

public class SudokuGameBindingImpl extends SudokuGameBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.crossRoot, 1);
        sViewsWithIds.put(R.id.sudokuViewParent, 2);
        sViewsWithIds.put(R.id.guideStatusInfoView, 3);
        sViewsWithIds.put(R.id.sudokuView, 4);
        sViewsWithIds.put(R.id.guideSwitch, 5);
        sViewsWithIds.put(R.id.mainBottomGuideLine, 6);
        sViewsWithIds.put(R.id.inputLayout, 7);
        sViewsWithIds.put(R.id.bottomViewBg, 8);
        sViewsWithIds.put(R.id.bottomTitleText, 9);
        sViewsWithIds.put(R.id.bottomContentText, 10);
        sViewsWithIds.put(R.id.smartHintViewStub, 11);
        sViewsWithIds.put(R.id.wrongNumberText, 12);
        // The layout id is skipBtn while the field is skipButton; slot 13 links the two.
        sViewsWithIds.put(R.id.skipBtn, 13);
    }

    private long mDirtyFlags = -1L;
    public SudokuGameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the 13 mapped slots plus slot 0, which holds the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private SudokuGameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, comes first and becomes rootLayout, and slot 13 fills skipButton. A
        // view type changed in the layout throws ClassCastException here.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.minovex.ui.view.MinovexTextView) bindings[10]
            , (com.minovex.ui.view.MinovexTextView) bindings[9]
            , (android.view.View) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.minovex.ui.view.MinovexTextView) bindings[3]
            , (android.view.View) bindings[5]
            , (com.minovex.ui.view.SudokuInputLayout3) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (com.minovex.ui.view.MinovexTextView) bindings[13]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[11])
            , (com.minovex.ui.view.SudokuView2) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.minovex.ui.view.MinovexTextView) bindings[12]
            );
        this.rootLayout.setTag(null);
        // When the stub is inflated, a bound layout inside it gets its own binding using this
        // binding's component. That binding is reachable through getBinding() and run by
        // executeBindings below.
        this.smartHintViewStub.setContainingBinding(this);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The stub's binding keeps its own flags, and executeBindingsOn returns early when it
            // has nothing pending.
            mDirtyFlags = 0;
        }
        // the stub's binding exists only once the stub has been inflated
        if (smartHintViewStub.getBinding() != null) {
            androidx.databinding.ViewDataBinding.executeBindingsOn(smartHintViewStub.getBinding());
        }
    }
}
