/*
 * Records one game session per activity and hands back logged hint and fast-pencil choices that
 * were passed in. sendRecordInfo builds a record path from the user, screen and game. It sets a
 * file-name mapper and a filter that counts matched files per game type. It then either points the
 * recorder at a finished game's path or starts a new recording with a JSON snapshot of the game.
 * Once a path exists, recordHintUse and recordPencilUse add choices to the recorded state, while
 * nextHintUse and nextPencilUse return the logged choices one by one.
 */
package com.minovex.recording.controller;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minovex.AppConfig;
import com.minovex.abtest.AbTestService;
import com.minovex.activityrecordscreen.bean.ScreenInfo;
import com.minovex.activityrecordscreen.bean.multi.JsonRecordBean;
import com.minovex.activityrecordscreen.encode.JsonRecordEncoder;
import com.minovex.activityrecordscreen.manager.RecordSettings;
import com.minovex.common.utils.FileUtils;
import com.minovex.anchor.ServiceLocator;
import com.minovex.data.PrefsManager;
import com.minovex.data.bean.GameData;
import com.minovex.recording.model.RecordSnapshot;
import com.minovex.sudoku.GameType;
import com.minovex.sudoku.questionbank.QuestionBank;

import com.minovex.adsdk.common.log.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class RecordSessionController extends RecordControllerBase {

    /**
     * Choices parsed from the constructor's JSON arrays; null when no log was given, in which case
     * the next methods return false.
     */
    private List<Boolean> pencilUseList;
    private List<Boolean> hintUseList;

    /**
     * Cursor into pencilUseList, advanced by each nextPencilUse call that returns a logged value.
     */
    private int pencilUseIndex;

    private int hintUseIndex;

    /**
     * Assigned by sendRecordInfo when not recording, and read by the path provider, the file
     * filter and the use-recording methods.
     */
    private String recordPath;

    public RecordSessionController(@NonNull Activity activity, String pencilLogJson,
                                   String hintLogJson) {
        super(activity);
        // Both arrays share one try: a bad pencil log stops parsing there, which leaves the hint
        // list null and the pencil list holding the values read so far.
        try {
            if (pencilLogJson != null) {
                pencilUseList = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(pencilLogJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    pencilUseList.add(jsonArray.getBoolean(i));
                }
            }

            if (hintLogJson != null) {
                hintUseList = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(hintLogJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    hintUseList.add(jsonArray.getBoolean(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    private String buildRecordPath(GameData gameData, int screenWidth, int screenHeight,
                                   int density) {
        // Returns null while recording, which makes sendRecordInfo stop early.
        if (isRecording()) {
            return null;
        }

        String dcDate =
                ServiceLocator.get(QuestionBank.class).getConfigName();
        GameType gameType = gameData.getGameType();
        int pack;

        // The pack is -1 unless a layer config is loaded and the game type is NORMAL or DC.
        if (TextUtils.isEmpty(dcDate) || (gameType != GameType.NORMAL && gameType != GameType.DC)) {
            pack = -1;
        } else {
            pack = gameData.getQLayer();
        }

        // Example: user u1, screen 1080x1920, density 3 and a pack of -1 give
        // "u1_1080_1920_3--<question>_<type>_<mode>_-1" under record/. The "--" separates the
        // screen part from the game part for the name mapper.
        String path = RecordSettings.Companion.getInstance().getUserId() + "_" + screenWidth + "_" + screenHeight + "_" + density + "--" +
                gameData.getQuestion() + "_" + gameData.getGameType().getName() + "_" + gameData.getGameMode().getName() + "_" + pack;

        return FileUtils.getFilePath(activity, "record/" + path, false);
    }

    /**
     * 已经回放过了，就不再回放了
     *
     * @param gameType 游戏类型
     * @return true可回放
     */
    private boolean canRecordAgain(GameType gameType) {
        // The per-type counter read here is raised by matchRecordFile; after two matches, no new
        // recording of that game type starts.
        String key = String.format("%s_record_count_limit", gameType.getName());
        int maxRecordCount =
                ServiceLocator.get(PrefsManager.class).getInt(key, 0);
        if (maxRecordCount >= 2) {
            Logger2.d("RecordControl", gameType.getName() + "该模式回放次数已经达到2次");
            return false;
        }
        return true;
    }

    private boolean matchRecordFile(GameType gameType, File it) {
        if (!it.exists()) {
            return false;
        }
        // Only the existing file at recordPath passes. Each time it does, the game type's counter
        // goes up by one, and that counter is what canRecordAgain checks against its limit.
        boolean match = TextUtils.equals(it.getAbsolutePath(), recordPath);
        if (match) {
            String key = String.format("%s_record_count_limit", gameType.getName());
            PrefsManager prefsManager =
                    ServiceLocator.get(PrefsManager.class);
            int maxRecordCount = prefsManager.getInt(key, 0);
            prefsManager.putInt(key, maxRecordCount + 1);
        }
        return match;
    }

    private String getRecordPath() {
        return recordPath;
    }

    @Override
    public void sendRecordInfo(GameData gameData, boolean isComplete, int screenWidth,
                                    int screenHeight, int density, int statusBarHeight, String statId) {
        if (isRecording()) {
            return;
        }

        recordPath = buildRecordPath(gameData, screenWidth, screenHeight, density);
        if (recordPath == null) {
            return;
        }


        GameType gameType = gameData.getGameType();

        // Maps a local name to an upload name. With a record count of 4,
        // "u1_1080_1920_3--Q_t_m_-1" becomes "<type>/u1_1080_1920_3_4#Q_t_m_-1". The count is read
        // each time the mapper runs, not when it is set.
        recordManager.setNameMapper(it -> {
            String[] split = it.split("--");
            return gameType.getName() + "/" + split[0] + "_" + queryRecordCount() + "#" + split[1];
        });

        recordManager.setFileFilter(it -> matchRecordFile(gameType, it));
        // A completed game only points the recorder at the existing path; no new recording starts.
        if (isComplete) {
            recordManager.setLocalPath(recordPath);
        } else {
            if (!canRecordAgain(gameType)) {
                return;
            }

            // DAILY games never start a new recording, even when under the limit.
            if (gameType == GameType.DAILY) {
                return;
            }

            RecordSnapshot recordData = new RecordSnapshot();

            recordData.setGameType(gameType.getValue());
            recordData.setDcDate(gameData.getDcDate());
            recordData.setAbTestConfig(ServiceLocator.get(AbTestService.class).getAbTestTag());
            recordData.setGameMode(gameData.getGameMode().getValue());
            recordData.setMistakeNumber(gameData.getMistake());
            recordData.setQuestionStr(gameData.getQuestion());
            // statId is stored as the settings config, which openRecordedGame later parses as a
            // JSON object of preference flags.
            recordData.setSettingConfig(statId);

            JsonRecordBean jsonRecordBean = new JsonRecordBean();
            jsonRecordBean.setData(recordData.toJson());

            ScreenInfo screenInfo = new ScreenInfo();

            screenInfo.setScreenWidth(screenWidth);
            screenInfo.setScreenHeight(screenHeight);
            screenInfo.setSafeTopHeight(statusBarHeight);
            screenInfo.setScreenDensity(density);

            // The provider returns the field's current value each time it is called, rather than
            // the value it has now.
            recordManager.setPathProvider(this::getRecordPath);
            recordManager.setGameStateUpdater(RecordExtraInjector.INSTANCE);
            recordManager.startRecord(jsonRecordBean, screenInfo, AppConfig.INSTANCE.getInstallVersionName(), new JsonRecordEncoder());
            // Raises the shared record count after each started recording, and later name mappings
            // pick it up.
            RecordControllerBase.resetSession();
        }
    }

    /**
     * Example: a log [true,false] yields true, then false, then false on every further call.
     */
    public boolean nextHintUse() {
        if (hintUseList == null || hintUseIndex >= hintUseList.size()) {
            return false;
        }
        boolean result = hintUseList.get(hintUseIndex);
        hintUseIndex++;
        return result;
    }

    public boolean nextPencilUse() {
        if (pencilUseList == null || pencilUseIndex >= pencilUseList.size()) {
            return false;
        }
        boolean result = pencilUseList.get(pencilUseIndex);
        pencilUseIndex++;
        return result;
    }

    public void recordPencilUse(boolean ex) {
        // A choice is added only when prepareFile returns a file for recordPath;
        // RecordExtraInjector, set as updater in sendRecordInfo, appends it under
        // fastPencilUseList in the recorded question.
        if (com.minovex.activityrecordscreen.util.FileUtils.prepareFile(recordPath) != null) {
            recordManager.updateGameState("fastPencilUseList", ex);
        }
    }

    public void recordHintUse(boolean lo) {
        if (com.minovex.activityrecordscreen.util.FileUtils.prepareFile(recordPath) != null) {
            recordManager.updateGameState("hintUseList", lo);
        }
    }
}
