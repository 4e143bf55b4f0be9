/* Stand-in for the Facebook SDK's AppEventsLogger: no app events are sent anywhere. */
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static void activateApp(Application application) {
    }
}
