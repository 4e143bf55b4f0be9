/*
 * Concrete binding for the game result page, with a background view, a result content frame and
 * three scatter Lottie views. mapBindings resolves those views into a six-slot array: slot 0 is
 * the root, and slots 1 to 5 come from the id table. The private constructor hands the slots to
 * LottieTopPageBinding in its parameter order. The layout has no variables or expressions, so the
 * binding cycle only tracks whether a rebind is pending.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.ui.view.CommonTopPageBackground;
import com.vitastudio.sudoku.R;

public class ActivityNewGameResultBinding extends LottieTopPageBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the array mapBindings returns. Slot 0 is reserved for the
   * root, so these five ids fill slots 1 to 5 of the 6 requested.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.background, 1);
    sViewsWithIds.put(R.id.resultContentFl, 2);
    sViewsWithIds.put(R.id.scatterLottie, 3);
    sViewsWithIds.put(R.id.scatterLeftLottie, 4);
    sViewsWithIds.put(R.id.scatterRightLottie, 5);
  }

  /**
   * Starts with every bit set. The constructor's invalidateAll then overwrites it with 1, so a
   * fresh binding reports pending work until executeBindings runs.
   */
  private long dirtyFlags = -1;
  public ActivityNewGameResultBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  /**
   * Nothing is bound here, so executing only clears the flags under the lock. After that,
   * hasPendingBindings returns false.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 1;
    }
    requestRebind();
  }

  /**
   * The layout declares no variables. The value is ignored and the call returns true for any id.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Array slots are passed in the order the superclass constructor expects, so slot 0, the root,
   * goes in second place. Changing the id table means updating these indices too.
   */
  private ActivityNewGameResultBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (CommonTopPageBackground) bindings[1]
        , (ConstraintLayout) bindings[0]
        , (FrameLayout) bindings[2]
        , (LottieAnimationView) bindings[4]
        , (LottieAnimationView) bindings[3]
        , (LottieAnimationView) bindings[5]
        );
    // Clears the tag mapBindings used to find the root, so it does not stay on the view.
    this.rootLayout.setTag(null);
    // Stores this binding on the root view so it can be looked up later from that view.
    setRootTag(root);
    invalidateAll();
  }

}
