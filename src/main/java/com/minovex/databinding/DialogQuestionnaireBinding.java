/*
 * Binds an inflated dialog layout holding a scroll view, a content frame and a button to
 * ScrollDialogBinding. mapBindings collects the root at slot 0 and the ten ids in viewIdMap at
 * slots 1 to 10 into an array of 11. The private constructor casts all eleven slots and passes
 * them to the superclass. There are no variables, so a binding pass only clears mDirtyFlags.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DialogQuestionnaireBinding extends ScrollDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // For example, nextTv maps to slot 8, which the constructor casts to MinovexButton and
        // passes as the sixth view argument. A different view type for that id in the layout would
        // throw ClassCastException at construction.
        viewIdMap.put(com.vitastudio.sudoku.R.id.layout, 1);
        viewIdMap.put(com.vitastudio.sudoku.R.id.title, 2);
        viewIdMap.put(com.vitastudio.sudoku.R.id.closeIv, 3);
        viewIdMap.put(com.vitastudio.sudoku.R.id.serialNumberTv, 4);
        viewIdMap.put(com.vitastudio.sudoku.R.id.subTitleTv, 5);
        viewIdMap.put(com.vitastudio.sudoku.R.id.scrollView, 6);
        viewIdMap.put(com.vitastudio.sudoku.R.id.contentView, 7);
        viewIdMap.put(com.vitastudio.sudoku.R.id.nextTv, 8);
        viewIdMap.put(com.vitastudio.sudoku.R.id.disableStateView, 9);
        viewIdMap.put(com.vitastudio.sudoku.R.id.bottomSizeView, 10);
    }

    /**
     * -1 makes hasPendingBindings true from the start; only executeBindings sets it back to 0.
     */
    private long mDirtyFlags = -1L;

    public DialogQuestionnaireBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includedLayouts, viewIdMap));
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
    /**
     * Returns true for every id without keeping the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable  Object variable)  {
        boolean variableSet = true;

        return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Parameter order is the superclass's, so the root (slot 0) is the seventh view argument and
     * bottomSizeView's slot 10 is the first.
     */
    private DialogQuestionnaireBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[7]
            , (android.view.View) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.minovex.ui.view.MinovexButton) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ScrollView) bindings[6]
            , (com.minovex.ui.view.MinovexTextView) bindings[4]
            , (com.minovex.ui.view.MinovexTextView) bindings[5]
            , (com.minovex.ui.view.MinovexTextView) bindings[2]
            );
        // Clears the tag on the root (dialogLayout), then attaches this binding to the root and schedules a
        // pass.
        this.dialogLayout.setTag(null);
        setRootTag(root);
        // Runs last so the first pass is queued only after all views and the root tag are in
        // place.
        invalidateAll();
    }

}
