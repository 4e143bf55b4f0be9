/*
 * Declares the views of a page built around a BackTitleView header, a RecyclerView, a FrameLayout
 * container and a ViewStubProxy, along with plain View placeholders, text views and image views.
 * The class has no inflate method and no binding logic. A subclass passes all eighteen views to
 * the protected constructor, which stores each one unchanged in its final field.
 */
package com.minovex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.minovex.ui.view.BackTitleView;
import com.minovex.ui.view.MinovexTextView;

public abstract class BackTitlePageBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final View divider;

  @NonNull
  public final MinovexTextView titleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View shadowView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final View emptyView;

  /**
   * This is a proxy, not a view, because the stubbed layout inflates lazily. Its view exists only
   * after the stub is inflated, so check isInflated or use getViewStub before touching it.
   */
  @NonNull
  public final ViewStubProxy stubContainer;

  @NonNull
  public final MinovexTextView subtitleText;

  @NonNull
  public final View bottomView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final View overlayView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final BackTitleView backTitleView;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  protected BackTitlePageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, View backgroundView, View divider, MinovexTextView titleText,
      ConstraintLayout contentLayout, View shadowView, ImageView iconImage, View emptyView,
      ViewStubProxy stubContainer, MinovexTextView subtitleText, View bottomView,
      RecyclerView recyclerView, ImageView closeImage, View overlayView, FrameLayout container,
      BackTitleView backTitleView, ImageView leftImage, ImageView rightImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.backgroundView = backgroundView;
    this.divider = divider;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.shadowView = shadowView;
    this.iconImage = iconImage;
    this.emptyView = emptyView;
    this.stubContainer = stubContainer;
    this.subtitleText = subtitleText;
    this.bottomView = bottomView;
    this.recyclerView = recyclerView;
    this.closeImage = closeImage;
    this.overlayView = overlayView;
    this.container = container;
    this.backTitleView = backTitleView;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
  }
}
