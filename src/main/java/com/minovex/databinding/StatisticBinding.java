/*
 * Collects the views of a statistics screen as public, final fields: layouts, dividers, shimmer
 * wrappers, frames and numbered text views. A concrete subclass maps the inflated tree and passes
 * forty-six views to the constructor. The constructor copies forty of them into fields of the same
 * name; the five ImageView arguments and topLayout get no field. The numbered fields are told
 * apart only by the argument position each one receives.
 */
package com.minovex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.minovex.common.animation.ShimmerFrameLayout;
import com.minovex.ui.view.BackTitleView;
import com.minovex.ui.view.MinovexTextView;

public abstract class StatisticBinding extends ViewDataBinding {
  /**
   * This field is declared first but arrives as the thirty-seventh view argument, so declaration
   * order says nothing about argument order.
   */
  @NonNull
  public final BackTitleView backTitleView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout1;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout2;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout3;

  @NonNull
  public final LinearLayout detailLayout1;

  @NonNull
  public final MinovexTextView detailText1;

  @NonNull
  public final MinovexTextView detailText2;

  @NonNull
  public final LinearLayout detailLayout2;

  @NonNull
  public final MinovexTextView detailText3;

  @NonNull
  public final MinovexTextView detailText4;

  @NonNull
  public final MinovexTextView detailText5;

  @NonNull
  public final MinovexTextView detailText6;

  @NonNull
  public final LinearLayout bannerLayout;

  @NonNull
  public final FrameLayout chartFrame;

  @NonNull
  public final FrameLayout barFrame;

  @NonNull
  public final FrameLayout pieFrame;

  @NonNull
  public final MinovexTextView titleText;

  /**
   * infoLayout, timeLayout, winLayout and streakLayout are each passed next to an ImageView
   * argument that gets no field.
   */
  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final LinearLayout winLayout;

  @NonNull
  public final LinearLayout streakLayout;

  /**
   * The seven statText fields are consecutive arguments, so a layout change that reorders them
   * moves text into the wrong field without any error.
   */
  @NonNull
  public final MinovexTextView statText1;

  @NonNull
  public final MinovexTextView statText2;

  @NonNull
  public final MinovexTextView statText3;

  @NonNull
  public final MinovexTextView statText4;

  @NonNull
  public final MinovexTextView statText5;

  @NonNull
  public final MinovexTextView statText6;

  @NonNull
  public final MinovexTextView statText7;

  /**
   * labelText5 does not follow labelText4 in the argument list; backTitleView sits between them.
   */
  @NonNull
  public final MinovexTextView labelText1;

  @NonNull
  public final MinovexTextView labelText2;

  @NonNull
  public final MinovexTextView labelText3;

  @NonNull
  public final MinovexTextView labelText4;

  @NonNull
  public final MinovexTextView labelText5;

  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final MinovexTextView valueText;

  /**
   * Forty-six positional view arguments follow the local field count, and many share a type, so
   * the subclass's cast list must follow exactly this sequence.
   */
  protected StatisticBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon,
      LinearLayout bannerLayout, ConstraintLayout topLayout, FrameLayout chartFrame,
      FrameLayout barFrame, FrameLayout pieFrame, MinovexTextView titleText,
      LinearLayout infoLayout, ImageView statIcon1, LinearLayout timeLayout, ImageView statIcon2,
      LinearLayout winLayout, ImageView statIcon3, LinearLayout streakLayout, ImageView statIcon4,
      View divider1, View divider2, View divider3, View divider4, MinovexTextView valueText,
      LinearLayout summaryLayout, MinovexTextView statText1, MinovexTextView statText2,
      MinovexTextView statText3, MinovexTextView statText4, MinovexTextView statText5,
      MinovexTextView statText6, MinovexTextView statText7, ConstraintLayout contentLayout,
      ShimmerFrameLayout shimmerLayout1, ShimmerFrameLayout shimmerLayout2,
      ShimmerFrameLayout shimmerLayout3, MinovexTextView labelText1, MinovexTextView labelText2,
      MinovexTextView labelText3, MinovexTextView labelText4, BackTitleView backTitleView,
      MinovexTextView labelText5, LinearLayout detailLayout1, MinovexTextView detailText1,
      MinovexTextView detailText2, LinearLayout detailLayout2, MinovexTextView detailText3,
      MinovexTextView detailText4, MinovexTextView detailText5, MinovexTextView detailText6) {
    // Each assignment pairs a field with the parameter of the same name. When adding a view, add
    // the field, the parameter and the assignment together, because a final field left unassigned
    // fails compilation.
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerLayout = bannerLayout;
    this.chartFrame = chartFrame;
    this.barFrame = barFrame;
    this.pieFrame = pieFrame;
    this.titleText = titleText;
    this.infoLayout = infoLayout;
    this.timeLayout = timeLayout;
    this.winLayout = winLayout;
    this.streakLayout = streakLayout;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.valueText = valueText;
    this.summaryLayout = summaryLayout;
    this.statText1 = statText1;
    this.statText2 = statText2;
    this.statText3 = statText3;
    this.statText4 = statText4;
    this.statText5 = statText5;
    this.statText6 = statText6;
    this.statText7 = statText7;
    this.contentLayout = contentLayout;
    this.shimmerLayout1 = shimmerLayout1;
    this.shimmerLayout2 = shimmerLayout2;
    this.shimmerLayout3 = shimmerLayout3;
    this.labelText1 = labelText1;
    this.labelText2 = labelText2;
    this.labelText3 = labelText3;
    this.labelText4 = labelText4;
    this.backTitleView = backTitleView;
    this.labelText5 = labelText5;
    this.detailLayout1 = detailLayout1;
    this.detailText1 = detailText1;
    this.detailText2 = detailText2;
    this.detailLayout2 = detailLayout2;
    this.detailText3 = detailText3;
    this.detailText4 = detailText4;
    this.detailText5 = detailText5;
    this.detailText6 = detailText6;
  }
}
