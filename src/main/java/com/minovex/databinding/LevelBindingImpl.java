/*
 * Builds the level layout binding from a 16-slot array. Fifteen ids map to slots 1 through 15, and
 * slot 0 holds the root ConstraintLayout, exposed as levelListCl. The only nested binding is
 * whatever the view stub inflates, so executeBindings forwards to it once it exists. There are no
 * variables or observed fields; one dirty bit, set by invalidateAll and cleared by
 * executeBindings, tracks whether a rebind is pending.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.vitastudio.sudoku.R;

public class LevelBindingImpl extends LevelBaseBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.allBg, 1);
    sViewsWithIds.put(R.id.pageBg, 2);
    sViewsWithIds.put(R.id.floorCl, 3);
    sViewsWithIds.put(R.id.decoratesCl, 4);
    sViewsWithIds.put(R.id.levelList, 5);
    sViewsWithIds.put(R.id.floorViewport, 6);
    sViewsWithIds.put(R.id.topBg, 7);
    sViewsWithIds.put(R.id.topGradientIv, 8);
    sViewsWithIds.put(R.id.toolbar, 9);
    // The view with id activeTitleText fills slot 10, which the constructor hands to titleText; in
    // the same way, leftTime in slot 11 becomes toolbarTitle.
    sViewsWithIds.put(R.id.activeTitleText, 10);
    sViewsWithIds.put(R.id.leftTime, 11);
    sViewsWithIds.put(R.id.rankExpandLayout, 12);
    sViewsWithIds.put(R.id.newGameBt, 13);
    sViewsWithIds.put(R.id.pageBgBoard, 14);
    // Slot 15 holds the raw ViewStub, which the constructor wraps in a ViewStubProxy before
    // storing it.
    sViewsWithIds.put(R.id.animStub, 15);
  }

  public LevelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private LevelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Observer count 0 means nothing is observed. Each cast must match the view's real class in
    // the layout, or construction fails with ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[10]
        , (com.minovex.ui.view.CommonLeftPageBackground) bindings[1]
        , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[15])
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.view.View) bindings[6]
        , (com.minovex.ui.view.MinovexTextView) bindings[11]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (com.minovex.ui.view.VitaButton) bindings[13]
        , (android.view.View) bindings[2]
        , (android.view.View) bindings[14]
        , (com.minovex.active.view.TowerTopLayout) bindings[12]
        , (com.minovex.ui.view.BackTitleView) bindings[9]
        , (android.view.View) bindings[7]
        , (android.view.View) bindings[8]
        );
    // Registering this binding with the proxy ties any binding created when the stub inflates back
    // to this one.
    this.animStub.setContainingBinding(this);
    this.levelListCl.setTag(null);
    setRootTag(root);
    // Replaces the all-ones starting flags with the single bit 0x1 and queues the first binding
    // pass.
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
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // getBinding is null until the stub has been inflated, so the guard skips forwarding before
    // that point.
    if (animStub.getBinding() != null) {
      executeBindingsOn(animStub.getBinding());
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
