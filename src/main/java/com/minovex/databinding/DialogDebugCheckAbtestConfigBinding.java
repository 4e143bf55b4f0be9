/*
 * Concrete binding for the debug abtest config dialog. mapBindings fills four slots: the root at
 * slot 0 and layout, close icon and config group at 1 to 3. The constructor passes slots 3, 2 and
 * 1 to AbTestDialogBinding and keeps the root locally. With no variables, the rebind cycle only
 * sets and clears a single pending flag.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vitastudio.sudoku.R;

public class DialogDebugCheckAbtestConfigBinding extends AbTestDialogBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Three ids take slots 1 to 3 of the 4 mapBindings allocates; slot 0 is the root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.layout, 1);
    sViewsWithIds.put(R.id.closeImg, 2);
    sViewsWithIds.put(R.id.abtestConfigGroup, 3);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Starts as all ones and becomes 1 in the constructor, so hasPendingBindings is true until the
   * first executeBindings.
   */
  private long dirtyFlags = -1;
  public DialogDebugCheckAbtestConfigBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private DialogDebugCheckAbtestConfigBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passed in superclass parameter order: config group (slot 3), close icon (slot 2), layout
    // (slot 1). Reordering the id table requires changing these indices.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[3]
        , (ImageView) bindings[2]
        , (ConstraintLayout) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the root's tag left for mapBindings, then records this binding on the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
