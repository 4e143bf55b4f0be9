/*
 * Turns an event's JSON config and its files on disk into a filled ActiveInfo. The constructor
 * asks the subclass for an empty bean through createBean, and fillFromJson then fills it.
 * fillFromJson finds the event folder under basePath by id, lists its page folders and parses one
 * question list per page. It also loads the localized text map and the subclass's style map, then
 * copies times, ids and image paths onto the bean. listPageDirs builds its path from basePath and
 * activeId, which only fillFromJson sets, so it is only meaningful during or after that call.
 */
package com.minovex.active.parser;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.minovex.active.bean.ActiveInfo;
import com.minovex.active.bean.ActiveQuestionBean;
import com.minovex.common.utils.FileUtils;
import com.vitastudio.sudoku.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ActiveParser {
    protected Context context;
    protected ActiveInfo bean;
    protected String basePath;
    protected File[] pageDirs;
    protected int activeId;

    public ActiveParser(Context context) {
        this.context = context;
        // createBean runs inside this superclass constructor, so a subclass's own field
        // initializers and constructor body have not run yet when it is called.
        bean = createBean();
    }

    public ActiveInfo getBean() {
        return bean;
    }

    protected abstract ActiveInfo createBean();

    @NonNull
    protected abstract ArrayMap<String, String> loadStyleMap(String style2);

    @Nullable
    private ArrayMap<String, String> loadLanguageMap(String active_language) {
        if (TextUtils.isEmpty(active_language)) {
            return null;
        }
        String languageCode = "/" + context.getResources().getString(R.string.languageCode) + "/";
        String
                file =
                active_language + languageCode +
                        "active_language.json";
        File languageFile = new File(file);
        if (!languageFile.exists()) {
            languageFile = new File(active_language + "/en/active_language.json");
        }

        ArrayMap<String, String> temp = new ArrayMap<>();
        try {
            String languageString = FileUtils.readFileToString(languageFile);
            JSONArray languageArray = new JSONArray(languageString);
            for (int i = 0;i < languageArray.length();i++) {
                JSONObject jsonObject = languageArray.optJSONObject(i);
                if (jsonObject != null) {
                    // Array entries that are not JSON objects are skipped, and a repeated key
                    // keeps the value of its last occurrence.
                    temp.put(jsonObject.optString("key"), jsonObject.optString("value"));
                }

            }
            return temp;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    protected void fillFromJson(JSONObject jsonObject) {
        basePath = FileUtils.getFilePath(context, "active", false) + "/";
        if (TextUtils.isEmpty(basePath)) {
            return;
        }
        // optInt gives 0 when "id" is missing, so such a config resolves to the folder basePath +
        // "0".
        activeId = jsonObject.optInt("id");
        String overDialogPath = basePath + activeId + "/active_over_dialog.png";
        String entranceImgPath = basePath + activeId + "/event_entrance_img.png";
        String stylePath = basePath + activeId + "/style2.json";
        String languagePath = basePath + activeId + "/active_language";
        String closedDialogPath = basePath + activeId + "/coming_dialog.png";
        String startDialogPath = basePath + activeId + "/coming_full_screen_img.png";
        String scrollingEntrancePath = basePath + activeId + "/scrolling_entrance.png";
        String guidePath = basePath + activeId + "/active_guide.png";
        String newGameActiveTipPath = basePath + activeId + "/newgame_active_tip_img.png";
        JSONArray rewards = jsonObject.optJSONArray("medal_icons");
        // Must come after activeId is set, because listPageDirs builds the event root from
        // basePath + activeId.
        pageDirs = listPageDirs();

        ArrayMap<String, String> languageMap = loadLanguageMap(languagePath);
        ArrayMap<String, String> style = loadStyleMap(stylePath);
        List<List<ActiveQuestionBean>> questions = new ArrayList<>();
        List<String> tags = new ArrayList<>();
        // Each page adds one question group and one trophy image path, in the same order, so index
        // i of both lists refers to the same page; a group is null when parseQuestions fails for
        // that page.
        for (File pageDir : pageDirs) {
            File
                    activeQuestionFile =
                    new File(
                            pageDir,
                            "active_question.json"
                    );
            if (!activeQuestionFile.exists()) {
                activeQuestionFile =
                        new File(
                                pageDir,
                                "active_question.json"
                        );
            }
            questions.add(parseQuestions(activeQuestionFile));
            tags.add(pageDir.getAbsolutePath() + "/active_trophy_img.png");
        }
        bean.setQuestionGroups(questions);
        bean.setTags(tags);
        bean.setRewards(rewards);
        bean.onShareClick(basePath);
        bean.setEndTime(jsonObject.optLong("release_end_at"));
        long startTime = jsonObject.optLong("release_start_at");
        bean.setStartTime(startTime);
        // The notification time is the release start time itself, with no offset.
        bean.setNotificationTime(startTime);
        bean.setShowStartTime(jsonObject.optLong("will_start_at"));
        bean.setSubjectType(jsonObject.optString("theme"));
        bean.setId(jsonObject.optInt("id"));
        bean.setType(jsonObject.optString("type"));
        bean.onExpire(overDialogPath);
        bean.setColorConfig(style);
        bean.onCloseClick(closedDialogPath);
        bean.setTexts(languageMap);
        bean.setContent(guidePath);
        bean.setSubtitle(startDialogPath);
        // Only the scrolling entrance and entrance images are checked for existence; the other
        // image paths are handed to the bean whether or not their files exist.
        if (FileUtils.isFileExists(scrollingEntrancePath)) {
            bean.onRewardClick(scrollingEntrancePath);
        }
        bean.onDismiss(newGameActiveTipPath);
        if (new File(entranceImgPath).exists()) {
            bean.onJoinClick(entranceImgPath);
        }
    }

    /**
     * Returns the "page_" folders of the event root sorted by name as plain strings, so "page_10"
     * sorts before "page_2". If there are none, or listFiles returns null because the root is
     * missing or unreadable, the root itself is returned as the only page, so callers always get
     * at least one entry.
     */
    public File[] listPageDirs() {
        String path = basePath + activeId;
        File rootDir = new File(path);
        File[]
                dirs =
                rootDir.listFiles(
                        pathname -> pathname.getName().startsWith("page_"));

        if (dirs == null || dirs.length == 0) {
            return new File[] {rootDir};
        }
        Arrays.sort(dirs, (o1, o2) -> o1.getName().compareTo(o2.getName()));
        return dirs;
    }

    /**
     * Returns null when the file is missing or when reading or parsing throws anywhere, so one bad
     * entry drops the whole page's list rather than yielding a partial one; entries that are not
     * JSON objects are skipped.
     */
    public List<ActiveQuestionBean> parseQuestions(File file) {
        if (file == null || !file.exists()) {
            return null;
        }

        List<ActiveQuestionBean> tempQuestions = new ArrayList<>();
        try {
            String targetActiveQuestion = FileUtils.readFileToString(file);
            JSONArray jsonArray = new JSONArray(targetActiveQuestion);
            for (int j = 0;j < jsonArray.length();j++) {
                JSONObject to = jsonArray.optJSONObject(j);
                if (to != null) {
                    int id = to.optInt("id");
                    String gameMode = to.optString("gameMode");
                    String gameQuestion = to.optString("gameQuestion");
                    // countDown and mistakeCount fall back to ActiveQuestionBean.DEFAULT_NUMBER
                    // when the key is absent.
                    int
                            countdownTime =
                            to.optInt(
                                    "countDown",
                                    ActiveQuestionBean.DEFAULT_NUMBER);
                    int
                            mistakeCount =
                            to.optInt(
                                    "mistakeCount",
                                    ActiveQuestionBean.DEFAULT_NUMBER);
                    ActiveQuestionBean temp = new ActiveQuestionBean();

                    // gameMode and gameQuestion are set only when non-empty, so otherwise the bean
                    // keeps whatever values it starts with.
                    if (!TextUtils.isEmpty(gameMode)) {
                        temp.setGameMode(gameMode);
                    }

                    if (!TextUtils.isEmpty(gameQuestion)) {
                        temp.setGameQuestion(gameQuestion);
                    }
                    temp.setCountDown(countdownTime);
                    temp.setMistakeCount(mistakeCount);
                    temp.setId(id);
                    tempQuestions.add(temp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return tempQuestions;
    }
}
