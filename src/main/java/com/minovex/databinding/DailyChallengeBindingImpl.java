/*
 * Concrete daily challenge binding. mapBindings walks the root and fills a sixteen-slot array,
 * with the root in slot 0 and fifteen ids in slots 1 to 15. The private constructor casts each
 * slot to the type its superclass parameter expects, clears the root tag, attaches itself with
 * setRootTag and calls invalidateAll. Since no variables or observable fields are bound, the dirty
 * flag only marks whether a pass is pending, and executeBindings resets it without touching any
 * view.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vitastudio.sudoku.R;

public class DailyChallengeBindingImpl extends DailyChallengeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Fifteen ids fill slots 1 to 15. Adding the root in slot 0 gives the size 16 passed to
        // mapBindings.
        sViewsWithIds.put(R.id.rootLayout, 1);
        sViewsWithIds.put(R.id.dcParent, 2);
        // The view id dcBgView2 fills slot 3, which the constructor passes on as the dcBgView
        // argument.
        sViewsWithIds.put(R.id.dcBgView2, 3);
        sViewsWithIds.put(R.id.dcTitleText, 4);
        sViewsWithIds.put(R.id.dcHomeDateText, 5);
        sViewsWithIds.put(R.id.dcHomeEnterImage, 6);
        sViewsWithIds.put(R.id.dcHomeEnterBtn, 7);
        sViewsWithIds.put(R.id.eventGroup, 8);
        sViewsWithIds.put(R.id.eventsImage, 9);
        sViewsWithIds.put(R.id.waitTvBg, 10);
        sViewsWithIds.put(R.id.waitTv, 11);
        sViewsWithIds.put(R.id.activeTitleTv, 12);
        sViewsWithIds.put(R.id.activeTimeIv, 13);
        sViewsWithIds.put(R.id.activeTimeTv, 14);
        sViewsWithIds.put(R.id.activeStartBtn, 15);
    }

    /**
     * -1 has every bit set, so hasPendingBindings is true from the start.
     */
    private long mDirtyFlags = -1L;
    public DailyChallengeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 16 must stay one more than the highest slot number in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private DailyChallengeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order. For example, activeStartBtn from slot
        // 15 goes first, the root SudokuInputScrollView from slot 0 becomes rootView, and waitTvBg
        // from slot 10 goes last as a plain View.
        super(bindingComponent, root, 0
            , (com.minovex.ui.view.VitaButton) bindings[15]
            , (android.widget.ImageView) bindings[13]
            , (com.minovex.ui.view.MinovexTextView) bindings[14]
            , (com.minovex.ui.view.MinovexTextView) bindings[12]
            , (com.minovex.ui.view.RoundImageView) bindings[3]
            , (com.minovex.ui.view.MinovexTextView) bindings[5]
            , (com.minovex.ui.view.VitaButton) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.minovex.ui.view.MinovexTextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.minovex.ui.view.RoundImageView) bindings[9]
            , (com.minovex.ui.view.SudokuInputScrollView) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.minovex.ui.view.MinovexTextView) bindings[11]
            , (android.view.View) bindings[10]
            );
        // rootView comes from slot 0. Its layout tag is cleared so that setRootTag can store this
        // binding on the root instead.
        this.rootView.setTag(null);
        setRootTag(root);
        // Leaves the flag at 0x1 and schedules the first executeBindings call.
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
            // Any nonzero flag, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as set, and the value is discarded.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observable fields were registered, so no change needs to trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind. Resetting to 0 stops hasPendingBindings from reporting
            // work until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
