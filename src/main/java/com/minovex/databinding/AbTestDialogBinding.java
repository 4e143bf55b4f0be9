/*
 * Abstract binding for the abtest config dialog layout. It keeps only the two views callers touch,
 * the config group and the close icon. Its static inflaters build a binding for
 * R.layout.dialog_debug_check_abtest_config.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vitastudio.sudoku.R;

public abstract class AbTestDialogBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout abtestConfigGroup;

  @NonNull
  public final ImageView closeImg;

  /**
   * The layout argument is not stored. Only abtestConfigGroup and closeImg are kept as fields.
   */
  protected AbTestDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout abtestConfigGroup, ImageView closeImg, ConstraintLayout layout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.abtestConfigGroup = abtestConfigGroup;
    this.closeImg = closeImg;
  }

  @NonNull
  public static AbTestDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, so any binding adapters set up there apply to this
    // layout.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AbTestDialogBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root view is detached. The
    // caller must add it to a window or container itself.
    return (AbTestDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_debug_check_abtest_config, null, false, component);
  }
}
