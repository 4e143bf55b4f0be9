/*
 * Holds typed references to views of the dialog_active_first_enter layout, so callers reach them
 * without findViewById. The protected constructor copies five views into public final fields. The
 * static inflate methods build the concrete binding from that layout resource; the caller then
 * reads the fields and shows getRoot().
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minovex.ui.view.MinovexTextView;
import com.minovex.ui.view.RoundImageView;
import com.minovex.ui.view.VitaButton;
import com.vitastudio.sudoku.R;

public abstract class ActiveFirstEnterDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final VitaButton confirmButton;

  @NonNull
  public final MinovexTextView messageText;

  @NonNull
  public final RoundImageView avatarImage;

  @NonNull
  public final MinovexTextView titleText;

  protected ActiveFirstEnterDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView iconView, VitaButton confirmButton,
      MinovexTextView messageText, Guideline startGuideline, RoundImageView avatarImage,
      ConstraintLayout contentLayout, Guideline endGuideline, MinovexTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.confirmButton = confirmButton;
    this.messageText = messageText;
    this.avatarImage = avatarImage;
    this.titleText = titleText;
  }

  /**
   * Passes DataBindingUtil's default component, which is null unless one was set globally.
   */
  @NonNull
  public static ActiveFirstEnterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActiveFirstEnterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToParent false, the root comes back detached and gets no parent
    // layout params, so the dialog or container must add getRoot() itself.
    return (ActiveFirstEnterDialogBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.dialog_active_first_enter, null, false, component);
  }
}
