/*
 * Builds a "dlg_show" event carrying dialog name, source and timing as strings in its own Bundle.
 * Each setter returns the event so the setters can be chained before send().
 */
package com.drarania.analyze.event;

import android.os.Bundle;

public class DialogShowEvent extends AnalyticsEvent {

    public DialogShowEvent() {
        super("dlg_show", new Bundle());
    }

    public DialogShowEvent setDialogName(String dialogName) {
        params.putString("dlg_name", dialogName);
        return this;
    }
    public DialogShowEvent setSource(String source) {
        params.putString("source", source);
        return this;
    }
    public DialogShowEvent setTiming(String timing) {
        params.putString("timing", timing);
        return this;
    }
}
