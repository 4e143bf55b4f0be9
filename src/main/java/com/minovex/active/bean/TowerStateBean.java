/*
 * Pairs a tower floor with a numeric state: state 3 reads as completed, 2 as in progress, and any
 * other value as neither.
 */
package com.minovex.active.bean;

public class TowerStateBean {
    private TowerLevelBean level;
    private int state;

    public TowerLevelBean getLevel() {
        return level;
    }

    public boolean isCompleted() {
        return state == 3;
    }

    public boolean isInProgress() {
        return state == 2;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setLevel(TowerLevelBean level) {
        this.level = level;
    }
}
