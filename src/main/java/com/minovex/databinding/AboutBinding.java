/*
 * Holds typed references to the views of the About screen as public final fields, each set once by
 * the constructor from views that a subclass has already found. ViewDataBinding's constructor runs
 * first with the binding component, the root view and the count of observed fields. Each view
 * argument is then stored under the field of the same name, so a caller must pass the arguments in
 * the order the parameter list declares.
 */
package com.minovex.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.minovex.ui.view.BackTitleView;
import com.minovex.ui.view.MinovexTextView;

public abstract class AboutBinding extends ViewDataBinding {
  @NonNull
  public final MinovexTextView accountDelete;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final ImageView appName;

  @NonNull
  public final View bgArea;

  @NonNull
  public final MinovexTextView copyrightTv;

  @NonNull
  public final MinovexTextView descTv;

  @NonNull
  public final View line;

  @NonNull
  public final MinovexTextView privacyPolicyTv;

  @NonNull
  public final MinovexTextView termsOfServiceTv;

  @NonNull
  public final BackTitleView toolbar;

  @NonNull
  public final MinovexTextView versionTv;

  protected AboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MinovexTextView accountDelete, ImageView appIcon, ImageView appName, View bgArea,
      MinovexTextView copyrightTv, MinovexTextView descTv, View line,
      MinovexTextView privacyPolicyTv, MinovexTextView termsOfServiceTv, BackTitleView toolbar,
      MinovexTextView versionTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountDelete = accountDelete;
    this.appIcon = appIcon;
    this.appName = appName;
    this.bgArea = bgArea;
    this.copyrightTv = copyrightTv;
    this.descTv = descTv;
    this.line = line;
    this.privacyPolicyTv = privacyPolicyTv;
    this.termsOfServiceTv = termsOfServiceTv;
    this.toolbar = toolbar;
    this.versionTv = versionTv;
  }
}
