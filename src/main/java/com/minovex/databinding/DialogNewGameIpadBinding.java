/*
 * Concrete binding for a layout of five NewGameItem2 entries. mapBindings fills nine slots using
 * sViewsWithIds, and the private constructor passes all nine to NewGameIpadBinding, whose public
 * rootLayout receives slot 0. Rebinding is one synchronized dirty flag: invalidateAll sets it
 * before requesting a rebind, hasPendingBindings reports it and executeBindings clears it.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vitastudio.sudoku.R;

public class DialogNewGameIpadBinding extends NewGameIpadBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.startBaseLine, 1);
        sViewsWithIds.put(R.id.endBaseLine, 2);
        sViewsWithIds.put(R.id.layout, 3);
        sViewsWithIds.put(R.id.newGameFast, 4);
        sViewsWithIds.put(R.id.newGameEasy, 5);
        sViewsWithIds.put(R.id.newGameMedium, 6);
        sViewsWithIds.put(R.id.newGameHard, 7);
        // newGameExpert is slot 8, passed fourth to the parent as its newGameExpert argument.
        sViewsWithIds.put(R.id.newGameExpert, 8);
    }

    public DialogNewGameIpadBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogNewGameIpadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameters are alphabetical, so the guidelines come first and last and the
        // root, slot 0, comes eighth.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.minovex.ui.view.NewGameItem2) bindings[5]
            , (com.minovex.ui.view.NewGameItem2) bindings[8]
            , (com.minovex.ui.view.NewGameItem2) bindings[4]
            , (com.minovex.ui.view.NewGameItem2) bindings[7]
            , (com.minovex.ui.view.NewGameItem2) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            );
        // rootLayout is the parent's field, set by the super call, so this line must follow that
        // call.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id is accepted and the value dropped, since the binding has no variables.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
