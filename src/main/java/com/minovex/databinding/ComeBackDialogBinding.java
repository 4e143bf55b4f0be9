/*
 * Holds typed references to the views of the dialog_come_back layout and inflates that layout into
 * a binding. Callers use inflate, which passes the default binding component on to
 * inflateWithComponent. The library then builds the concrete subclass, whose constructor hands
 * every mapped view to the constructor here. Only the message text, the progress bar, the skip
 * button, the ad row and its icon are kept as public fields for callers to fill in and wire up.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minovex.ui.view.MinovexButton;
import com.minovex.ui.view.MinovexTextView;
import com.minovex.ui.view.RoundImageView;
import com.vitastudio.sudoku.R;

public abstract class ComeBackDialogBinding extends ViewDataBinding {
  @NonNull
  public final MinovexTextView contentMsg;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final MinovexButton skipBtn;

  @NonNull
  public final LinearLayout watchAd;

  @NonNull
  public final ImageView watchIcon;

  /**
   * Views arrive in the order the subclass passes them. Several share a type: two ImageViews, two
   * Guidelines and two MinovexTextViews. A swapped argument therefore still compiles but puts the
   * wrong view in a field.
   */
  protected ComeBackDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView contentHintImg, ImageView contentHintShadowImg, MinovexTextView contentMsg,
      Guideline endBaseLine, RoundImageView imageView, ConstraintLayout layout,
      ContentLoadingProgressBar progressBar, MinovexButton skipBtn, Guideline startBaseLine,
      MinovexTextView title, LinearLayout watchAd, ImageView watchIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentMsg = contentMsg;
    this.progressBar = progressBar;
    this.skipBtn = skipBtn;
    this.watchAd = watchAd;
    this.watchIcon = watchIcon;
  }

  @NonNull
  public static ComeBackDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // DataBindingUtil returns the component set through setDefaultComponent, or null if none was
    // set.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ComeBackDialogBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // The parent is null and attachToParent is false, so the root comes back detached and the
    // caller must add it, for example as a dialog's content view.
    return (ComeBackDialogBinding)ViewDataBinding.<ComeBackDialogBinding>inflateInternal(inflater, R.layout.dialog_come_back, null, false, _bindingComponent);
  }
}
