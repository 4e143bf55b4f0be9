/*
 * Builds the Room database stored in the file Sudoku.db and exposes its three DAOs. The database
 * comes from provideDatabase and is then passed to each DAO method, so a database has to exist
 * before any DAO is requested. Each provideDatabase call builds a new database object, and nothing
 * in this class keeps it.
 */
package com.minovex.di.module;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.minovex.adsdk.common.log.Logger2;
import com.minovex.data.db.SudokuGameDataBase;
import com.minovex.data.db.dao.ActiveMedalDao;
import com.minovex.data.db.dao.DcDao;
import com.minovex.data.db.dao.SudokuGameDao;

public class DatabaseModule {
    public ActiveMedalDao provideGameDao(SudokuGameDataBase db) {
        return db.activeMedalDao();
    }
    public SudokuGameDao provideSudokuGameDao(SudokuGameDataBase db) {
        return db.sudokuGameDao();
    }
    public DcDao provideDcDao(SudokuGameDataBase db) {
        return db.dcDao();
    }
    /**
     * allowMainThreadQueries stops Room from throwing when a DAO runs on the main thread. The
     * callbacks only log, once on first creation and again on each open.
     */
    public SudokuGameDataBase provideDatabase(Context context) {
        SudokuGameDataBase database = Room.databaseBuilder(context, SudokuGameDataBase.class,
                "Sudoku.db")
                .allowMainThreadQueries()
                .addCallback(new RoomDatabase.Callback() {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        super.onCreate(db);
                        Logger2.d("DbModule", "onCreate");
                    }

                    @Override
                    public void onOpen(@NonNull SupportSQLiteDatabase db) {
                        super.onOpen(db);
                        Logger2.d("DbModule", "onOpen start");
                    }
                })
                .build();
        // Write-ahead logging is switched off on the open helper before the database is returned.
        database.getOpenHelper().setWriteAheadLoggingEnabled(false);
        return database;
    }
}
