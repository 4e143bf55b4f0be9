/*
 * Concrete binding for the layout UserPropBinding inflates. mapBindings collects 15 views by the
 * ids in sViewsWithIds. The private constructor passes slots 1 to 14 to UserPropBinding, which
 * keeps five of them, and stores the root from slot 0 in a private field here. No variables or
 * observed fields exist, so rebinding is one synchronized dirty flag: invalidateAll sets it and
 * requests a rebind, hasPendingBindings reads it and executeBindings clears it.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vitastudio.sudoku.R;

public class DialogUserGuideDivideBinding extends UserPropBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Fourteen ids fill slots 1 to 14; with the root at slot 0, mapBindings is asked for 15
        // entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.whiteScreen, 1);
        sViewsWithIds.put(R.id.maskScreen, 2);
        sViewsWithIds.put(R.id.startBaseLine, 3);
        sViewsWithIds.put(R.id.endBaseLine, 4);
        sViewsWithIds.put(R.id.layout, 5);
        sViewsWithIds.put(R.id.title, 6);
        // neverPlayBtn (slot 7) and playSudokuBtn (slot 11) become the parent's neverPlayButton
        // and playSudokuButton.
        sViewsWithIds.put(R.id.neverPlayBtn, 7);
        sViewsWithIds.put(R.id.neverPlayImg, 8);
        sViewsWithIds.put(R.id.neverPlayText, 9);
        sViewsWithIds.put(R.id.neverPlayToImg, 10);
        sViewsWithIds.put(R.id.playSudokuBtn, 11);
        sViewsWithIds.put(R.id.playSudokuImg, 12);
        sViewsWithIds.put(R.id.playSudokuText, 13);
        sViewsWithIds.put(R.id.playSudokuToImg, 14);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DialogUserGuideDivideBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private DialogUserGuideDivideBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow UserPropBinding's alphabetical parameters: the guidelines come from
        // slots 4 and 3, the title from slot 6, and whiteScreen, slot 1, goes last.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Guideline) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (android.view.View) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (android.widget.ImageView) bindings[8]
                , (com.minovex.ui.view.MinovexTextView) bindings[9]
                , (android.widget.ImageView) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
                , (android.widget.ImageView) bindings[12]
                , (com.minovex.ui.view.MinovexTextView) bindings[13]
                , (android.widget.ImageView) bindings[14]
                , (androidx.constraintlayout.widget.Guideline) bindings[3]
                , (com.minovex.ui.view.MinovexTextView) bindings[6]
                , (android.view.View) bindings[1]
        );
        // The parent has no root field, so slot 0 is kept here; outside code reaches it through
        // getRoot.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Defers the work to executeBindings.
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
        // Accepts any id and value, null included, and keeps none.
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
            // Clearing the flag is the whole rebind; no view is updated.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
