/*
 * Exposes the close icon, confirm button, message text, text input and title of an input dialog as
 * public final fields. It can also inflate the dialog_debug_info layout directly. inflate passes
 * the library's default binding component to inflateWithComponent, which inflates the layout with
 * no parent and returns the binding the library creates for it.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minovex.ui.view.MinovexTextView;
import com.vitastudio.sudoku.R;

public abstract class InputDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final MinovexTextView confirmBtn;

  @NonNull
  public final MinovexTextView message;

  @NonNull
  public final EditText messageEt;

  @NonNull
  public final MinovexTextView title;

  /**
   * The layout view is accepted but not stored, so callers reach only the five fields assigned
   * here.
   */
  protected InputDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeIv, MinovexTextView confirmBtn, ConstraintLayout layout,
      MinovexTextView message, EditText messageEt, MinovexTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIv = closeIv;
    this.confirmBtn = confirmBtn;
    this.message = message;
    this.messageEt = messageEt;
    this.title = title;
  }

  @NonNull
  public static InputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // getDefaultComponent may return null, and that null is passed on as the component.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InputDialogBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach flag mean the view is not attached to any parent. The
    // caller must add binding.getRoot() itself.
    return (InputDialogBinding)ViewDataBinding.<InputDialogBinding>inflateInternal(inflater, R.layout.dialog_debug_info, null, false, component);
  }
}
