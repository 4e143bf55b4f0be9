/*
 * Wraps an already inflated new-game info dialog root. mapBindings fills a four-slot array from
 * sViewsWithIds; slots 1 to 3 go to the DialogNewGameInfoBinding constructor, and slot 0 stays
 * here as the root. The dirty flag starts at -1, becomes 1 in the constructor's invalidateAll and
 * becomes 0 in executeBindings, and hasPendingBindings only reports whether it is nonzero. No
 * binding pass writes any view.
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
 * Binds the dialog_new_game_info layout into DialogNewGameInfoBinding. It has no variables, so
 * binding work is only clearing the dirty flag.
 */
public class DialogNewGameInfoBindingImpl extends DialogNewGameInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; the ids follow in layout order, so mapBindings is sized 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentLayout, 1);
        sViewsWithIds.put(R.id.animBgView, 2);
        sViewsWithIds.put(R.id.rateText, 3);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // dirty flag
    private long mDirtyFlags = -1L;

    public DialogNewGameInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and stores each view it finds under its mapped slot, so the
        // view with id rateText ends up in bindings[3]; an id that is absent leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DialogNewGameInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (com.minovex.ui.view.MinovexTextView) bindings[3]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Drops the tag the generated layout put on the root, which mapBindings has already read.
        this.rootLayout.setTag(null);
        // Records this binding on the root so the binding can be found again from that view.
        setRootTag(root);
        // Turns the initial -1 into 1 and schedules the first pass, which only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // Stores nothing and returns true for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given zero local fields, so no observed change can ever ask for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
