/*
 * Concrete binding for a dialog layout with a title, a message, cancel and OK texts, built on the
 * close-smart-hint binding base. The public constructor maps the root's view tree into an
 * eight-slot array, and the private one casts each slot into the base constructor, then tags the
 * root and marks everything dirty. With no variables or observed fields, a rebind only clears the
 * dirty flag.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minovex.ui.view.MinovexTextView;
import com.vitastudio.sudoku.R;

public class CancelOkDialogBinding extends CloseSmartHintDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 so hasPendingBindings reports true before the first executeBindings; 1 means
     * invalidated and 0 means bound.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root itself, so eight
        // slots cover the root plus the seven ids below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.startBaseLine, 1);
        sViewsWithIds.put(R.id.endBaseLine, 2);
        sViewsWithIds.put(R.id.layout, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.msg, 5);
        sViewsWithIds.put(R.id.cancelTv, 6);
        sViewsWithIds.put(R.id.okTv, 7);
    }

    public CancelOkDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    private CancelOkDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6 (cancelTv) becomes cancelText and slot 7 (okTv) becomes confirmText in the base
        // class.
        super(bindingComponent, root, 0, (MinovexTextView) bindings[6], (Guideline) bindings[2],
                (ConstraintLayout) bindings[3], (MinovexTextView) bindings[5],
                (MinovexTextView) bindings[7], (ConstraintLayout) bindings[0],
                (Guideline) bindings[1], (MinovexTextView) bindings[4]);
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
