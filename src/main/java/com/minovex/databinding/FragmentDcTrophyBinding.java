/*
 * Binds a layout made of a root ConstraintLayout and one RecyclerView. listV is given slot 1,
 * mapBindings fills a two-slot array, and the private constructor passes the list and the root to
 * ListFragmentBinding. There are no variables or observed fields. Binding state is a dirty flag
 * that starts fully set, is set to 1 by invalidateAll together with a rebind request, and is
 * cleared by executeBindings.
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

public class FragmentDcTrophyBinding extends ListFragmentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The only id with its own slot. The root needs no entry, because it always takes slot 0.
    sViewsWithIds.put(R.id.listV, 1);
  }

  private long mDirtyFlags = -1L;

  public FragmentDcTrophyBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 2 slots: the root at 0 and listV at 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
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
    return false;
  }

  private FragmentDcTrophyBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The RecyclerView from slot 1 becomes listV, and the root from slot 0 becomes the inherited
    // rootLayout.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
    // rootLayout was set by super from slot 0. Its tag is cleared before setRootTag attaches this
    // binding to the root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Requests the first rebind. Because no expressions are bound, that pass only clears the flag.
    invalidateAll();
  }

}
