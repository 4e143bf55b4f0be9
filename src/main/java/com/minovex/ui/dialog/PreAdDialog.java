/*
 * A dialog that only shows the dialog_pre_ad layout, with no tag and no views to set up, and
 * handles back presses as its base dialog does.
 */
package com.minovex.ui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.minovex.module.common.BaseDialog;
import com.vitastudio.sudoku.R;

public class PreAdDialog extends BaseDialog {


    public PreAdDialog(@NonNull Context context) {
        super(context, null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_pre_ad;
    }

    @Override
    protected void initViews() {
    }
}
