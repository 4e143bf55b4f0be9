/*
 * Binding for a mistake dialog with a progress view, texts, a loading bar and two buttons. Fifteen
 * ids map to slots 1 to 15, with the root in slot 0. The private constructor passes those views to
 * MistakeDialogBinding, and a single dirty bit marks whether a rebind is pending.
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
 * Binds the dialog_mistake layout into MistakeDialogBinding. It has no variables, so binding work is
 * only clearing the dirty flag.
 */
public class DialogFailBindingImpl extends MistakeDialogBinding {

    /**
     * There are no included layouts, so only the ids below are looked up.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; the ids follow in layout order, so mapBindings is sized 16.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.startBaseLine, 1);
        sViewsWithIds.put(R.id.endBaseLine, 2);
        sViewsWithIds.put(R.id.layout, 3);
        sViewsWithIds.put(R.id.closeImage, 4);
        sViewsWithIds.put(R.id.progressView, 5);
        sViewsWithIds.put(R.id.subtitleText, 6);
        sViewsWithIds.put(R.id.divider, 7);
        sViewsWithIds.put(R.id.messageTv, 8);
        sViewsWithIds.put(R.id.buttonLayout, 9);
        sViewsWithIds.put(R.id.titleTv, 10);
        sViewsWithIds.put(R.id.loadingBar, 11);
        sViewsWithIds.put(R.id.extraText, 12);
        sViewsWithIds.put(R.id.confirmBtn, 13);
        sViewsWithIds.put(R.id.cancelBtn, 14);
        sViewsWithIds.put(R.id.rootLayout, 15);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // dirty flag
    private long mDirtyFlags = -1L;

    public DialogFailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots hold the root and fifteen ids; an id absent from the inflated layout
        // leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    /**
     * For example, bindings[5], the progress view, is passed first, while bindings[1], the start
     * guideline, is passed eighth.
     */
    private DialogFailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order.
        super(bindingComponent, root, 0
                , (com.minovex.ui.view.CircleProgressView) bindings[5]
                , (androidx.constraintlayout.widget.Guideline) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (com.minovex.ui.view.MinovexButton) bindings[14]
                , (androidx.core.widget.ContentLoadingProgressBar) bindings[11]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
                , (com.minovex.ui.view.MinovexTextView) bindings[10]
                , (androidx.constraintlayout.widget.Guideline) bindings[1]
                , (com.minovex.ui.view.MinovexTextView) bindings[6]
                , (android.view.View) bindings[7]
                , (com.minovex.ui.view.MinovexTextView) bindings[8]
                , (com.minovex.ui.view.MinovexButton) bindings[13]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.ImageView) bindings[4]
                , (com.minovex.ui.view.MinovexTextView) bindings[12]
        );
        // The root always comes from slot 0, whatever its id.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Drops the tag that marked the root for mapBindings.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so that it can be found from it.
        setRootTag(root);
        // Starts with a rebind pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One dirty bit is enough, since no variable needs a bit of its own.
            mDirtyFlags = 0x1L;
        }
        // Schedules the bind instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is reported as set, and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind; clearing the flag makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
}
