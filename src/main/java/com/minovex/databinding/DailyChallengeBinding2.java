/*
 * Concrete binding for a daily-challenge page: a frame root holding backgrounds, a toolbar, a top
 * area with month text and two side images, a list area with a recycler view, a new-game button
 * and a view stub for a month animation. The public constructor maps the view tree into eighteen
 * slots, and the private one casts them into the base constructor. Unlike its siblings, binding
 * here also drives the stub's own binding once the stub has been inflated.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.minovex.ui.view.BackTitleView;
import com.minovex.ui.view.MinovexTextView;
import com.vitastudio.sudoku.R;

public class DailyChallengeBinding2 extends BackTitlePageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Eighteen slots hold the root at 0 plus the seventeen ids below; for example R.id.toolBar
        // maps to 3, so bindings[3] is cast to BackTitleView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.allBg, 1);
        sViewsWithIds.put(R.id.pageBg, 2);
        sViewsWithIds.put(R.id.toolBar, 3);
        sViewsWithIds.put(R.id.dcTopArea, 4);
        sViewsWithIds.put(R.id.dcTopBg, 5);
        sViewsWithIds.put(R.id.trophyImg, 6);
        sViewsWithIds.put(R.id.dcMonthText, 7);
        sViewsWithIds.put(R.id.leftImgParent, 8);
        sViewsWithIds.put(R.id.leftImg, 9);
        sViewsWithIds.put(R.id.rightImgParent, 10);
        sViewsWithIds.put(R.id.rightImg, 11);
        sViewsWithIds.put(R.id.dcListArea, 12);
        sViewsWithIds.put(R.id.dcBottomArea, 13);
        sViewsWithIds.put(R.id.recyclerView, 14);
        sViewsWithIds.put(R.id.newGameBtn, 15);
        sViewsWithIds.put(R.id.winIcon, 16);
        sViewsWithIds.put(R.id.monthAnimStub, 17);
    }

    public DailyChallengeBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // getBinding stays null until the stub is inflated into a layout that has a binding, so
        // this check skips the stub before then.
        if (stubContainer.getBinding() != null) {
            // Runs the child binding's pending work now, in the same pass, instead of waiting for
            // its own scheduled rebind.
            ViewDataBinding.executeBindingsOn(stubContainer.getBinding());
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private DailyChallengeBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The raw ViewStub in slot 17 is wrapped in a ViewStubProxy, which swaps in the inflated
        // view and its binding when the stub inflates.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (View) bindings[13],
                (View) bindings[12], (MinovexTextView) bindings[7], (ConstraintLayout) bindings[4],
                (View) bindings[5], (ImageView) bindings[9], (View) bindings[8],
                new ViewStubProxy((ViewStub) bindings[17]), (MinovexTextView) bindings[15],
                (View) bindings[2], (RecyclerView) bindings[14], (ImageView) bindings[11],
                (View) bindings[10], (FrameLayout) bindings[0], (BackTitleView) bindings[3],
                (ImageView) bindings[6], (ImageView) bindings[16]);
        // Registers this binding as the stub's parent so the child binding created on inflation is
        // linked back to this one.
        this.stubContainer.setContainingBinding(this);
        this.container.setTag(null);
        this.setRootTag(root);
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
