/*
 * Shows a two-button dialog about the smart hint feature and records in preferences that it has
 * been offered. Building the views writes the stored flag as false, so isCloseDialogShown returns
 * true only until a dialog has been built. Confirming turns the smart hint setting off, and
 * cancelling just closes.
 */
package com.minovex.smarthint.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.minovex.App;
import com.minovex.anchor.ServiceLocator;
import com.minovex.data.PrefsManager;
import com.minovex.data.repository.SettingsRepository;
import com.minovex.databinding.CloseSmartHintDialogBinding;
import com.minovex.module.common.BaseDialog;
import com.vitastudio.sudoku.R;

public class CommonDialog extends BaseDialog {

    /**
     * Inflated once in createContentView and reused if the content view is requested again.
     */
    CloseSmartHintDialogBinding binding;

    SettingsRepository settings;

    public CommonDialog(@NonNull Context context, String eventSource) {
        super(context, eventSource);
        // Fills settings through the app's dependency graph; SmartHintDialogUtils can replace it
        // afterwards.
        App.getInstance().getAppComponent().inject(this);
    }

    /**
     * Returns true when the flag was never written, because that is the default passed in.
     */
    public static boolean isCloseDialogShown() {
        return ServiceLocator.get(PrefsManager.class).getBoolean("close_smart_hint_dialog_is_show", true);
    }

    @Override
    protected View createContentView() {
        if (binding == null) {
            binding = CloseSmartHintDialogBinding.inflate(LayoutInflater.from(getContext()));
        }
        return binding.getRoot();
    }

    @Override
    protected void initExtras() {
    }

    @Override
    protected void initViews() {
        // the flag is cleared as soon as the dialog is built, so it is offered only once
        ServiceLocator.get(PrefsManager.class).putBoolean("close_smart_hint_dialog_is_show", false);
        binding.cancelText.setOnClickListener(this::onCancelClick);
        binding.confirmText.setOnClickListener(this::onDisableClick);
    }

    private void onDisableClick(View view) {
        settings.setBoolean(getContext().getString(R.string.key_smart_hint_enable), false);
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }
}
