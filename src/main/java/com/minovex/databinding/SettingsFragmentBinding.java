/*
 * Holds typed references to a settings screen's views: a back icon and title, three setting items,
 * a sync switch, an avatar image and the root ConstraintLayout. The protected constructor copies
 * each view argument into its final field. A concrete subclass supplies those views from the
 * inflated layout, and callers then read the fields directly.
 */
package com.minovex.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.minovex.ui.view.BackTitleView;
import com.minovex.ui.view.SettingItem;
import com.minovex.ui.view.SyncSwitchView;

public abstract class SettingsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final SettingItem accountItem;

  @NonNull
  public final SyncSwitchView syncSwitch;

  @NonNull
  public final SettingItem languageItem;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final SettingItem notifyItem;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final BackTitleView backTitle;

  /**
   * Each view must arrive non-null, as the NonNull fields promise; the constructor itself does no
   * checks.
   */
  protected SettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIcon, SettingItem accountItem, SyncSwitchView syncSwitch,
      SettingItem languageItem, ImageView avatarImage, SettingItem notifyItem,
      ConstraintLayout rootLayout, BackTitleView backTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.accountItem = accountItem;
    this.syncSwitch = syncSwitch;
    this.languageItem = languageItem;
    this.avatarImage = avatarImage;
    this.notifyItem = notifyItem;
    this.rootLayout = rootLayout;
    this.backTitle = backTitle;
  }
}
