package com.minovex.data.db.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.minovex.BuildConfigValues;

import java.text.SimpleDateFormat;
import java.util.Date;

@Entity(tableName = "alarm")
public class Alarm {

    @PrimaryKey(autoGenerate = true)
    private int id;

    @ColumnInfo
    private long reminderTime;

    /**
     * Stored in the createTime column, so queries must use that name and not createdTime.
     */
    @ColumnInfo(name = "createTime")
    private long createdTime;

    /**
     * The label lives in the eventId column, so SQL must refer to eventId.
     */
    @ColumnInfo(name = "eventId")
    private String label;

    @ColumnInfo

    private int type;
    @ColumnInfo
    private int repeatCount;
    @ColumnInfo(name = "repeatTime")
    private long repeatTime;

    /**
     * When content is absent, toString prints the literal text null.
     */
    @Nullable
    @ColumnInfo
    private String content;

    /**
     * 0 while the alarm is pending, 1 once it has finished (findDue skips it).
     */
    @ColumnInfo(name = "status")
    private int status;

    @Nullable
    public String getContent() {
        return content;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public String getLabel() {
        return label;
    }

    public int getId() {
        return id;
    }

    public long getReminderTime() {
        return reminderTime;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public long getRepeatTime() {
        return repeatTime;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setContent(@Nullable String content) {
        this.content = content;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReminderTime(long reminderTime) {
        this.reminderTime = reminderTime;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setRepeatTime(long repeatTime) {
        this.repeatTime = repeatTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    @NonNull
    public String toString() {
        String reminderTimeStr;
        // Debug builds show a readable date and release builds print the raw number. For example,
        // reminderTime 0 prints as 0 in release and as 01/01/1970 00:00:00 in debug under a UTC
        // default zone.
        if (BuildConfigValues.isDebug()) {
            // SimpleDateFormat keeps mutable state, so creating a local instance per call keeps
            // concurrent toString calls from sharing one.
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            // Date interprets reminderTime as epoch milliseconds in the default time zone.
            Date date = new Date(reminderTime);
            reminderTimeStr = formatter.format(date);
        } else {
            reminderTimeStr = String.valueOf(reminderTime);
        }
        // label, createdTime, repeatTime and status are left out of the summary.
        return "{" +
                "id:" + id +
                " reminder:" + reminderTimeStr +
                " repeatCount:" + repeatCount +
                " type:" + type +
                " content:" + content +
                '}';
    }


}
