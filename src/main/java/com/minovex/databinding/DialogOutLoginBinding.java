/*
 * Concrete binding for the sign-out dialog. mapBindings fills eight slots: slot 0 is the root and
 * slots 1 to 7 come from the id table. The constructor passes all eight to DialogOutLoginBinding2,
 * including the root, so this class needs no root field of its own. No variables exist, so binding
 * only tracks a pending flag.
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

public class DialogOutLoginBinding extends DialogOutLoginBinding2 {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Seven ids take slots 1 to 7. The cancel button is at slot 7 and the sign-out button at slot 6.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.startBaseLine, 1);
    sViewsWithIds.put(R.id.endBaseLine, 2);
    sViewsWithIds.put(R.id.layout, 3);
    sViewsWithIds.put(R.id.titleTv, 4);
    sViewsWithIds.put(R.id.msgTv, 5);
    sViewsWithIds.put(R.id.outLoginBtn, 6);
    sViewsWithIds.put(R.id.cancelBtn, 7);
  }

  /**
   * Starts as all ones and becomes 1 in the constructor, so the binding reports pending work until
   * executeBindings runs.
   */
  private long dirtyFlags = -1;
  public DialogOutLoginBinding(@Nullable DataBindingComponent bindingComponent,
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

  private DialogOutLoginBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the superclass parameter order: cancel 7, end guideline 2, layout 3,
    // message 5, sign-out 6, root 0, start guideline 1 and title 4.
    super(bindingComponent, root, 0
        , (MinovexButton) bindings[7]
        , (Guideline) bindings[2]
        , (ConstraintLayout) bindings[3]
        , (MinovexTextView) bindings[5]
        , (MinovexButton) bindings[6]
        , (ConstraintLayout) bindings[0]
        , (Guideline) bindings[1]
        , (MinovexTextView) bindings[4]
        );
    // rootLayout is the superclass field filled from slot 0. Its mapBindings tag is cleared before
    // this binding is stored on the root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
