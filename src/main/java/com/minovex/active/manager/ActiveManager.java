/*
 * Keeps one ActiveController per activity id, built from the ActiveInfo lists that
 * ActiveRepository emits. For each new entry of a known type it creates the controller class by
 * reflection, schedules the reminder alarm and runs init, then registers the controller.
 * getCurrentActive picks one controller to show from those inside their display window and caches
 * it until resetCurrentActive. Progress rows go to and come from the ActiveMedal DAO, and the
 * current and previous activity ids live in preferences. init must run first, since it stores the
 * preferences the id getters use and starts loading.
 */
package com.minovex.active.manager;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.minovex.App;
import com.minovex.active.bean.ActiveInfo;
import com.minovex.active.bean.ActiveProgressBean;
import com.minovex.active.bean.ActiveRecordItem;
import com.minovex.common.notification.NotificationHelper;
import com.minovex.common.utils.DateUtils;
import com.minovex.rx.ApiObserver;
import com.minovex.anchor.ServiceLocator;
import com.minovex.data.PrefsManager;
import com.minovex.data.db.dao.ActiveMedalDao;
import com.minovex.data.db.entity.ActiveMedal;
import com.minovex.callback.VoidCallback;
import com.minovex.active.parser.ActiveRepository;

import com.minovex.adsdk.common.log.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ActiveManager {
    /**
     * Keyed by activity id; loadActives never replaces an existing entry.
     */
    private final ArrayMap<Integer, ActiveController> activeControllers = new ArrayMap<>();
    private PrefsManager preferences;
    private ActiveController currentActive;
    ActiveMedalDao activeDao;
    private VoidCallback parseFinishCallback;

    private void putActive(int id, ActiveController manager) {
        if (manager != null) {
            activeControllers.put(id, manager);
        }
    }

    /**
     * Schedules the alarm only for a notification time still in the future and only with non-empty
     * text. The activity id doubles as the alarm id, so ActiveController.cancelNotification can
     * cancel it.
     */
    private void scheduleNotification(ActiveInfo activeInfo) {
        if (activeInfo == null) {
            return;
        }
        long time = activeInfo.getNotificationTime();
        if (time > System.currentTimeMillis()) {
            String content = activeInfo.getNotificationContent();
            if (TextUtils.isEmpty(content)) {
                return;
            }
            int id = activeInfo.getId();
            ServiceLocator.get(NotificationHelper.class).scheduleAlarm(App.getInstance().getApplicationContext(), id, content, time);
        }
    }

    public void clearRecords() {
        activeDao.deleteAllMedals();
    }

    /**
     * Records nothing if no controller is registered for activeId; otherwise passes the title,
     * type, today's date, subject name, color code, rank and position to saveRecord.
     */
    public void recordActiveEvent(int activeId, String colorCode, int rank, int position) {
        com.minovex.active.bean.ActiveInfo activeInfo = this.getActiveInfo(activeId);
        if (activeInfo == null) {
            return;
        }
        this.saveRecord(activeId, activeInfo.getTitle(), activeInfo.getType(), DateUtils.formatDate(new Date()), activeInfo.getSubjectType().getName(), colorCode, rank, position);
    }

    /**
     * Parameters go into ActiveMedal columns with other names: title into iconUrl, type into
     * description, date into imageUrl, subject into name and color code into colorHex. Rank goes
     * into state, position into medalType, and position minus rank into position, so rank 3 and
     * position 10 store 7. The last three columns come from preferences keyed by level, and
     * queryProgress reads all columns back with this same mapping.
     */
    public void saveRecord(int level, String description, String icon, String time, String tag, String name, int rank, int position) {
        PrefsManager prefs = ServiceLocator.get(PrefsManager.class);
        ActiveMedal active = new ActiveMedal();
        active.setLevel(level);
        active.setIconUrl(description);
        active.setImageUrl(time);
        active.setColorHex(name);
        active.setState(rank);
        active.setDescription(icon);
        active.setMedalType(position);
        active.setName(tag);
        active.setPosition(position - rank);
        active.setRank(prefs.getInt(String.format("key_active_frame_type_reward_%s", level), 0));
        active.setTag(prefs.getString(String.format("key_active_frame_url_reward_%s", level), ""));
        active.setExpireTime(prefs.getInt(String.format("tower_best_rank_key_%s", level), 0));
        activeDao.insert(active);
    }

    public ActiveController getActiveController(int id) {
        return activeControllers.get(id);
    }

    public ActiveInfo getActiveInfo(int id) {
        ActiveController manager = activeControllers.get(id);
        if (manager == null) {
            return null;
        }
        return manager.getInfo();
    }

    /**
     * Returns null when no rows exist or any step throws. The first row alone sets requiredCount,
     * subject and subject name, and each row then adds one item.
     */
    public ActiveProgressBean queryProgress(int activeId) {
        try {
            List<ActiveMedal> result = activeDao.getMedalsByActiveId(activeId);
            if (result.isEmpty()) {
                return null;
            }
            ActiveProgressBean bean = null;
            List<ActiveRecordItem> items = new ArrayList<>();
            for (int i = 0; i < result.size(); i++) {
                ActiveMedal activeMedal = result.get(i);
                if (bean == null) {
                    bean = new ActiveProgressBean();
                    bean.setActiveId(activeId);
                    bean.setRequiredCount(activeMedal.getMedalType());
                    ActiveSubjectType subjectType = ActiveSubjectType.fromString(activeMedal.getName());
                    bean.setSubjectType(subjectType);
                    bean.setSubjectName(activeMedal.getDescription());
                }
                ActiveRecordItem item = new ActiveRecordItem();
                item.setPlayerName(activeMedal.getIconUrl());
                item.setAvatarUrl(activeMedal.getImageUrl());
                item.setUserId(activeMedal.getColorHex());
                item.setRank(activeMedal.getPosition());
                item.setCountryCode(activeMedal.getTag());
                // The expireTime column holds the tower_best_rank preference that saveRecord
                // wrote.
                int progress = activeMedal.getExpireTime();
                if (progress > 0 && progress <= 100) {
                    item.setProgress(progress);
                }
                item.setScore(activeMedal.getRank());
                items.add(item);
            }
            if (bean != null) {
                bean.setItems(items);
            }
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void onAppForeground(boolean foreground) {
    }

    /**
     * Returns the cached choice when there is one; a null result is not cached, so the scan runs
     * again on the next call.
     */
    public ActiveController getCurrentActive() {
        if (currentActive != null) {
            return currentActive;
        }
        List<ActiveController> nowShowActiveList = new ArrayList<>();
        for (Map.Entry<Integer, ActiveController> entrySet : activeControllers.entrySet()) {
            ActiveController controller = entrySet.getValue();
            if (controller == null) continue;
            ActiveInfo info = controller.getInfo();
            if (info == null) {
                continue;
            }
            long endTime = info.getEndTime();
            long showStartTime = info.getShowStartTime();
            // A candidate must lie strictly between show start and end, so both the pre-start and
            // the live phase count.
            if (System.currentTimeMillis() > showStartTime && System.currentTimeMillis() < endTime) {
                nowShowActiveList.add(controller);
            }
        }
        Logger2.debug("ActiveService", "nowShowActiveList:" + nowShowActiveList.size());
        // A single candidate is chosen even when its state is COMPLETE; only the multi-candidate
        // path below skips completed ones.
        if (nowShowActiveList.size() == 1) {
            currentActive = nowShowActiveList.get(0);

            return currentActive;
        }
        ActiveController currentPlay = null;
        ActiveController currentNow = null;
        int nowActive = ServiceLocator.get(PrefsManager.class).getInt("nowActiveId", 0);

        for (ActiveController a : nowShowActiveList) {
            if (a.getState() == ActiveState.COMPLETE) {
                continue;
            }
            ActiveInfo info = a.getInfo();
            if (info == null) {
                continue;
            }
            long showStartTime = info.getShowStartTime();
            long startTime = info.getStartTime();
            long endTime = info.getEndTime();
            // Both bounds are exclusive, so at exactly startTime a controller is neither showing
            // nor playing and is passed over.
            boolean isShowing = System.currentTimeMillis() > showStartTime && System.currentTimeMillis() < startTime;
            boolean isPlaying = System.currentTimeMillis() > startTime && System.currentTimeMillis() < endTime;
            if (isPlaying) {
                // The stored nowActiveId wins at once, and the break ends the whole scan.
                // Otherwise the highest id wins: ids 3 and 7 give 7 unless nowActiveId is 3.
                if (a.getId() == nowActive) {
                    currentPlay = a;
                    break;
                } else if (currentPlay == null || currentPlay.getId() < a.getId()) {
                    currentPlay = a;
                }
            }
            if (isShowing) {
                if (a.getId() == nowActive) {
                    currentNow = a;
                    break;
                } else if (currentNow == null || currentNow.getId() < a.getId()) {
                    currentNow = a;
                }
            }

        }
        // A playing activity beats one that is only showing.
        if (currentPlay != null) {
            currentActive = currentPlay;
        } else if (currentNow != null) {
            currentActive = currentNow;
        }

        return currentActive;
    }

    public int getLastActiveId() {
        return preferences.getInt("last_active_id", 0);
    }

    public int getNowActiveId() {
        return preferences.getInt("nowActiveId", 0);
    }

    /**
     * Stores preferences for the id getters, clears any cached choice, injects dependencies, then
     * starts loading.
     */
    public void init(PrefsManager preferences) {
        this.preferences = preferences;
        resetCurrentActive();
        App.getInstance().getAppComponent().inject(this);
        loadActives();
    }

    public void resetCurrentActive() {
        currentActive = null;
    }

    /**
     * Moves the old id to last_active_id only when it is non-zero and different. With now 4,
     * setting 9 gives last 4 and now 9; setting 9 again leaves last at 4.
     */
    public void setNowActiveId(int id) {
        int nowActiveId = getNowActiveId();
        if (nowActiveId != 0 && nowActiveId != id) {
            preferences.putInt("last_active_id", nowActiveId);
        }
        preferences.putInt("nowActiveId", id);
    }

    public void setParseFinishCallback(VoidCallback parseFinishCallback) {
        this.parseFinishCallback = parseFinishCallback;
    }

    /**
     * A negative level checks the whole activity, which is complete once the row count reaches the
     * first row's medalType, such as 5 rows against 5. Any other level is complete when that page
     * has at least one row.
     */
    public boolean isRecordComplete(int activeId, int level) {
        if (level < 0) {
            List<ActiveMedal> result = activeDao.getMedalsByActiveId(activeId);
            if (result.isEmpty()) {
                return false;
            }
            return result.size() >= result.get(0).getMedalType();
        } else {
            List<ActiveMedal> result = activeDao.getMedalsByActiveIdAndPage(activeId, level);
            return !result.isEmpty();
        }
    }

    public void loadActives() {
        // The stored list comes first; a failed fetch after it must not overtake it on the way
        // to the main thread, so the error waits its turn.
        new ActiveRepository(App.getInstance().getApplicationContext()).loadActives()
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(new ApiObserver<List<ActiveInfo>>(null) {
                    @Override
                    public void onNext(List<ActiveInfo> data) {
                        // onNext can run once per emitted list, so ids already registered are
                        // skipped rather than rebuilt.
                        Logger2.debug("ActiveService", "parseData:" + data.size());
                        try {
                            for (ActiveInfo activeInfo : data) {
                                if (activeControllers.get(activeInfo.getId()) != null) {
                                    continue;
                                }
                                ActiveType activeType = ActiveType.stringToType(activeInfo.getType());
                                if (activeType == null) {
                                    continue;
                                }
                                Class activeClass = activeType.getActiveClass();
                                if (activeClass == null) {
                                    continue;
                                }
                                // newInstance needs a public no-argument constructor. An exception
                                // here stops the rest of this list, but the finish callback still
                                // runs.
                                ActiveController manager = (ActiveController) activeClass.newInstance();
                                scheduleNotification(activeInfo);
                                manager.init(activeInfo);

                                Logger2.debug("ActiveService", "parseData add manager:" + manager.getId());
                                putActive(manager.getId(), manager);
                            }
                        } catch (Exception e) {
                            Logger2.debug("ActiveService", "create active wrong " + e.getMessage());
                            e.printStackTrace();
                        }
                        // Called after every emitted list, not only the last.
                        if (parseFinishCallback != null) {
                            Logger2.debug("ActiveService", "parseData call parseFinishCallback");
                            parseFinishCallback.call();
                        }
                    }
                });

    }

}
