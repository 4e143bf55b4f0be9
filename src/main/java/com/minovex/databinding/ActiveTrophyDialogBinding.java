/*
 * Exposes the ten views of the dialog_active_trophy layout as final typed fields: a background
 * image, a shimmer container, three text views, four Lottie animation views and a confirm button.
 * Callers get an instance through inflate, which hands the layout to
 * ViewDataBinding.inflateInternal with no parent. The protected constructor then stores each view
 * argument in the field of the same name, so every field is set once and never changes.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.common.animation.ShimmerFrameLayout;
import com.minovex.ui.view.MinovexButton;
import com.minovex.ui.view.MinovexTextView;
import com.vitastudio.sudoku.R;

public abstract class ActiveTrophyDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final MinovexTextView titleText;

  @NonNull
  public final LottieAnimationView trophyAnimation;

  @NonNull
  public final MinovexTextView messageText;

  @NonNull
  public final LottieAnimationView confettiAnimation;

  @NonNull
  public final MinovexButton confirmButton;

  @NonNull
  public final LottieAnimationView glowAnimation;

  @NonNull
  public final MinovexTextView footerText;

  @NonNull
  public final LottieAnimationView sparkleAnimation;

  /**
   * A subclass passes views it has already looked up in the inflated root. The base class takes
   * the component, the root and the count of observable fields, and the views follow in field
   * order.
   */
  protected ActiveTrophyDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backgroundImage, ShimmerFrameLayout shimmerLayout, MinovexTextView titleText,
      LottieAnimationView trophyAnimation, MinovexTextView messageText,
      LottieAnimationView confettiAnimation, MinovexButton confirmButton,
      LottieAnimationView glowAnimation, MinovexTextView footerText,
      LottieAnimationView sparkleAnimation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage = backgroundImage;
    this.shimmerLayout = shimmerLayout;
    this.titleText = titleText;
    this.trophyAnimation = trophyAnimation;
    this.messageText = messageText;
    this.confettiAnimation = confettiAnimation;
    this.confirmButton = confirmButton;
    this.glowAnimation = glowAnimation;
    this.footerText = footerText;
    this.sparkleAnimation = sparkleAnimation;
  }

  @NonNull
  public static ActiveTrophyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument form called with DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActiveTrophyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, LayoutInflater ignores parent layout params for the root, so whoever adds
    // the root to a container must supply its sizing.
    return (ActiveTrophyDialogBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.dialog_active_trophy, null, false, component);
  }
}
