package com.drarania.purchase.event;

import android.os.Bundle;

/**
 * 数据监听器
 */
public interface IEventListener {
    /**
     * 发送事件
     *
     * @param eventName 事件名
     * @param params    参数
     */
    void sendEvent(String eventName, Bundle params);
}
