/*
 * Lets code outside StatisticsFragment assign its package-private presenter field.
 */
package com.minovex.statistics.view;

public final class FragmentPresenterSetter {

    public static void setPresenter(StatisticsFragment fragment, StatisticsViewModel presenter) {
        fragment.presenter = presenter;
    }
}
