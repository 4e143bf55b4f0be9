/*
 * Wires crash handling together: setup builds a crash config and installs the local handler
 * through the log reporter singleton, with a listener that turns uncaught crashes into an
 * analytics event. Handled exceptions go both to a background file write and to Firebase
 * Crashlytics.
 */
package com.minovex.reporting;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.minovex.BuildConfigValues;
import com.minovex.common.event.SudokuAnalyze;
import com.ironsource.environment.threads.ThreadUtils;
import com.minovex.reporting.crash.CrashConfig;
import com.minovex.reporting.crash.CrashListener;
import com.minovex.reporting.crash.CrashLogReporter;
import com.minovex.coverage.CoverageReporter;

/**
 * Crash reporting: records exceptions to Firebase and to local crash log files.
 */
public class CrashReporter {

    /**
     * Any exception while flushing queued reports is printed and swallowed rather than thrown to
     * the caller.
     */
    public void uploadUnsentReports() {
        try {
            FirebaseCrashlytics.getInstance().sendUnsentReports();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setup(Context context, CoverageReporter coverageReporter) {
        CrashConfig.Builder builder = new CrashConfig.Builder(context);
        builder.setDebug(BuildConfigValues.isFlagSetAlt());
        builder.setVersionName(BuildConfigValues.getVersionName());
        builder.setListener(new CrashListener() {
            @Override
            public void onCrash(Thread thread, Throwable ex) {
                // The base onCrash does nothing; the event carries the exception message, which
                // may be null, and the thread name.
                super.onCrash(thread, ex);
                Bundle bundle = new Bundle();
                bundle.putString("msg", ex.getMessage());
                bundle.putString("thread", thread.getName());
                SudokuAnalyze.getInstance().sendEvent("uncaught_crash", bundle);
            }
        });

        CrashConfig config = builder.build();
        CrashLogReporter.getInstance().init(config);
    }


    public void report(Throwable exception) {
        recordException(exception);
    }

    /**
     * Relies on setup having run. The local file, tagged error, is written on a background thread,
     * while Crashlytics records on the caller's thread.
     */
    public void recordException(Throwable exception) {
        try {
            ThreadUtils.execute(() -> {
                CrashLogReporter.getInstance().recordException(exception, "error");
            });
            FirebaseCrashlytics.getInstance().recordException(exception);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
