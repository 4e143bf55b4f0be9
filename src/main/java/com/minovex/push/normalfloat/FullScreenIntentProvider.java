package com.minovex.push.normalfloat;

import android.content.Context;
import android.content.Intent;

import com.minovex.push.handler.PushRequest;

/**
 * Subclass to wrap or replace the target intent, then install it with
 * FullScreenIntentManager.setIntentProvider.
 */
public abstract class FullScreenIntentProvider {

    /**
     * 返回一个全屏的Intent，这里可以做一个统一的发送器，以便发一些点击事件
     * @param context 上下文
     * @param intent 本来要跳到的intent
     * @param notification 该通知
     * @return 要跳的intent
     */
    public abstract Intent getIntent(final Context context, final Intent intent,
                                     PushRequest notification);
}
