/*
 * Marker type for push requests; handlers cast it to concrete types.
 */
package com.minovex.push.handler;

public interface PushRequest {
}
