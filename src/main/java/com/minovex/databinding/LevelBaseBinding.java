/*
 * Holds public, final references to the views of a level screen layout for the code that drives
 * it. Fifteen of the sixteen fields are plain views. animStub is a ViewStubProxy, whose view and
 * binding exist only after the stub is inflated. The constructor passes the binding component,
 * root and observer count to the base class, then copies each argument into the field of the same
 * name.
 */
package com.minovex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.minovex.active.view.TowerTopLayout;
import com.minovex.ui.view.BackTitleView;
import com.minovex.ui.view.CommonLeftPageBackground;
import com.minovex.ui.view.MinovexTextView;
import com.minovex.ui.view.VitaButton;

public abstract class LevelBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final CommonLeftPageBackground allBg;

  /**
   * Check the proxy's inflated state before using its view or binding, because both are null until
   * the stub is inflated.
   */
  @NonNull
  public final ViewStubProxy animStub;

  @NonNull
  public final ConstraintLayout floorCl;

  @NonNull
  public final ConstraintLayout decoratesCl;

  @NonNull
  public final ConstraintLayout levelListCl;

  @NonNull
  public final View floorViewport;

  @NonNull
  public final MinovexTextView toolbarTitle;

  @NonNull
  public final RecyclerView levelList;

  @NonNull
  public final VitaButton newGameBt;

  @NonNull
  public final View pageBg;

  @NonNull
  public final View pageBgBoard;

  @NonNull
  public final TowerTopLayout rankExpandLayout;

  @NonNull
  public final BackTitleView toolbar;

  @NonNull
  public final View topBg;

  @NonNull
  public final View topGradientIv;

  /**
   * Six arguments share the type View and three share ConstraintLayout, so their position alone
   * ties each one to its field; callers must keep this exact order.
   */
  protected LevelBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, CommonLeftPageBackground allBg, ViewStubProxy animStub,
      ConstraintLayout floorCl, ConstraintLayout decoratesCl, ConstraintLayout levelListCl,
      View floorViewport, MinovexTextView toolbarTitle, RecyclerView levelList,
      VitaButton newGameBt, View pageBg, View pageBgBoard, TowerTopLayout rankExpandLayout,
      BackTitleView toolbar, View topBg, View topGradientIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.allBg = allBg;
    this.animStub = animStub;
    this.floorCl = floorCl;
    this.decoratesCl = decoratesCl;
    this.levelListCl = levelListCl;
    this.floorViewport = floorViewport;
    this.toolbarTitle = toolbarTitle;
    this.levelList = levelList;
    this.newGameBt = newGameBt;
    this.pageBg = pageBg;
    this.pageBgBoard = pageBgBoard;
    this.rankExpandLayout = rankExpandLayout;
    this.toolbar = toolbar;
    this.topBg = topBg;
    this.topGradientIv = topGradientIv;
  }
}
