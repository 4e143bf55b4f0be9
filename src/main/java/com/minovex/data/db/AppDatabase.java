/*
 * Declares a Room database at schema version 1 with one MinovexEntity table and no DAOs.
 */
package com.minovex.data.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.minovex.data.db.entity.MinovexEntity;

@Database(entities = {MinovexEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
}
