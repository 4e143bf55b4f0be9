/*
 * Exposes the icon, title and message views of a hint layout, and inflates the
 * dialog_debug_look_property layout through the library's default component. The constructor
 * receives nine views, but only three are kept as fields. The remaining text views, guidelines and
 * layout are left unreferenced by this class.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vitastudio.sudoku.R;

public abstract class PencilHintBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView messageTv;

  /**
   * firstTv, secondTv, thirdTv, the two guidelines and layout are accepted but not assigned. Code
   * needing them must find them through getRoot.
   */
  protected PencilHintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, Guideline startGuideline, TextView titleTv, TextView firstTv,
      TextView secondTv, TextView messageTv, ConstraintLayout layout, Guideline endGuideline,
      TextView thirdTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.titleTv = titleTv;
    this.messageTv = messageTv;
  }

  @NonNull
  public static PencilHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default binding component, which may be null.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PencilHintBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attach set to false, so the returned root is not yet in any
    // view hierarchy.
    return (PencilHintBinding)ViewDataBinding.<PencilHintBinding>inflateInternal(inflater, R.layout.dialog_debug_look_property, null, false, component);
  }
}
