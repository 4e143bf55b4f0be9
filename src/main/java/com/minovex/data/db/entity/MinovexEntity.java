/*
 * Maps an empty class to the minovex_entity table, with no columns.
 */
package com.minovex.data.db.entity;

import androidx.room.Entity;

@Entity(tableName = "minovex_entity")
public class MinovexEntity {
}
