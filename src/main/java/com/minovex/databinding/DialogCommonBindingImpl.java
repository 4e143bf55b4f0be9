/*
 * Binding for a two-button message dialog. mapBindings collects the views by id into an array, and
 * the private constructor hands them to the superclass. The dirty flag records whether a rebind is
 * pending between invalidateAll and executeBindings.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vitastudio.sudoku.R;

/**
 * Binds the dialog_common_message layout into CommonMessageDialogBinding. It has no variables, so
 * binding work is only clearing the dirty flag.
 */
public class DialogCommonBindingImpl extends CommonMessageDialogBinding {

    /**
     * There are no included layouts, so mapBindings looks only at the ids below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; the ids follow in layout order, so mapBindings is sized 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sBaseLine, 1);
        sViewsWithIds.put(R.id.eBaseLine, 2);
        sViewsWithIds.put(R.id.layout, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.divider, 5);
        sViewsWithIds.put(R.id.messageTv, 6);
        sViewsWithIds.put(R.id.cancelBtn, 7);
        sViewsWithIds.put(R.id.confirmBtn, 8);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // dirty flag
    private long mDirtyFlags = -1L;

    public DialogCommonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots hold the root and eight ids; a view missing from the layout leaves its slot
        // null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    /**
     * For example, bindings[2], the end guideline, is passed first, and bindings[1], the start
     * guideline, is passed sixth.
     */
    private DialogCommonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Guideline) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (com.minovex.ui.view.MinovexTextView) bindings[7]
                , (com.minovex.ui.view.MinovexTextView) bindings[8]
                , (com.minovex.ui.view.MinovexTextView) bindings[6]
                , (androidx.constraintlayout.widget.Guideline) bindings[1]
                , (com.minovex.ui.view.MinovexTextView) bindings[4]
                , (android.view.View) bindings[5]
        );
        // Slot 0 holds the root view itself, found without an id.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that marked the root for mapBindings.
        this.rootLayout.setTag(null);
        // Stores this binding on the root so that it can be found from the view later.
        setRootTag(root);
        // Starts with a rebind pending, so the first executePendingBindings call runs
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag, as there are no variables to track separately.
            mDirtyFlags = 0x1L;
        }
        // Schedules executePendingBindings instead of binding at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is reported as set, yet nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
