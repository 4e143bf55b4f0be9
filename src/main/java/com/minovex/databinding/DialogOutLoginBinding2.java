/*
 * Abstract binding for the sign-out dialog layout. It exposes the cancel and sign-out buttons and
 * the root ConstraintLayout. Its static inflaters build the binding for R.layout.dialog_out_login.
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

public abstract class DialogOutLoginBinding2 extends ViewDataBinding {
  @NonNull
  public final MinovexButton cancelBtn;

  @NonNull
  public final MinovexButton outLoginBtn;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Only cancelBtn, outLoginBtn and rootLayout are stored. The guidelines, inner layout, message
   * and title passed in are not kept.
   */
  protected DialogOutLoginBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      MinovexButton cancelBtn, Guideline endBaseLine, ConstraintLayout layout, MinovexTextView msgTv,
      MinovexButton outLoginBtn, ConstraintLayout rootLayout, Guideline startBaseLine,
      MinovexTextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.outLoginBtn = outLoginBtn;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static DialogOutLoginBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogOutLoginBinding2 inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and attachToRoot false, so the caller must add the root to
    // a window or container.
    return (DialogOutLoginBinding2)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_out_login, null, false, component);
  }
}
