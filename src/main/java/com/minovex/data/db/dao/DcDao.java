/*
 * Declares the Room reads and writes for the dc table. Every insert replaces the row it conflicts
 * with.
 */
package com.minovex.data.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.minovex.data.db.entity.DcRecord;

import java.util.List;

@Dao
public interface DcDao {
    @Query("select * from dc where date = :date order by id asc")
    List<DcRecord> findByDate(String date);

    /**
     * Room re-runs this query and emits a new list each time the dc table changes while the
     * LiveData is active.
     */
    @Query("select * from dc where state = 15")
    LiveData<List<DcRecord>> findActiveLiveData();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOne(DcRecord dc);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<DcRecord> mode);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DcRecord puzzleItem);

    @Query("delete  from dc")
    void deleteAll();
}
