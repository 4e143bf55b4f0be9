/*
 * Contract for showing a push request; show returns whether it displayed.
 */
package com.minovex.push.handler;

import android.content.Context;

public interface DisplayHandler {

    boolean canShowInForeground(PushRequest pushRequest);

    boolean show(Context context, PushRequest notificationRequest);
}
