package com.minovex.hookhandler;

import android.os.Handler;
import android.os.Message;

import com.minovex.hookhandler.interceptor.ExceptionInterceptor;

import java.util.List;

/**
 * Wraps another Handler and runs its dispatch inside a try. Any Exception goes to the first
 * interceptor, in list order, whose match returns true. Errors and unmatched exceptions still
 * propagate.
 */
public class ProxyHandler extends Handler {
    private final Handler target;
    private final List<ExceptionInterceptor> interceptors;
    private final String hookName;

    public ProxyHandler(Handler target, List<ExceptionInterceptor> interceptors, String hookName) {
        // Using the target's looper keeps the proxy on the thread that the wrapped handler serves.
        super(target.getLooper());
        this.target = target;
        this.interceptors = interceptors;
        this.hookName = hookName;
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            target.dispatchMessage(msg);
        } catch (Exception e) {
            for (ExceptionInterceptor interceptor: interceptors) {
                // match is called right before handle on the same interceptor, and BeanInterceptor
                // relies on that order to remember its matched rule.
                if (interceptor.match(e)) {
                    HookLogger.log( hookName + " crash intercept success");
                    e.printStackTrace();
                    interceptor.handle(e);
                    return;
                }
            }
            throw e;
        }
    }
}
