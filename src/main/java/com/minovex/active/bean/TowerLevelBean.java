package com.minovex.active.bean;

import com.minovex.sudoku.GameMode;

/**
 * One tower floor: label, images, score and game mode.
 */
public class TowerLevelBean {
    private String label;
    private int level;
    private String iconUrl;
    private String bgUrl;
    private int score;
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

    public String getLabel() {
        return label;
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

    public void setLabel(String label) {
        this.label = label;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
