/*
 * Base class for one time-limited activity. init takes an ActiveInfo, restores the saved state
 * from preferences, and picks a phase and a countdown window from the clock. A CountDownTimer,
 * built in a posted task, ticks once a minute and pushes the formatted remaining time to
 * listeners; it runs only while at least one listener is attached. When the window runs out, a
 * pending start switches to the live window and fires onStartCallback; otherwise the state becomes
 * END and onEndCallback fires. init must run first because it creates the listener set.
 */
package com.minovex.active.manager;

import android.content.Context;
import android.os.CountDownTimer;

import com.minovex.App;
import com.minovex.active.bean.ActiveInfo;
import com.minovex.common.notification.NotificationHelper;
import com.minovex.common.utils.DateUtils;
import com.minovex.anchor.ServiceLocator;
import com.minovex.data.PrefsManager;
import com.minovex.callback.VoidCallback;
import com.minovex.util.HandlerUtils;

import java.util.HashSet;
import java.util.Set;

public abstract class ActiveController  {

    private long startTime;
    private long endTime;

    private ActiveState state;
    protected int id;
    private CountDownTimer countDownTimer;
    private Set<ActiveCountdownListener> listeners;
    private ActiveType type;

    private ActiveInfo info;
    /**
     * Set when the first listener arrives; createTimer reads it so that a timer built after that
     * moment starts by itself.
     */
    private boolean timerStarted = false;
    private boolean pendingStart = false;
    private VoidCallback onEndCallback;
    private VoidCallback onStartCallback;

    /**
     * Skips a window that has already closed; the timer itself is built in a task posted through
     * HandlerUtils.
     */
    private void scheduleTimer() {
        if (endTime - System.currentTimeMillis() <= 0) {
            return;
        }
        HandlerUtils.post(this::createTimer);
    }

    /**
     * Shows "<days>d <hours>h" when DateUtils.getDays gives anything but "0", else "<hours>h
     * <minutes>m"; negative input counts as zero.
     */
    private String formatRemaining(long remainingMillis) {
        if (remainingMillis < 0) {
            remainingMillis = 0;
        }
        if (!DateUtils.getDays(remainingMillis).equals("0")) {
            return DateUtils.getDays(remainingMillis) + "d " + DateUtils.getHours(remainingMillis) + "h";
        }
        return DateUtils.getHours(remainingMillis) + "h " + DateUtils.getMinutes(remainingMillis, false) + "m";
    }

    private void createTimer() {
        if (endTime - System.currentTimeMillis() <= 0) {
            return;
        }
        // The duration is measured again here because the post may run later than scheduleTimer;
        // ticks come every 60,000 ms, so the text changes at most once a minute.
        countDownTimer = new CountDownTimer(endTime - System.currentTimeMillis(), 60 * 1000L) {
            @Override
            public void onFinish() {
                onCountdownFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                refreshRemaining();
            }
        };
        // If no listener has arrived yet, the timer is only built; startCountdown starts it when
        // the first listener is added.
        if (timerStarted) {
            countDownTimer.start();
        }
    }

    /**
     * Example: show at 10:00, start at 12:00, end at 18:00, init at 11:00 gives NOCREATE with a
     * window ending at 12:00. At 12:00 this branch sets START, moves the window to 12:00–18:00 and
     * schedules a new timer.
     */
    private void onCountdownFinished() {
        if (pendingStart) {
            pendingStart = false;
            state = ActiveState.START;
            startTime = info.getStartTime();
            endTime = info.getEndTime();
            scheduleTimer();
            if (onStartCallback != null) {
                onStartCallback.call();
            }
        } else {
            state = ActiveState.END;
            if (onEndCallback != null) {
                onEndCallback.call();
            }
        }

    }

    /**
     * If the posted task has not built the timer yet, only the flag is set and createTimer starts
     * the timer; otherwise the immediate refresh gives listeners a value without waiting for a
     * tick.
     */
    private void startCountdown() {
        if (!timerStarted) {
            timerStarted = true;
            if (countDownTimer != null) {
                countDownTimer.start();
                refreshRemaining();
            }
        }
    }

    private void refreshRemaining() {
        long remaining = endTime - System.currentTimeMillis();
        if (state != ActiveState.END && remaining > 0) {
            String formatted = formatRemaining(remaining);
            notifyListeners(formatted);
        }
        // Remaining time comes from endTime on every tick, so the window closes here as soon as a
        // tick finds it over.
        if (remaining <= 0) {
            onCountdownFinished();
            countDownTimer.cancel();
        }
    }

