/*
 * Base binding for a confirm dialog. Its constructor receives nine views, including buttons,
 * guidelines, an image, title and message text, but exposes only the root ConstraintLayout as a
 * field.
 */
package com.minovex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.minovex.ui.view.MinovexButton;
import com.minovex.ui.view.MinovexTextView;

public abstract class ConfirmDialogBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Only root is stored, so any other view has to be found by searching from root.
   */
  protected ConfirmDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MinovexButton cancelBtn, Guideline endBaseLine, ConstraintLayout layout, ImageView lickIv,
      MinovexTextView msg, ConstraintLayout root, Guideline startBaseLine, MinovexTextView title,
      LinearLayout yesButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
  }
}
