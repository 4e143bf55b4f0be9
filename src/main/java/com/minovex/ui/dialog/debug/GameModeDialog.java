/*
 * Debug dialog that opens a given puzzle. The user types an id and may pick a mode from radio
 * buttons. Confirm then launches the main activity with a normal game of that id and mode.
 */
package com.minovex.ui.dialog.debug;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.minovex.databinding.DebugOpenGameDialogBinding;
import com.minovex.module.common.BaseDialog;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.GameType;
import com.minovex.ui.activity.MainRoute;

public class GameModeDialog extends BaseDialog {

    private DebugOpenGameDialogBinding binding;
    private GameMode selectedMode;

    public GameModeDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * The mode is parsed from the checked button's label, so the labels must be strings
     * GameMode.fromString accepts.
     */
    private void onModeChecked(RadioGroup group, int checkId) {
        RadioButton radioButton = findViewById(checkId);
        String text = radioButton.getText().toString();
        selectedMode = GameMode.fromString(text);
    }

    private void onConfirmClick(View view) {
        String id = binding.inputEdit.getText().toString();
        // An empty id leaves the dialog open and does nothing else.
        if (TextUtils.isEmpty(id)) {
            return;
        }

        // If no mode was chosen, or the label parsed to null, the game falls back to EASY.
        if (selectedMode == null) {
            selectedMode = GameMode.EASY;
        }

        MainRoute.RecordGameMsg msg = new MainRoute.RecordGameMsg(selectedMode, GameType.NORMAL, id);
        MainRoute.startMainActivity(getContext(), msg, false);

        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    @Override
    protected View createContentView() {
        if (binding == null) {
            binding = DebugOpenGameDialogBinding.inflate(LayoutInflater.from(getContext()));
        }
        return binding.getRoot();
    }

    @Override
    protected void initViews() {
        binding.modeRadioGroup.setOnCheckedChangeListener(this::onModeChecked);
        binding.confirmBtn.setOnClickListener(this::onConfirmClick);
        // The app icon view serves as the cancel button.
        binding.appIconView.setOnClickListener(this::onCancelClick);
    }
}
