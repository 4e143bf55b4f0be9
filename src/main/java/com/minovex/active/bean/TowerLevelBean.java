/*
 * Data for one tower floor: level number, score, game mode and three image URLs.
 * TowerActiveInfo.getLevel returns configured instances or builds new ones with score 0 and a
 * random mode.
 */
package com.minovex.active.bean;

import com.minovex.sudoku.GameMode;

/**
 * One tower floor: medal thumbnail, images, score and game mode.
 */
public class TowerLevelBean {
    private String thumbnailUrl;
    private int level;
    private String iconUrl;
    private String bgUrl;
    private int score;
    /**
     * For floors past the configured list this is drawn by TowerActiveInfo.randomGameMode and
     * weighted toward EASY.
     */
    private GameMode mode;

    public GameMode getMode() {
        return mode;
    }

    public int getLevel() {
        return level;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getScore() {
        return score;
    }

    public void setMode(GameMode mode) {
        this.mode = mode;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
