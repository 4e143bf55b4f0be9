/*
 * Holds the game screen's header state: title, mode, rules, mistake progress text, time text, lock
 * and current action. load copies these from a GameData and builds the first progress text through
 * the MistakePlugin. setStatistics must therefore be called before load or any progress update.
 * setProgressText rebuilds the text and records in showProgress whether the limit part is shown,
 * which later updateProgress calls reuse.
 */
package com.minovex.sudoku;

import android.text.TextUtils;
import android.view.View;

import com.minovex.App;
import com.minovex.active.bean.ActiveQuestionBean;
import com.minovex.common.utils.DateUtils;
import com.minovex.data.bean.GameData;
import com.minovex.sudoku.plugin.MistakePlugin;
import com.minovex.sudoku.rules.GameRulesDescribe;

import java.util.Locale;

import org.joda.time.DateTime;

public class BoardState {
    private String title;
    private GameRulesDescribe rulesDescribe;
    private GameMode gameMode;
    private String progressText;
    private boolean showProgress = true;
    private boolean locked;
    private boolean guideGame;
    private SudokuControl.Action action;
    private String timeText;

    private MistakePlugin statistics;
    private GameType gameType;

    private DateTime dcDate;
    private SudokuType sudokuType;

    private boolean timeLimited;

    public DateTime getDcDate() {
        return dcDate;
    }

    public GameRulesDescribe getRules() {
        return rulesDescribe;
    }

    public String getTitle() {
        return title;
    }

    public SudokuControl.Action getAction() {
        return action;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public GameType getGameType() {
        return gameType;
    }

    public String getProgressText() {
        return progressText;
    }

    public SudokuType getSudokuType() {
        return sudokuType;
    }

    public String getTimeText() {
        return timeText;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setAction(SudokuControl.Action action) {
        this.action = action;
    }

    public void onTimeTick(int seconds) {
    }

    public void setTimeText(String text) {
        timeText = text;
    }

    public void load(GameData data) {
        gameMode = data.getGameMode();
        guideGame = data.isGuideGame();
        title = App.getInstance().getString(gameMode.getNameLocal());
        sudokuType = data.getSudokuType();
        gameType = data.getGameType();
        // Without a date string dcDate keeps its earlier value.
        if (data.getDcDate() != null) {
            dcDate = DateUtils.parseDate(data.getDcDate());
        }
        rulesDescribe = data.getDescribe();
        // Only TIME_AND_MISTAKE_LIMIT_9_9 rules with a limit time other than the default number
        // count as time limited.
        timeLimited = data.getDescribe() == GameRulesDescribe.TIME_AND_MISTAKE_LIMIT_9_9 && data.getLimitTime() != ActiveQuestionBean.DEFAULT_NUMBER;
        setProgressText(statistics.isMistakeLimited(), statistics.getMistakeCount());
        timeText = DateUtils.formatDuration(data.getTime());
    }

    public boolean isActive() {
        return gameType == GameType.ACTIVE;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isDc() {
        return gameType == GameType.DC;
    }

    public boolean isTimeLimited() {
        return timeLimited;
    }

    /**
     * A hidden update also stores showProgress as false. Later visible updates then keep showing
     * the bare count until setProgressText is called with true, which load does when mistakes are
     * limited.
     */
    public void updateProgress(int val, boolean hide) {
        if (!hide) {
            setProgressText(showProgress, val);
        } else {
            setProgressText(false, val);
        }
    }

    public void setProgressText(boolean showText, int val) {

        // The count is capped at 999: 1200 mistakes with a limit of 3 shows "999 / 3". Guide games
        // never show the limit part.
        if (val > 999) {
            val = 999;
        }
        if (guideGame) {
            showProgress = false;
            showText = false;
        } else {
            showProgress = showText;
        }

        if (showText) {
            // Right-to-left locales put the limit first: count 2 with limit 3 gives "3 / 2"
            // instead of "2 / 3".
            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                progressText = statistics.getMistakeLimit() + " / " + val;
            } else {
                progressText = val + " / " + statistics.getMistakeLimit();
            }
        } else {
            progressText = String.valueOf(val);
        }
    }

    public void setStatistics(MistakePlugin statistics) {
        this.statistics = statistics;
    }
}
