package com.minovex.popup;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * A queued dialog: LifecycleHelper builds it with createDialog when its turn comes and reports
 * its dismissal to onDismiss.
 */
public abstract class DialogCallback implements DialogInterface.OnDismissListener {

    /**
     * May show the dialog itself; a null result skips this entry.
     */
    public abstract Dialog createDialog();

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
