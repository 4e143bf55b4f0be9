/*
 * Binds the pause dialog layout. Eighteen view ids are given slots 1 to 18, and mapBindings
 * collects them with the root into a nineteen-slot array. The private constructor casts each slot
 * to the type PauseDialogBinding expects, following that class's parameter order. As in the other
 * layout bindings here, the binding state is a dirty flag: it starts fully set, invalidateAll sets
 * it to 1 and requests a rebind, and executeBindings clears it. No variables or observed fields
 * take part.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minovex.ui.view.MinovexButton;
import com.minovex.ui.view.MinovexTextView;
import com.minovex.ui.view.VitaButton;
import com.vitastudio.sudoku.R;

public class DialogPauseBinding extends PauseDialogBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each slot number must match the index the private constructor reads. For example,
    // pauseResumeTv is put at 17 and is read back from bindings[17] as a VitaButton.
    sViewsWithIds.put(R.id.startBaseLine, 1);
    sViewsWithIds.put(R.id.endBaseLine, 2);
    sViewsWithIds.put(R.id.layout, 3);
    sViewsWithIds.put(R.id.pauseDialogTitleTv, 4);
    sViewsWithIds.put(R.id.titleDivider, 5);
    sViewsWithIds.put(R.id.pauseTimeView, 6);
    sViewsWithIds.put(R.id.pauseDifficultView, 7);
    sViewsWithIds.put(R.id.pauseTimeTitleTv, 8);
    sViewsWithIds.put(R.id.pauseTimeContentTv, 9);
    sViewsWithIds.put(R.id.pauseTimeGroup, 10);
    sViewsWithIds.put(R.id.pauseDifficultyTitleTv, 11);
    sViewsWithIds.put(R.id.pauseDifficultyContentTv, 12);
    sViewsWithIds.put(R.id.pauseTipView, 13);
    sViewsWithIds.put(R.id.pauseTipIv, 14);
    sViewsWithIds.put(R.id.pauseTipTitleTv, 15);
    sViewsWithIds.put(R.id.pauseTipContentTv, 16);
    sViewsWithIds.put(R.id.pauseResumeTv, 17);
    sViewsWithIds.put(R.id.pauseRestartTv, 18);
  }

  /**
   * Holds the true root in slot 0. The inherited rootLayout field refers to a different view, the
   * one with id layout in slot 3.
   */
  @NonNull
  private final ConstraintLayout rootLayout2;

  private long mDirtyFlags = -1L;

  public DialogPauseBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 19 slots: the root at 0 plus the eighteen ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Only clears the flag, because no expressions are bound.
        mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero value counts, including the initial all-bits-set value.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the flag to 1, so hasPendingBindings turns true until the next executeBindings.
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
    // The switch has no cases, so every call returns false.
    return false;
  }

  private DialogPauseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow PauseDialogBinding's parameters, not slot order. endBaseLine comes first
    // from slot 2, and slot 3 fills rootLayout. Restart and resume are read from slots 18 and 17,
    // and the call ends with startBaseLine from slot 1 and titleDivider from slot 5.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Guideline) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (com.minovex.ui.view.MinovexTextView) bindings[4]
        , (android.view.View) bindings[7]
        , (com.minovex.ui.view.MinovexTextView) bindings[12]
        , (com.minovex.ui.view.MinovexTextView) bindings[11]
        , (com.minovex.ui.view.MinovexButton) bindings[18]
        , (com.minovex.ui.view.VitaButton) bindings[17]
        , (com.minovex.ui.view.MinovexTextView) bindings[9]
        , (androidx.constraintlayout.widget.Group) bindings[10]
        , (com.minovex.ui.view.MinovexTextView) bindings[8]
        , (android.view.View) bindings[6]
        , (com.minovex.ui.view.MinovexTextView) bindings[16]
        , (android.widget.ImageView) bindings[14]
        , (com.minovex.ui.view.MinovexTextView) bindings[15]
        , (android.view.View) bindings[13]
        , (androidx.constraintlayout.widget.Guideline) bindings[1]
        , (android.widget.ImageView) bindings[5]
        );
    this.rootLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's tag before setRootTag attaches this binding to the root view.
    // invalidateAll then schedules the first pass.
    this.rootLayout2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
