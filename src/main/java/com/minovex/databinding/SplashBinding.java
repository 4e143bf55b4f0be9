/*
 * Exposes the splash screen's quote, author, progress bar, progress text, background and icon,
 * along with its root layout, as public final fields filled once by a subclass.
 */
package com.minovex.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.minovex.ui.view.MinovexProgressView;
import com.minovex.ui.view.MinovexTextView;

public abstract class SplashBinding extends ViewDataBinding {
  @NonNull
  public final MinovexTextView author;

  @NonNull
  public final MinovexProgressView progressBar;

  @NonNull
  public final MinovexTextView progressText;

  @NonNull
  public final MinovexTextView quote;

  /**
   * Receives slot 0, the root, from ActivitySplashBinding.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView splashBg;

  @NonNull
  public final ImageView splashIc;

  /**
   * The two Guideline arguments are accepted but not stored. The other seven go to the field of
   * the same name after ViewDataBinding's constructor runs.
   */
  protected SplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MinovexTextView author, Guideline contentGuideLine, Guideline guideLine,
      MinovexProgressView progressBar, MinovexTextView progressText, MinovexTextView quote,
      ConstraintLayout rootLayout, ImageView splashBg, ImageView splashIc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.author = author;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.quote = quote;
    this.rootLayout = rootLayout;
    this.splashBg = splashBg;
    this.splashIc = splashIc;
  }
}
