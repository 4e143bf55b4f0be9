/*
 * Exposes the action entries a page offers for its debug panel.
 */
package com.minovex.module.common.debug;

import com.minovex.debug.tools.ActionItem;

import java.util.List;

public interface BaseDelegate {
    List<ActionItem> getEntries();
}
