/*
 * Plain holder for one activity's setup: id, type string, four timestamps, rewards, texts, tags,
 * color settings and question groups. ActiveController reads the timestamps to count first from
 * showStartTime to startTime and then on to endTime. The text getters read fixed keys from the
 * texts map, and parseColor falls back to a default the caller passes in. The subject type is
 * resolved lazily, so reading it never yields null.
 */
package com.minovex.active.bean;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.minovex.active.manager.ActiveSubjectType;

import java.util.List;

import org.json.JSONArray;

public class ActiveInfo {
    private String type;

    private int id;
    /**
     * ActiveController uses this, with startTime, as the window of the pre-start countdown.
     */
    private long showStartTime;
    private long startTime;
    private long endTime;
    /**
     * ActiveManager schedules the reminder alarm for this time only if the time is still in the
     * future and notification text exists.
     */
    private long notificationTime;
    private JSONArray rewards;
    private ActiveSubjectType subjectType;
    private ArrayMap<String, String> texts;
    private String subtitle;
    private String content;
    private List<String> tags;
    private ArrayMap<String, String> colorConfig;
    private List<List<ActiveQuestionBean>> questionGroups;

    public void setRewards(JSONArray rewards) {
        this.rewards = rewards;
    }

    public void setQuestionGroups(List<List<ActiveQuestionBean>> questionGroups) {
        this.questionGroups = questionGroups;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setShowStartTime(long showStartTime) {
        this.showStartTime = showStartTime;
    }

    public void setNotificationTime(long notificationTime) {
        this.notificationTime = notificationTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Empty text, a null argument or the literal string "null" all map to Others; any other name
     * goes through ActiveSubjectType.fromString.
     */
    public void setSubjectType(String subjectName) {
        if (TextUtils.isEmpty(subjectName) || subjectName.equals("null")) {
            subjectType = ActiveSubjectType.Others;
        } else {
            subjectType = ActiveSubjectType.fromString(subjectName);
        }
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns an empty string when texts is null, but when texts exists and lacks the key,
     * ArrayMap.get returns null; the two getters below behave the same way.
     */
    public String getJoinText() {
        if (texts != null) {
            return texts.get("active_join");
        }
        return "";
    }

    public String getNotificationContent() {
        if (texts != null) {
            return texts.get("active_notification_content");
        }
        return "";
    }

    public String getTitle() {
        if (texts != null) {
            return texts.get("active_title");
        }
        return "";
    }

    public List<String> getTags() {
        return tags;
    }

    public String getType() {
        return type;
    }

    public long getEndTime() {
        return endTime;
    }

    public JSONArray getRewards() {
        return rewards;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public long getShowStartTime() {
        return showStartTime;
    }

    public long getNotificationTime() {
        return notificationTime;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Defaults to Others when setSubjectType was never called, so callers such as
     * ActiveManager.recordActiveEvent can call getName without a null check.
     */
    public ActiveSubjectType getSubjectType() {
        if (subjectType == null) {
            subjectType = ActiveSubjectType.Others;
        }
        return subjectType;
    }

    /**
     * Uses the configured value for key only when the map exists and the value is non-empty, else
     * defValue; in either branch Color.parseColor throws IllegalArgumentException for a string it
     * cannot parse.
     */
    public int parseColor(String key, String defValue) {
        if (colorConfig != null && !TextUtils.isEmpty(colorConfig.get(key))) {
            return Color.parseColor(colorConfig.get(key));
        }
        return Color.parseColor(defValue);
    }

    /**
     * An absent or empty towerColorType entry yields "dark".
     */
    public String getTowerColorType() {
        String color = colorConfig.get("towerColorType");
        if (TextUtils.isEmpty(color)) {
            return "dark";
        }
        return color;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTexts(ArrayMap<String, String> texts) {
        this.texts = texts;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setColorConfig(ArrayMap<String, String> colorConfig) {
        this.colorConfig = colorConfig;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void onJoinClick(String source) {

    }

    public void onCloseClick(String source) {

    }

    public void onRewardClick(String source) {

    }

    public void onShareClick(String source) {

    }

    public void onDismiss(String source) {

    }

    public void onExpire(String source) {

    }

}
