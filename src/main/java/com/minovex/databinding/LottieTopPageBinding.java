/*
 * Abstract binding holding a CommonTopPageBackground, a root ConstraintLayout, a content
 * FrameLayout and three Lottie animation views, each stored unchanged by the constructor. It has
 * no inflate factory, so an instance only comes from a subclass constructor.
 */
package com.minovex.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.ui.view.CommonTopPageBackground;

public abstract class LottieTopPageBinding extends ViewDataBinding {
  @NonNull
  public final CommonTopPageBackground topPageBackground;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LottieAnimationView firstAnimation;

  @NonNull
  public final LottieAnimationView secondAnimation;

  @NonNull
  public final LottieAnimationView thirdAnimation;

  protected LottieTopPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonTopPageBackground topPageBackground, ConstraintLayout rootLayout,
      FrameLayout contentFrame, LottieAnimationView firstAnimation,
      LottieAnimationView secondAnimation, LottieAnimationView thirdAnimation) {
    // The three animation views are kept as separate fields; this class neither starts nor orders
    // their playback.
    super(_bindingComponent, _root, _localFieldCount);
    this.topPageBackground = topPageBackground;
    this.rootLayout = rootLayout;
    this.contentFrame = contentFrame;
    this.firstAnimation = firstAnimation;
    this.secondAnimation = secondAnimation;
    this.thirdAnimation = thirdAnimation;
  }
}
