/*
 * Empty final class whose private constructor prevents any instantiation.
 */
package com.minovex.upload;

public final class R$color {
    private R$color() {
    }

}
