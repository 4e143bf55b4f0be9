/*
 * Contract for turning one request type into a NotificationInfo: supports decides whether the
 * request is handled, and convert builds the info.
 */
package com.minovex.push.notification.converter;

import android.content.Context;

import com.minovex.push.handler.PushRequest;
import com.minovex.push.notification.NotificationInfo;

/**
 * 用于将推送数据模型转换为NotificationInfo
 *
 * @param <T> PushRequest
 */
public interface NotificationConverter<T extends PushRequest> {
    boolean supports(T request);
    NotificationInfo convert(T request, Context context);
}
