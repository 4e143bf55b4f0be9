package com.minovex.ui.dialog;

/**
 * Receives the difficulty picked in a new-game dialog.
 */
public interface NewGameSelectListener {
    /**
     * 选中Item
     * @param menuItem 选中的item
     */
    void onItemSelected(NewGameMenuItem menuItem);
}
