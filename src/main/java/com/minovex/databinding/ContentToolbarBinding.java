/*
 * Exposes the container frame, the root layout and the back-title view of a toolbar layout as
 * public final fields, which a subclass fills once through the constructor.
 */
package com.minovex.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.minovex.ui.view.BackTitleView;

public abstract class ContentToolbarBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final BackTitleView titleView;

  /**
   * ViewDataBinding's constructor runs before the three views are stored. No inflate helpers are
   * declared here, so instances come only from a subclass.
   */
  protected ContentToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, ConstraintLayout rootLayout, BackTitleView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.rootLayout = rootLayout;
    this.titleView = titleView;
  }
}
