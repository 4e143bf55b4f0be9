/*
 * Abstract binding base that holds a root ConstraintLayout, a FrameLayout and a BackTitleView,
 * each assigned once by the constructor. A subclass supplies them from its mapped views;
 * ActivityActiveTrophyBinding, for example, passes its slots 0, 1 and 2.
 */
package com.minovex.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.minovex.ui.view.BackTitleView;

public abstract class ContentToolbarBinding3 extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final BackTitleView toolbar;

  protected ContentToolbarBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, FrameLayout contentFrame, BackTitleView toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.contentFrame = contentFrame;
    this.toolbar = toolbar;
  }
}
