/*
 * Concrete binding for the active trophy fragment layout. mapBindings fills two slots: the root
 * ConstraintLayout at 0 and the RecyclerView at 1, found by id. Both are passed to
 * ActiveTrophyListBinding. No variables exist, so the binding cycle only sets and clears a pending
 * flag.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vitastudio.sudoku.R;

public class FragmentActiveTrophyBinding extends ActiveTrophyListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The single id fills slot 1 of the 2 requested from mapBindings; slot 0 is the root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.activeTrophyRv, 1);
  }

  /**
   * Initial all-ones value is replaced by 1 when the constructor calls invalidateAll.
   */
  private long dirtyFlags = -1;
  public FragmentActiveTrophyBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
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

  private FragmentActiveTrophyBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The RecyclerView from slot 1 comes first and the root from slot 0 second, matching the
    // superclass parameter order.
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[1]
        , (ConstraintLayout) bindings[0]
        );
    // Clears the root's mapBindings tag, then stores this binding on the root view. invalidateAll
    // then marks a pass as pending.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
