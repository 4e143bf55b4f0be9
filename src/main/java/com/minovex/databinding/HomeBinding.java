/*
 * Holds public, final references to the views of a home screen layout, including the binding of an
 * included layout, so callers reach them without findViewById. A concrete subclass locates each
 * view and passes it to the constructor, which stores twelve of the received references in fields
 * of the same name.
 */
package com.minovex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.minovex.ui.view.VitaButton;

public abstract class HomeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final VitaButton continueGameBtn;

  /**
   * This field is a nested binding rather than a view; the subclass forwards its lifecycle owner,
   * invalidation and pending binding passes to it.
   */
  @NonNull
  public final DailyChallengeBinding homeCenterInclude;

  @NonNull
  public final VitaButton newGameBt;

  @NonNull
  public final View pageBg;

  @NonNull
  public final FrameLayout settingIvParent;

  @NonNull
  public final ImageView settingIcon;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final ImageView settingRedIv;

  @NonNull
  public final ImageView statisticIcon;

  @NonNull
  public final FrameLayout statisticIvParent;

  /**
   * Argument order must match the order in which the subclass passes its cast slots. Swapping two
   * arguments of the same type, such as the FrameLayouts, would still compile but would bind the
   * wrong views.
   */
  protected HomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView appIcon, ConstraintLayout bottomLayout,
      VitaButton continueGameBtn, DailyChallengeBinding homeCenterInclude, VitaButton newGameBt,
      View pageBg, FrameLayout settingIvParent, ImageView settingIcon, FrameLayout bottomFrame,
      ImageView settingRedIv, ImageView statisticIcon, FrameLayout statisticIvParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.appIcon = appIcon;
    this.continueGameBtn = continueGameBtn;
    this.homeCenterInclude = homeCenterInclude;
    this.newGameBt = newGameBt;
    this.pageBg = pageBg;
    this.settingIvParent = settingIvParent;
    this.settingIcon = settingIcon;
    this.bottomFrame = bottomFrame;
    this.settingRedIv = settingRedIv;
    this.statisticIcon = statisticIcon;
    this.statisticIvParent = statisticIvParent;
  }
}
