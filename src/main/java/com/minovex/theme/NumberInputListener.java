/*
 * Callback that DimenService.setSizeName invokes with the newly chosen size name.
 */
package com.minovex.theme;

public interface NumberInputListener {
    void onNumberSizeChanged(String newValue);
}
