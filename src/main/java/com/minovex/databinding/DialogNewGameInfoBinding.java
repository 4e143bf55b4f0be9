package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minovex.ui.view.MinovexTextView;
import com.vitastudio.sudoku.R;

/**
 * Base holder for the dialog_new_game_info layout: a background band that scales in, the
 * completion text and the content that fades out.
 */
public abstract class DialogNewGameInfoBinding extends ViewDataBinding {
  @NonNull
  public final View animBgView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MinovexTextView rateText;

  /**
   * Each view is kept as a public final field; the subclass supplies them from its mapped slots in
   * this parameter order.
   */
  protected DialogNewGameInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View animBgView, ConstraintLayout contentLayout, MinovexTextView rateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animBgView = animBgView;
    this.contentLayout = contentLayout;
    this.rateText = rateText;
  }

  @NonNull
  public static DialogNewGameInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default component, which may be null when none has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds because DialogNewGameInfoBindingImpl, the binding built for this layout,
   * extends this class.
   */
  @Deprecated
  @NonNull
  public static DialogNewGameInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent and not attached; the dialog sets the root as its content.
    return (DialogNewGameInfoBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.dialog_new_game_info, null, false, component);
  }
}
