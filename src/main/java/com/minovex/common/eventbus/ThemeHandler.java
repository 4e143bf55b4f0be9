/*
 * Hook that resolves theme attributes and is initialised and refreshed with a Context.
 */
package com.minovex.common.eventbus;

import android.content.Context;

/**
 * 需要子类去实现资源相关
 */
public interface ThemeHandler {

    int[] resolveAttrs(int[] attrs);

    int resolveAttr(int attr);

    void refreshTheme(Context context);

    void init(Context context);
}
