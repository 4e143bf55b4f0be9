/*
 * Gives typed access to the dialog_delete_account_success layout, with the confirm button as its
 * one public view field. The static inflate methods create the concrete binding from that
 * resource, detached from any parent, and the caller adds getRoot() to its window.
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

import com.minovex.ui.view.MinovexButton;
import com.minovex.ui.view.MinovexTextView;
import com.vitastudio.sudoku.R;

public abstract class DeleteAccountSuccessDialogBinding extends ViewDataBinding {
  @NonNull
  public final MinovexButton confirmButton;

  protected DeleteAccountSuccessDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MinovexButton confirmButton, Guideline startGuideline,
      ConstraintLayout contentLayout, Guideline endGuideline, MinovexTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
  }

  @NonNull
  public static DeleteAccountSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the component set as default through DataBindingUtil, or null when none was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeleteAccountSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and false for attachToParent, so the root has no parent layout params until the
    // caller attaches it.
    return (DeleteAccountSuccessDialogBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.dialog_delete_account_success, null, false, component);
  }
}
