/*
 * Base type for hint steps. show forwards to showStep and dismiss forwards to reset, and both
 * hooks do nothing here; the cross-hatching subclasses override show and dismiss directly instead.
 * getHintContent builds a page from hint once and caches it in content. crossHatchingLabel turns a
 * CrossHatchingState into a localized area label.
 */
package com.minovex.smarthint.step;

import android.content.Context;

import com.minovex.App;
import com.minovex.smarthint.data.HintContent;
import com.minovex.smarthint.data.HintText;
import com.minovex.smarthint.data.SmartHintData;
import com.minovex.smarthint.view.SmartHintBottomAdapter;
import com.minovex.smarthint.view.SmartHintSudoView;
import com.vitastudio.sudoku.R;

/**
 * Subclasses fill hint (the cross-hatching steps) or content (the three smart-hint pages) while
 * they are constructed; SmartHintController shows the content pages.
 */
public abstract class HintStep {
    /**
     * The cross-hatching steps set data and view in their constructors and read them in show and
     * buildHint.
     */
    protected SmartHintData data;
    protected SmartHintSudoView view;
    protected SmartHintData hintData;
    protected SmartHintSudoView sudoView;

    public HintText hint;

    /**
     * The page text of the smart-hint steps, assigned by their buildText.
     */
    protected HintContent content;

    /**
     * Set by subclass constructors. crossHatchingLabel falls back to the application context while
     * this is null.
     */
    protected Context context;

    public void show(SmartHintBottomAdapter adapter) {
        showStep(adapter);
    }

    public void dismiss() {
        reset();
    }

    public HintText getHint() {
        return hint;
    }

    protected void showStep(SmartHintBottomAdapter adapter) {
    }

    protected void reset() {
    }

    /**
     * A cross-hatching step has no page of its own: its page shows its hint text.
     */
    public HintContent getHintContent() {
        // The page is built on the first call only, so later changes to hint are not reflected in
        // the cached content.
        if (content == null && hint != null) {
            content = new HintContent();
            // The texts passed through String.valueOf lose any spans, while mainText is passed
            // unchanged and keeps its highlight spans.
            content.setMethodName(String.valueOf(hint.getSubText()));
            content.setContent(hint.getMainText());
            content.setButtonText(String.valueOf(hint.getNextText()));
        }
        return content;
    }

    /**
     * smartHint selects the smart_hint_* strings, and false selects the this_* strings. For
     * example, ROW with false returns R.string.this_row.
     */
    protected String crossHatchingLabel(SmartHintData.CrossHatchingState clickState, boolean smartHint) {
        if (context == null) {
            context = App.getInstance().getApplicationContext();
        }
        if (clickState == SmartHintData.CrossHatchingState.COL) {
            if (smartHint) {
                return context.getResources().getString(R.string.smart_hint_column);
            }
            return context.getResources().getString(R.string.this_column);
        } else if (clickState == SmartHintData.CrossHatchingState.ROW) {
            if (smartHint) {
                return context.getResources().getString(R.string.smart_hint_row);
            }
            return context.getResources().getString(R.string.this_row);
        }
        if (smartHint) {
            return context.getResources().getString(R.string.smart_hint_box);
        }
        return context.getResources().getString(R.string.this_box);
    }
}
