/*
 * Binds the input dialog layout. Six view ids are given slots 1 to 6, mapBindings fills a
 * seven-slot array that includes the root, and the private constructor passes the slots to
 * InputDialogBinding in that class's parameter order. No variables or observed fields exist, so
 * the binding state is a single dirty flag. The flag starts fully set, invalidateAll sets it to 1
 * and requests a rebind, and executeBindings clears it.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minovex.ui.view.MinovexTextView;
import com.vitastudio.sudoku.R;

public class DialogDebugInfoBinding extends InputDialogBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.closeIv, 3);
    sViewsWithIds.put(R.id.message, 4);
    sViewsWithIds.put(R.id.messageET, 5);
    sViewsWithIds.put(R.id.confirmBtn, 6);
  }

  /**
   * Holds slot 0, the root view. It is kept apart from the view with id layout, which sits in slot
   * 1.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  public DialogDebugInfoBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 7 slots: the root at 0 plus the six ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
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
      boolean variableSet = true;
      // Returns true for any variable id and stores nothing.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    // The switch has no cases, so no field change triggers a rebind.
    return false;
  }

  private DialogDebugInfoBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 1, the view with id layout, fills the layout parameter. The EditText from slot 5
    // becomes messageEt, and confirmBtn is read from slot 6 as a MinovexTextView.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (com.minovex.ui.view.MinovexTextView) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (com.minovex.ui.view.MinovexTextView) bindings[4]
        , (android.widget.EditText) bindings[5]
        , (com.minovex.ui.view.MinovexTextView) bindings[2]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's tag before setRootTag attaches this binding to the root view.
    // invalidateAll then schedules the first binding pass.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
