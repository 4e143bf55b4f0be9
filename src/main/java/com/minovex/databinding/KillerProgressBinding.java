/*
 * Concrete binding for a progress dialog with a loading bar and a message text inside a constraint
 * layout, built on the loading-dialog base. The public constructor maps the root into four slots,
 * and the private one passes slots 3, 2 and 1 to the base and keeps the root from slot 0
 * privately. With no variables, binding only resets the dirty flag.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minovex.ui.view.MinovexTextView;
import com.vitastudio.sudoku.R;

public class KillerProgressBinding extends LoadingDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers are layout 1, killerProgressBar 2 and contentMsg 3; slot 0 is the root, so
        // mapBindings gets 4.
        sViewsWithIds.put(R.id.layout, 1);
        sViewsWithIds.put(R.id.killerProgressBar, 2);
        sViewsWithIds.put(R.id.contentMsg, 3);
    }

    public KillerProgressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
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

    private KillerProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // contentMsg in slot 3 becomes the base class's public messageText.
        super(bindingComponent, root, 0, (MinovexTextView) bindings[3],
                (ContentLoadingProgressBar) bindings[2], (ConstraintLayout) bindings[1]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Marks the binding dirty and schedules the first bind; hasPendingBindings stays true
        // until it runs.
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
