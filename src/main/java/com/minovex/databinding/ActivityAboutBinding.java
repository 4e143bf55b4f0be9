/*
 * Binds the About layout. A static table gives each view id a slot, mapBindings fills an array of
 * views in those slots, and the private constructor casts each slot into an AboutBinding field. No
 * binding variables or observed fields exist, so the binding work only toggles a dirty flag. The
 * constructor's call to invalidateAll sets the flag and requests a rebind, and executeBindings
 * clears it.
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

import com.minovex.ui.view.BackTitleView;
import com.minovex.ui.view.MinovexTextView;
import com.vitastudio.sudoku.R;

public class ActivityAboutBinding extends AboutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers must match the indexes the private constructor reads. For example, toolbar is
    // put at 1 and is read back from bindings[1].
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.appIcon, 2);
    sViewsWithIds.put(R.id.appName, 3);
    sViewsWithIds.put(R.id.descTv, 4);
    sViewsWithIds.put(R.id.versionTv, 5);
    sViewsWithIds.put(R.id.line, 6);
    sViewsWithIds.put(R.id.privacyPolicyTv, 7);
    sViewsWithIds.put(R.id.termsOfServiceTv, 8);
    sViewsWithIds.put(R.id.accountDelete, 9);
    sViewsWithIds.put(R.id.copyrightTv, 10);
    sViewsWithIds.put(R.id.bgArea, 11);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Starts with every bit set, so hasPendingBindings reports true even before invalidateAll first
   * runs.
   */
  private long mDirtyFlags = -1L;

  public ActivityAboutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The slot count of 12 covers the root at slot 0 plus the eleven ids in sViewsWithIds, which
    // use slots 1 to 11.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Nothing is bound to the views, so a binding pass only clears the pending state.
        mDirtyFlags = 0;
    }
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
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      // Returns true for any variable id and stores nothing.
      boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no local field ids, so the switch has no cases and no field change triggers a
    // rebind.
    switch (localFieldId) {
    }
    return false;
  }

  private ActivityAboutBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the AboutBinding parameter order, not slot order. For example,
    // accountDelete comes first and reads slot 9 because R.id.accountDelete was put at 9 above.
    super(bindingComponent, root, 0
        , (com.minovex.ui.view.MinovexTextView) bindings[9]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.view.View) bindings[11]
        , (com.minovex.ui.view.MinovexTextView) bindings[10]
        , (com.minovex.ui.view.MinovexTextView) bindings[4]
        , (android.view.View) bindings[6]
        , (com.minovex.ui.view.MinovexTextView) bindings[7]
        , (com.minovex.ui.view.MinovexTextView) bindings[8]
        , (com.minovex.ui.view.BackTitleView) bindings[1]
        , (com.minovex.ui.view.MinovexTextView) bindings[5]
        );
    // Slot 0 is the root view itself, which is cast to ConstraintLayout.
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's tag before setRootTag attaches this binding to the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
