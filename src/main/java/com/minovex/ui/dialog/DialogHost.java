package com.minovex.ui.dialog;

import android.content.DialogInterface;

/**
 * Exposes the new-game dialogs' cancel and close listeners and their show hook.
 */
public interface DialogHost {

    void setOnCancelListener2(DialogInterface.OnCancelListener cb);

    void setCloseListener(NewGameSelectListener listener);

    void showDialog();

}
