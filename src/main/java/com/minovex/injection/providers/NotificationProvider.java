package com.minovex.injection.providers;

import com.minovex.common.notification.NotificationHelper;

/**
 * Builds one NotificationHelper on the first get(); later calls return that same instance.
 */
public class NotificationProvider extends LazyProvider<NotificationHelper> {
    @Override
    protected NotificationHelper create() {
        return new NotificationHelper();
    }
}
