/*
 * Holds one recorded game's state and converts it to and from a JSONObject. The state covers type,
 * mode, puzzle string, mistake count, date, experiment and settings strings, and hint and
 * quick-note usage lists. Both list fields are kept as JSON array text rather than as parsed
 * arrays, so callers receive strings.
 */
package com.minovex.recording.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordSnapshot {

    //分类类型
    private int gameType;
    //难度
    private int gameMode;
    //题目数据string
    private String questionStr;
    //使用提示列表
    private String hintUseList;
    //错误次数
    private int mistakeNumber;
    //打卡日期
    private String dcDate;
    //AB实验变体
    private String abTestConfig;
    //玩家设置项
    private String settingConfig;
    //快速笔记使用列表
    private String fastPencilUseList;

    /**
     * Missing keys fall back to optInt's 0 and optString's empty string, so parsing never throws.
     * A missing or non-array list leaves its field null.
     */
    public static RecordSnapshot fromJson(@NonNull JSONObject object) {
        RecordSnapshot snapshot = new RecordSnapshot();
        snapshot.gameType = object.optInt("gameType");
        snapshot.gameMode = object.optInt("gameMode");
        snapshot.questionStr = object.optString("questionStr");
        snapshot.mistakeNumber = object.optInt("mistakeNumber");
        snapshot.dcDate = object.optString("dcDate");
        snapshot.abTestConfig = object.optString("abTestConfig");
        snapshot.settingConfig = object.optString("settingConfig");
        // optJSONArray returns null when the value is absent or is not an array.
        JSONArray hintUseArray = object.optJSONArray("hintUseList");
        JSONArray fastPencilArray = object.optJSONArray("fastPencilUseList");
        if (hintUseArray != null) {
            // toString stores compact array text; for example an array of 1 and 2 becomes the
            // string [1,2].
            snapshot.hintUseList = hintUseArray.toString();
        }
        if (fastPencilArray != null) {
            snapshot.fastPencilUseList = fastPencilArray.toString();
        }
        return snapshot;
    }

    public String getAbTestConfig() {
        return abTestConfig;
    }

    public String getFastPencilUseList() {
        return fastPencilUseList;
    }

    public int getGameMode() {
        return gameMode;
    }

    public int getGameType() {
        return gameType;
    }

    public String getHintUseList() {
        return hintUseList;
    }

    public String getQuestionStr() {
        return questionStr;
    }

    public String getSettingConfig() {
        return settingConfig;
    }

    public void setAbTestConfig(String abTestConfig) {
        this.abTestConfig = abTestConfig;
    }

    public void setDcDate(String dcDate) {
        this.dcDate = dcDate;
    }

    public void setGameMode(int gameMode) {
        this.gameMode = gameMode;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public void setMistakeNumber(int mistakeNumber) {
        this.mistakeNumber = mistakeNumber;
    }

    public void setQuestionStr(String questionStr) {
        this.questionStr = questionStr;
    }

    public void setSettingConfig(String settingConfig) {
        this.settingConfig = settingConfig;
    }

    /**
     * Writes the type, mode, puzzle, mistake count, date, experiment and settings fields under the
     * same keys fromJson reads.
     */
    @Nullable
    public JSONObject toJson() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("gameType", gameType);
            obj.put("gameMode", gameMode);
            // org.json's put with a null value removes the key instead of storing null, so a null
            // string field is absent from the output.
            obj.put("questionStr", questionStr);
            obj.put("mistakeNumber", mistakeNumber);
            obj.put("dcDate", dcDate);
            obj.put("abTestConfig", abTestConfig);
            obj.put("settingConfig", settingConfig);
            return obj;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
