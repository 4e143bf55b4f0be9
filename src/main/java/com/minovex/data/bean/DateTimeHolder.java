/*
 * Wraps one Joda DateTime, fixed at construction and returned unchanged by the getter.
 */
package com.minovex.data.bean;

import org.joda.time.DateTime;

public class DateTimeHolder {
    private DateTime dateTime;

    public DateTimeHolder(DateTime dateTime) {
        this.dateTime = dateTime;
    }

    public DateTime getDateTime() {
        return dateTime;
    }
}
