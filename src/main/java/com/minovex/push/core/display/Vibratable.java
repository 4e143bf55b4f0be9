/*
 * Marker interface for a notification effect; it declares no methods.
 */
package com.minovex.push.core.display;

public interface Vibratable {
}
