/*
 * Concrete binding for a dialog with a title, a message, name and ID number fields with their
 * labels, a right button and a bottom spacer view, laid out between two guidelines. The public
 * constructor maps the root into twelve slots; the private one casts each slot into the base
 * constructor, clears the root tag and registers itself on the root. With no variables or observed
 * fields, binding only clears the dirty flag.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minovex.ui.view.MinovexTextView;
import com.vitastudio.sudoku.R;

public class RealNameVerifyBinding extends EditTextDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Twelve slots hold the root at 0 plus the eleven ids below, e.g. realNameEt at 7 and
        // realIdNumberEt at 9, both cast to EditText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.startBaseLine, 1);
        sViewsWithIds.put(R.id.endBaseLine, 2);
        sViewsWithIds.put(R.id.layout, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.msg, 5);
        sViewsWithIds.put(R.id.personName, 6);
        sViewsWithIds.put(R.id.realNameEt, 7);
        sViewsWithIds.put(R.id.personId, 8);
        sViewsWithIds.put(R.id.realIdNumberEt, 9);
        sViewsWithIds.put(R.id.rightBtn, 10);
        sViewsWithIds.put(R.id.bottomSize, 11);
    }

    public RealNameVerifyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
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

    private RealNameVerifyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: slot 11 (bottomSize)
        // comes first, and the root, slot 0, is passed as the constraint layout.
        super(bindingComponent, root, 0, (View) bindings[11], (Guideline) bindings[2],
                (ConstraintLayout) bindings[3], (MinovexTextView) bindings[5],
                (MinovexTextView) bindings[8], (MinovexTextView) bindings[6],
                (EditText) bindings[9], (EditText) bindings[7], (MinovexTextView) bindings[10],
                (ConstraintLayout) bindings[0], (Guideline) bindings[1], (MinovexTextView) bindings[4]);
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Sets the flag to 1 and schedules a rebind, so the next frame runs executeBindings.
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
