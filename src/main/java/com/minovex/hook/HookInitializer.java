/*
 * Installs exception-intercepting hooks described by a HookBean, which is either passed in
 * directly or parsed with Gson from a JSON asset. startFromAsset reads the whole asset into a
 * string, startFromJson parses it, and start passes each of the bean's three intercept lists to
 * its own hooker class through hookIntercepts. Each hooker is built by reflection through its
 * no-argument constructor and receives a single BeanInterceptor wrapping its list. A null or empty
 * list skips that hooker. When logging is enabled, start also insists on being called from inside
 * an attachBaseContext method.
 */
package com.minovex.hook;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.minovex.hookhandler.ActivityThreadHooker;
import com.minovex.hookhandler.ChoreographerHooker;
import com.minovex.hookhandler.HookHandler;
import com.minovex.hookhandler.HookLogger;
import com.minovex.hookhandler.ViewAttachInfoHooker;
import com.minovex.hookhandler.bean.HookBean;
import com.minovex.hookhandler.bean.InterceptBean;
import com.minovex.hookhandler.interceptor.BeanInterceptor;
import com.minovex.hookhandler.interceptor.ExceptionInterceptor;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * 防崩溃使用总接口
 */
public class HookInitializer {

    /**
     * A null bean returns quietly. The three hookers are installed independently and in the order
     * shown, so a failure in one is only printed by hookIntercepts and the next is still
     * attempted.
     */
    public static void start(Application context, boolean enableLog, HookBean hookBean) {
        if (hookBean == null) {
            return;
        }
        HookLogger.setEnabled(enableLog);
        if (enableLog) {
            // 检查是否在Application attachBaseContext中
            boolean checkSuccess = false;
            // The check scans every frame of the current call stack for a method name containing
            // attachBaseContext. Any caller with that name anywhere up the stack passes, and a
            // failed check throws before any hook is installed.
            StackTraceElement[] eles = Thread.currentThread().getStackTrace();
            for (StackTraceElement ele : eles) {
                if (ele.getMethodName().contains("attachBaseContext")) {
                    checkSuccess = true;
                    break;
                }
            }
            if (!checkSuccess) {
                throw new RuntimeException("Crash Protection 必须在 Application的attachBaseContext 方法中初始化");
            }
        }

        hookIntercepts(context, hookBean.getActivityThreadHandlerIntercepts(),
                ActivityThreadHooker.class);
        hookIntercepts(context, hookBean.getChoreographerHandlerIntercepts(),
                ChoreographerHooker.class);
        hookIntercepts(context, hookBean.getViewAttachInfoIntercepts(),
                ViewAttachInfoHooker.class);
    }

    private static void startFromJson(Application context, boolean enableLog, String jsonString) {
        // Malformed JSON makes Gson throw a runtime exception, which is not caught here or by
        // startFromAsset, since that method only catches IOException.
        HookBean hookBean = new Gson().fromJson(jsonString, HookBean.class);
        start(context, enableLog, hookBean);
    }

    private static <T extends HookHandler> void hookIntercepts(Context context, List<InterceptBean> beans, Class<T> hookerClazz) {
        if (isEmpty(beans)) {
            HookLogger.log(hookerClazz.getSimpleName() + " intercept data is empty, skip hook");
            return;
        }
        ArrayList<ExceptionInterceptor> interceptors = new ArrayList<>();
        BeanInterceptor interceptor = new BeanInterceptor(beans);
        interceptors.add(interceptor);
        try {
            // A missing no-argument constructor, an exception from that constructor, or an
            // exception from hook itself is caught below and only printed, so that hooker is
            // simply left uninstalled.
            Constructor<T> constructor = hookerClazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            T hooker = constructor.newInstance();
            hooker.hook(context, interceptors);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从asset中读取json文件进行初始化
     */
    public static void startFromAsset(Application context, boolean enableLog, String filename) {
        // Below API 21 nothing is installed at all, and the message is written only when logging
        // is enabled.
        if (Build.VERSION.SDK_INT < 21) {
            if (enableLog) {
                HookLogger.log("暂不支持 android5.0以下的设备");
            }
            return;
        }

        try {
            InputStream inputStream = context.getAssets().open(filename);
            // 包装字节流为缓冲字节流
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            // 设置一个缓冲区
            byte[] buffer = new byte[1024 * 10];
            // 实际读取的字节数
            int len = 0;
            StringBuilder builder = new StringBuilder();
            // 一次最多读取10240个字节，当达到文件末尾的时候会返回-1
            while ((len = bufferedInputStream.read(buffer)) != -1) {
                // 每次读取完之后追加到builder中
                builder.append(new String(buffer, 0, len));
            }

            String json = builder.toString();
            // 关闭字节流
            bufferedInputStream.close();
            // 关闭字节流就会自动关闭资源流，这里就不用再关闭输入流

            startFromJson(context, enableLog, json);
        } catch (IOException e) {
            // A missing asset or a read error is printed, and no hooks are installed.
            e.printStackTrace();
        }
    }

    /**
     * Null and a zero-size list are treated alike, so both make hookIntercepts skip its hooker.
     */
    private static <T> boolean isEmpty(List<T> arrayList) {
        return arrayList == null || arrayList.size() == 0;
    }
}
