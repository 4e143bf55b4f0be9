/*
 * Exposes the title, root layout, content and link texts and two divider views of the privacy
 * dialog layout, and inflates dialog_privacy_policy. inflate passes the default binding component
 * to inflateWithComponent, which inflates with no parent and casts the result to this type. Of the
 * ten views the constructor receives, six are stored.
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

public abstract class PrivacyDialogBinding extends ViewDataBinding {
  @NonNull
  public final MinovexTextView title;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MinovexTextView contentTv;

  @NonNull
  public final MinovexTextView linkTv;

  @NonNull
  public final View divider;

  @NonNull
  public final View bottomDivider;

  /**
   * extraTv1, extraTv2 and both guidelines are accepted but not assigned. The other six arguments
   * land in the field of the same name.
   */
  protected PrivacyDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MinovexTextView title, MinovexTextView extraTv1, Guideline startGuideline,
      ConstraintLayout rootLayout, MinovexTextView extraTv2, MinovexTextView contentTv,
      Guideline endGuideline, MinovexTextView linkTv, View divider, View bottomDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.rootLayout = rootLayout;
    this.contentTv = contentTv;
    this.linkTv = linkTv;
    this.divider = divider;
    this.bottomDivider = bottomDivider;
  }

  @NonNull
  public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component may be null and is forwarded as is.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrivacyDialogBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Nothing is attached to a parent here, so the caller must place binding.getRoot() in its
    // dialog or window.
    return (PrivacyDialogBinding)ViewDataBinding.<PrivacyDialogBinding>inflateInternal(inflater, R.layout.dialog_privacy_policy, null, false, component);
  }
}
