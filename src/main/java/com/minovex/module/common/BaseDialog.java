package com.minovex.module.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

import com.minovex.module.common.debug.BaseDelegate;
import com.minovex.module.common.debug.PageTracker;

/**
 * Base of the app's dialogs. onCreate sets the content (createContentView, else the layout of
 * getLayoutRes) and then runs loadData, initViews, bindListeners and initExtras in that order.
 */
public class BaseDialog extends AppCompatDialog {

    /**
     * The source page that opened the dialog, as the analytics events name it; may be null.
     */
    protected final String tag;

    public BaseDialog(@NonNull Context context) {
        this(context, null);
    }

    public BaseDialog(@NonNull Context context, String tag) {
        this(context, 0, tag);
    }

    public BaseDialog(@NonNull Context context, @StyleRes int theme, String tag) {
        super(context, theme);
        this.tag = tag;
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = createContentView();
        if (content != null) {
            setContentView(content);
        } else {
            setContentView(getLayoutRes());
        }
        loadData();
        initViews();
        bindListeners();
        initExtras();
    }

    @Override
    public void show() {
        super.show();
        PageTracker.getInstance().showOverlay(getClass().getSimpleName(), getPageInfo(), getWindow());
    }

    @Nullable
    protected View createContentView() {
        return null;
    }

    protected int getLayoutRes() {
        return 0;
    }

    protected void loadData() {
    }

    protected void initViews() {
    }

    protected void bindListeners() {
    }

    protected void initExtras() {
    }

    @Nullable
    protected BaseDelegate getPageInfo() {
        return null;
    }
}
