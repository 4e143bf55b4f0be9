/*
 * Binds the splash layout in the same way. sViewsWithIds numbers eight view ids, mapBindings
 * collects them with the root into a nine-slot array, and the private constructor casts the slots
 * into SplashBinding's parameters. With no variables or observed fields, executeBindings only
 * clears mDirtyFlags. invalidateAll sets the flag to 1 and requests a rebind, and the constructor
 * calls it so that a first pass is scheduled.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minovex.ui.view.MinovexProgressView;
import com.minovex.ui.view.MinovexTextView;
import com.vitastudio.sudoku.R;

public class ActivitySplashBinding extends SplashBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.content_guide_line, 1);
    sViewsWithIds.put(R.id.quote, 2);
    sViewsWithIds.put(R.id.author, 3);
    sViewsWithIds.put(R.id.progress_bar, 4);
    sViewsWithIds.put(R.id.progress_text, 5);
    sViewsWithIds.put(R.id.splash_bg, 6);
    sViewsWithIds.put(R.id.guide_line, 7);
    sViewsWithIds.put(R.id.splash_ic, 8);
  }

  /**
   * Starts with every bit set, so a pending binding is reported from construction on.
   */
  private long mDirtyFlags = -1L;

  public ActivitySplashBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The slot count of 9 is the root at slot 0 plus slots 1 to 8 from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Only resets the flag, because no expressions are bound to any view.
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
    // The switch has no cases, so every call returns false and never forces a rebind.
    switch (localFieldId) {
    }
    return false;
  }

  private ActivitySplashBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Argument order follows SplashBinding's parameters. author comes first from slot 3, and the
    // root from slot 0 goes in as rootLayout. The two Guidelines from slots 1 and 7 are passed,
    // but SplashBinding keeps no field for them.
    super(bindingComponent, root, 0
        , (com.minovex.ui.view.MinovexTextView) bindings[3]
        , (androidx.constraintlayout.widget.Guideline) bindings[1]
        , (androidx.constraintlayout.widget.Guideline) bindings[7]
        , (com.minovex.ui.view.MinovexProgressView) bindings[4]
        , (com.minovex.ui.view.MinovexTextView) bindings[5]
        , (com.minovex.ui.view.MinovexTextView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[8]
        );
    // rootLayout is the inherited field that super has just set from slot 0. Its tag is cleared
    // before setRootTag attaches this binding to the root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
