/*
 * Data-binding base for a teaching panel. A subclass maps the views and passes them in, and this
 * class keeps five of them as public final fields that callers fill and wire. It declares no
 * variables.
 */
package com.minovex.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.minovex.ui.view.MinovexButton;
import com.minovex.ui.view.MinovexTextView;

/**
 * Base holder for the dialog_teach_copy layout. The guidelines and the content layout are accepted
 * but not stored.
 */
public abstract class ContentPanelBinding extends ViewDataBinding {
  @NonNull
  public final MinovexTextView copyTeachText1;

  @NonNull
  public final MinovexTextView copyTeachText2;

  @NonNull
  public final MinovexTextView idText;

  @NonNull
  public final MinovexButton rightBtn;

  @NonNull
  public final ImageView topImg;

  /**
   * The first three arguments go straight to ViewDataBinding; the views follow in a fixed order
   * that a subclass must match.
   */
  protected ContentPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MinovexTextView copyTeachText1, MinovexTextView copyTeachText2, Guideline endBaseLine,
      MinovexTextView idText, ConstraintLayout layout, MinovexButton rightBtn,
      Guideline startBaseLine, ImageView topImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.copyTeachText1 = copyTeachText1;
    this.copyTeachText2 = copyTeachText2;
    this.idText = idText;
    this.rightBtn = rightBtn;
    this.topImg = topImg;
  }
}
