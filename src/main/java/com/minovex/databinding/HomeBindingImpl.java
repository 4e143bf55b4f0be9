/*
 * Builds the home layout binding. Static tables say where each view with an id, and the one
 * included layout, land in a 13-slot array; mapBindings fills that array from the inflated tree,
 * and the private constructor casts the slots into the superclass fields. The binding owns the
 * included binding and forwards invalidation, pending checks, the lifecycle owner and execution to
 * it. One long of dirty bits, guarded by the instance lock, records what needs rebinding: bit 0x1
 * is set when the include reports a change and bit 0x2 by invalidateAll.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.vitastudio.sudoku.R;

public class HomeBindingImpl extends HomeBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Thirteen matches the slot count passed to mapBindings: slot 0 is the root, slot 1 holds the
    // include's container, slot 2 the included binding, and slots 3 to 12 come from sViewsWithIds.
    sIncludes = new IncludedLayouts(13);
    // The view in slot 1 contains one include tagged layout_home_center; its binding is inflated
    // from the given layout resource and stored in slot 2.
    sIncludes.setIncludes(1,
        new String[] {"layout_home_center"},
        new int[] {2},
        new int[] {R.layout.layout_home_center});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.pageBg, 3);
    sViewsWithIds.put(R.id.settingIvParent, 4);
    sViewsWithIds.put(R.id.settingIcon, 5);
    sViewsWithIds.put(R.id.settingRedIv, 6);
    sViewsWithIds.put(R.id.statisticIvParent, 7);
    sViewsWithIds.put(R.id.statisticIcon, 8);
    sViewsWithIds.put(R.id.appIcon, 9);
    sViewsWithIds.put(R.id.bottomLl, 10);
    sViewsWithIds.put(R.id.continueGameBtn, 11);
    sViewsWithIds.put(R.id.newGameBt, 12);
  }

  public HomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private HomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 1 reserves observer slot 0 for the included binding, which matches case 0
    // in onFieldChange. Slot 0, the root, becomes settingIvParent, while slot 1 becomes
    // rootLayout.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.ImageView) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
        , (com.minovex.ui.view.VitaButton) bindings[11]
        , (com.minovex.databinding.DailyChallengeBinding) bindings[2]
        , (com.minovex.ui.view.VitaButton) bindings[12]
        , (android.view.View) bindings[3]
        , (android.widget.FrameLayout) bindings[0]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.FrameLayout) bindings[4]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.FrameLayout) bindings[7]
        );
    this.rootLayout.setTag(null);
    // Links the child binding to this one, so a rebind the child requests goes through this
    // binding instead of being scheduled on its own.
    setContainedBinding(this.homeCenterInclude);
    this.settingIvParent.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    // Invalidating the child as well lets a full refresh reach the included views; this runs after
    // the flag is set and before the rebind request.
    homeCenterInclude.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included binding counts as pending here, even when this binding's own
    // flags are clear.
    if (homeCenterInclude.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    homeCenterInclude.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeHomeCenterInclude((com.minovex.databinding.DailyChallengeBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeHomeCenterInclude(DailyChallengeBinding HomeCenterInclude, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          // Only field id 0 marks the include dirty and returns true so a rebind follows; any
          // other id returns false and triggers nothing.
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Flags are cleared before the child runs, so a change raised during the child's pass sets a
    // fresh bit and leads to another rebind.
    executeBindingsOn(homeCenterInclude);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): homeCenterInclude
      flag 1 (0x2L): null
  flag mapping end*/
}
