/*
 * Replaces the main thread's ActivityThread message handler with a ProxyHandler, so exceptions
 * thrown while that handler dispatches messages reach the interceptors first. It does nothing for
 * a null or empty interceptor list or below API 23. Any reflective failure is logged and
 * swallowed, and the original handler stays in place because the replacing set is the last step.
 */
package com.minovex.hookhandler;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.minovex.hookhandler.interceptor.ExceptionInterceptor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class ActivityThreadHooker implements HookHandler {

    private ActivityThreadHooker() {
    }

    //<editor-fold defaultstate="collapsed" desc="util methods ">

    private boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }


    //</editor-fold>

    @Override
    public void hook(Context context, List<ExceptionInterceptor> interceptors) {
        if (interceptors == null || interceptors.size() == 0) {
            return;
        }
        if (!isMarshmallowOrLater()) {
            HookLogger.log( "hookActivityThreadHandler 目前不支持Android6.0以下的版本");
            return;
        }
        try {
            HookLogger.log( "hookActivityThreadHandler begin");
            // The bypass must run before the ActivityThread lookups below, which reach non-public
            // framework members.
            ReflectionHelper.initReflectionBypass(context);
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
            Object activityThread = currentActivityThreadMethod.invoke(null);

            Field fmH = activityThreadClass.getDeclaredField("mH");
            ReflectionHelper.removeFinalModifier(fmH);
            // Clearing final lets the field be written at all, and widening its declared type to
            // Handler lets the set below accept a ProxyHandler.
            ReflectionHelper.replaceFieldType(fmH, Handler.class);
            fmH.setAccessible(true);
            Handler mH = (Handler) fmH.get(activityThread);
            Handler handler = new ProxyHandler(mH, interceptors, "ProxyActivityThreadHandler");
            fmH.set(activityThread, handler);

            HookLogger.log( "hook ActivityThread mH success");
        } catch (Exception e) {
            HookLogger.log( "hook ActivityThread mH fail");
            e.printStackTrace();
        }
    }


}
