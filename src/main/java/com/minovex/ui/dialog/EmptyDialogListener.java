/*
 * Empty ad show, click and close handlers, so subclasses override only the events they need.
 */
package com.minovex.ui.dialog;

public class EmptyDialogListener implements DialogEventListener {

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdClick() {

    }

    @Override
    public void onAdClose() {

    }
}
