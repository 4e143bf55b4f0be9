/*
 * Holds every view of the result screen as a public final field, each set once by the constructor.
 * The subclass FragmentCommonResultBinding casts each mapped slot and passes it in here. The
 * parameters run in alphabetical order of field name, not slot order, so the subclass's super call
 * is the only place where slots and fields are paired. The class declares no bindable variable and
 * holds no state beyond these views.
 */
package com.minovex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.share.view.SimpleQuestionView;
import com.minovex.sudoku.view.GameResultInfoView;
import com.minovex.ui.view.MinovexTextView;
import com.minovex.ui.view.VitaButton;

/**
 * Base holder for the fragment_common_result layout: the result header, the solved board and its
 * animation placeholders, the statistics rows and the continue, home and share buttons.
 */
public abstract class ResultBinding extends ViewDataBinding {
  @NonNull
  public final VitaButton continueButton;

  @NonNull
  public final ImageView dcRewardImage;

  @NonNull
  public final GameResultInfoView gameInfoView;

  @NonNull
  public final View headerView;

  @NonNull
  public final FrameLayout homeButton;

  @NonNull
  public final LinearLayout homeLayout;

  @NonNull
  public final MinovexTextView homeText;

  @NonNull
  public final MinovexTextView percentText;

  @NonNull
  public final ImageView rewardImage;

  @NonNull
  public final ConstraintLayout scoreInfoLayout;

  @NonNull
  public final MinovexTextView scoreInfoText;

  @NonNull
  public final FrameLayout shareButton;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final MinovexTextView shareText;

  @NonNull
  public final LottieAnimationView starLottieView;

  @NonNull
  public final MinovexTextView subtitleView;

  @NonNull
  public final View sudokuBackground;

  @NonNull
  public final View sudokuOverlay;

  @NonNull
  public final View sudokuPlaceholder;

  /**
   * The subclass casts slot 8 to SimpleQuestionView, so the layout's sudokuView must be that
   * class.
   */
  @NonNull
  public final SimpleQuestionView sudokuView;

  @NonNull
  public final MinovexTextView titleView;

  protected ResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VitaButton continueButton, ImageView dcRewardImage, GameResultInfoView gameInfoView,
      View headerView, FrameLayout homeButton, LinearLayout homeLayout, MinovexTextView homeText,
      MinovexTextView percentText, ImageView rewardImage, ConstraintLayout scoreInfoLayout,
      MinovexTextView scoreInfoText, FrameLayout shareButton, LinearLayout shareLayout,
      MinovexTextView shareText, LottieAnimationView starLottieView, MinovexTextView subtitleView,
      View sudokuBackground, View sudokuOverlay, View sudokuPlaceholder,
      SimpleQuestionView sudokuView, MinovexTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each field takes the parameter of the same name. Six parameters are MinovexTextView and four
    // are View, so reordering the parameter list would still compile while feeding views into the
    // wrong fields.
    this.continueButton = continueButton;
    this.dcRewardImage = dcRewardImage;
    this.gameInfoView = gameInfoView;
    this.headerView = headerView;
    this.homeButton = homeButton;
    this.homeLayout = homeLayout;
    this.homeText = homeText;
    this.percentText = percentText;
    this.rewardImage = rewardImage;
    this.scoreInfoLayout = scoreInfoLayout;
    this.scoreInfoText = scoreInfoText;
    this.shareButton = shareButton;
    this.shareLayout = shareLayout;
    this.shareText = shareText;
    this.starLottieView = starLottieView;
    this.subtitleView = subtitleView;
    this.sudokuBackground = sudokuBackground;
    this.sudokuOverlay = sudokuOverlay;
    this.sudokuPlaceholder = sudokuPlaceholder;
    this.sudokuView = sudokuView;
    this.titleView = titleView;
  }
}
