/*
 * Concrete binding for a theme settings screen with a toolbar, a dark mode sync item with a
 * switch, and light and dark choice items, each with an image. mapBindings fills an eight-slot
 * array, with the root in slot 0 and seven ids in slots 1 to 7. The private constructor passes
 * every slot to the superclass, then clears the tag on the inherited rootLayout and attaches
 * itself. No variables or observable fields are bound, so the dirty flag only tracks whether
 * executeBindings still has to run.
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
import com.minovex.ui.view.SettingItem;
import com.minovex.ui.view.SyncSwitchView;
import com.vitastudio.sudoku.R;

public class ThemeSettingsBindingImpl extends SettingsFragmentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Seven ids fill slots 1 to 7. The root is slot 0, so the array size passed to mapBindings is
    // 8.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.darkModeSyn, 2);
    sViewsWithIds.put(R.id.darkModeSwitch, 3);
    sViewsWithIds.put(R.id.lightItem, 4);
    sViewsWithIds.put(R.id.lightChooseImg, 5);
    sViewsWithIds.put(R.id.darkItem, 6);
    sViewsWithIds.put(R.id.darkChooseImg, 7);
  }

  /**
   * Starts with every bit set, so the binding reports pending work from the moment it is built.
   */
  private long mDirtyFlags = -1L;

  public ThemeSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ThemeSettingsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts follow the superclass parameter order. For example, darkChooseImg from slot 7 goes
    // first, darkModeSwitch from slot 3 is the SyncSwitchView, and the toolbar BackTitleView from
    // slot 1 goes last.
    super(bindingComponent, root, 0, (ImageView) bindings[7], (SettingItem) bindings[6],
        (SyncSwitchView) bindings[3], (SettingItem) bindings[2], (ImageView) bindings[5],
        (SettingItem) bindings[4], (ConstraintLayout) bindings[0], (BackTitleView) bindings[1]);
    // rootLayout is inherited. Its tag is cleared before setRootTag stores this binding on the
    // root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the flag to 0x1 and schedules the first pass.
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
        // Any nonzero flag, including the initial -1, counts as pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Every variable id is reported as set, and the value is ignored.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Zero observable fields were registered, so there is never a change to handle.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing is bound to views. Clearing the flag makes hasPendingBindings false until
      // invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }
}
