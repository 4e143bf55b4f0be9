/*
 * Builds the result dialog for a finished game; every call returns a MistakeDialog made from the
 * given context, page source and game data.
 */
package com.minovex.dialogs;

import android.content.Context;

import androidx.annotation.NonNull;

import com.minovex.data.bean.GameData;
import com.minovex.ui.dialog.MistakeDialog;
import com.minovex.ui.dialog.ResultDialog;

public class DialogFactory {

    public static ResultDialog createDialog(@NonNull Context context, GameData gameData,
                                            String pageSource) {

        return new MistakeDialog(context, pageSource, gameData);

    }


}
