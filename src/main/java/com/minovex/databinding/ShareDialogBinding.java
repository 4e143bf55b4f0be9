/*
 * Abstract binding for the activity_sudoku_share layout that exposes its layouts, images, avatars,
 * title bar and question view as final fields. The inflate methods create the binding for that
 * layout without a parent. A subclass supplies the mapped views through the protected constructor,
 * which assigns the fields by name.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minovex.share.view.ShareQuestionView;
import com.minovex.ui.view.BackTitleView;
import com.minovex.ui.view.DottedLineView;
import com.minovex.ui.view.MinovexTextView;
import com.minovex.ui.view.RoundImageView;
import com.vitastudio.sudoku.R;

public abstract class ShareDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ShareQuestionView shareQuestion;

  @NonNull
  public final RoundImageView avatarImageOne;

  @NonNull
  public final RoundImageView avatarImageTwo;

  @NonNull
  public final RoundImageView avatarImageThree;

  @NonNull
  public final BackTitleView titleBar;

  @NonNull
  public final ImageView shareImage;

  /**
   * All views arrive by position, and several neighbours share a type, such as the three
   * consecutive RoundImageView avatars or the ConstraintLayouts. A caller that swaps two of them
   * compiles yet binds a view to the wrong field, so subclass argument order must stay in step
   * with this list.
   */
  protected ShareDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView roundImage, MinovexTextView buttonText, BackTitleView titleBar,
      DottedLineView dottedLine, ImageView backImage, MinovexTextView contentView,
      Barrier barrier19, ConstraintLayout rootLayout, ShareQuestionView shareQuestion,
      ConstraintLayout contentLayout, MinovexTextView contentTipsTv,
      ConstraintLayout footerLayout, MinovexTextView bottomTextView, ImageView shareImage,
      ConstraintLayout bottomLayout, View divider, RoundImageView avatarImageOne,
      RoundImageView avatarImageTwo, RoundImageView avatarImageThree, FrameLayout frame, ImageView iconOne,
      ImageView iconTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.bottomLayout = bottomLayout;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.frame = frame;
    this.footerLayout = footerLayout;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.rootLayout = rootLayout;
    this.shareQuestion = shareQuestion;
    this.avatarImageOne = avatarImageOne;
    this.avatarImageTwo = avatarImageTwo;
    this.avatarImageThree = avatarImageThree;
    this.titleBar = titleBar;
    this.shareImage = shareImage;
  }

  /**
   * Uses DataBindingUtil's default component; the deprecated overload does the actual inflation.
   */
  @NonNull
  public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and attachToParent false, so the caller attaches the root itself,
   * and the root's layout_ attributes have no parent to resolve against.
   */
  @NonNull
  @Deprecated
  public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ShareDialogBinding>inflateInternal(inflater, R.layout.activity_sudoku_share, null, false, component);
  }
}
