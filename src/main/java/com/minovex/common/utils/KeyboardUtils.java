/*
 * Hides the soft keyboard for a touch that lands outside a given edit text. Only the first finger
 * down of a gesture counts, so later moves and lifts leave the keyboard alone.
 */
package com.minovex.common.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    /**
     * A finger put down outside the edit text hides the soft keyboard and takes the focus off the
     * edit text.
     */
    public static void hideKeyboardOnTouchOutside(Window window, MotionEvent event, EditText editText) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN || editText == null) {
            return;
        }
        Rect rect = new Rect();
        editText.getGlobalVisibleRect(rect);
        // The raw coordinates are truncated to int before the hit test; a touch inside the edit
        // text keeps both the keyboard and the focus.
        if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && window != null) {
            imm.hideSoftInputFromWindow(window.getDecorView().getWindowToken(), 0);
        }
        // Focus is cleared even when no input manager or window was available.
        editText.clearFocus();
    }
}
