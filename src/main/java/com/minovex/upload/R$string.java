/*
 * Empty final class; its private constructor blocks all instantiation.
 */
package com.minovex.upload;

public final class R$string {
    private R$string() {
    }

}
