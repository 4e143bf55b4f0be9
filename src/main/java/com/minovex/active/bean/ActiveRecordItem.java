/*
 * One row of a progress list, with player name, avatar, user id, country code, score, rank and
 * progress; ActiveManager.queryProgress fills one from each stored medal row.
 */
package com.minovex.active.bean;

public class ActiveRecordItem {
    private String avatarUrl;
    private String playerName;
    /**
     * Stays 0 unless the stored value lies in 1 to 100; for example, a stored 150 or 0 leaves
     * progress at 0.
     */
    private int progress;
    private String countryCode;
    private int score;
    private String userId;
    /**
     * Filled from the stored position column, which saveRecord writes as position minus rank.
     */
    private int rank;

    public int getProgress() {
        return progress;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getScore() {
        return score;
    }

    public String getUserId() {
        return userId;
    }

    public int getRank() {
        return rank;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
