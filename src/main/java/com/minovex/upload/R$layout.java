/*
 * Empty final class whose private constructor prevents any instantiation.
 */
package com.minovex.upload;

public final class R$layout {
    private R$layout() {
    }

}
