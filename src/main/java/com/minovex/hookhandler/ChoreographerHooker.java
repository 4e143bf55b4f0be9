/*
 * Does nothing when there are no interceptors. Otherwise it uses ReflectionHelper to make
 * Choreographer's private mHandler field writable and typed as Handler, then reads the current
 * handler and stores a ProxyHandler built from it, the interceptors and a name. Any exception is
 * logged and printed rather than thrown. A failure before the final set leaves the original
 * handler in place.
 */
package com.minovex.hookhandler;

import android.content.Context;
import android.os.Handler;
import android.view.Choreographer;

import com.minovex.hookhandler.interceptor.ExceptionInterceptor;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Wraps the frame handler of the calling thread's Choreographer in a ProxyHandler.
 */
public class ChoreographerHooker implements HookHandler {

    private ChoreographerHooker() {
    }

    @Override
    public void hook(Context context, List<ExceptionInterceptor> interceptors) {
        if (interceptors == null || interceptors.size() == 0) {
            return;
        }
        try {
            HookLogger.log("hookChoreographerHandler begin");
            // The helper is prepared before any field lookup or change below.
            ReflectionHelper.initReflectionBypass(context);
            // Choreographer.getInstance is per thread, so the instance hooked is the one of the
            // thread that calls hook.
            Choreographer choreographer = Choreographer.getInstance();
            Field handlerField = Choreographer.class.getDeclaredField("mHandler");
            ReflectionHelper.removeFinalModifier(handlerField);
            // The field's type is FrameHandler; it is widened so the proxy Handler fits.
            ReflectionHelper.replaceFieldType(handlerField, Handler.class);
            handlerField.setAccessible(true);
            // The current handler is wrapped, not dropped: it becomes the proxy's first argument.
            Handler origin = (Handler) handlerField.get(choreographer);
            handlerField.set(choreographer, new ProxyHandler(origin, interceptors, "ProxyChoreographerHandler"));
            HookLogger.log("hook Choreographer mHandler success");
        } catch (Exception e) {
            HookLogger.log("hook Choreographer mHandler fail");
            e.printStackTrace();
        }
    }
}
