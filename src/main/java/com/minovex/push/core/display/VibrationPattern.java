/*
 * Vibration effect: no delay, buzz 300 ms, pause 200, buzz 300.
 */
package com.minovex.push.core.display;

public class VibrationPattern implements Vibratable{

    public static final long[] pattern = {0, 300, 200, 300};
}
