/*
 * Holds typed references to the views of the dialog_sync_guide layout and inflates that layout
 * through the default binding component. Of the seven views a subclass passes, three are kept as
 * fields: an animation view and the start and skip buttons. inflate returns a detached root for
 * the caller to place. inflateWithComponent lets a caller supply its own binding component in
 * place of the default.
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

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.ui.view.MinovexButton;
import com.minovex.ui.view.RoundImageView;
import com.vitastudio.sudoku.R;

public abstract class SyncGuideDialogBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final MinovexButton skipBtn;

  @NonNull
  public final MinovexButton startBtn;

  /**
   * startBtn and skipBtn are both MinovexButton, so swapping them in a subclass compiles but wires
   * the wrong views.
   */
  protected SyncGuideDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView iconImage, Guideline endBaseLine, LottieAnimationView animationView,
      MinovexButton startBtn, ConstraintLayout layout, Guideline startBaseLine,
      MinovexButton skipBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    // animationView is the only LottieAnimationView argument, so its position cannot be confused
    // by type.
    this.animationView = animationView;
    this.startBtn = startBtn;
    this.skipBtn = skipBtn;
  }

  @NonNull
  public static SyncGuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // DataBindingUtil returns the component set through setDefaultComponent, or null if none was
    // set.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SyncGuideDialogBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // The parent is null and attachToParent is false, so the caller must attach the returned root,
    // for example as a dialog's content view.
    return (SyncGuideDialogBinding)ViewDataBinding.<SyncGuideDialogBinding>inflateInternal(inflater, R.layout.dialog_sync_guide, null, false, _bindingComponent);
  }
}
