/*
 * Builds a tower-style active from the resource directory named after the active id under
 * basePath, with fillFromJson casting bean to TowerActiveInfo, the type createBean returns. After
 * the parent's fillFromJson runs, the override collects image paths by file-name prefix, loads
 * decorations from decorates.json, and turns active_question.json into levels. Each rewarded level
 * gets the next medal icon, reward image and thumbnail in sorted order. loadStyleMap separately
 * reads a style JSON file into a map of six color keys.
 */
package com.minovex.active.parser;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.google.gson.reflect.TypeToken;
import com.minovex.BuildConfigValues;
import com.minovex.active.bean.ActiveDecoratesBean;
import com.minovex.active.bean.ActiveInfo;
import com.minovex.active.bean.TowerActiveInfo;
import com.minovex.active.bean.TowerLevelBean;
import com.minovex.common.utils.FileUtils;
import com.minovex.library.base.GsonUtil;
import com.minovex.sudoku.GameMode;

import com.minovex.adsdk.common.log.Logger2;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ActiveColorParser extends ActiveParser {

    public ActiveColorParser(Context context) {
        super(context);
    }

    /**
     * The concrete type created here is the one fillFromJson relies on when it casts bean.
     */
    @Override
    protected ActiveInfo createBean() {
        return new TowerActiveInfo();
    }

    @NonNull
    @Override
    protected ArrayMap<String, String> loadStyleMap(String path) {
        // An empty map is returned for an empty path or an empty file; on a read or parse failure
        // the map keeps only the keys put before the exception.
        ArrayMap<String, String> map = new ArrayMap<>();

        if (TextUtils.isEmpty(path)) {
            return map;
        }
        File file = new File(path);

        try {
            String styleStr = FileUtils.readFileToString(file);
            if (TextUtils.isEmpty(styleStr)) {
                return map;
            }
            JSONObject json = new JSONObject(styleStr);
            // optString gives an empty string for a missing key, so a file that parses always
            // yields all six entries.
            map.put("towerBackgroundGradientTopColor", json.optString("towerBackgroundGradientTopColor"));
            map.put("towerBackgroundGradientBottomColor", json.optString("towerBackgroundGradientBottomColor"));
            map.put("towerTopBackgroundColor", json.optString("towerTopBackgroundColor"));
            map.put("towerTopBackgroundGradientTopColor", json.optString("towerTopBackgroundGradientTopColor"));
            map.put("eventCardBottomColor", json.optString("eventCardBottomColor"));
            map.put("towerColorType", json.optString("towerColorType"));
        } catch (Exception e) {
            if (BuildConfigValues.isDebug())
                Logger2.logWithTag("ActiveService", "parseActiveColor error " + e.getMessage());
            e.printStackTrace();
        }
        return map;
    }

    @Override
    protected void fillFromJson(JSONObject activeConfig) {
        super.fillFromJson(activeConfig);

        TowerActiveInfo bean1 = (TowerActiveInfo) bean;

        // Every resource of this active is looked up in one directory, basePath followed by the
        // id, for example basePath + 12.
        File resDir = new File(basePath + activeId);

        File[] medals = resDir.listFiles(pathname -> pathname.getName().startsWith("active_medal_img_"));
        // listFiles returns null when the directory is missing or unreadable; the method then
        // stops here, leaving decorates, tags, levels and content unset.
        if (medals == null) return;

        List<String> medalUrl = new ArrayList<>();
        for (File file : medals) {
            medalUrl.add(file.getAbsolutePath());
        }

        List<String> frameUrl = new ArrayList<>();
        File[] frames = resDir.listFiles(pathname -> pathname.getName().startsWith("active_medal_frame_"));
        if (frames != null) {
            for (File file : frames) {
                frameUrl.add(file.getAbsolutePath());
            }
        }

        // files are ordered by the character just before ".png"
        Collections.sort(frameUrl, (o1, o2) -> {
            // Only one character is compared, so every listed path must contain ".png"; for
            // example ..._1.png sorts before ..._3.png.
            char leve1 = o1.charAt(o1.indexOf(".png") - 1);
            char leve2 = o2.charAt(o2.indexOf(".png") - 1);
            return leve1 - leve2;
        });

        Collections.sort(medalUrl, (o1, o2) -> {
            char leve1 = o1.charAt(o1.indexOf(".png") - 1);
            char leve2 = o2.charAt(o2.indexOf(".png") - 1);
            return leve1 - leve2;
        });

        List<String> backgroundList = new ArrayList<>();
        File[] backgrounds = resDir.listFiles(pathname -> pathname.getName().startsWith("active_medal_thumbnail_"));
        if (backgrounds != null) {
            for (File file : backgrounds) {
                backgroundList.add(file.getAbsolutePath());
            }
        }

        Collections.sort(backgroundList, (o1, o2) -> {
            char leve1 = o1.charAt(o1.indexOf(".png") - 1);
            char leve2 = o2.charAt(o2.indexOf(".png") - 1);
            return leve1 - leve2;
        });

        bean1.setDecorates(getDecorates());

        // The sorted medal paths become the tags, which the level loop below reads back through
        // getTags as icon paths.
        bean.setTags(medalUrl);

        String questionFilePath = basePath + activeId + "/active_question.json";
        File questionFile = new File(questionFilePath);

        List<TowerLevelBean> levels = new ArrayList<>();

        String content = FileUtils.readFileToString(questionFile);
        try {
            JSONArray array = new JSONArray(content);
            // When getRewards is null no level is built and an empty list is stored.
            JSONArray rewardImages = bean1.getRewards();
            List<String> rewardUrl = bean.getTags();
            if (rewardImages != null) {
                // j counts only rewarded levels and indexes the reward images, medals and
                // thumbnails in level order; rewards 0,1,0,1 give the second level index 0 and the
                // fourth index 1.
                int j = 0;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    if (jsonObject == null) continue;

                    TowerLevelBean levelBean = new TowerLevelBean();
                    levelBean.setMode(GameMode.fromString(jsonObject.optString("difficulty", "")));
                    levelBean.setLevel(jsonObject.optInt("level", 0));
                    int reward = jsonObject.optInt("reward", 0);
                    levelBean.setScore(reward);

                    if (reward == 1) {
                        // The first reward image is the fallback once there are more rewarded
                        // levels than reward images.
                        String bgUrl = rewardImages.optString(0);
                        if (j < rewardImages.length()) {
                            bgUrl = rewardImages.optString(j);
                        }
                        levelBean.setBgUrl(bgUrl);
                        if (j < rewardUrl.size()) {
                            levelBean.setIconUrl(rewardUrl.get(j));
                        }
                        if (j < backgroundList.size()) {
                            levelBean.setThumbnailUrl(backgroundList.get(j));
                        }
                        j++;
                        levels.add(levelBean);

                    } else {
                        levels.add(levelBean);
                    }
                }
            }
        } catch (JSONException e) {
            // A parse error keeps the levels built so far, which are still stored below.
            e.printStackTrace();
        }

        bean1.setLevels(levels);

        bean1.setContent(basePath + activeId + "/active_guide.png");
    }

    @Override
    public File[] listPageDirs() {
        return super.listPageDirs();
    }

    /**
     * Reads the decorates array of decorates.json into beans; a missing file, null content, a
     * missing array or a JSON error each return a new empty list.
     */
    public List<ActiveDecoratesBean> getDecorates() {
        String filePath = basePath + activeId + "/decorates.json";
        File decoratesFile = new File(filePath);
        if (!decoratesFile.exists()) {
            return new ArrayList<>();
        }

        String content = FileUtils.readFileToString(decoratesFile);
        if (content == null) {
            return new ArrayList<>();
        }

        try {
            JSONObject jsonObject = new JSONObject(content);
            JSONArray decorateArray = jsonObject.optJSONArray("decorates");
            if (decorateArray == null) {
                return new ArrayList<>();
            }

            // The TypeToken carries the generic element type so Gson builds ActiveDecoratesBean
            // items rather than plain maps.
            Type listType = new TypeToken<List<ActiveDecoratesBean>>() {
            }.getType();

            return GsonUtil.fromJson(decorateArray.toString(), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
