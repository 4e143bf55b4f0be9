package com.minovex.hookhandler;

import android.content.Context;

import com.minovex.hookhandler.interceptor.ExceptionInterceptor;

import java.util.List;

/**
 * Installs ProxyHandler wrappers that route handler exceptions to interceptors.
 */
public interface HookHandler {
    /**
     * hook handler
     * @param context app
     * @param interceptors exception handlers
     */
    void hook(Context context, List<ExceptionInterceptor> interceptors);
}
