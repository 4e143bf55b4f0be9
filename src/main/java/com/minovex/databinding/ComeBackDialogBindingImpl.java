/*
 * Concrete binding for dialog_come_back that finds the layout's views, passes them to the parent
 * constructor and tracks whether a binding pass is pending. The layout has no expressions to
 * evaluate, so the only state is one dirty-flag word. The constructor marks it dirty and requests
 * a rebind, and executeBindings later clears it. After that, hasPendingBindings reports false
 * until invalidateAll runs again. setVariable and onFieldChange take their input without acting on
 * it.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.vitastudio.sudoku.R;

public class ComeBackDialogBindingImpl extends ComeBackDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.startBaseLine, 1);
        sViewsWithIds.put(R.id.endBaseLine, 2);
        sViewsWithIds.put(R.id.layout, 3);
        sViewsWithIds.put(R.id.imageView, 4);
        sViewsWithIds.put(R.id.contentHintImg, 5);
        sViewsWithIds.put(R.id.contentHintShadowImg, 6);
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.contentMsg, 8);
        sViewsWithIds.put(R.id.watchAd, 9);
        sViewsWithIds.put(R.id.watchIcon, 10);
        sViewsWithIds.put(R.id.progressBar, 11);
        sViewsWithIds.put(R.id.skipBtn, 12);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ComeBackDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 13 is the root plus the 12 mapped ids. mapBindings walks the tree
        // under root and stores each matching view at its slot; for example, R.id.contentMsg lands
        // at index 8, which the private constructor casts and passes as contentMsg.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ComeBackDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are tracked, which fits
        // onFieldChange returning false in every case.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.minovex.ui.view.MinovexTextView) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (com.minovex.ui.view.RoundImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[11]
            , (com.minovex.ui.view.MinovexButton) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (com.minovex.ui.view.MinovexTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the binding layout puts on its root. setRootTag then stores this binding
        // on the root view so it can be looked up from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs after the field initializer has set every flag bit. It leaves only bit 0 set
        // and schedules the first pass that calls executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flags are written under the same lock that hasPendingBindings and
                // executeBindings use; requestRebind is called outside that lock.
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
            // Stores nothing and returns true for every id and value.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view values are computed here; clearing the flags is what ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
