/*
 * Declares the Room operations on the active_medal table: three reads (by activeId, by activeId
 * and page, or all rows), an icon update, a delete of every row, and inserts that replace on
 * conflict.
 */
package com.minovex.data.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.minovex.data.db.entity.ActiveMedal;

import java.util.List;

@Dao
public interface ActiveMedalDao {

    @Query("select * from active_medal where activeId = :activeId")
    List<ActiveMedal> getMedalsByActiveId(int activeId);

    @Query("select * from active_medal where activeId = :activeId and page = :page")
    List<ActiveMedal> getMedalsByActiveIdAndPage(int activeId, int page);

    /**
     * Sets medalIcon on each row matching both activeId and page; when nothing matches, the table
     * is left unchanged.
     */
    @Query("UPDATE  active_medal SET medalIcon = :medalIcon " +
            " where activeId = :activeId and page = :page")
    void updateMedalIcon(String medalIcon, int activeId, int page);

    @Query("select * from active_medal")
    List<ActiveMedal> getAllMedals();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insert(ActiveMedal medal);

    @Query("delete from active_medal")
    void deleteAllMedals();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<ActiveMedal> medals);
}
