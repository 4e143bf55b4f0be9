/*
 * Declares Room access to the alarm table: replacing inserts, delete, lookups by id and by event
 * and type, rows with nonzero repeatCount, and a time-filtered query.
 */
package com.minovex.data.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.minovex.data.db.entity.Alarm;

import java.util.List;

@Dao
public interface AlarmDao {

    @Delete
    void delete(Alarm alarm);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Alarm> alarms);

    /**
     * Returns rows whose repeatCount is -1 or whose reminderTime is after time, in both cases
     * excluding status 1.
     */
    @Query("select * from alarm where (repeatCount == -1 or reminderTime > :time) and status != 1")
    List<Alarm> findDue(long time);

    @Query("select * from alarm where repeatCount != 0")
    List<Alarm> findRepeating();

    @Query("select * from alarm where eventId = :eventId and type = :type")
    Alarm findByEventAndType(String eventId, int type);

    @Query("select * from alarm where id = :id")
    Alarm findById(int id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Alarm alarm);
}
