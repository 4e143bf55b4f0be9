/*
 * Forwards every broadcast it receives to the App singleton's onBroadcastReceived.
 */
package com.minovex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.minovex.App;

/**
 * 收到广播后交给 App 处理
 */
public class AppBroadcastReceiver extends BroadcastReceiver {

    public AppBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The context and intent are ignored, so every broadcast delivered here leads to the same
        // call.
        App.getInstance().onBroadcastReceived();
    }
}
