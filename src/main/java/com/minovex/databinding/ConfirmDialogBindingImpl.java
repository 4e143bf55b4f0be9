/*
 * Concrete binding for the confirm dialog. mapBindings fills a nine-slot array from the id table,
 * with the root in slot 0. Every slot, the root included, goes to the ConfirmDialogBinding
 * constructor, so this class keeps no root field of its own and uses the inherited root. No
 * variables or observable fields exist, so invalidateAll, hasPendingBindings and executeBindings
 * only set, test and clear one dirty flag.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vitastudio.sudoku.R;

public class ConfirmDialogBindingImpl extends ConfirmDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 8 belong to the named views and slot 0 to the root, which is why mapBindings
        // is asked for 9 entries.
        sViewsWithIds.put(R.id.startBaseLine, 1);
        sViewsWithIds.put(R.id.endBaseLine, 2);
        sViewsWithIds.put(R.id.layout, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.msg, 5);
        sViewsWithIds.put(R.id.yesButton, 6);
        sViewsWithIds.put(R.id.lickIv, 7);
        sViewsWithIds.put(R.id.cancelBtn, 8);
    }

    /**
     * Starts at -1, so a pending rebind is reported before the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public ConfirmDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ConfirmDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parameter order. For example, cancelBtn from slot 8 comes first,
        // slot 0 fills the root parameter, and yesButton from slot 6, a LinearLayout, comes last.
        super(bindingComponent, root, 0
            , (com.minovex.ui.view.MinovexButton) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (com.minovex.ui.view.MinovexTextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (com.minovex.ui.view.MinovexTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            );
        // root is the inherited field filled from slot 0. Its tag is cleared before setRootTag
        // attaches this binding to the same view.
        this.root.setTag(null);
        setRootTag(root);
        // Puts the flag at 0x1 and requests the first binding pass.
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
            // Any nonzero value, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id reports success, and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable fields, no change callbacks can reach this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view updates are needed; clearing the flag is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
