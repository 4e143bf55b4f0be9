/*
 * Installs itself as the process's default uncaught-exception handler, notifying the configured
 * listener and then passing the crash to the handler it replaced. It also writes handled
 * exceptions to timestamped files under an internal crashLog directory, pruning old files when
 * they pile up. install must run first, since the other methods read the config it stores.
 */
package com.minovex.reporting.crash;

import android.content.Context;
import android.os.Build;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * The handler that was the default before install, kept so that uncaught crashes still reach
     * it.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashConfig config;

    /**
     * 写入异常日志到本地
     *
     */
    private String writeCrashLog(Thread thread, Throwable ex, String tag) {
        try {
            Context context = config.getContext();
            // With no context nothing is written and null is returned, as happens on any exception
            // below.
            if (context == null) {
                return null;
            }
            File dir = getCrashLogDir();

            String time = new SimpleDateFormat("yyyyMMdd-HH-mm-ss-SSS")
                    .format(new Date());

            if (!dir.exists()) {
                dir.mkdir();
            }

            // Once 200 or more files exist, the first 200 in the unspecified order File.listFiles
            // returns are deleted; with 250 files, 200 go and 50 stay before the new one is added.
            if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                if (files != null && files.length >= 200) {
                    for (int i = 0; i < files.length; i++) {
                        if (i >= 200) break;
                        files[i].delete();
                    }
                }
                if (files != null && config.isDebug()) {
                    for (File file : files) {
                        String logLine = "local crash log file:" + file.getName();
                    }
                }
            }

            // 导出日志
            File file = new File(dir, time + "_" + tag);
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            // The file holds a header of version, SDK level, tag, thread and message, then a blank
            // line, then the full stack trace printed into the same stream.
            String msg = ("versionName:" + config.getVersionName() + "\n" +
                    "deviceSdk:" + Build.VERSION.SDK_INT + "\n" +
                    "type:" + tag + "\n" +
                    "thread:" + thread.getName() + "\n" +
                    "errMsg:" + ex.getMessage() + "\n");
            msg += "\n";
            bos.write(msg.getBytes());
            ex.printStackTrace(new PrintStream(bos));
            bos.flush();
            bos.close();
            String logLine = "out log file to :" + file.getAbsolutePath();

            return file.getPath();
        } catch (Exception e) {
            String logLine = "out log file fail :" + e.getMessage();
            e.printStackTrace();
        }
        return null;
    }

    public File getCrashLogDir() {
        return new File(config.getContext().getFilesDir(), "crashLog");
    }

    public void install(CrashConfig builder) {
        config = builder;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);

        if (builder.isDebug()) {
            File dir = getCrashLogDir();
            if (!dir.exists()) return;
            File[] files = dir.listFiles();
            if (files == null) return;
            for (File file : files) {
                String logLine = "local crash log:" + file.getAbsolutePath();
            }
        }
    }


    /**
     * Logs a handled exception against the calling thread, with the tag in both the file name and
     * its type line.
     */
    public void reportCrash(Throwable e, String tag) {
        writeCrashLog(Thread.currentThread(), e, tag);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (config.getListener() != null) {
            config.getListener().onCrash(thread, ex);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
