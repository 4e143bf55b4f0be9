/*
 * Callback contract with one hook for when a popup shows and one for when it closes.
 */
package com.pubmatic.sdk.webrendering.ui;

public interface PopupListener {

    void onShow();

    void onClose();
}
