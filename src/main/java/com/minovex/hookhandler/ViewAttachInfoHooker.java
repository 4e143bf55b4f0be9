/*
 * Wraps the handler held in a view's attach info with a ProxyHandler, so exceptions from messages
 * that handler dispatches go through the interceptors. hook itself only registers
 * ActivityAttachCallbacks, for an Application context on API 21 or later. The wrapping happens
 * later in hookAttachInfo, when a decor view is attached to a window.
 */
package com.minovex.hookhandler;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.minovex.hookhandler.interceptor.ExceptionInterceptor;

import java.lang.reflect.Field;
import java.util.List;

public class ViewAttachInfoHooker implements HookHandler {


    /**
     * Called from onViewAttachedToWindow, when the view's attach info is set. If it were null, the
     * getClass call would throw and the failure would only be logged.
     */
    final void hookAttachInfo(View ips, List<ExceptionInterceptor> interceptors) {
        try {
            HookLogger.log( "hookViewAttachInfoHandler begin");
            Field attachInfoField = View.class.getDeclaredField("mAttachInfo");
            attachInfoField.setAccessible(true);
            Object mAttachInfo = attachInfoField.get(ips);

            Field handlerField = mAttachInfo.getClass().getDeclaredField("mHandler");
            // Only the final flag is cleared here and the declared type is left as is, so the set
            // below succeeds only if that type accepts a ProxyHandler.
            ReflectionHelper.removeFinalModifier(handlerField);
            handlerField.setAccessible(true);
            Handler originHandler = (Handler) handlerField.get(mAttachInfo);
            Handler handler = new ProxyHandler(originHandler, interceptors, "viewAttachInfoHandler");
            handlerField.set(mAttachInfo, handler);

            HookLogger.log( "hookViewAttachInfoHandler success");
        } catch (Exception e) {
            HookLogger.log( "hookViewAttachInfoHandler fail");
            e.printStackTrace();
        }
    }

    //<editor-fold defaultstate="collapsed" desc="util methods ">

    private boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }


    //</editor-fold>

    @Override
    public void hook(Context context, List<ExceptionInterceptor> interceptors) {
        if (!isLollipopOrLater()) {
            HookLogger.log( "HookViewAttachInfoHandler 目前不支持Android5.0以下的版本");
            return;
        }
        if (context instanceof Application) {
            Application application = (Application) context;
            application.registerActivityLifecycleCallbacks(new ActivityAttachCallbacks(this, interceptors));
        }
    }

}
