/*
 * Holds typed references to the views of the dialog_login_guide layout and inflates that layout
 * through the default binding component. Of the seven views the subclass constructor passes, only
 * the login and skip buttons are stored as public fields.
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
import com.minovex.ui.view.RoundImageView;
import com.vitastudio.sudoku.R;

public abstract class LoginGuideDialogBinding extends ViewDataBinding {
  @NonNull
  public final MinovexButton loginBtn;

  @NonNull
  public final MinovexButton skipBtn;

  /**
   * loginBtn and skipBtn are both MinovexButton and sit next to each other in the argument list,
   * so their order must match the subclass call exactly.
   */
  protected LoginGuideDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MinovexTextView contentMsg, Guideline endBaseLine, RoundImageView imageView,
      ConstraintLayout layout, MinovexButton loginBtn, MinovexButton skipBtn,
      Guideline startBaseLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginBtn = loginBtn;
    this.skipBtn = skipBtn;
  }

  @NonNull
  public static LoginGuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginGuideDialogBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Inflates detached: the parent is null and attachToParent is false, so the caller adds the
    // returned root itself.
    return (LoginGuideDialogBinding)ViewDataBinding.<LoginGuideDialogBinding>inflateInternal(inflater, R.layout.dialog_login_guide, null, false, _bindingComponent);
  }
}
