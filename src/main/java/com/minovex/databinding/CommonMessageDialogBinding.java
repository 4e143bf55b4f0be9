/*
 * Holds typed references to the views of the dialog_common_message layout and inflates that layout
 * through the default binding component. The subclass constructor passes every mapped view. Of
 * these, the cancel and confirm texts, the message and title texts and the divider are kept as
 * public fields for the code that fills in and wires the dialog.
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
import com.vitastudio.sudoku.R;

public abstract class CommonMessageDialogBinding extends ViewDataBinding {
  @NonNull
  public final MinovexTextView cancelBtn;

  @NonNull
  public final MinovexTextView confirmBtn;

  @NonNull
  public final View divider;

  @NonNull
  public final MinovexTextView messageTv;

  @NonNull
  public final MinovexTextView titleTv;

  /**
   * The title argument is stored as titleTv. cancelBtn, confirmBtn, messageTv and title all share
   * the MinovexTextView type, so argument order alone decides which view each field gets.
   */
  protected CommonMessageDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline eBaseLine, ConstraintLayout layout, MinovexTextView cancelBtn,
      MinovexTextView confirmBtn, MinovexTextView messageTv, Guideline sBaseLine, MinovexTextView title,
      View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.messageTv = messageTv;
    this.titleTv = title;
    this.divider = divider;
  }

  @NonNull
  public static CommonMessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommonMessageDialogBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Inflates with a null parent and attachToParent false, so the returned root stays detached
    // until the caller adds it.
    return (CommonMessageDialogBinding)ViewDataBinding.<CommonMessageDialogBinding>inflateInternal(inflater, R.layout.dialog_common_message, null, false, _bindingComponent);
  }
}
