/*
 * Lets code outside StatisticsActivity assign its package-private presenter field.
 */
package com.minovex.statistics.view;

public final class ActivityPresenterSetter {

    public static void setPresenter(StatisticsActivity activity, StatisticsViewModel presenter) {
        activity.presenter = presenter;
    }
}
