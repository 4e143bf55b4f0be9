/*
 * Supplies layout, content and title resource ids for a permission page and binds its content
 * view.
 */
package com.minovex.push.permission;

import android.app.Activity;
import android.view.View;

public interface PermissionPageView {
    int getLayoutId();

    int getContentId();

    int getTitleId();

    void bindView(Activity activity, View contentView);
}
