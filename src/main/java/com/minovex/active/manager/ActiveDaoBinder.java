/*
 * Sets ActiveManager's package-private DAO field from a helper in the same package.
 */
package com.minovex.active.manager;

import com.minovex.data.db.dao.ActiveMedalDao;

public final class ActiveDaoBinder {
    public static void bindDao(ActiveManager manager, ActiveMedalDao active) {
        manager.activeDao = active;
    }
}
