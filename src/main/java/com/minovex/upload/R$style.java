/*
 * Declares nothing, and its private constructor prevents any instances.
 */
package com.minovex.upload;

public final class R$style {
    private R$style() {
    }

}
