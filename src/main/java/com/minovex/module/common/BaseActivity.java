package com.minovex.module.common;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.minovex.module.common.debug.BaseDelegate;
import com.minovex.module.common.debug.PageTracker;
import com.minovex.popup.LifecycleHelper;

/**
 * Base of the app's screens. ActivityTracker starts the SDKs and applies the theme for every
 * BaseActivity; the dialogs a screen queues go through lifecycleHelper.
 */
public class BaseActivity extends AppCompatActivity {

    public LifecycleHelper lifecycleHelper = new LifecycleHelper(this);

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.getInstance().showOverlay(getClass().getSimpleName(), getPageInfo(), getWindow());
    }

    /**
     * The debug panel of this screen; null shows none.
     */
    @Nullable
    protected BaseDelegate getPageInfo() {
        return null;
    }
}
