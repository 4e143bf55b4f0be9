/*
 * Exposes four views of a scrolling dialog layout as public, final fields for the code that sets
 * them up. The constructor receives all of the layout's views from the concrete subclass and keeps
 * four of them.
 */
package com.minovex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.minovex.ui.view.MinovexButton;
import com.minovex.ui.view.MinovexTextView;

public abstract class ScrollDialogBinding extends ViewDataBinding {
  @NonNull
  public final View backgroundView;

  @NonNull
  public final FrameLayout scrollFrame;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ConstraintLayout dialogLayout;

  /**
   * The subclass fixes the argument order. Several arguments share the type ConstraintLayout or
   * MinovexTextView, so reordering them would bind the wrong views without any error.
   */
  protected ScrollDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backgroundView, ImageView buttonClose, FrameLayout dialogTopTitleBg,
      View dialogTopTitleLine, ConstraintLayout dialogTitleLayout,
      MinovexButton dialogScrollDialogBtn, ConstraintLayout dialogLayout, ScrollView scrollView,
      MinovexTextView titleTextView, MinovexTextView pauseDialogTitleTv,
      MinovexTextView timeFormatTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundView = backgroundView;
    // scrollFrame stores the dialogTopTitleBg argument and dividerView stores the
    // dialogTopTitleLine argument, so these field names differ from the parameters they come from.
    this.scrollFrame = dialogTopTitleBg;
    this.dividerView = dialogTopTitleLine;
    this.dialogLayout = dialogLayout;
  }
}
