/*
 * Builds a binding for a dialog layout with ten views that have ids and no data variables. The
 * static table assigns the ids to slots 1 through 10, and mapBindings fills an 11-slot array whose
 * slot 0 is the root. The private constructor casts slots 1 to 10 into the superclass fields and
 * keeps the root in a private layoutRoot field. One dirty bit, read and written under the instance
 * lock, records whether a binding pass is pending; invalidateAll sets it and executeBindings
 * clears it.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vitastudio.sudoku.R;

public class PrivacyDialogBindingImpl extends PrivacyDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ten ids fill slots 1 through 10; adding slot 0 for the root gives the size of 11 passed
        // to mapBindings.
        sViewsWithIds.put(R.id.startBaseLine, 1);
        sViewsWithIds.put(R.id.endBaseLine, 2);
        sViewsWithIds.put(R.id.layout, 3);
        sViewsWithIds.put(R.id.pauseDialogTitleTv, 4);
        sViewsWithIds.put(R.id.titleDivider, 5);
        sViewsWithIds.put(R.id.contentMsg, 6);
        sViewsWithIds.put(R.id.viewDivider, 7);
        sViewsWithIds.put(R.id.termsOfServiceTv, 8);
        sViewsWithIds.put(R.id.privacyPolicyTv, 9);
        sViewsWithIds.put(R.id.acceptBtn, 10);
    }
    /**
     * Only this class sees the root layout; the superclass receives the other ten views.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;

    public PrivacyDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PrivacyDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 10 is passed first and slot 7 last. Five arguments share the type MinovexTextView,
        // so their order alone decides which field gets which view.
        super(bindingComponent, root, 0
            , (com.minovex.ui.view.MinovexTextView) bindings[10]
            , (com.minovex.ui.view.MinovexTextView) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.minovex.ui.view.MinovexTextView) bindings[4]
            , (com.minovex.ui.view.MinovexTextView) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (com.minovex.ui.view.MinovexTextView) bindings[8]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[7]
            );
        this.layoutRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x1 and queues the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Queues executeBindings instead of running it inline; with no expressions to evaluate,
        // that pass only clears the flag.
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
        // With no observed fields, a change notification never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, after which hasPendingBindings returns false
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
