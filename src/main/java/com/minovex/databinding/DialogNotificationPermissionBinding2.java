/*
 * Abstract binding for the notification permission dialog layout. It exposes the ok button and the
 * rootBg view. Its static inflaters build the binding for R.layout.dialog_notification_permission.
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

public abstract class DialogNotificationPermissionBinding2 extends ViewDataBinding {
  @NonNull
  public final MinovexButton okBtn;

  @NonNull
  public final View rootBg;

  /**
   * The guidelines, layout, message and title are accepted but not stored. Callers can reach only
   * okBtn and rootBg.
   */
  protected DialogNotificationPermissionBinding2(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline endBaseLine, ConstraintLayout layout, MinovexTextView msg,
      MinovexButton okBtn, View rootBg, Guideline startBaseLine, MinovexTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.okBtn = okBtn;
    this.rootBg = rootBg;
  }

  @NonNull
  public static DialogNotificationPermissionBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates using DataBindingUtil's default binding component.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogNotificationPermissionBinding2 inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the root returned by getRoot is detached
    // until the caller attaches it.
    return (DialogNotificationPermissionBinding2)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_notification_permission, null, false, component);
  }
}
