/*
 * Connects a game activity to the shared recording settings. Each controller makes its own
 * recorder and uses the show manager shared through the settings. Touches go to one or the other,
 * depending on whether the settings report recording. A static entry point replays a saved session
 * and, when the replay reaches the game start, restores the recorded preferences and opens the
 * game. Subclasses decide what session data is sent through sendRecordInfo. The count kept in the
 * settings is raised by resetSession and read by queryRecordCount.
 */
package com.minovex.recording.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.minovex.abtest.AbTestService;
import com.minovex.activityrecordscreen.bean.BaseRecordBean;
import com.minovex.activityrecordscreen.bean.multi.JsonRecordBean;
import com.minovex.activityrecordscreen.manager.RecordSettings;
import com.minovex.activityrecordscreen.manager.RecordUserScreenActionManager;
import com.minovex.activityrecordscreen.manager.ShowUserScreenActionManager;
import com.minovex.common.utils.DelayedTasks;
import com.minovex.anchor.ServiceLocator;
import com.minovex.data.bean.GameData;
import com.minovex.recording.model.RecordSnapshot;
import com.minovex.settings.SettingsEditor;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.GameType;
import com.minovex.ui.activity.MainRoute;
import com.vitastudio.sudoku.R;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RecordControllerBase {

    @NonNull
    protected final Activity activity;

    protected final RecordUserScreenActionManager recordManager;

    protected final ShowUserScreenActionManager showManager;

    /**
     * Construct while the activity is active: the recorder is created for this activity, and the
     * shared show manager is told right away that the activity has resumed.
     */
    protected RecordControllerBase(@NonNull Activity activity) {
        this.activity = activity;
        recordManager = RecordSettings.Companion.getInstance().createRecorder(activity);
        showManager = RecordSettings.Companion.getInstance().getShowManager();
        showManager.onActivityResumed(activity);
    }

    public static int queryRecordCount() {
        return RecordSettings.Companion.getInstance().getRecordCount();
    }

    /**
     * Used only as the show manager's finish callback, registered in finishWhenDone; the activity
     * is finished before the shared settings are released.
     */
    private void closeActivity() {
        activity.finish();
        RecordSettings.Companion.getInstance().release();
    }

    public static void resetSession() {
        RecordSettings.Companion.getInstance().incrementRecordCount();
    }

    /**
     * Replays the recording at localPath; when the recorded game starts, its stored
     * settings are applied and the game is opened.
     */
    public static void openRecordedGame(Context context, String localPath, String cloudPath) {
        ShowUserScreenActionManager showManager =
                RecordSettings.Companion.getInstance().getShowManager();
        // The callback is set on the shared show manager before replay starts, so it is in place
        // when the game-start bean arrives; only JsonRecordBean payloads with data open a game,
        // and any other bean is ignored.
        showManager.setStartGameCallback(baseRecordBean -> {
            if (baseRecordBean instanceof JsonRecordBean) {
                JSONObject jsonObject = ((JsonRecordBean) baseRecordBean).getData();
                if (jsonObject == null) {
                    return;
                }
                RecordSnapshot recordData = RecordSnapshot.fromJson(jsonObject);
                String options = recordData.getSettingConfig();
                String hint = recordData.getHintUseList();
                String hintText = recordData.getFastPencilUseList();
                try {
                    // With no stored settings config, the game opens at once with the recorded
                    // mode, type, puzzle and the hint and fast-pencil logs. Otherwise the config
                    // is parsed first and the start is deferred through DelayedTasks until the
                    // preferences are written.
                    if (TextUtils.isEmpty(options)) {
                        MainRoute.startMainActivityWithHints(context,
                                new MainRoute.RecordGameMsg(GameMode.fromInt(recordData.getGameMode()),
                                        GameType.fromInt(recordData.getGameType()), recordData.getQuestionStr()), hint, hintText);
                    } else {
                        // A config that is not valid JSON throws here and is caught below, and no
                        // game is opened.
                        JSONObject top = new JSONObject(options);
                        DelayedTasks.post(() -> {
                            SettingsEditor settings =
                                    ServiceLocator.get(SettingsEditor.class);
                            // Each flag is looked up in the config by the text of its string
                            // resource and stored under that same resource id; a key absent from
                            // the config is written as false, because optBoolean defaults to
                            // false.
                            settings.putBoolean(R.string.key_auto_remove_duplicate_pencil,
                                    top.optBoolean(context.getString(R.string.key_auto_remove_duplicate_pencil)));
                            settings.putBoolean(R.string.key_auto_complete,
                                    top.optBoolean(context.getString(R.string.key_auto_complete)));
                            settings.putBoolean(R.string.key_mistakes_limit,
                                    top.optBoolean(context.getString(R.string.key_mistakes_limit)));
                            settings.putBoolean(R.string.key_puzzle_information,
                                    top.optBoolean(context.getString(R.string.key_puzzle_information)));
                            settings.putBoolean(R.string.key_number_first,
                                    top.optBoolean(context.getString(R.string.key_number_first)));
                            settings.putBoolean(R.string.key_highlight_areas,
                                    top.optBoolean(context.getString(R.string.key_highlight_areas)));
                            settings.putBoolean(R.string.key_highlight_identical_numbers,
                                    top.optBoolean(context.getString(R.string.key_highlight_identical_numbers)));
                            // The recorded A/B test tag is applied before the activity starts, so
                            // the game launches with the tag of the recorded session.
                            ServiceLocator.get(AbTestService.class).setAbTestTag(recordData.getAbTestConfig());
                            MainRoute.startMainActivityWithHints(context, new MainRoute.RecordGameMsg(
                                    GameMode.fromInt(recordData.getGameMode()),
                                    GameType.fromInt(recordData.getGameType()), recordData.getQuestionStr()), hint, hintText);
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Replay reads from localPath, and the start callback above is already set when it begins.
        showManager.startReplay(context, localPath);
        showManager.startRecording();
    }

    /**
     * When the settings report recording, the event is forwarded to the show manager; otherwise a
     * multi-finger bean is fetched by class name, filled with the event and passed to this
     * controller's recorder.
     */
    public void recordTouch(MotionEvent ev) {
        if (isRecording()) {
            showManager.forwardTouchEvent(ev);
        } else {
            BaseRecordBean recordBean =
                    BaseRecordBean.Companion.getOrCreate(com.minovex.activityrecordscreen.bean.multi.MultiFingerBasisRecordBean.class.getName());
            recordBean.setEvent(ev);
            recordManager.recordAction(recordBean);
        }
    }

    public boolean isRecording() {
        return RecordSettings.Companion.getInstance().isRecording();
    }

    @SuppressLint("SetTextI18n")
    public void finishWhenDone() {
        // Outside recording no finish callback is registered, so the activity is not closed by the
        // show manager.
        if (!isRecording()) {
            return;
        }
        showManager.setFinishCallback(this::closeActivity);
    }

    /**
     * Releases this controller's recorder; resumeRecord does not recreate it and only uploads the
     * local file.
     */
    public void pauseRecord() {
        recordManager.release();
    }

    public void resumeRecord() {
        if (isRecording()) {
            return;
        }
        // Only when the settings do not report recording is the recorder's local file uploaded for
        // this activity.
        recordManager.uploadLocalFile(activity);
    }

    /**
     * Implementations receive the game state, a completion flag, screen width, height, density,
     * status bar height and a stat id, and decide whether to start a recording or keep a file.
     */
    public abstract void sendRecordInfo(GameData gameData, boolean isComplete, int width, int height, int density, int statusBarHeight, String statId);
}
