package com.minovex.data.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "active_medal")
public class ActiveMedal {

    /**
     * An id of 0 on insert is treated as unset, so SQLite assigns the next key.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    @ColumnInfo
    private int medalType;
    @ColumnInfo
    private int state;
    @ColumnInfo
    private String name;
    @ColumnInfo
    private String description;
    @ColumnInfo
    private String iconUrl;
    @ColumnInfo
    private String imageUrl;
    /**
     * Stored as the given text, with no parsing or format check in this class.
     */
    @ColumnInfo
    private String colorHex;
    @ColumnInfo
    private int position;
    @ColumnInfo
    private String tag;
    @ColumnInfo
    private int rank;
    @ColumnInfo
    private int expireTime;
    @ColumnInfo
    private int level;

    /**
     * Room reads each private column through its getter and fills it through the matching setter,
     * so removing either half of a pair breaks code generation for that column.
     */
    public int getLevel() {
        return level;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public int getRank() {
        return rank;
    }

    public String getColorHex() {
        return colorHex;
    }

    public int getPosition() {
        return position;
    }

    public int getState() {
        return state;
    }

    public int getMedalType() {
        return medalType;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Setters do no validation; any int or String, including null for the String columns, is
     * stored as given.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setMedalType(int medalType) {
        this.medalType = medalType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
