/*
 * Holds final, typed references to the main game screen's views and offers static factories that
 * inflate R.layout.activity_main into a binding of this type. The constructor passes the binding
 * component, root and local field count to ViewDataBinding and stores the given views. View lookup
 * and rebinding are left to a subclass such as ActivityMainBinding, which supplies the views. Each
 * field is assigned once, so the references stay fixed for the binding's lifetime.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.minovex.ui.view.AutoCompleteView;
import com.minovex.ui.view.MagnifierView;
import com.minovex.ui.view.MinovexTextView;
import com.minovex.ui.view.RoundImageView;
import com.minovex.ui.view.SudokuFunctionView;
import com.minovex.ui.view.SudokuGuideline;
import com.minovex.ui.view.SudokuInputLayout3;
import com.minovex.ui.view.SudokuInputScrollView;
import com.minovex.ui.view.SudokuMainToolbar;
import com.minovex.ui.view.SudokuSelectAnimationView;
import com.minovex.ui.view.SudokuView2;
import com.vitastudio.sudoku.R;

/**
 * Callers reach the screen's views through the public fields below instead of looking them up by
 * id.
 */
public abstract class ActivityMainBinding2 extends ViewDataBinding {
  @NonNull
  public final FrameLayout adBanner;

  @NonNull
  public final SudokuSelectAnimationView animView;

  @NonNull
  public final AutoCompleteView autoCompleteLayout;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ConstraintLayout gameStatusInfoView;

  /**
   * This is a ViewStubProxy, not a view. The guide content exists only after the stub inflates;
   * isInflated reports that, and getRoot then returns the content.
   */
  @NonNull
  public final ViewStubProxy guideViewStub;

  @NonNull
  public final SudokuInputLayout3 inputLayout;

  @NonNull
  public final SudokuInputScrollView inputLayoutSv;

  @NonNull
  public final View leftIconParent;

  @NonNull
  public final MagnifierView magnifierView;

  @NonNull
  public final SudokuGuideline mainBottomGuideLine;

  @NonNull
  public final View pauseClickArea;

  @NonNull
  public final ImageView pauseIv;

  @NonNull
  public final MinovexTextView recordTest;

  /**
   * The screen's top-level layout, taken from slot 0 of the mapped array.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View settingDot;

  @NonNull
  public final ImageView settingIcon;

  @NonNull
  public final View settingIconParent;

  /**
   * Like guideViewStub, a proxy whose binding and root are available only once the stub has
   * inflated.
   */
  @NonNull
  public final ViewStubProxy smartHintViewStub;

  @NonNull
  public final SudokuFunctionView sudokuFunctionMenu;

  @NonNull
  public final SudokuView2 sudokuView;

  @NonNull
  public final RoundImageView sudokuViewBg;

  @NonNull
  public final View themeClickArea;

  @NonNull
  public final ImageView themeIv;

  @NonNull
  public final SudokuMainToolbar toolbar;

  /**
   * Apart from rootLayout first, the parameters are in alphabetical order. A subclass must pass
   * views by name, not by slot. sudokuParent is accepted but not kept, so this class gives no
   * access to it.
   */
  protected ActivityMainBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, FrameLayout adBanner, SudokuSelectAnimationView animView,
      AutoCompleteView autoCompleteLayout, ImageView backIcon,
      ConstraintLayout gameStatusInfoView, ViewStubProxy guideViewStub,
      SudokuInputLayout3 inputLayout, SudokuInputScrollView inputLayoutSv, View leftIconParent,
      MagnifierView magnifierView, SudokuGuideline mainBottomGuideLine, View pauseClickArea,
      ImageView pauseIv, MinovexTextView recordTest, View settingDot, ImageView settingIcon,
      View settingIconParent, ViewStubProxy smartHintViewStub,
      SudokuFunctionView sudokuFunctionMenu, ConstraintLayout sudokuParent, SudokuView2 sudokuView,
      RoundImageView sudokuViewBg, View themeClickArea, ImageView themeIv,
      SudokuMainToolbar toolbar) {
    // _localFieldCount sizes ViewDataBinding's tracking of observable fields; ActivityMainBinding
    // passes 0 because it observes none.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.adBanner = adBanner;
    this.animView = animView;
    this.autoCompleteLayout = autoCompleteLayout;
    this.backIcon = backIcon;
    this.gameStatusInfoView = gameStatusInfoView;
    this.guideViewStub = guideViewStub;
    this.inputLayout = inputLayout;
    this.inputLayoutSv = inputLayoutSv;
    this.leftIconParent = leftIconParent;
    this.magnifierView = magnifierView;
    this.mainBottomGuideLine = mainBottomGuideLine;
    this.pauseClickArea = pauseClickArea;
    this.pauseIv = pauseIv;
    this.recordTest = recordTest;
    this.settingDot = settingDot;
    this.settingIcon = settingIcon;
    this.settingIconParent = settingIconParent;
    this.smartHintViewStub = smartHintViewStub;
    this.sudokuFunctionMenu = sudokuFunctionMenu;
    this.sudokuView = sudokuView;
    this.sudokuViewBg = sudokuViewBg;
    this.themeClickArea = themeClickArea;
    this.themeIv = themeIv;
    this.toolbar = toolbar;
  }

  /**
   * Uses the default component from DataBindingUtil, which is null unless the app has set one.
   */
  @NonNull
  public static ActivityMainBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates activity_main with no parent and without attaching, so the caller must add the root
    // to a container itself. The cast succeeds only when the binding built for this layout extends
    // this class.
    return (ActivityMainBinding2)ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, null, false, bindingComponent);
  }
}
