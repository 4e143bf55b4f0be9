/*
 * Base binding for a dialog with a title, a message, two EditText inputs, OK and cancel text, and
 * guidelines. It receives all twelve views but exposes only the background view and the root
 * ConstraintLayout as fields.
 */
package com.minovex.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.minovex.ui.view.MinovexTextView;

public abstract class EditTextDialogBinding extends ViewDataBinding {
  @NonNull
  public final View background;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Only background and rootLayout are stored. Any other view has to be found by searching from
   * rootLayout.
   */
  protected EditTextDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View background, Guideline endBaseLine, ConstraintLayout layout, MinovexTextView layoutContext,
      MinovexTextView nowText, MinovexTextView okButton, EditText userInputEdit, EditText userInputEditAbove,
      MinovexTextView cancelText, ConstraintLayout rootLayout, Guideline startBaseLine,
      MinovexTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.rootLayout = rootLayout;
  }
}
