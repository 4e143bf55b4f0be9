/*
 * Builds the new-game dialog offered from the fail result dialog for normal games; its callback
 * ignores the chosen mode and only dismisses the result dialog held by the ResultDialogCallback.
 */
package com.minovex.ui.activity;

import android.app.Dialog;

import com.minovex.newgame.NewGameDialogs;
import com.minovex.popup.DialogCallback;

class ClassicDieDialogCallback extends DialogCallback {
    final ResultDialogCallback outer;

    ClassicDieDialogCallback(ResultDialogCallback outer) {
        this.outer = outer;
    }

    @Override
    public Dialog createDialog() {
        return NewGameDialogs.showNewGameDialog(outer.activity,
                "classic_die_game_dlg", (mode) -> {
                    outer.dialog.dismiss();
                });
    }
}
