/*
 * Callback that ListenerRegistry.notifyValueChanged invokes with each value it receives.
 */
package com.minovex.theme;

public interface NumberInputTouchListener {
    void onValueChanged(int value);
}
