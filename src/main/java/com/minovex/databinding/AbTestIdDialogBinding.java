/*
 * Gives typed access to the title text and the id input of the dialog_input_abtest_id layout, and
 * inflates that layout. The one-argument inflate forwards to the two-argument form with the
 * default component, and that form inflates without a parent.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vitastudio.sudoku.R;

public abstract class AbTestIdDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText idInput;

  protected AbTestIdDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTitle, ConstraintLayout layoutRoot, EditText tiCurrentAbtestId,
      TextView tvCurrentAbtestId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = tvTitle;
    this.idInput = tiCurrentAbtestId;
  }

  @NonNull
  public static AbTestIdDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's app-wide default component, which is null unless one was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AbTestIdDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToParent false returns the root unattached, so the caller places
    // it; the cast holds only while this layout maps to this binding type.
    return (AbTestIdDialogBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.dialog_input_abtest_id, null, false, component);
  }
}
