/*
 * Concrete binding for a reward animation screen: a title, a medal image in a shimmer container, a
 * time text, close and share buttons and four Lottie animations. The public constructor maps the
 * root into eleven slots; the private one casts slots 1 to 10 into the base constructor and keeps
 * the root in its own field, then tags the root and schedules a bind. No variables are bound, so a
 * rebind only resets the dirty flag.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.common.animation.ShimmerFrameLayout;
import com.minovex.ui.view.MinovexButton;
import com.minovex.ui.view.MinovexTextView;
import com.vitastudio.sudoku.R;

public class RewardAnimBinding extends ActiveTrophyDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    /**
     * The root constraint layout from slot 0, kept here since the base constructor call takes no
     * root slot.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        // Eleven slots hold the root at 0 plus ten ids; the four Lottie views sit at 7 to 10, and
        // the medal image at 3 sits inside its parent at 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rewardAnimTitle, 1);
        sViewsWithIds.put(R.id.activeMedalIvParent, 2);
        sViewsWithIds.put(R.id.activeMedalIv, 3);
        sViewsWithIds.put(R.id.timeText, 4);
        sViewsWithIds.put(R.id.closeBtn, 5);
        sViewsWithIds.put(R.id.shareBtn, 6);
        sViewsWithIds.put(R.id.leftFlowerLottie, 7);
        sViewsWithIds.put(R.id.rightFlowerLottie, 8);
        sViewsWithIds.put(R.id.topFlowerLottie, 9);
        sViewsWithIds.put(R.id.starLottie, 10);
    }

    public RewardAnimBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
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

    private RewardAnimBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base signature, so slots appear out of order, for example 3 before
        // 2 and 10 before 9; a wrong cast here fails at runtime with a ClassCastException.
        super(bindingComponent, root, 0, (ImageView) bindings[3], (ShimmerFrameLayout) bindings[2],
                (MinovexTextView) bindings[5], (LottieAnimationView) bindings[7],
                (MinovexTextView) bindings[1], (LottieAnimationView) bindings[8],
                (MinovexButton) bindings[6], (LottieAnimationView) bindings[10],
                (MinovexTextView) bindings[4], (LottieAnimationView) bindings[9]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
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
