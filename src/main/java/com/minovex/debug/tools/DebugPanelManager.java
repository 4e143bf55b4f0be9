/*
 * Keeps one floating "DEBUG" button per page name in a map, attaching it to the window's decor
 * view and detaching it on request. addPanel removes the page's previous button before anything
 * else, so a second call for the same page leaves a single button, and a call with a null window
 * or an empty list only removes it. A tap rebuilds the title list from the page's items and shows
 * it in a dialog, and picking an entry calls that item's onClick with the button as its view.
 */
package com.minovex.debug.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Puts a small "DEBUG" button on a page's window. A tap lists the page's action titles, and a
 * picked title runs its action.
 */
public class DebugPanelManager {

    private final Map<String, View> panels = new HashMap<>();
    private Context context;
    /**
     * Set only by init; while it is null, addPanel adds no top margin.
     */
    private Rect viewport;

    public void init(Context context, Rect viewport) {
        this.context = context.getApplicationContext();
        this.viewport = viewport;
    }

    /**
     * Replaces the panel already registered under the page name.
     */
    public void addPanel(String page, List<ActionItem> items, Window window) {
        removePanel(page);
        if (window == null || items == null || items.isEmpty()) {
            return;
        }
        TextView button = new TextView(window.getContext());
        button.setText("DEBUG");
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0xAA000000);
        // 6 dp converted to pixels and truncated: density 2.0 gives 12 px, and density 1.5 gives 9
        // px.
        int padding = (int) (6 * window.getContext().getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(v -> showActions(v, items));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL);
        if (viewport != null) {
            // With END | CENTER_VERTICAL gravity, the top margin moves the vertically centred
            // button down by viewport.top pixels.
            lp.topMargin = viewport.top;
        }
        ((ViewGroup) window.getDecorView()).addView(button, lp);
        panels.put(page, button);
    }

    public void removePanel(String page) {
        View button = panels.remove(page);
        // A button that no longer has a parent is only dropped from the map.
        if (button != null && button.getParent() != null) {
            ((ViewGroup) button.getParent()).removeView(button);
        }
    }

    private void showActions(View anchor, List<ActionItem> items) {
        String[] titles = new String[items.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = items.get(i).getTitle();
        }
        // which is the index of the tapped row, and the rows follow the list order, so it selects
        // the item whose title was shown there.
        new AlertDialog.Builder(anchor.getContext())
                .setItems(titles, (dialog, which) -> items.get(which).onClick(anchor))
                .show();
    }
}
