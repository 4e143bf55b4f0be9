/*
 * Declares typed fields for a daily challenge area and an event area under a SudokuInputScrollView
 * root. The daily challenge area has a background, title, date text, enter button and parent
 * layout. The event area has a group layout, an image, wait text with its own background view, a
 * title, a time icon and text, and a start button. There is no inflate method and no binding
 * logic. A subclass passes sixteen views to the protected constructor, and it stores fourteen of
 * them in final fields.
 */
package com.minovex.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.minovex.ui.view.MinovexTextView;
import com.minovex.ui.view.RoundImageView;
import com.minovex.ui.view.SudokuInputScrollView;
import com.minovex.ui.view.VitaButton;

public abstract class DailyChallengeBinding extends ViewDataBinding {
  @NonNull
  public final VitaButton activeStartButton;

  @NonNull
  public final ImageView activeTimeIcon;

  @NonNull
  public final MinovexTextView activeTimeText;

  @NonNull
  public final MinovexTextView activeTitleText;

  @NonNull
  public final RoundImageView dcBgView;

  @NonNull
  public final MinovexTextView dcHomeDateText;

  @NonNull
  public final VitaButton dcHomeEnterButton;

  @NonNull
  public final ConstraintLayout dcParent;

  @NonNull
  public final MinovexTextView dcTitleText;

  @NonNull
  public final ConstraintLayout eventGroup;

  @NonNull
  public final RoundImageView eventsImage;

  @NonNull
  public final SudokuInputScrollView rootView;

  @NonNull
  public final MinovexTextView waitText;

  @NonNull
  public final View waitTextBg;

  /**
   * The parameters run alphabetically by view name, which is not the order of the layout ids. A
   * subclass must match each argument by position to the right parameter type.
   */
  protected DailyChallengeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VitaButton activeStartButton, ImageView activeTimeIcon, MinovexTextView activeTimeText,
      MinovexTextView activeTitleText, RoundImageView dcBgView, MinovexTextView dcHomeDateText,
      VitaButton dcHomeEnterButton, ImageView dcHomeEnterImage, ConstraintLayout dcParent,
      MinovexTextView dcTitleText, ConstraintLayout eventGroup, RoundImageView eventsImage,
      SudokuInputScrollView rootView, ConstraintLayout rootLayout, MinovexTextView waitText,
      View waitTvBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activeStartButton = activeStartButton;
    this.activeTimeIcon = activeTimeIcon;
    this.activeTimeText = activeTimeText;
    this.activeTitleText = activeTitleText;
    this.dcBgView = dcBgView;
    this.dcHomeDateText = dcHomeDateText;
    this.dcHomeEnterButton = dcHomeEnterButton;
    this.dcParent = dcParent;
    this.dcTitleText = dcTitleText;
    this.eventGroup = eventGroup;
    this.eventsImage = eventsImage;
    // rootView is the SudokuInputScrollView that forms the root of the layout.
    this.rootView = rootView;
    this.waitText = waitText;
    // The parameter is waitTvBg but the field is waitTextBg, so match by position, not by name,
    // when adding views.
    this.waitTextBg = waitTvBg;
  }
}
