/*
 * Sets up the push library once per process: stored push settings, the local database, the alarm
 * scheduler that reads it, then the display side via PushManager. The static initialized flag
 * turns repeat calls into no-ops, but it is set only after every step returns, so a call that
 * throws partway leaves it false and a later call runs all steps again.
 */
package com.minovex.push.core;

import android.app.Application;

import com.minovex.push.core.display.PushManager;
import com.minovex.push.core.display.Vibratable;
import com.minovex.push.core.display.VibrationPattern;
import com.minovex.push.data.PushData;
import com.minovex.push.handler.PushChecker;
import com.minovex.push.local.alarm.AlarmScheduler;
import com.minovex.push.local.data.db.PushDatabase;

public class PushInitializer {

    public static boolean initialized = false;

    public static void init(InitParams params) {
        if (initialized) {
            return;
        }
        Application application = params.application;
        PushData.getInstance().init(application);
        PushDatabase.init(application);
        // PushDatabase.get() is read here, so PushDatabase.init must already have run.
        AlarmScheduler.getInstance().init(application, PushDatabase.get());
        PushManager.getInstance().start(params);
        initialized = true;
    }

    public static class InitParams {

        private Application application;
        private final PushChecker checker;

        public InitParams(Application application, PushChecker checker) {
            this.application = application;
            this.checker = checker;
        }

        public Application getApplication() {
            return application;
        }

        public PushChecker getChecker() {
            return checker;
        }

        /**
         * Returns a new VibrationPattern on each call; PushManager only checks its type.
         */
        public Vibratable getEffect() {
            return new VibrationPattern();
        }

    }
}
