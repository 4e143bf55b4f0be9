/*
 * Checks that a handler wrapped in ProxyHandler swallows an exception matched by the
 * activity-thread handler entries of the shipped crash_protection.json, and lets any other
 * exception escape. The wrapped handler throws whatever exception a message carries, so each
 * message decides the outcome.
 */
package com.minovex.hook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.minovex.hookhandler.ProxyHandler;
import com.minovex.hookhandler.bean.HookBean;
import com.minovex.hookhandler.interceptor.BeanInterceptor;
import com.minovex.hookhandler.interceptor.ExceptionInterceptor;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashProtectionTest {

    /** A hooked handler swallows the exceptions the shipped config lists and rethrows any other. */
    @Test
    public void listedHandlerExceptionIsSwallowedOthersAreRethrown() throws Exception {
        // The path is relative to the working directory, so the test reads the module's own asset
        // file and must be run from the module root.
        String json = new String(Files.readAllBytes(Paths.get("src/main/assets/crash_protection.json")), StandardCharsets.UTF_8);
        HookBean config = new Gson().fromJson(json, HookBean.class);
        List<ExceptionInterceptor> interceptors =
                Collections.singletonList(new BeanInterceptor(config.getActivityThreadHandlerIntercepts()));
        Handler app = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                throw (RuntimeException) msg.obj;
            }
        };
        Handler hooked = new ProxyHandler(app, interceptors, "test");

        // No assertion follows: the test passes here only if the interceptor swallows this
        // message's exception.
        hooked.dispatchMessage(Message.obtain(app, 0, new IllegalStateException(
                "Context.startForegroundService() did not then call Service.startForeground()")));
        RuntimeException other = new IllegalStateException("board index out of range");
        // assertEquals on the caught exception checks that the same instance comes back, not a
        // wrapper of it.
        assertEquals(other, assertThrows(IllegalStateException.class,
                () -> hooked.dispatchMessage(Message.obtain(app, 0, other))));
    }
}
