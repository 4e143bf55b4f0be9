/*
 * Holds typed references to the sudoku game screen's views. These are the board view and its input
 * layout, bottom title and content texts over a background view, a wrong-number text, a skip
 * control, a guide switch and a lazily inflated smart-hint stub. The protected constructor copies
 * the views into public final fields, which a concrete subclass fills from the inflated layout.
 */
package com.minovex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.minovex.ui.view.MinovexTextView;
import com.minovex.ui.view.SudokuInputLayout3;
import com.minovex.ui.view.SudokuView2;

public abstract class SudokuGameBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MinovexTextView bottomContentText;

  @NonNull
  public final MinovexTextView bottomTitleText;

  @NonNull
  public final View bottomViewBg;

  @NonNull
  public final ConstraintLayout crossRoot;

  /**
   * Typed only as View, so anything beyond View methods needs a cast.
   */
  @NonNull
  public final View guideSwitch;

  @NonNull
  public final SudokuInputLayout3 inputLayout;

  @NonNull
  public final MinovexTextView skipButton;

  /**
   * Wraps a ViewStub: the hint layout exists only after inflating through getViewStub(), and until
   * then getRoot() and getBinding() return null.
   */
  @NonNull
  public final ViewStubProxy smartHintViewStub;

  @NonNull
  public final SudokuView2 sudokuView;

  @NonNull
  public final MinovexTextView wrongNumberText;

  protected SudokuGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, MinovexTextView bottomContentText,
      MinovexTextView bottomTitleText, View bottomViewBg, ConstraintLayout crossRoot,
      MinovexTextView guideStatusInfoView, View guideSwitch, SudokuInputLayout3 inputLayout,
      Guideline mainBottomGuideLine, MinovexTextView skipButton, ViewStubProxy smartHintViewStub,
      SudokuView2 sudokuView, ConstraintLayout sudokuViewParent, MinovexTextView wrongNumberText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.bottomContentText = bottomContentText;
    this.bottomTitleText = bottomTitleText;
    this.bottomViewBg = bottomViewBg;
    this.crossRoot = crossRoot;
    this.guideSwitch = guideSwitch;
    this.inputLayout = inputLayout;
    this.skipButton = skipButton;
    this.smartHintViewStub = smartHintViewStub;
    this.sudokuView = sudokuView;
    this.wrongNumberText = wrongNumberText;
  }

}
