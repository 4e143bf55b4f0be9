/*
 * Matches an exception against a list of rule beans by message substring and stack-frame
 * substrings. On a hit it optionally records the exception to Crashlytics and may end the process.
 * match stores the first matching bean in a field that the following handle call acts on, so the
 * two must run in that order on the same thread.
 */
package com.minovex.hookhandler.interceptor;

import android.os.Process;
import android.text.TextUtils;

import com.minovex.hookhandler.bean.InterceptBean;
import com.minovex.hookhandler.HookLogger;
import com.minovex.hookhandler.ReflectionHelper;

import java.util.List;

/**
 * simple interceptor by bean data
 */
public class BeanInterceptor implements ExceptionInterceptor {


    //<editor-fold defaultstate="collapsed" desc="helper methods">

    private boolean isNullOrEmpty(String[] stack) {
        return (stack == null || stack.length == 0);
    }

    private InterceptBean findMatchingBean(Exception e) {
        for (InterceptBean bean : beans) {
            // Beans are tried in list order and the first hit wins. Beans with neither a message
            // nor stack filters are skipped.
            if (isNullOrEmpty(bean.getStack()) && TextUtils.isEmpty(bean.getMessage())) {
                continue;
            }
            if (!TextUtils.isEmpty(bean.getMessage())) {
                String message = e.getMessage();
                // This is a substring test: a bean message "null object" matches "Attempt to
                // invoke a method on a null object reference". An exception with no message never
                // matches a bean that has one.
                if (message == null || !message.contains(bean.getMessage())) {
                    continue;
                }
                String[] filters = bean.getStack();
                if (isNullOrEmpty(filters)) {
                    return bean;
                }

                if (stackMatches(e.getStackTrace(), filters)) {
                    return bean;
                }
            } else {
                String[] filters = bean.getStack();
                if (stackMatches(e.getStackTrace(), filters)) {
                    return bean;
                }
            }

        }
        return null;
    }

    /**
     * Counts one hit per filter found in any frame, so every filter must be present.
     * With filters {a, b} and a found twice, count is 1 and it fails with no b.
     */
    private boolean stackMatches(StackTraceElement[] stackTrace, String[] filters) {
        int count = 0;
        for (String filter : filters) {
            for (StackTraceElement stackTraceElement : stackTrace) {
                // Frame strings look like "com.example.Foo.bar(Foo.java:12)", so a filter can name
                // a class, a method or a file.
                String elementStr = stackTraceElement.toString();
                if (elementStr.contains(filter)) {
                    count++;
                    break;
                }
            }
        }
        return count == filters.length;
    }

    //</editor-fold>

    private final List<InterceptBean> beans;
    private InterceptBean matched;

    public BeanInterceptor(List<InterceptBean> beans) {
        this.beans = beans;
    }

    @Override
    public void handle(Exception e) {
        if (matched != null) {
            boolean isFircebaseSuccess = false;
            if (matched.isSendFirebase()) {
                isFircebaseSuccess = ReflectionHelper.recordToFirebase(e);
            }
            // Any action other than exit returns after the optional recording, so ProxyHandler
            // treats the exception as handled and dispatch carries on.
            if ("exit".equals(matched.getAction())) {
                HookLogger.log("execute action: exit");
                // The 800 ms pause before the process is killed happens only when recording
                // returned true.
                if (isFircebaseSuccess) {
                    try {
                        Thread.sleep(800);
                    } catch (InterruptedException interruptedException) {
                        interruptedException.printStackTrace();
                    }
                }
                Process.killProcess(Process.myPid());
            }
        }
    }

    @Override
    public boolean match(Exception e) {
        matched = findMatchingBean(e);
        return matched != null;
    }
}
