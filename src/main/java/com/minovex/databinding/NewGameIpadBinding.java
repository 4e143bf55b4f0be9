/*
 * Abstract binding for the dialog_new_game_ipad layout, exposing its five NewGameItem2 entries and
 * its root ConstraintLayout, with static factories that inflate that layout. The constructor also
 * receives the two guidelines and the inner layout but stores none of them.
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

import com.minovex.ui.view.NewGameItem2;
import com.vitastudio.sudoku.R;

public abstract class NewGameIpadBinding extends ViewDataBinding {
  @NonNull
  public final NewGameItem2 newGameEasy;

  @NonNull
  public final NewGameItem2 newGameExpert;

  @NonNull
  public final NewGameItem2 newGameFast;

  @NonNull
  public final NewGameItem2 newGameHard;

  @NonNull
  public final NewGameItem2 newGameMedium;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Parameters after _localFieldCount are alphabetical, so the items arrive as easy, expert, fast,
   * hard, medium; a subclass passing by position must keep that order.
   */
  protected NewGameIpadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline endBaseLine, ConstraintLayout layout, NewGameItem2 newGameEasy,
      NewGameItem2 newGameExpert, NewGameItem2 newGameFast, NewGameItem2 newGameHard,
      NewGameItem2 newGameMedium, ConstraintLayout rootLayout, Guideline startBaseLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newGameEasy = newGameEasy;
    this.newGameExpert = newGameExpert;
    this.newGameFast = newGameFast;
    this.newGameHard = newGameHard;
    this.newGameMedium = newGameMedium;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static NewGameIpadBinding inflate(@NonNull LayoutInflater inflater) {
    // Relies on DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewGameIpadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The layout is inflated with no parent and not attached; the cast holds only if the layout's
    // binding extends this class.
    return (NewGameIpadBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_new_game_ipad, null, false, bindingComponent);
  }
}
