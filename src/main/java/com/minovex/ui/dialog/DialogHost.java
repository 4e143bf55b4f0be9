package com.minovex.ui.dialog;

import android.content.DialogInterface;

/**
 * Exposes cancel and close hooks through the names given here.
 */
public interface DialogHost {

    void setOnCancelListener2(DialogInterface.OnCancelListener cb);

    void setCloseListener(NewGameSelectListener listener);

    void cancel2();

}
