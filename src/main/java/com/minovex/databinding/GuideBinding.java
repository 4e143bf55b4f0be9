/*
 * Base binding that exposes nine views of a paged guide screen: a view pager inside a page
 * container, a page indicator, title and skip texts, an icon, a next image, a divider and the root
 * ConstraintLayout. Only the constructor is defined here, with no inflate helper. A subclass must
 * therefore find the views itself and pass them in this order.
 */
package com.minovex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.duolingo.open.rtlviewpager.RtlViewPager;
import com.minovex.ui.view.GuidePageIndicator;
import com.minovex.ui.view.MinovexTextView;

public abstract class GuideBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView nextImage;

  @NonNull
  public final FrameLayout pageContainer;

  @NonNull
  public final GuidePageIndicator pageIndicator;

  @NonNull
  public final RtlViewPager viewPager;

  @NonNull
  public final MinovexTextView titleText;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MinovexTextView skipText;

  /**
   * Stores all nine arguments. iconImage and nextImage are both ImageView, and titleText and
   * skipText are both MinovexTextView, so swapped arguments compile but bind the wrong views.
   */
  protected GuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout pageContainer, RtlViewPager viewPager, MinovexTextView titleText,
      MinovexTextView skipText, GuidePageIndicator pageIndicator, ImageView iconImage, View divider,
      ImageView nextImage, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pageContainer = pageContainer;
    this.viewPager = viewPager;
    this.titleText = titleText;
    this.skipText = skipText;
    this.pageIndicator = pageIndicator;
    this.iconImage = iconImage;
    this.divider = divider;
    this.nextImage = nextImage;
    this.rootLayout = rootLayout;
  }
}
