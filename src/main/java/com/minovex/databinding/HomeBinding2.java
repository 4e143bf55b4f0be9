/*
 * Base binding that exposes the root ConstraintLayout and a FrameLayout content container. It
 * defines only a constructor, and a subclass must pass the root first and the container second.
 */
package com.minovex.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class HomeBinding2 extends ViewDataBinding {
  @NonNull
  public final FrameLayout homeContentFl;

  @NonNull
  public final ConstraintLayout rootLayout;

  protected HomeBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, FrameLayout homeContentFl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.homeContentFl = homeContentFl;
  }
}
