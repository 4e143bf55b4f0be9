/*
 * Wraps an already inflated sync guide dialog root. mapBindings fills eight slots from
 * sViewsWithIds; slots 1 to 7 are cast and handed to SyncGuideDialogBinding in its parameter
 * order, and slot 0 is kept as the root. Each cast type must match the view the layout holds under
 * that id, or construction fails with ClassCastException. A binding pass does nothing but return
 * the dirty flag to 0 after the constructor has set it to 1.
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
 * Binds the dialog_sync_guide layout into SyncGuideDialogBinding. It has no variables, so binding
 * work is only clearing the dirty flag.
 */
public class DialogSyncBindingImpl extends SyncGuideDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; the ids follow in layout order, so mapBindings is sized 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.startBaseLine, 1);
        sViewsWithIds.put(R.id.endBaseLine, 2);
        sViewsWithIds.put(R.id.layout, 3);
        sViewsWithIds.put(R.id.iconImage, 4);
        sViewsWithIds.put(R.id.animationView, 5);
        sViewsWithIds.put(R.id.startBtn, 6);
        sViewsWithIds.put(R.id.skipBtn, 7);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // dirty flag
    private long mDirtyFlags = -1L;

    public DialogSyncBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 8 covers the root plus the seven mapped ids; a mapped id missing from the
        // inflated layout leaves its slot null, and null is what the superclass then receives.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    /**
     * The two guidelines share a type: endBaseLine (slot 2) is the second argument and
     * startBaseLine (slot 1) the sixth. startBtn (slot 6) and skipBtn (slot 7) are both
     * MinovexButton, so exchanging either pair of indexes would compile and bind the wrong view.
     */
    private DialogSyncBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order.
        super(bindingComponent, root, 0
                , (com.minovex.ui.view.RoundImageView) bindings[4]
                , (androidx.constraintlayout.widget.Guideline) bindings[2]
                , (com.airbnb.lottie.LottieAnimationView) bindings[5]
                , (com.minovex.ui.view.MinovexButton) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (androidx.constraintlayout.widget.Guideline) bindings[1]
                , (com.minovex.ui.view.MinovexButton) bindings[7]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the generated layout tag from the root once mapBindings has consumed it.
        this.rootLayout.setTag(null);
        // Stores this binding as the root's tag so it can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single flag bit is 1; the rebind is requested right after setting it, so each
            // invalidation schedules a pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the -1 a new instance starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id without storing anything and always reports success.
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
            // After this, hasPendingBindings stays false until invalidateAll sets the bit again.
            mDirtyFlags = 0;
        }
    }
}
