/*
 * Exposes the views of the pause dialog as public final fields: title, time, difficulty and tip
 * rows, plus resume and restart buttons. inflate passes the library's default binding component to
 * inflateWithComponent, which inflates dialog_pause with no parent and casts the result to this
 * type. The constructor takes eighteen views but keeps sixteen; the two Guideline arguments are
 * not stored.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minovex.ui.view.MinovexButton;
import com.minovex.ui.view.MinovexTextView;
import com.minovex.ui.view.VitaButton;
import com.vitastudio.sudoku.R;

public abstract class PauseDialogBinding extends ViewDataBinding {
  /**
   * This is whatever view the subclass passes in. In DialogPauseBinding it is the view with id
   * layout, not the root.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MinovexTextView pauseDialogTitleTv;

  @NonNull
  public final View pauseDifficultView;

  @NonNull
  public final MinovexTextView pauseDifficultyContentTv;

  @NonNull
  public final MinovexTextView pauseDifficultyTitleTv;

  /**
   * The two action buttons use different types, MinovexButton for restart and VitaButton for
   * resume. Code that reaches them must use these types.
   */
  @NonNull
  public final MinovexButton pauseRestartTv;

  @NonNull
  public final VitaButton pauseResumeTv;

  @NonNull
  public final MinovexTextView pauseTimeContentTv;

  /**
   * A ConstraintLayout Group, which lets code act on a set of views together, for example to show
   * or hide the time row.
   */
  @NonNull
  public final Group pauseTimeGroup;

  @NonNull
  public final MinovexTextView pauseTimeTitleTv;

  @NonNull
  public final View pauseTimeView;

  @NonNull
  public final MinovexTextView pauseTipContentTv;

  @NonNull
  public final ImageView pauseTipIv;

  @NonNull
  public final MinovexTextView pauseTipTitleTv;

  @NonNull
  public final View pauseTipView;

  @NonNull
  public final ImageView titleDivider;

  /**
   * Parameter order differs from field order. endBaseLine comes first and startBaseLine comes
   * second to last, and neither is stored.
   */
  protected PauseDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline endBaseLine, ConstraintLayout rootLayout, MinovexTextView pauseDialogTitleTv,
      View pauseDifficultView, MinovexTextView pauseDifficultyContentTv,
      MinovexTextView pauseDifficultyTitleTv, MinovexButton pauseRestartTv,
      VitaButton pauseResumeTv, MinovexTextView pauseTimeContentTv, Group pauseTimeGroup,
      MinovexTextView pauseTimeTitleTv, View pauseTimeView, MinovexTextView pauseTipContentTv,
      ImageView pauseTipIv, MinovexTextView pauseTipTitleTv, View pauseTipView,
      Guideline startBaseLine, ImageView titleDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.pauseDialogTitleTv = pauseDialogTitleTv;
    this.pauseDifficultView = pauseDifficultView;
    this.pauseDifficultyContentTv = pauseDifficultyContentTv;
    this.pauseDifficultyTitleTv = pauseDifficultyTitleTv;
    this.pauseRestartTv = pauseRestartTv;
    this.pauseResumeTv = pauseResumeTv;
    this.pauseTimeContentTv = pauseTimeContentTv;
    this.pauseTimeGroup = pauseTimeGroup;
    this.pauseTimeTitleTv = pauseTimeTitleTv;
    this.pauseTimeView = pauseTimeView;
    this.pauseTipContentTv = pauseTipContentTv;
    this.pauseTipIv = pauseTipIv;
    this.pauseTipTitleTv = pauseTipTitleTv;
    this.pauseTipView = pauseTipView;
    this.titleDivider = titleDivider;
  }

  @NonNull
  public static PauseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // getDefaultComponent may return null. That value is passed on unchanged.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PauseDialogBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller adds the root view to its
    // dialog.
    return (PauseDialogBinding)ViewDataBinding.<PauseDialogBinding>inflateInternal(inflater, R.layout.dialog_pause, null, false, component);
  }
}
