package com.minovex.module.common;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.minovex.module.common.debug.BaseDelegate;
import com.minovex.module.common.debug.PageTracker;

/**
 * Base of the dialogs that slide up from the bottom.
 */
public class BaseBottomSheetDialog extends BottomSheetDialog {

    public BaseBottomSheetDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        super.show();
        PageTracker.getInstance().showOverlay(getClass().getSimpleName(), getPageInfo(), getWindow());
    }

    @Nullable
    protected BaseDelegate getPageInfo() {
        return null;
    }
}
