/*
 * Tower variant of ActiveInfo that adds configured floors, decorations and a top background color.
 * getLevel returns configured floors by a 1-based index. For floors past the list it makes new
 * ones with score 0 and a random difficulty, so the tower continues beyond its setup. Content is
 * kept in its own field through the overridden accessors.
 */
package com.minovex.active.bean;

import com.minovex.sudoku.GameMode;

import java.util.List;
import java.util.Random;

public class TowerActiveInfo extends ActiveInfo {
    private List<TowerLevelBean> levels;
    private List<ActiveDecoratesBean> decorates;
    private String content2;
    private final Random random = new Random();

    /**
     * nextInt(100) gives 0..99: 0..50 is EASY (51 in 100), 51..90 is MEDIUM (40 in 100) and 91..99
     * is HARD (9 in 100).
     */
    private GameMode randomGameMode() {
        int r = random.nextInt(100);
        if (r <= 50) {
            return GameMode.EASY;
        } else if (r <= 90) {
            return GameMode.MEDIUM;
        } else {
            return GameMode.HARD;
        }
    }

    public List<ActiveDecoratesBean> getDecorates() {
        return decorates;
    }

    /**
     * With 5 levels, index 5 returns the fifth entry and index 6 returns a newly built level 6.
     * Each call past the list builds a new object, so its mode can differ between calls.
     */
    public TowerLevelBean getLevel(int index) {
        if (levels == null) {
            return null;
        }
        if (index <= levels.size()) {
            return levels.get(index - 1);
        } else {
            TowerLevelBean levelBean = new TowerLevelBean();
            levelBean.setLevel(index);
            levelBean.setScore(0);
            levelBean.setMode(randomGameMode());
            return levelBean;
        }
    }

    /**
     * The number of configured levels; getLevel makes up the ones past it.
     */
    public int getLevelCount() {
        return levels == null ? 0 : levels.size();
    }

    public int getTopBackgroundColor() {
        return parseColor("towerTopBackgroundColor", "#253B94");
    }

    public void setDecorates(List<ActiveDecoratesBean> decorates) {
        this.decorates = decorates;
    }

    public void setLevels(List<TowerLevelBean> levels) {
        this.levels = levels;
    }

    @Override
    public String getContent() {
        return content2;
    }

    @Override
    public void setContent(String content) {
        this.content2 = content;
    }
}
