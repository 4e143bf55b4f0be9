/*
 * Receives the remaining time as preformatted text, about once a minute.
 */
package com.minovex.active.manager;

public interface ActiveCountdownListener {
    void onTimeUpdate(String formattedRemainingTime);
}
