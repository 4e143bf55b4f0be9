package com.minovex.debug.tools;

import android.view.View;

/**
 * One entry of a page's debug panel: a title and what a tap on it does.
 */
public abstract class ActionItem {

    /**
     * Runs when the title is picked; view is the page's DEBUG button.
     */
    public abstract void onClick(View view);

    public abstract String getTitle();
}
