/*
 * Holds the settings screen's views as public final fields, plus the mViewModel property that the
 * subclass fills through setViewModel. The constructor takes twenty-four views in the subclass's
 * slot-passing order and assigns each one to the field of the same name. Twenty-one of them share
 * the SettingItem type, so only the parameter positions keep each view on its own field.
 * mViewModel is protected and starts null, and the abstract setViewModel leaves storing it, and
 * any rebind, to the subclass.
 */
package com.minovex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.minovex.gameviewmodel.SettingsViewModel;
import com.minovex.ui.view.BackTitleView;
import com.minovex.ui.view.SettingItem;

/**
 * Base holder for the activity_setting layout: the toolbar, the scroll container, the thirteen
 * switch items whose checked state the view model drives and the plain entry items.
 */
public abstract class SettingBinding extends ViewDataBinding {
  @NonNull
  public final SettingItem aboutItem;

  @NonNull
  public final SettingItem autoCompleteItem;

  @NonNull
  public final SettingItem autoRemoveNotesItem;

  @NonNull
  public final SettingItem darkModeItem;

  @NonNull
  public final SettingItem guideItem;

  @NonNull
  public final SettingItem helpItem;

  @NonNull
  public final SettingItem highlightAreasItem;

  @NonNull
  public final SettingItem highlightIdenticalItem;

  @NonNull
  public final SettingItem mistakesLimitItem;

  @NonNull
  public final SettingItem notificationItem;

  @NonNull
  public final SettingItem numberFirstItem;

  @NonNull
  public final SettingItem outLogin;

  @NonNull
  public final SettingItem premiumItem;

  @NonNull
  public final SettingItem puzzleInformationItem;

  @NonNull
  public final SettingItem quit;

  @NonNull
  public final SettingItem remainingNumberItem;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final NestedScrollView settingContainer;

  @NonNull
  public final SettingItem showTimeItem;

  @NonNull
  public final SettingItem smartHintItem;

  @NonNull
  public final SettingItem soundEffectItem;

  @NonNull
  public final SettingItem statisticsItem;

  @NonNull
  public final BackTitleView toolbar;

  @NonNull
  public final SettingItem vibrationItem;

  @Bindable
  protected SettingsViewModel mViewModel;

  /**
   * The order is the one ActivitySettingBinding passes its slots in; the thirteen switch items
   * come between rootLayout and statisticsItem.
   */
  protected SettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SettingItem aboutItem, SettingItem darkModeItem, SettingItem guideItem, SettingItem helpItem,
      SettingItem outLogin, SettingItem premiumItem, SettingItem quit, ConstraintLayout rootLayout,
      SettingItem autoCompleteItem, SettingItem autoRemoveNotesItem,
      NestedScrollView settingContainer, SettingItem highlightAreasItem,
      SettingItem highlightIdenticalItem, SettingItem mistakesLimitItem,
      SettingItem notificationItem, SettingItem numberFirstItem,
      SettingItem puzzleInformationItem, SettingItem remainingNumberItem,
      SettingItem showTimeItem, SettingItem smartHintItem, SettingItem soundEffectItem,
      SettingItem vibrationItem, SettingItem statisticsItem, BackTitleView toolbar) {
    // _localFieldCount is passed through unchanged; the subclass decides how many observed fields
    // it tracks.
    super(_bindingComponent, _root, _localFieldCount);
    // Field order in these assignments does not matter, because each uses the matching parameter
    // name. Only the parameter order must match the subclass's super call: swapping two
    // SettingItem positions compiles and puts views on the wrong fields.
    this.aboutItem = aboutItem;
    this.darkModeItem = darkModeItem;
    this.guideItem = guideItem;
    this.helpItem = helpItem;
    this.outLogin = outLogin;
    this.premiumItem = premiumItem;
    this.quit = quit;
    this.rootLayout = rootLayout;
    this.autoCompleteItem = autoCompleteItem;
    this.autoRemoveNotesItem = autoRemoveNotesItem;
    this.settingContainer = settingContainer;
    this.highlightAreasItem = highlightAreasItem;
    this.highlightIdenticalItem = highlightIdenticalItem;
    this.mistakesLimitItem = mistakesLimitItem;
    this.notificationItem = notificationItem;
    this.numberFirstItem = numberFirstItem;
    this.puzzleInformationItem = puzzleInformationItem;
    this.remainingNumberItem = remainingNumberItem;
    this.showTimeItem = showTimeItem;
    this.smartHintItem = smartHintItem;
    this.soundEffectItem = soundEffectItem;
    this.vibrationItem = vibrationItem;
    this.statisticsItem = statisticsItem;
    this.toolbar = toolbar;
  }

  /**
   * Null is allowed by the annotation, and what a null model does to the switch items is decided
   * by the implementing subclass.
   */
  public abstract void setViewModel(@Nullable SettingsViewModel viewModel);
}
