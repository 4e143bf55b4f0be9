/*
 * Binds the settings screen's switch items to a SettingsViewModel. setViewModel and invalidateAll
 * each set a bit in dirtyFlags and schedule a rebind. executeBindings then takes and clears those
 * bits under the lock, reads every toggle value from the view model and pushes it into the
 * matching SettingItem. mapBindings fills a 24-slot view array. Slots 14 to 23 are found by id
 * from the table below. Slots 1 to 13 are the thirteen bound toggle items, located through their
 * layout tags, and slot 0 is the root.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minovex.gameviewmodel.SettingsViewModel;
import com.minovex.ui.view.BackTitleView;
import com.minovex.ui.view.SettingItem;
import com.vitastudio.sudoku.R;

public class ActivitySettingBinding extends SettingBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Ten ids fill slots 14 to 23. Views with binding expressions are not listed here; they occupy
   * slots 1 to 13 and are found by tag instead.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.toolbar, 14);
    sViewsWithIds.put(R.id.setting_container, 15);
    sViewsWithIds.put(R.id.premiumItem, 16);
    sViewsWithIds.put(R.id.statisticsItem, 17);
    sViewsWithIds.put(R.id.guideItem, 18);
    sViewsWithIds.put(R.id.darkModeItem, 19);
    sViewsWithIds.put(R.id.helpItem, 20);
    sViewsWithIds.put(R.id.aboutItem, 21);
    sViewsWithIds.put(R.id.quit, 22);
    sViewsWithIds.put(R.id.outLogin, 23);
  }

  /**
   * Bit 0x1 means the view model changed and bit 0x2 means invalidateAll was called. The initial
   * -1 is overwritten with 0x2 by the constructor's invalidateAll.
   */
  private long dirtyFlags = -1;
  public ActivitySettingBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }
  /**
   * The bit is ORed in, so a pending 0x2 from invalidateAll survives. For example, flags of 0x2
   * become 0x3, and executeBindings still sees a change. notifyPropertyChanged uses 1, the same
   * variable id that setVariable accepts.
   */
  @Override
  public void setViewModel(@Nullable SettingsViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  @Override
  protected void executeBindings() {
    // The local copy shadows the field. Flags are snapshotted and cleared together under the lock,
    // so a setViewModel arriving while views are updated sets a fresh bit for the next pass
    // instead of being wiped.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // All toggles default to false here. A null view model therefore leaves every item unchecked
    // rather than keeping its old state.
    boolean viewModelReadSettingHighlightAreas = false;
    boolean viewModelIsNotificationEnabledTrue = false;
    boolean viewModelReadSettingMistakesLimit = false;
    boolean viewModelReadSettingNumberFirst = false;
    boolean viewModelReadSettingPuzzleInformation = false;
    boolean viewModelReadSettingRemainingNumber = false;
    boolean viewModelReadSettingSmartHint = false;
    boolean viewModelReadSettingHighlightIdentical = false;
    boolean viewModelReadSettingVibration = false;
    boolean viewModelReadSettingAutoRemoveNotes = false;
    boolean viewModelReadSettingShowTime = false;
    boolean viewModelReadSettingSoundEffect = false;
    boolean viewModelReadSettingAutoComplete = false;
    SettingsViewModel viewModel = mViewModel;

    // 0x3 covers both bits, so a new view model (1), a full invalidate (2) or both (3) trigger a
    // re-read; a value of 0 skips all work.
    if ((dirtyFlags & 0x3L) != 0) {
      // Each setting key is a string resource loaded through that item's own Resources. Every
      // toggle defaults to true except the remaining-number one, which defaults to false.
      // Notifications come from isNotificationEnabled rather than readSetting.
      if (viewModel != null) {
        // read viewModel.readSetting(puzzleInformationItem.getResources().getString(R.string.key_puzzle_information), true)
        viewModelReadSettingPuzzleInformation = viewModel.readSetting(puzzleInformationItem.getResources().getString(R.string.key_puzzle_information), true);
        // read viewModel.readSetting(highlightIdenticalItem.getResources().getString(R.string.key_highlight_identical_numbers), true)
        viewModelReadSettingHighlightIdentical = viewModel.readSetting(highlightIdenticalItem.getResources().getString(R.string.key_highlight_identical_numbers), true);
        // read viewModel.readSetting(vibrationItem.getResources().getString(R.string.key_vibration), true)
        viewModelReadSettingVibration = viewModel.readSetting(vibrationItem.getResources().getString(R.string.key_vibration), true);
        // read viewModel.readSetting(mistakesLimitItem.getResources().getString(R.string.key_mistakes_limit), true)
        viewModelReadSettingMistakesLimit = viewModel.readSetting(mistakesLimitItem.getResources().getString(R.string.key_mistakes_limit), true);
        // read viewModel.isNotificationEnabled(true)
        viewModelIsNotificationEnabledTrue = viewModel.isNotificationEnabled(true);
        // read viewModel.readSetting(highlightAreasItem.getResources().getString(R.string.key_highlight_areas), true)
        viewModelReadSettingHighlightAreas = viewModel.readSetting(highlightAreasItem.getResources().getString(R.string.key_highlight_areas), true);
        // read viewModel.readSetting(remainingNumberItem.getResources().getString(R.string.remaining_number), false)
        viewModelReadSettingRemainingNumber = viewModel.readSetting(remainingNumberItem.getResources().getString(R.string.remaining_number), false);
        // read viewModel.readSetting(numberFirstItem.getResources().getString(R.string.key_number_first), true)
        viewModelReadSettingNumberFirst = viewModel.readSetting(numberFirstItem.getResources().getString(R.string.key_number_first), true);
        // read viewModel.readSetting(autoRemoveNotesItem.getResources().getString(R.string.key_auto_remove_notes), true)
        viewModelReadSettingAutoRemoveNotes = viewModel.readSetting(autoRemoveNotesItem.getResources().getString(R.string.key_auto_remove_notes), true);
        // read viewModel.readSetting(soundEffectItem.getResources().getString(R.string.key_sound_effect), true)
        viewModelReadSettingSoundEffect = viewModel.readSetting(soundEffectItem.getResources().getString(R.string.key_sound_effect), true);
        // read viewModel.readSetting(smartHintItem.getResources().getString(R.string.key_smart_hint_enable), true)
        viewModelReadSettingSmartHint = viewModel.readSetting(smartHintItem.getResources().getString(R.string.key_smart_hint_enable), true);
        // read viewModel.readSetting(showTimeItem.getResources().getString(R.string.key_show_time), true)
        viewModelReadSettingShowTime = viewModel.readSetting(showTimeItem.getResources().getString(R.string.key_show_time), true);
        // read viewModel.readSetting(autoCompleteItem.getResources().getString(R.string.key_auto_complete), true)
        viewModelReadSettingAutoComplete = viewModel.readSetting(autoCompleteItem.getResources().getString(R.string.key_auto_complete), true);
      }
    }
    // Same mask as the read step, so each item is set only when its value was just computed. This
    // includes the null view model case, which pushes false into every item.
    if ((dirtyFlags & 0x3L) != 0) {
      this.autoCompleteItem.setIsChecked(viewModelReadSettingAutoComplete);
      this.autoRemoveNotesItem.setIsChecked(viewModelReadSettingAutoRemoveNotes);
      this.highlightAreasItem.setIsChecked(viewModelReadSettingHighlightAreas);
      this.highlightIdenticalItem.setIsChecked(viewModelReadSettingHighlightIdentical);
      this.mistakesLimitItem.setIsChecked(viewModelReadSettingMistakesLimit);
      this.notificationItem.setIsChecked(viewModelIsNotificationEnabledTrue);
      this.numberFirstItem.setIsChecked(viewModelReadSettingNumberFirst);
      this.puzzleInformationItem.setIsChecked(viewModelReadSettingPuzzleInformation);
      this.remainingNumberItem.setIsChecked(viewModelReadSettingRemainingNumber);
      this.showTimeItem.setIsChecked(viewModelReadSettingShowTime);
      this.smartHintItem.setIsChecked(viewModelReadSettingSmartHint);
      this.soundEffectItem.setIsChecked(viewModelReadSettingSoundEffect);
      this.vibrationItem.setIsChecked(viewModelReadSettingVibration);
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so this replaces any pending 0x1 bit. Either bit alone still
        // passes the 0x3 check, so a full rebind still reads the current mViewModel.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (1 == variableId) {
      setViewModel((SettingsViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  /**
   * No observable fields are registered (local field count 0), so no field change ever triggers a
   * rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private ActivitySettingBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots go to the superclass in its parameter order, not in slot order. Slots 1 to 13 are the
    // toggle items executeBindings writes to, and slots 14 to 23 match the id table.
    super(bindingComponent, root, 0
        , (SettingItem) bindings[21]
        , (SettingItem) bindings[19]
        , (SettingItem) bindings[18]
        , (SettingItem) bindings[20]
        , (SettingItem) bindings[23]
        , (SettingItem) bindings[16]
        , (SettingItem) bindings[22]
        , (ConstraintLayout) bindings[0]
        , (SettingItem) bindings[11]
        , (SettingItem) bindings[10]
        , (NestedScrollView) bindings[15]
        , (SettingItem) bindings[8]
        , (SettingItem) bindings[9]
        , (SettingItem) bindings[6]
        , (SettingItem) bindings[3]
        , (SettingItem) bindings[7]
        , (SettingItem) bindings[12]
        , (SettingItem) bindings[13]
        , (SettingItem) bindings[4]
        , (SettingItem) bindings[5]
        , (SettingItem) bindings[1]
        , (SettingItem) bindings[2]
        , (SettingItem) bindings[17]
        , (BackTitleView) bindings[14]
        );
    // Clears the layout tags mapBindings used to find the root and the thirteen bound items. The
    // id-mapped views carry no such tags.
    this.rootLayout.setTag(null);
    this.autoCompleteItem.setTag(null);
    this.autoRemoveNotesItem.setTag(null);
    this.highlightAreasItem.setTag(null);
    this.highlightIdenticalItem.setTag(null);
    this.mistakesLimitItem.setTag(null);
    this.notificationItem.setTag(null);
    this.numberFirstItem.setTag(null);
    this.puzzleInformationItem.setTag(null);
    this.remainingNumberItem.setTag(null);
    this.showTimeItem.setTag(null);
    this.smartHintItem.setTag(null);
    this.soundEffectItem.setTag(null);
    this.vibrationItem.setTag(null);
    setRootTag(root);
    // Runs last so the first pass sees every view already assigned. The flags become 0x2, which
    // forces one full read once a rebind executes.
    invalidateAll();
  }

}
