/*
 * Abstract binding for the dialog_user_guide_divide layout, with static factories that inflate it.
 * Its constructor takes fourteen views but stores five: the inner layout, maskScreen, whiteScreen
 * and the two button containers. The images, texts, title and guidelines are dropped.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minovex.ui.view.MinovexTextView;
import com.vitastudio.sudoku.R;

public abstract class UserPropBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final View maskScreen;

  @NonNull
  public final ConstraintLayout neverPlayButton;

  @NonNull
  public final ConstraintLayout playSudokuButton;

  @NonNull
  public final View whiteScreen;

  /**
   * Parameters after _localFieldCount are alphabetical, so a subclass must pass the fourteen views
   * in that order, not by slot number.
   */
  protected UserPropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline endBaseLine, ConstraintLayout layout, View maskScreen,
      ConstraintLayout neverPlayButton, ImageView neverPlayImg, MinovexTextView neverPlayText,
      ImageView neverPlayToImg, ConstraintLayout playSudokuButton, ImageView playSudokuImg,
      MinovexTextView playSudokuText, ImageView playSudokuToImg, Guideline startBaseLine,
      MinovexTextView title, View whiteScreen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout = layout;
    this.maskScreen = maskScreen;
    this.neverPlayButton = neverPlayButton;
    this.playSudokuButton = playSudokuButton;
    this.whiteScreen = whiteScreen;
  }

  @NonNull
  public static UserPropBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserPropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflated with no parent and not attached, so the caller adds the root to a container itself.
    return (UserPropBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_user_guide_divide, null, false, bindingComponent);
  }
}
