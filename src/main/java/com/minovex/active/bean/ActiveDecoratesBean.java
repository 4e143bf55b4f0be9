package com.minovex.active.bean;

/**
 * One entry of an event's decorates.json, read with Gson. Nothing reads its fields yet.
 */
public class ActiveDecoratesBean {
}
