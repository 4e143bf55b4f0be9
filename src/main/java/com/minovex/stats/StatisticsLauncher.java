/*
 * Opens the statistics screen through a static launch method. Each instance also asks the app
 * component to inject its StatisticsManager during construction, so App must already be set up.
 */
package com.minovex.stats;

import android.app.Activity;

import com.minovex.App;
import com.minovex.statistics.view.StatisticsActivity;

public class StatisticsLauncher {

    // Assigned by StatisticsInjector through the app component.
    StatisticsManager manager;


    public StatisticsLauncher() {
        injectSelf();

        initExtras();
    }

    private void injectSelf() {
        App.getInstance().getAppComponent().inject(this);
    }

    private void initExtras() {

    }


    public static void launch(Activity activity, String from) {
        StatisticsActivity.start(activity, from);
    }
}
