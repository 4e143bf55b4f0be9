/*
 * Holds typed references to the views of the dialog_mistake layout and inflates that layout
 * through the default binding component. The subclass passes fifteen views. Ten of them are stored
 * as public fields: a circular progress view, a loading bar, title and message texts, confirm and
 * cancel buttons inside a button row, a close image, a divider and the root layout. The inflated
 * root comes back detached for the caller to place.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minovex.ui.view.CircleProgressView;
import com.minovex.ui.view.MinovexButton;
import com.minovex.ui.view.MinovexTextView;
import com.vitastudio.sudoku.R;

public abstract class MistakeDialogBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final MinovexButton cancelBtn;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final MinovexButton confirmBtn;

  @NonNull
  public final View divider;

  @NonNull
  public final ContentLoadingProgressBar loadingBar;

  @NonNull
  public final MinovexTextView messageTv;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CircleProgressView progressView;

  @NonNull
  public final MinovexTextView titleTv;

  /**
   * Argument order decides the wiring. layout and rootLayout are both ConstraintLayout, and
   * cancelBtn and confirmBtn are both MinovexButton. titleTv, subtitleText, messageTv and
   * extraText are all MinovexTextView. A swap among any of these compiles and stores the wrong
   * view.
   */
  protected MistakeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleProgressView progressView, Guideline endBaseLine, ConstraintLayout layout,
      MinovexButton cancelBtn, ContentLoadingProgressBar loadingBar, ConstraintLayout rootLayout,
      MinovexTextView titleTv, Guideline startBaseLine, MinovexTextView subtitleText, View divider,
      MinovexTextView messageTv, MinovexButton confirmBtn, LinearLayout buttonLayout,
      ImageView closeImage, MinovexTextView extraText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressView = progressView;
    this.cancelBtn = cancelBtn;
    this.loadingBar = loadingBar;
    this.rootLayout = rootLayout;
    this.titleTv = titleTv;
    this.divider = divider;
    this.messageTv = messageTv;
    this.confirmBtn = confirmBtn;
    this.buttonLayout = buttonLayout;
    this.closeImage = closeImage;
  }

  @NonNull
  public static MistakeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, which is null unless one was set.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MistakeDialogBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Passes a null parent with attachToParent false, so the caller must attach the returned root.
    return (MistakeDialogBinding)ViewDataBinding.<MistakeDialogBinding>inflateInternal(inflater, R.layout.dialog_mistake, null, false, _bindingComponent);
  }
}
