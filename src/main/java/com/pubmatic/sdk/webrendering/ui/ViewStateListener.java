/*
 * Callback contract that receives a single boolean each time the view's visibility state changes.
 */
package com.pubmatic.sdk.webrendering.ui;

public interface ViewStateListener {

    void onVisibilityChanged(boolean visible);
}
