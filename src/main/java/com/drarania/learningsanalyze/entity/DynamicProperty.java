/*
 * Room row for the dynamic_property table that ties a commit id to a stored text value and a
 * timestamp; EventSender parses the key field as JSON text.
 */
package com.drarania.learningsanalyze.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "dynamic_property")
public class DynamicProperty {

    @PrimaryKey
    long commitId;
    @ColumnInfo
    String key;
    @ColumnInfo
    long timestamp;

    public DynamicProperty(long commitId, String key, long timestamp) {
        this.commitId = commitId;
        this.key = key;
        this.timestamp = timestamp;
    }

    public long getCommitId() {
        return commitId;
    }

    public String getKey() {
        return key;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @NonNull
    @Override
    public String toString() {
        return "commitId = " + commitId + "\nkey = " + key;
    }
}
