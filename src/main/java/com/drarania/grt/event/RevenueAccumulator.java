package com.drarania.grt.event;

import com.drarania.grt.core.AppManager;
import com.drarania.grt.core.PreferenceStore;

/**
 * The ad revenue of the install so far, kept across launches; used on the event worker thread.
 */
public class RevenueAccumulator {
    private static final RevenueAccumulator instance = new RevenueAccumulator();
    /**
     * Stored as text, e.g. adding 0.5 and then 1.25 stores "1.75".
     */
    private double total;

    public static RevenueAccumulator getInstance() {
        return instance;
    }

    public void init() {
        // Must run before addRevenue, or the stored total would be overwritten with a sum that
        // started from 0.
        total = Double.parseDouble(preferences().getString("sp_key_total_revenue", "0"));
    }

    public void addRevenue(double revenue) {
        total += revenue;
        preferences().putString("sp_key_total_revenue", String.valueOf(total));
    }

    private PreferenceStore.Preferences preferences() {
        return PreferenceStore.getInstance().getPreferences(AppManager.getInstance().getContext());
    }
}
