/*
 * Concrete binding for a dialog layout made of an image, three MinovexTextViews, a MinovexButton,
 * two guidelines and an inner ConstraintLayout. mapBindings gathers nine views by the ids in
 * sViewsWithIds. The private constructor passes slots 1 to 8 to ContentPanelBinding and keeps the
 * root in its own private field. With no variables or observed fields, invalidateAll,
 * hasPendingBindings and executeBindings only set, read and clear one synchronized dirty flag.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vitastudio.sudoku.R;

public class DialogTeachCopyBinding extends ContentPanelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eight ids fill slots 1 to 8; slot 0 is the root, so the array has 9 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.startBaseLine, 1);
        sViewsWithIds.put(R.id.endBaseLine, 2);
        sViewsWithIds.put(R.id.layout, 3);
        sViewsWithIds.put(R.id.topImg, 4);
        sViewsWithIds.put(R.id.idText, 5);
        sViewsWithIds.put(R.id.copyTeachText1, 6);
        sViewsWithIds.put(R.id.copyTeachText2, 7);
        // rightBtn, slot 8, is cast to MinovexButton, and topImg, slot 4, is cast to ImageView.
        sViewsWithIds.put(R.id.rightBtn, 8);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DialogTeachCopyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private DialogTeachCopyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in ContentPanelBinding's parameter order: slots 6, 7, 2, 5, 3, 8, 1, 4.
        super(bindingComponent, root, 0
                , (com.minovex.ui.view.MinovexTextView) bindings[6]
                , (com.minovex.ui.view.MinovexTextView) bindings[7]
                , (androidx.constraintlayout.widget.Guideline) bindings[2]
                , (com.minovex.ui.view.MinovexTextView) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (com.minovex.ui.view.MinovexButton) bindings[8]
                , (androidx.constraintlayout.widget.Guideline) bindings[1]
                , (android.widget.ImageView) bindings[4]
        );
        // The root, slot 0, is not passed to the parent and is kept here instead.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending from construction on.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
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
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing else is applied once the flag is cleared.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
