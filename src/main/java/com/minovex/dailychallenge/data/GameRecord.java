/*
 * Wraps a JSONObject as a daily-challenge game record and converts it to and from the SudokuGame
 * entity and the DcRecord row. Every setter writes one key into the shared JSON object; every
 * getter reads with a default, mostly -1, that marks a missing value. The converters rely on those
 * defaults: fromEntity writes only non-null entity fields. toEntity skips the id, hint count and
 * mistake count when they read back as -1, and toDbBean does the same for the id.
 */
package com.minovex.dailychallenge.data;

import com.minovex.data.db.entity.DcRecord;
import com.minovex.data.db.entity.SudokuGame;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GameRecord {
    /**
     * This is the backing store for all fields; getJson hands out this same object, so changes
     * made through it show up in the getters.
     */
    private JSONObject json;

    public GameRecord() {
        json = new JSONObject();
    }

    /**
     * Keeps the given object by reference rather than copying it.
     */
    public GameRecord(JSONObject json) {
        this.json = json;
    }

    /**
     * Copies the entity into a fresh record. The null checks leave absent fields unset so their
     * getters return the default, while dcDate, uuid, task level, completion and id are always
     * copied.
     */
    public static GameRecord fromEntity(SudokuGame game) {
      GameRecord r = new GameRecord();
      r.setDcDate(game.getDcDate());
      r.setUuid(game.getUuid());
      if (game.getActiveId() != null) { r.setActiveId(game.getActiveId()); }
      if (game.getActiveShardId() != null) { r.setActiveShardId(game.getActiveShardId()); }
      if (game.getLastOperationTime() != null) { r.setLastOperationTime(game.getLastOperationTime()); }
      if (game.getMode() != null) { r.setMode(game.getMode()); }
      if (game.getLevel() != null) { r.setLevel(game.getLevel()); }
      if (game.getState() != null) { r.setState(game.getState()); }
      if (game.getTime() != null) { r.setTime(game.getTime()); }
      if (game.getDc() != null) { r.setType(game.getDc()); }
      if (game.getHintCount() != null) { r.setHintCount(game.getHintCount()); }
      if (game.getMistakeCount() != null) { r.setMistakeCount(game.getMistakeCount()); }
      if (game.getTotalMistakeCount() != null) { r.setTotalMistakeCount(game.getTotalMistakeCount()); }
      if (game.getPerfectTime() != null) { r.setPerfectTime(game.getPerfectTime()); }
      r.setDcTaskLevel(game.getDcTaskLevel());
      r.setDcTaskComplete(game.isDcTaskComplete());
      r.setId(game.getId());
      return r;
    }

    /**
     * Keeps only the fields the DcRecord row holds: date, level, mode, state, task level and
     * completion. An id of -1 means the record has none, so the row's id is left at whatever
     * DcRecord defaults to.
     */
    private static DcRecord toDbBean(GameRecord r) {
        DcRecord record = new DcRecord();
        record.setDate(r.getDcDate());
        record.setLevel(r.getLevel());
        record.setMode(r.getMode());
        record.setState(r.getState());
        record.setTaskLevel(r.getDcTaskLevel());
        record.setTaskComplete(r.isDcTaskComplete());
        if (r.getId() != -1) {
            record.setId(r.getId());
        }
        return record;
    }

    public static List<DcRecord> toDbBeans(List<GameRecord> records) {
        List<DcRecord> list = new ArrayList<>();
        for (GameRecord r : records) {
            list.add(toDbBean(r));
        }
        return list;
    }

    /**
     * Builds an entity from every stored field. Values missing from the JSON arrive as their
     * defaults, for example activeId -1 or perfectTime -1. The exceptions are id, hintCount and
     * mistakeCount, which are left unset on the entity when they read -1.
     */
    public static SudokuGame toEntity(GameRecord r) {
      SudokuGame game = new SudokuGame();
      game.setDcDate(r.getDcDate());
      game.setUuid(r.getUuid());
      game.setActiveId(r.getActiveId());
      game.setActiveShardId(r.getActiveShardId());
      game.setLastOperationTime(r.getLastOperationTime());
      game.setMode(r.getMode());
      game.setLevel(r.getLevel());
      game.setState(r.getState());
      game.setTime(r.getTime());
      game.setDc(r.getType());
      game.setPerfectTime(r.getPerfectTime());
      game.setTotalMistakeCount(r.getTotalMistakeCount());
      game.setDcTaskComplete(r.isDcTaskComplete());
      game.setDcTaskLevel(r.getDcTaskLevel());
      if (r.getId() != -1) { game.setId(r.getId()); }
      if (r.getHintCount() != -1) { game.setHintCount(r.getHintCount()); }
      if (r.getMistakeCount() != -1) { game.setMistakeCount(r.getMistakeCount()); }

      return game;
    }

    public static List<SudokuGame> toEntities(List<GameRecord> list) {
        List<SudokuGame> entities = new ArrayList<>();
        for (GameRecord r : list) {
            entities.add(toEntity(r));
        }
        return entities;
    }

    public void setDcTaskLevel(int value) {
        try {
            // Every setter follows this pattern: put with a fixed key, and on JSONException the
            // stack trace is printed and the record keeps its previous value.
            json.put("dcTaskLevel", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setHintCount(int value) {
        try {
            json.put("hintCount", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setId(int value) {
        try {
            json.put("id", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setLastOperationTime(Long value) {
        try {
            // A null value goes to JSONObject.put(String, Object), which removes any existing key,
            // so the getter falls back to -1.
            json.put("lastOperationTime", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setLevel(Integer value) {
        try {
            json.put("level", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setMistakeCount(int value) {
        try {
            json.put("mistakeCount", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setMode(Integer value) {
        try {
            json.put("mode", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setActivePageIndex(int value) {
        try {
            json.put("activePageIndex", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setPerfectTime(int value) {
        try {
            json.put("perfectTime", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setState(Integer value) {
        try {
            json.put("state", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setRank(int value) {
        try {
            json.put("rank", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setSlot(int value) {
        try {
            json.put("slot", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setTime(Integer value) {
        try {
            json.put("time", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setTotalMistakeCount(int value) {
        try {
            json.put("totalMistakeCount", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setType(Integer value) {
        try {
            json.put("type", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setUuid(String value) {
        try {
            json.put("uuid", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getActiveId() {
        // -1 is the missing marker, and toEntity passes it to the entity unchanged.
        return json.optInt("activeId", -1);
    }

    public int getActiveShardId() {
        return json.optInt("activeShardId", -1);
    }

    public String getDcDate() {
        // Returns an empty string rather than null when absent, unlike getUuid.
        return json.optString("dcDate", "");
    }

    public int getDcTaskLevel() {
        // Defaults to 0, not -1, so a record without a task level reads as level 0.
        return json.optInt("dcTaskLevel", 0);
    }

    public int getHintCount() {
      return json.optInt("hintCount", -1);
    }

    public int getId() {
      return json.optInt("id", -1);
    }

    public JSONObject getJson() {
        return json;
    }

    public Long getLastOperationTime() {
      // optLong gives a primitive that autoboxes into Long, so this never returns null; a missing
      // key gives -1.
      return json.optLong("lastOperationTime", -1);
    }

    public int getLevel() {
      return json.optInt("level", -1);
    }

    public int getMistakeCount() {
      return json.optInt("mistakeCount", -1);
    }

    public int getMode() {
      return json.optInt("mode", -1);
    }

    public int getPerfectTime() {
      return json.optInt("perfectTime", -1);
    }

    public int getState() {
      return json.optInt("state", -1);
    }

    public int getTime() {
      return json.optInt("time", -1);
    }

    /**
     * The game time, which is kept in seconds, in milliseconds.
     */
    public int getTimeMillis() {
        // A missing time gives -1 * 1000 = -1000, and the int product overflows for times above
        // 2,147,483 seconds.
        return getTime() * 1000;
    }

    public int getTotalMistakeCount() {
      return json.optInt("totalMistakeCount", -1);
    }

    public int getType() {
      return json.optInt("type", -1);
    }

    public String getUuid() {
      // Returns null when absent, and toEntity copies that null to the entity as it is.
      return json.optString("uuid", null);
    }

    public boolean isDcTaskComplete() {
      // Reads the isDcTaskComplete key written by setDcTaskComplete; a missing key means false.
      return json.optBoolean("isDcTaskComplete", false);
    }

    public void setActiveId(int value) {
        try {
            json.put("activeId", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setActiveShardId(int value) {
        try {
            json.put("activeShardId", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setDcDate(String value) {
        try {
            json.put("dcDate", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setDcTaskComplete(boolean value) {
        try {
            json.put("isDcTaskComplete", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
