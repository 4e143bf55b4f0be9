/*
 * Holds typed references to the views of the dialog_subscribe_success layout and inflates that
 * layout through the default binding component. The subclass passes nine views, including four
 * LinearLayout rows, but only the MinovexTextView rightBtn is kept as a field.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minovex.ui.view.MinovexTextView;
import com.vitastudio.sudoku.R;

public abstract class SubscribeSuccessDialogBinding extends ViewDataBinding {
  @NonNull
  public final MinovexTextView rightBtn;

  /**
   * introduceItem1 to introduceItem4 share the LinearLayout type, and rightBtn and titleTv share
   * the MinovexTextView type. The order of those arguments is therefore all that keeps them apart.
   */
  protected SubscribeSuccessDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline endBaseLine, LinearLayout introduceItem1,
      LinearLayout introduceItem2, LinearLayout introduceItem3, LinearLayout introduceItem4,
      ConstraintLayout layout, MinovexTextView rightBtn, Guideline startBaseLine,
      MinovexTextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rightBtn = rightBtn;
  }

  @NonNull
  public static SubscribeSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SubscribeSuccessDialogBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Inflates with a null parent and attachToParent false, leaving the root detached for the
    // caller to add.
    return (SubscribeSuccessDialogBinding)ViewDataBinding.<SubscribeSuccessDialogBinding>inflateInternal(inflater, R.layout.dialog_subscribe_success, null, false, _bindingComponent);
  }
}
