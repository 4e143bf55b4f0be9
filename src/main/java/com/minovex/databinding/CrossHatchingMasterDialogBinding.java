/*
 * Abstract binding for the dialog_cross_hatching_teach layout, with static factories that inflate
 * it. Its constructor is handed every mapped view of the dialog but stores only closeButton, so
 * the texts, image, guidelines and inner layout passed with it cannot be reached through this
 * class.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minovex.ui.view.MinovexTextView;
import com.minovex.ui.view.RoundImageView;
import com.vitastudio.sudoku.R;

public abstract class CrossHatchingMasterDialogBinding extends ViewDataBinding {
  @NonNull
  public final MinovexTextView closeButton;

  protected CrossHatchingMasterDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MinovexTextView closeButton, MinovexTextView crossHatchingTeachContent1,
      MinovexTextView crossHatchingTeachContent2, RoundImageView crossHatchingTeachImage,
      MinovexTextView crossHatchingTeachTitle, Guideline endBaseLine, ConstraintLayout layout,
      Guideline startBaseLine) {
    // The parameters after _localFieldCount are alphabetical; a subclass passing by position must
    // follow that order.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
  }

  @NonNull
  public static CrossHatchingMasterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CrossHatchingMasterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflated with no parent and not attached; the result is cast to this type.
    return (CrossHatchingMasterDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_cross_hatching_teach, null, false, bindingComponent);
  }
}
