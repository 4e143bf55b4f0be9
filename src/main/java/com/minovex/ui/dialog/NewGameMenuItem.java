/*
 * Seven new-game menu choices; ordinal() follows declaration order from Easy.
 */
package com.minovex.ui.dialog;

public enum NewGameMenuItem {
    Easy,
    Medium,
    Hard,
    Expert,
    Sixteen,
    Extreme,
    Six,
}
