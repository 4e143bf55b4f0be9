/*
 * Abstract binding base for a dialog layout whose constructor takes a background image, buttons, a
 * title and guidelines. It passes the binding component, root and local field count on to
 * ViewDataBinding.
 */
package com.minovex.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.minovex.ui.view.MinovexButton;
import com.minovex.ui.view.MinovexTextView;
import com.minovex.ui.view.RoundImageView;

public abstract class TipDialogBinding extends ViewDataBinding {
  protected TipDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView dlgBg, MinovexTextView cancelButton, Guideline endGuideline,
      ConstraintLayout rootLayout, MinovexButton confirmButton, MinovexButton buttonText,
      Guideline guideline4, MinovexTextView dlgTitle) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
