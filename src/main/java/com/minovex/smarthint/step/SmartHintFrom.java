/*
 * Enum for the from argument of the steps' buildHint; the cross-hatching constructors pass null.
 */
package com.minovex.smarthint.step;

public enum SmartHintFrom {
    NEW_USER_GUIDE,
    NEW_TEACH_GUIDE,
    HINT
}
