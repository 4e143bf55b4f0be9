/*
 * Runs the game clock: a java.util.Timer fires every second on its own thread and, unless
 * PauseFlagPlugin reports a pause, posts a tick through HandlerUtils that adds one second to
 * GameData and to GameTimeTracker's pending time, then pushes the time to listeners. Start,
 * resume, reload and replay restart the timer; pause cancels it; game end and destroy stop it and
 * flush the pending seconds.
 */
package com.minovex.sudoku.plugin;

import com.minovex.active.bean.ActiveQuestionBean;
import com.minovex.anchor.ServiceLocator;
import com.minovex.data.bean.GameData;
import com.minovex.util.HandlerUtils;
import com.minovex.sudoku.GameTimeTracker;
import com.minovex.sudoku.GameType;
import com.minovex.sudoku.SudokuControl;
import com.minovex.sudoku.rules.GameRulesDescribe;
import com.minovex.callback.ResultCallback;

import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class SudokuTime extends BasePlugin {
    /**
     * Taken from the control in attachControl; isPaused reads it, so the timer must not run before
     * attachControl.
     */
    private PauseFlagPlugin pauseFlagPlugin;
    /**
     * Null-checked before each call; hears BEGIN on restart, CONTINUE or PAUSE on each firing from
     * the timer thread, and END on stop.
     */
    private ResultCallback<TimerState> stateListener;

    /**
     * The control is going away: the seconds played in it go into the played-time total.
     */
    @Override
    public void onDestroy() {
        stopTimer();
        ServiceLocator.get(GameTimeTracker.class).flushPendingTime();
    }

    @Override
    public void onStart() {
        restartTimer();
    }

    @Override
    public void attachControl(SudokuControl control) {
        super.attachControl(control);
        pauseFlagPlugin = control.getPlugin(PauseFlagPlugin.class);
        ServiceLocator.get(GameTimeTracker.class).resetPendingTime();
    }

    @Override
    public void onPause() {
        // Cancels without sending END and without flushing, so pending seconds wait until a stop
        // or destroy.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onReplay() {
        GameData data = control.getGameData();
        if (data != null) {
            // When a timed game has run out of time, the second chance grants 120 more seconds,
            // e.g. limit 300 and time 305 gives limit 420.
            if (data.getDescribe() == GameRulesDescribe.TIME_AND_MISTAKE_LIMIT_9_9 &&
                data.getTime() >= data.getLimitTime()) {
                data.setLimitTime(data.getLimitTime() + 120);
            }
        }
        restartTimer();
    }

    @Override
    public void onResume() {
        // Pushes the current time at once instead of waiting for the first tick, up to 1.2 s
        // later.
        restartTimer();
        notifyTimeListeners();
    }

    @Override
    public void onReload() {
        restartTimer();
        notifyTimeListeners();
    }

    /**
     * The game is won or lost: the clock stops (the second chance, a restart or a new game starts
     * it again) and its seconds go into the played-time total.
     */
    @Override
    public void onGameReady() {
        stopTimer();
        ServiceLocator.get(GameTimeTracker.class).flushPendingTime();
    }

    private Timer timer;

    private void restartTimer() {
        if (stateListener != null) {
            stateListener.onResult(TimerState.BEGIN);
        }

        // A cancelled Timer cannot be scheduled again, so each restart cancels the old one and
        // builds a new one, which keeps a single clock ticking.
        if (timer != null) {
            timer.cancel();
        }

        timer = new Timer();
        // First firing after 200 ms, then every 1000 ms; e.g. by 3.5 s after a restart it has
        // fired at 0.2, 1.2, 2.2 and 3.2 s, four seconds if none was paused.
        timer.schedule(new TimerTask() {
            // Posted instead of run on the timer thread, so time changes and listener calls happen
            // where HandlerUtils runs them; a missing GameData skips the second.
            private void tickTime() {
                GameData data = control.getGameData();
                if (data == null) return;
                data.setTime(data.getTime() + 1);
                ServiceLocator.get(GameTimeTracker.class).addPendingTime(1);
                notifyTimeListeners();
            }

            @Override
            public void run() {
                if (stateListener != null) {
                    if (isPaused()) {
                        stateListener.onResult(TimerState.PAUSE);
                    } else {
                        stateListener.onResult(TimerState.CONTINUE);
                    }
                }

                // Paused firings add nothing, so the clock picks up where it stopped without a
                // restart.
                if (isPaused()) return;
                HandlerUtils.post(this::tickTime);
            }

        }, 200, 1000);
    }

    private boolean isPaused() {
        return pauseFlagPlugin.isPaused();
    }

    private final Set<ResultCallback<Integer>> timeListeners = new HashSet<>();

    private void notifyTimeListeners() {
        GameData data = control.getGameData();
        if (data == null) return;
        for (ResultCallback<Integer> listener : timeListeners) {
            listener.onResult(data.getTime());
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }

        if (stateListener != null) {
            stateListener.onResult(TimerState.END);
        }
    }

    public enum TimerState {
        BEGIN, END, CONTINUE, PAUSE
    }

    public void addTimeListener(ResultCallback<Integer> listener) {
        timeListeners.add(listener);
    }

    /**
     * The amount goes into both the game time and the pending total and is pushed to listeners at
     * once.
     */
    public void addTime(int amount) {
        GameData data = control.getGameData();
        if (data == null) return;
        data.setTime(data.getTime() + amount);
        ServiceLocator.get(GameTimeTracker.class).addPendingTime(amount);
        notifyTimeListeners();
    }

    public int getTime() {
        GameData data = control.getGameData();
        if (data != null) {
            return data.getTime();
        } else {
            return 0;
        }
    }

    /**
     * True only for ACTIVE games with the timed mistake-limit rules and a limit time other than
     * ActiveQuestionBean.DEFAULT_NUMBER.
     */
    public boolean isTimeLimited() {
        GameData data = control.getGameData();
        if (data == null) return false;
        return data.getGameType() == GameType.ACTIVE &&
            data.getDescribe() == GameRulesDescribe.TIME_AND_MISTAKE_LIMIT_9_9 &&
            data.getLimitTime() != ActiveQuestionBean.DEFAULT_NUMBER;
    }

    @Override
    public boolean canUseProp(PluginTag tag, int row, int col, int num) {
        return false;
    }

    @Override
    public void onPropPreview(PluginTag tag, int row, int col, int num) {
        // nothing to do
    }

    @Override
    public boolean blocksInput() {
        return false;
    }

    @Override
    public boolean canApplyProp(PluginTag tag, int row, int col, int num, boolean valueCorrect) {
        return false;
    }

    @Override
    public void onPropApplied(PluginTag tag, int row, int col, int num, boolean filled) {
        // nothing to do
    }
}
