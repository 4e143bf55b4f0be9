/*
 * Wraps an already inflated how-to-play root. mapBindings fills nine slots, and all nine,
 * including the root, go to GuideBinding in its parameter order. This class keeps no root field of
 * its own: bindings[0] is the last argument of the super call, and the constructor then works on
 * the inherited rootLayout. The dirty flag goes from -1 to 1 in the constructor and is cleared by
 * executeBindings, which writes no view.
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
 * Binds the activity_how_to_play layout into GuideBinding; the root itself is the rootLayout field.
 * It has no variables, so binding work is only clearing the dirty flag.
 */
public class GuideBindingImpl extends GuideBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; the ids follow in layout order, so mapBindings is sized 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iconImage, 1);
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.skipText, 3);
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.pageContainer, 5);
        sViewsWithIds.put(R.id.viewPager, 6);
        sViewsWithIds.put(R.id.pageIndicator, 7);
        sViewsWithIds.put(R.id.nextImage, 8);
    }

    // dirty flag
    private long mDirtyFlags = -1L;

    public GuideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots are the root plus eight ids; viewPager in slot 6 must be an RtlViewPager in
        // the layout, or the cast throws ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    /**
     * pageContainer (slot 5) is the first argument and the root (slot 0) is the last. iconImage
     * (slot 1) and nextImage (slot 8) are both ImageView, and titleText and skipText are both
     * MinovexTextView, so exchanging either pair of indexes would compile but mix the views up.
     */
    private GuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[5]
                , (com.duolingo.open.rtlviewpager.RtlViewPager) bindings[6]
                , (com.minovex.ui.view.MinovexTextView) bindings[2]
                , (com.minovex.ui.view.MinovexTextView) bindings[3]
                , (com.minovex.ui.view.GuidePageIndicator) bindings[7]
                , (android.widget.ImageView) bindings[1]
                , (android.view.View) bindings[4]
                , (android.widget.ImageView) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
        // rootLayout is not declared in this class, so this line uses the inherited field.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the bit and then requesting a rebind keeps hasPendingBindings true until the
            // scheduled pass runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // -1 from construction also counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing a value.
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
            // Nothing is bound, so resetting the flag completes the pass.
            mDirtyFlags = 0;
        }
    }
}
