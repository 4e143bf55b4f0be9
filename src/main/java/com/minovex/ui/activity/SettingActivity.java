/*
 * Shows the settings screen and wires each row of it to the injected SettingsViewModel. In
 * onCreate the injection must come before setViewModel and before any listener is set, because the
 * binding and every toggle listener read the preferences field. Each switch writes its new state
 * through saveSetting, keyed by a string resource id, and the notification switch writes through
 * its own setter. The other rows open another screen or a dialog. Account deletion goes through a
 * confirmation dialog first, and only then calls DeleteAccountService.
 */
package com.minovex.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.databinding.DataBindingUtil;

import com.minovex.App;
import com.minovex.anchor.ServiceLocator;
import com.minovex.databinding.ActivitySettingBinding;
import com.minovex.databinding.DialogOutLoginBinding2;
import com.minovex.di.module.ActivityModule;
import com.minovex.gameviewmodel.SettingsViewModel;
import com.minovex.howtoplay.HowToPlayActivity;
import com.minovex.module.common.BaseActivity;
import com.minovex.statistics.view.StatisticsActivity;
import com.minovex.sync.DeleteAccountService;
import com.minovex.ui.dialog.ExitDialog;
import com.minovex.ui.dialog.ForceExitDialog;
import com.minovex.ui.dialog.ThemeDialog;
import com.minovex.ui.view.SettingItem;
import com.minovex.ui.view.ToastHelper;
import com.vitastudio.sudoku.R;

/**
 * The settings screen. Each switch is saved under the key the game reads it by; the other items
 * open statistics, how to play, the theme dialog, the quit dialog and the account deletion.
 */
public class SettingActivity extends BaseActivity {

    /**
     * Passed as the second argument to the statistics, how-to-play, theme and exit openers; the
     * force-exit dialog is built without it.
     */
    private static final String PAGE = "setting_scr";

    /**
     * Set by injectSettingActivity in onCreate and null before that, so nothing may read it before
     * injection.
     */
    SettingsViewModel preferences;
    private ActivitySettingBinding binding;

    /**
     * The caller's page is kept as the "from" extra. A context that is not an Activity has no task
     * to start into, so Android requires FLAG_ACTIVITY_NEW_TASK in that case.
     */
    public static void start(Context context, String from) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra("from", from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        // Runs after setContentView but before setViewModel, so the binding receives an injected
        // model rather than null.
        App.getInstance().getAppComponent().activityComponent(new ActivityModule(this))
                .injectSettingActivity(this);
        binding.setViewModel(preferences);
        // The switches show the stored values before their listeners are set.
        binding.executePendingBindings();
        binding.toolbar.setLeftIconParentCallback(v -> finish());
        // Each toggle passes the resource id itself, not the resolved string, and saveSetting
        // receives that id together with the new checked state.
        bindToggle(binding.autoCompleteItem, R.string.key_auto_complete);
        bindToggle(binding.autoRemoveNotesItem, R.string.key_auto_remove_notes);
        bindToggle(binding.highlightAreasItem, R.string.key_highlight_areas);
        bindToggle(binding.highlightIdenticalItem, R.string.key_highlight_identical_numbers);
        bindToggle(binding.mistakesLimitItem, R.string.key_mistakes_limit);
        bindToggle(binding.numberFirstItem, R.string.key_number_first);
        bindToggle(binding.puzzleInformationItem, R.string.key_puzzle_information);
        bindToggle(binding.remainingNumberItem, R.string.remaining_number);
        bindToggle(binding.showTimeItem, R.string.key_show_time);
        bindToggle(binding.smartHintItem, R.string.key_smart_hint_enable);
        bindToggle(binding.soundEffectItem, R.string.key_sound_effect);
        bindToggle(binding.vibrationItem, R.string.key_vibration);
        binding.notificationItem.setOnToggleChangeListener(
                (button, checked) -> preferences.setNotificationEnabled(checked));
        binding.statisticsItem.setOnClickListener(v -> StatisticsActivity.start(this, PAGE));
        binding.guideItem.setOnClickListener(v -> HowToPlayActivity.start(this, PAGE));
        // The dialog receives the dark mode row itself as well as the context and page.
        binding.darkModeItem.setOnClickListener(v -> new ThemeDialog(this, binding.darkModeItem, PAGE).show());
        binding.quit.setOnClickListener(v -> new ExitDialog(this, PAGE).show());
        binding.outLogin.setOnClickListener(v -> showDeleteAccountDialog());
    }

    private void bindToggle(SettingItem item, int keyRes) {
        item.setOnToggleChangeListener((button, checked) -> preferences.saveSetting(keyRes, checked));
    }

    /**
     * Cancel only dismisses. Confirm dismisses first, so the confirmation is gone before the
     * service runs. On success a ForceExitDialog opens, and on failure a short toast with the
     * failure text appears.
     */
    private void showDeleteAccountDialog() {
        AppCompatDialog dialog = new AppCompatDialog(this);
        DialogOutLoginBinding2 dialogBinding = DialogOutLoginBinding2.inflate(getLayoutInflater());
        dialog.setContentView(dialogBinding.getRoot());
        dialogBinding.cancelBtn.setOnClickListener(v -> dialog.dismiss());
        dialogBinding.outLoginBtn.setOnClickListener(v -> {
            dialog.dismiss();
            // DeleteAccountService is looked up at click time, not when the dialog is built. Both
            // callbacks capture this activity for the dialog or the toast.
            ServiceLocator.get(DeleteAccountService.class).deleteAccount(this,
                    () -> new ForceExitDialog(this).show(),
                    () -> ToastHelper.makeToastFromRes(this, R.string.label_delete_account_fail,
                            Toast.LENGTH_SHORT).show());
        });
        dialog.show();
    }
}
