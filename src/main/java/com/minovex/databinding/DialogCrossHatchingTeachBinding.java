/*
 * Concrete binding for the dialog mapped by CrossHatchingMasterDialogBinding. mapBindings fills a
 * nine-slot array from sViewsWithIds, and the private constructor passes slots 1 to 8 to the
 * parent. It keeps slot 0, the root ConstraintLayout, in its own private field. No variables or
 * observed fields exist, so rebinding is one synchronized dirty flag that invalidateAll sets and
 * executeBindings clears.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vitastudio.sudoku.R;

public class DialogCrossHatchingTeachBinding extends CrossHatchingMasterDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids take slots 1 to 8 and the root takes slot 0, which is why mapBindings is asked for 9
        // entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.startBaseLine, 1);
        sViewsWithIds.put(R.id.endBaseLine, 2);
        sViewsWithIds.put(R.id.layout, 3);
        sViewsWithIds.put(R.id.crossHatchingTeachImage, 4);
        sViewsWithIds.put(R.id.crossHatchingTeachTitle, 5);
        sViewsWithIds.put(R.id.crossHatchingTeachContent1, 6);
        sViewsWithIds.put(R.id.crossHatchingTeachContent2, 7);
        // closeBtn lands in slot 8; the constructor casts it to MinovexTextView and passes it
        // first, as the parent's closeButton.
        sViewsWithIds.put(R.id.closeBtn, 8);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DialogCrossHatchingTeachBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private DialogCrossHatchingTeachBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: slots 8, 6, 7, 4, 5, 2,
        // 3, 1.
        super(bindingComponent, root, 0
                , (com.minovex.ui.view.MinovexTextView) bindings[8]
                , (com.minovex.ui.view.MinovexTextView) bindings[6]
                , (com.minovex.ui.view.MinovexTextView) bindings[7]
                , (com.minovex.ui.view.RoundImageView) bindings[4]
                , (com.minovex.ui.view.MinovexTextView) bindings[5]
                , (androidx.constraintlayout.widget.Guideline) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (androidx.constraintlayout.widget.Guideline) bindings[1]
        );
        // The parent keeps no root field, so the root is held here; because it is private, outside
        // code reaches it through ViewDataBinding's getRoot.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the tag mapBindings matched the root by.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        // Any id and value are accepted and nothing is stored.
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions are evaluated; clearing the flag is all a rebind does.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
