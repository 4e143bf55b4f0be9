/*
 * Abstract binding for the cross hatching teach dialog layout. It keeps only the close button and
 * title divider as fields. Its inflaters build the binding for
 * R.layout.dialog_cross_hatching_teach_finish.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minovex.ui.view.MinovexTextView;
import com.vitastudio.sudoku.R;

public abstract class CrossHatchingTeachDialogBinding extends ViewDataBinding {
  @NonNull
  public final MinovexTextView closeBtn;

  @NonNull
  public final View titleDivider;

  /**
   * Both guidelines, the layout, the message and the title are accepted but not stored. Only
   * closeBtn and titleDivider stay reachable.
   */
  protected CrossHatchingTeachDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MinovexTextView closeBtn, Guideline endBaseLine,
      ConstraintLayout layout, MinovexTextView msg, Guideline startBaseLine, MinovexTextView title,
      View titleDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = closeBtn;
    this.titleDivider = titleDivider;
  }

  @NonNull
  public static CrossHatchingTeachDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CrossHatchingTeachDialogBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached from any parent, as attachToRoot is false. The caller must attach the
    // returned root view.
    return (CrossHatchingTeachDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_cross_hatching_teach_finish, null, false, component);
  }
}
