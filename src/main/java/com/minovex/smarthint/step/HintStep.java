package com.minovex.smarthint.step;

import android.content.Context;

import com.minovex.App;
import com.minovex.smarthint.data.HintText;
import com.minovex.smarthint.data.SmartHintData;
import com.minovex.smarthint.view.SmartHintBottomAdapter;
import com.minovex.smarthint.view.SmartHintSudoView;
import com.vitastudio.sudoku.R;

/**
 * Subclasses fill hint while they are constructed, and getHint returns that object.
 */
public abstract class HintStep {
    protected SmartHintData data;
    protected SmartHintSudoView view;

    /**
     * Assigned by each shown subclass's buildHint. It stays null if a subclass never builds one.
     */
    public HintText hint;

    protected Context context;

    public abstract void show(SmartHintBottomAdapter adapter);

    public abstract void dismiss();


    public abstract HintText getHint();

    /**
     * smartHint chooses the smart_hint_* strings over the this_* ones. COL and ROW are matched;
     * any other value, null included, gives the box text.
     */
    protected String crossHatchingLabel(SmartHintData.CrossHatchingState clickState, boolean smartHint) {
        // Falls back to the application context when a subclass has not set one.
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
