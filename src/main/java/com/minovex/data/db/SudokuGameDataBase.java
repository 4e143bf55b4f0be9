/*
 * Room database at version 1 for the SudokuGame, DcRecord and ActiveMedal tables, with one
 * abstract DAO accessor each that Room implements. No builder or shared instance is kept in this
 * class.
 */
package com.minovex.data.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.minovex.data.db.dao.ActiveMedalDao;
import com.minovex.data.db.dao.DcDao;
import com.minovex.data.db.dao.SudokuGameDao;
import com.minovex.data.db.entity.ActiveMedal;
import com.minovex.data.db.entity.DcRecord;
import com.minovex.data.db.entity.SudokuGame;

@Database(entities ={SudokuGame.class, DcRecord.class, ActiveMedal.class}, version = 1, exportSchema = false)
public abstract class SudokuGameDataBase extends RoomDatabase {

    public abstract SudokuGameDao sudokuGameDao();
    public abstract DcDao dcDao();
    public abstract ActiveMedalDao activeMedalDao();
}
