/*
 * Shows a one-button dialog that logs its appearance and ignores the back key. Its button clears
 * the preference flag that canShowTeach reads, logs a "become_master" click, runs the optional
 * callback and then dismisses. CrossHatchingTeachDialog clears the same flag key.
 */
package com.minovex.crosshatching.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.minovex.common.event.AnalyticsParams;
import com.minovex.common.event.SudokuAnalyze;
import com.minovex.anchor.ServiceLocator;
import com.minovex.data.PrefsManager;
import com.minovex.databinding.CrossHatchingMasterDialogBinding;
import com.minovex.callback.VoidCallback;
import com.minovex.module.common.BaseDialog;
import com.minovex.sudoku.GameType;
import com.minovex.sudoku.SudokuType;

public class CrossHatchingMasterDialog extends BaseDialog {
    private final GameType gameType;
    private final SudokuType sudokuType;
    private final VoidCallback callback;

    private CrossHatchingMasterDialogBinding binding;

    public CrossHatchingMasterDialog(@NonNull Context context, GameType type, SudokuType sudokuType, VoidCallback callback) {
        super(context);
        gameType = type;
        this.sudokuType = sudokuType;
        this.callback = callback;
    }

    /**
     * Returns false when the flag was never written, and also once this dialog's button or
     * CrossHatchingTeachDialog has cleared it.
     */
    public static boolean canShowTeach() {
        return ServiceLocator.get(PrefsManager.class).getBoolean("is_can_show_cross_hatching_teach", false);
    }

    @Override
    protected View createContentView() {
        // Inflated once and reused, so later calls return the same root view.
        if (binding == null) {
            binding = CrossHatchingMasterDialogBinding.inflate(LayoutInflater.from(getContext()));
        }
        return binding.getRoot();
    }

    @Override
    protected void initViews() {
        SudokuAnalyze.getInstance().logDialogShow("cross_hatching_dlg", AnalyticsParams.getGameScreenNameByType(gameType, sudokuType), true);
        // binding is null until createContentView has run, so this depends on that call coming
        // first.
        binding.closeButton.setOnClickListener(v -> onMasterClicked(v));
    }

    @Override
    public void onBackPressed() {
        // Back key is ignored; the dialog closes only through its button.
    }

    private void onMasterClicked(View v) {
        // The flag is cleared before the callback runs, so canShowTeach already returns false
        // inside the callback.
        ServiceLocator.get(PrefsManager.class).putBoolean("is_can_show_cross_hatching_teach", false);
        SudokuAnalyze.getInstance().logClick("become_master", AnalyticsParams.getGameScreenNameByType(gameType, sudokuType));
        // With a null callback, only the flag, the log and the dismiss take place.
        if (callback != null) callback.call();
        dismiss();
    }
}