    private void notifyListeners(String dateStr) {
        for (ActiveCountdownListener listener : listeners) {
            if (listener != null) {
                listener.onTimeUpdate(dateStr);
            }
        }
    }

    /**
     * 获取活动信息
     *
     * @return ActiveInfo info
     */
    public ActiveInfo getInfo() {
        return info;
    }

    /**
     * 活动id
     *
     * @return int id
     */
    public int getId() {
        return id;
    }

    /**
     * 活动状态
     *
     * @return ActiveState state
     */
    public ActiveState getState() {
        return state;
    }

    /**
     * 活动类型
     *
     * @return ActiveType type
     */
    public ActiveType getType() {
        return type;
    }

    protected boolean supportsCompletion() {
        return true;
    }

    /**
     * 活动初始化
     *
     * @param info 活动数据
     */
    public void init(ActiveInfo info) {
        this.info = info;
        this.startTime = info.getStartTime();
        this.endTime = info.getEndTime();
        this.id = info.getId();
        this.type = ActiveType.stringToType(info.getType());
        // Created here, so addListener and removeListener do nothing before init.
        listeners = new HashSet<>();
        PrefsManager preferences = ServiceLocator.get(PrefsManager.class);
        String key = String.format("activeState_%s", id);
        // Saved state name for this id, defaulting to START when nothing is stored; it matters
        // only inside the live window.
        String value = preferences.getString(key, ActiveState.START.getName());

        if (System.currentTimeMillis() < this.startTime) {
            // not started yet: count down from the show time to the start time first
            this.state = ActiveState.NOCREATE;
            this.startTime = info.getShowStartTime();
            this.endTime = info.getStartTime();
            pendingStart = true;
        } else if (System.currentTimeMillis() > this.endTime) {
            this.state = ActiveState.END;
        } else if (!ActiveState.START.getName().equals(value) && supportsCompletion()) {
            if (ActiveState.COMPLETE.getName().equals(value)) {
                this.state = ActiveState.COMPLETE;
            }
        } else {
            this.state = ActiveState.START;
        }
        scheduleTimer();
    }

    /**
     * 启动
     *
     * @param activity  活动界面 activity
     * @param extraInfo 启动参数 extraInfo
     */
    public abstract void launch(Context activity, ActiveLaunchParams extraInfo);


    /**
     * 添加倒计时监听
     *
     * @param listener the listener
     */
    public void addListener(ActiveCountdownListener listener) {
        // The first listener starts the countdown; later ones get an immediate refresh instead of
        // waiting up to a minute for a tick.
        if (listeners != null) {
            listeners.add(listener);
            if (!timerStarted) {
                startCountdown();
            } else if (countDownTimer != null) {
                refreshRemaining();
            }
        }
    }

    /**
     * 取消活动通知
     */
    public void cancelNotification() {
        ServiceLocator.get(NotificationHelper.class).cancelAlarm(App.getInstance().getApplicationContext(), id);
    }

    /**
     * 活动结束回调
     *
     * @param onEndCallback the on end callback
     */
    public void setOnEndCallback(VoidCallback onEndCallback) {
        this.onEndCallback = onEndCallback;
    }

    /**
     * 设置活动状态
     *
     * @param state the state
     */
    public void setState(ActiveState state) {
        // Saved under activeState_<id>, which init reads back later; COMPLETE also cancels the
        // reminder alarm, whose id is the same activity id that ActiveManager.scheduleNotification
        // uses.
        this.state = state;
        PrefsManager preferences = ServiceLocator.get(PrefsManager.class);
        preferences.putString(String.format("activeState_%s", id), state.getName());
        if (state == ActiveState.COMPLETE) {
            cancelNotification();
        }
    }

    /**
     * 活动开始回调
     *
     * @param onStartCallback the on start callback
     */
    public void setOnStartCallback(VoidCallback onStartCallback) {
        this.onStartCallback = onStartCallback;
    }

    /**
     * 移除倒计时监听
     *
     * @param listener the listener
     */
    public void removeListener(ActiveCountdownListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
            // With no listeners left, the timer stops and timerStarted resets, so the next
            // addListener starts it again.
            if (countDownTimer != null && listeners.size() == 0) {
                countDownTimer.cancel();
                timerStarted = false;
            }
        }
    }

    public static class ActiveLaunchParams {
        private final int activeId;
        private final String source;

        public ActiveLaunchParams(int activeId, int extra, String source) {
            this.activeId = activeId;
            this.source = source;
        }

        public ActiveLaunchParams(int activeId, String source) {
            this.activeId = activeId;
            this.source = source;
        }

        public int getActiveId() {
            return activeId;
        }

        public String getSource() {
            return source;
        }
    }

}
