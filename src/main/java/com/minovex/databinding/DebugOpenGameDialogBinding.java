/*
 * Declares typed references for a debug dialog layout, along with the static factories that
 * inflate it. The constructor receives every view in the layout from the concrete subclass and
 * keeps four of them as public fields. The inflate overloads resolve the layout resource through
 * the data binding library and return the result typed as this class.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minovex.ui.view.MinovexTextView;
import com.vitastudio.sudoku.R;

public abstract class DebugOpenGameDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView appIconView;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final RadioGroup modeRadioGroup;

  @NonNull
  public final Button confirmBtn;

  protected DebugOpenGameDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView appIconView, RadioButton easy, RadioButton mediu, RadioButton hard,
      RadioButton evil, EditText inputEdit, ConstraintLayout topContent, RadioButton killer,
      RadioGroup modeRadioGroup, RadioButton normal, RadioButton goal, Button confirmBtn,
      MinovexTextView tv2) {
    // The local field count tells the base class how many observable fields it may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.appIconView = appIconView;
    this.inputEdit = inputEdit;
    this.modeRadioGroup = modeRadioGroup;
    this.confirmBtn = confirmBtn;
  }

  @NonNull
  public static DebugOpenGameDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default component held by DataBindingUtil, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DebugOpenGameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToParent false, so the caller must add the returned root
    // view to a window or container itself.
    return ViewDataBinding.<DebugOpenGameDialogBinding>inflateInternal(inflater, R.layout.dialog_debug_open_game, null, false, component);
  }
}
