/*
 * Keeps one process-wide tracker that forwards each page's debug panel entries to a
 * DebugPanelManager created by start, so start must run before any overlay appears.
 */
package com.minovex.module.common.debug;

import android.content.Context;
import android.graphics.Rect;
import android.view.Window;

import com.minovex.debug.tools.DebugPanelManager;

public class PageTracker {

    public static PageTracker getInstance() {

        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final PageTracker INSTANCE = new PageTracker();
    }

    private DebugPanelManager tool;

    public void start(Context context, Rect viewport) {
        tool = new DebugPanelManager();
        tool.init(context, viewport);
    }

    /**
     * Silently ignored before start; a null delegate removes the named page's panel instead of
     * adding one.
     */
    public void showOverlay(String pageName, BaseDelegate delegate, Window window) {
        if (tool == null) return;
        if (delegate == null) {
            tool.removePanel(pageName);
        } else {
            tool.addPanel(pageName, delegate.getEntries(), window);
        }
    }

}
