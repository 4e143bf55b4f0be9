/*
 * Concrete binding for the notification permission dialog. mapBindings resolves eight slots: slot
 * 0 for the root and 1 to 7 from the id table. The constructor forwards slots 1 to 7 to
 * DialogNotificationPermissionBinding2 and keeps the root in a private field. The layout carries
 * no variables, so the rebind cycle only toggles a pending flag.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minovex.ui.view.MinovexButton;
import com.minovex.ui.view.MinovexTextView;
import com.vitastudio.sudoku.R;

public class DialogNotificationPermissionBinding extends DialogNotificationPermissionBinding2 {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Seven ids map to slots 1 to 7. The rootBg view sits at slot 3, separate from the root
   * container at slot 0.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.startBaseLine, 1);
    sViewsWithIds.put(R.id.endBaseLine, 2);
    sViewsWithIds.put(R.id.rootBg, 3);
    sViewsWithIds.put(R.id.layout, 4);
    sViewsWithIds.put(R.id.title, 5);
    sViewsWithIds.put(R.id.msg, 6);
    sViewsWithIds.put(R.id.okBtn, 7);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Initial all-ones value is replaced by 1 once the constructor calls invalidateAll.
   */
  private long dirtyFlags = -1;
  public DialogNotificationPermissionBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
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

  private DialogNotificationPermissionBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots follow the superclass parameter order: end guideline 2, layout 4, message 6, ok button
    // 7, rootBg 3, start guideline 1 and title 5.
    super(bindingComponent, root, 0
        , (Guideline) bindings[2]
        , (ConstraintLayout) bindings[4]
        , (MinovexTextView) bindings[6]
        , (MinovexButton) bindings[7]
        , (View) bindings[3]
        , (Guideline) bindings[1]
        , (MinovexTextView) bindings[5]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the tag mapBindings used on the root, then stores this binding on that view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
