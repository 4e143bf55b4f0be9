/*
 * Reports the app's analytics through the analytics library, using both typed events (game start
 * and end, button clicks, screen and dialog shows, orders, pushes, ads, startup timing) and
 * generic named events sent to chosen targets. All callers share one instance from getInstance or
 * get, which holds state: the current GameData from setGameData, which supplies the game id and
 * question key for most typed events; the purchase context from setPurchaseInfo, which trackOrder
 * reads; and the start timestamps that trackPerfEvent subtracts. Growth milestones are counted in
 * preferences so that each is sent once or at exact counts, and most of them are gated by
 * install-age windows from AppConfig. Generic events pass through trackEventFull, which after each
 * send may also send a mapped standard event. initialize injects dependencies first and then
 * starts the library.
 */
package com.minovex.common.event;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.drarania.analyze.event.AdShowTimingEvent;
import com.drarania.analyze.event.AnalyticsEvent;
import com.drarania.analyze.event.ButtonClickEvent;
import com.drarania.analyze.event.DialogShowEvent;
import com.drarania.analyze.event.GameEndEvent;
import com.drarania.analyze.event.GameStartEvent;
import com.drarania.analyze.event.InterstitialAdShouldShowEvent;
import com.drarania.analyze.event.InterstitialAdShowEvent;
import com.drarania.analyze.event.OrderPayEvent;
import com.drarania.analyze.event.PerfMonitorEvent;
import com.drarania.analyze.event.PushClickEvent;
import com.drarania.analyze.event.PushSetEvent;
import com.drarania.analyze.event.PushShowEvent;
import com.drarania.analyze.event.QlayerChangeEvent;
import com.drarania.analyze.event.RewardedAdShouldShowEvent;
import com.drarania.analyze.event.RewardedAdShowEvent;
import com.drarania.analyze.event.ScrShowEvent;
import com.drarania.analyze.event.SwClickEvent;
import com.minovex.App;
import com.minovex.AppConfig;
import com.minovex.common.utils.ActivityUtils;
import com.minovex.common.utils.DateUtils;
import com.minovex.common.utils.PreferenceUtils;
import com.minovex.anchor.ServiceLocator;
import com.minovex.data.PrefsManager;
import com.minovex.data.QuestionBankConfig;
import com.minovex.data.bean.GameData;
import com.minovex.data.repository.SudokuRepository;
import com.minovex.iap.hepler.IapService;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.GameType;
import com.minovex.sudoku.SudokuType;
import com.minovex.sudoku.props.PropsManager;
import com.minovex.sudoku.props.PropsType;
import com.minovex.sudoku.questionbank.QuestionBank;
import com.minovex.common.eventbus.ThemeManager;
import com.minovex.adsdk.common.log.Logger2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.Locale;
import java.util.UUID;

import javax.inject.Inject;

public class SudokuAnalyze {

    /**
     * Filled by the app component in registerForEvents, or directly through SudokuAnalyzeBinder.
     */
    @Inject SudokuRepository dataSource;
    /**
     * Millisecond timestamps stored by setAppStartTime and setSceneStartTime; trackPerfEvent
     * subtracts them, so if one was never set the difference is taken against 0.
     */
    private long appStartTime = 0;
    private long sceneStartTime = 0;
    /**
     * Purchase context for trackOrder; these stay at "void" and 0 until setPurchaseInfo runs.
     * sessionId gets a new random UUID on each setPurchaseInfo call, so each order attempt has its
     * own pay id.
     */
    private String sessionId = "void";
    private String productId = "void";
    private double price = 0;
    private String currency = "void";
    /**
     * Game in progress, set by setGameData; the game start and end reports need it, and the uuid
     * and question-key helpers fall back to "void" while it is null.
     */
    private GameData gameData;
    /**
     * Whether analytics collection is on; the SDK start turns it off once its setup events are sent.
     * Only recorded: no send path reads it.
     */
    private boolean collectionEnabled = true;
    /**
     * Set when a daily-challenge game is won. Only recorded, like sessionType.
     */
    private boolean dcGame = false;
    /**
     * The kind of screen session, e.g. 2 for the game screen.
     */
    private int sessionType = 0;

    /**
     * Sends a second, standard-named event for certain growth event names; trackEventFull calls it
     * after every send, and names not listed here send nothing. These standard events go to
     * LEARNINGS and FACEBOOK, some with a fixed value through trackRevenueEvent. E.g.
     * trackGrowthEvent("grt_1r_20min") sends that event to three targets and then
     * "fb_mobile_add_to_wishlist" with value 1.0.
     */
    private void trackFacebookStandardEvent(String event) {
        if ("grt_1r_success10min".equals(event)) {
            Bundle bundle = new Bundle();
            bundle.putString("ad_type", "10min");
            trackEventWithChannel("AdImpression", bundle);
            Logger2.d("FacebookStandardEvent", "grt_1r_success10min");
        } else if ("grt_1r_20min".equals(event)) {
            Bundle bundle = new Bundle();
            trackRevenueEvent("fb_mobile_add_to_wishlist", 1.0, bundle);
            Logger2.d("FacebookStandardEvent", "grt_1r_20min");
        } else if ("grt_success_2_user".equals(event)) {
            Bundle bundle = new Bundle();
            bundle.putString("fb_registration_method", "2user");
            trackEventWithChannel("fb_mobile_complete_registration", bundle);
            Logger2.d("FacebookStandardEvent", "grt_success_2_user");
        } else if ("grt_success_3_user".equals(event)) {
            trackEventWithChannel("Contact", null);
            Logger2.d("FacebookStandardEvent", "grt_success_3_user");
        } else if ("grt_success_4_user".equals(event)) {
            trackEventWithChannel("CustomizeProduct", null);
            Logger2.d("FacebookStandardEvent", "grt_success_4_user");
        } else if ("grt_success_5_user".equals(event)) {
            trackEventWithChannel("Donate", null);
            Logger2.d("FacebookStandardEvent", "grt_success_5_user");
        } else if ("grt_1r_success2".equals(event)) {
            Bundle bundle = new Bundle();
            bundle.putInt("fb_success", 1);
            trackEventWithChannel("fb_mobile_tutorial_completion", bundle);
            Logger2.d("FacebookStandardEvent", "grt_1r_success2");
        } else if ("grt_3r_success4".equals(event)) {
            trackEventWithChannel("FindLocation", null);
            Logger2.d("FacebookStandardEvent", "grt_3r_success4");
        } else if ("grt_3r_success5".equals(event)) {
            Bundle bundle = new Bundle();
            trackRevenueEvent("fb_mobile_initiated_checkout", 0.0, bundle);
            Logger2.d("FacebookStandardEvent", "grt_3r_success5");
        } else if ("grt_fill_83".equals(event)) {
            Bundle bundle = new Bundle();
            trackRevenueEvent("fb_mobile_content_view", 1.0, bundle);
            Logger2.d("FacebookStandardEvent", "grt_fill_83");
        } else if ("grt_fill_176".equals(event)) {
            Bundle bundle = new Bundle();
            trackRevenueEvent("fb_mobile_add_to_cart", 1.0, bundle);
            Logger2.d("FacebookStandardEvent", "grt_fill_176");
        } else if ("grt_start_4".equals(event)) {
            trackEventWithChannel("Schedule", null);
            Logger2.d("FacebookStandardEvent", "grt_start_4");
        } else if ("grt_start_5".equals(event)) {
            Bundle bundle = new Bundle();
            bundle.putInt("fb_success", 1);
            trackEventWithChannel("fb_mobile_search", bundle);
            Logger2.d("FacebookStandardEvent", "grt_start_5");
        } else if ("grt_start_6".equals(event)) {
            Bundle bundle = new Bundle();
            trackRevenueEvent("fb_mobile_spent_credits", 1.0, bundle);
            Logger2.d("FacebookStandardEvent", "grt_start_6");
        } else if ("grt_splash_2".equals(event)) {
            Bundle bundle = new Bundle();
            trackRevenueEvent("StartTrial", 1.0, bundle);
            Logger2.d("FacebookStandardEvent", "grt_splash_2");
        } else if ("grt_splash_3".equals(event)) {
            Bundle bundle = new Bundle();
            trackRevenueEvent("SubmitApplication", 1.0, bundle);
            Logger2.d("FacebookStandardEvent", "grt_splash_3");
        } else if ("grt_splash_4".equals(event)) {
            Bundle bundle = new Bundle();
            bundle.putInt("fb_success", 1);
            trackEventWithChannel("fb_mobile_add_payment_info", bundle);
            Logger2.d("FacebookStandardEvent", "grt_splash_4");
        }
    }

    /**
     * The holder class creates the instance on first use, so every caller shares its fields,
     * including gameData and the purchase context.
     */
    public static SudokuAnalyze getInstance() {
        return SingletonHolder.instance;
    }

    public static SudokuAnalyze get() {
        return getInstance();
    }

    /**
     * Null or empty becomes "void", and longer strings keep their first 100 characters; e.g. a
     * 150-character source is sent as its first 100.
     */
    @NonNull
    private String truncateValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return "void";
        }
        return value.length() > 100 ? value.substring(0, 100) : value;
    }

    private String getGameUuid() {
        if (gameData == null) {
            return "void";
        }
        return TextUtils.isEmpty(gameData.getUuid()) ? "void" : gameData.getUuid();
    }

    /**
     * The key is QuestionBankConfig's answer encoding of the current game, cut to 100 characters
     * in the same way as truncateValue.
     */
    private String getQuestionBankKey() {
        if (gameData == null) {
            return "void";
        }
        String bankKey = QuestionBankConfig.encodeAnswers(gameData);
        if (TextUtils.isEmpty(bankKey)) {
            return "void";
        }
        return bankKey.length() > 100 ? bankKey.substring(0, 100) : bankKey;
    }

    /**
     * Only these two types go through the question-bank check for qlayer; GameType.ACTIVE sets
     * qlayer on its own path.
     */
    private boolean isNormalOrDc(GameType type) {
        return type == GameType.NORMAL || type == GameType.DC;
    }

    /**
     * Builds the start event from the current gameData and returns without sending when no game is
     * set. The game mode must be non-null, because its event name is read directly. The type is
     * reported as "activity" or "dc", and "classic" for any other type.
     */
    private void trackGameStart(GameStartStatus status, String origin, ObservableEmitter emitter) throws Exception {
        if (gameData == null) {
            return;
        }
        GameType type = gameData.getGameType();
        GameMode mode = gameData.getGameMode();
        String bankName = ServiceLocator.get(QuestionBank.class).getConfigName();
        String gameTypeName;
        GameStartEvent event = new GameStartEvent();
        event.setStatus(status.getName());
        event.setSource(truncateValue(origin));
        if (type == GameType.ACTIVE) {
            gameTypeName = "activity";
        } else {
            gameTypeName = type == GameType.DC ? "dc" : "classic";
        }
        event.setType(gameTypeName);
        event.setDifficulty(mode.getEventName());
        // For GameType.NORMAL and GameType.DC, qlayer is reported only when a question-bank config
        // name is present, while GameType.ACTIVE games always carry it along with their shard id.
        if (!TextUtils.isEmpty(bankName) && isNormalOrDc(type)) {
            event.setQlayer(String.valueOf(gameData.getQLayer()));
        }
        if (type == GameType.ACTIVE) {
            event.setQlayer(String.valueOf(gameData.getQLayer()));
            event.setActivityLevel(gameData.getActiveShardId());
        }
        event.setTheme(ThemeManager.getInstance().getCurrentTheme().getName());
        event.setGameId(getGameUuid());
        event.setQid(getQuestionBankKey());
        event.send();
    }

    /**
     * Nothing is sent for VIP users; everyone else gets one timing event with the show id,
     * placement type, placement and position as given.
     */
    private void trackGenericEvent(String adShowId, String placementType, String placement, String position) {
        if (ServiceLocator.get(IapService.class).isVip()) {
            return;
        }
        AdShowTimingEvent event = new AdShowTimingEvent();
        event.setAdShowId(adShowId);
        event.setPlacementType(placementType);
        event.setPlacement(placement);
        event.setPosition(position);
        event.send();
    }

    /**
     * 事件追踪
     *
     * @param eventName 事件类型
     */
    public void trackSimpleEvent(String eventName) {
        AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder(eventName);
        // This passes FIREBASE and LEARNINGS, trackEventWithParams passes only LEARNINGS, and
        // trackEventFull passes all three. Changing the list changes how the event is routed.
        builder.setTargets(com.drarania.analyze.target.AnalyticsTarget.FIREBASE, com.drarania.analyze.target.AnalyticsTarget.LEARNINGS);
        builder.build().send();
    }

    /**
     * Sends to LEARNINGS only, with the bundle as given.
     */
    public void trackEventWithParams(String eventName, Bundle params) {
        AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder(eventName);
        builder.setTargets(com.drarania.analyze.target.AnalyticsTarget.LEARNINGS);
        builder.setParams(params);
        builder.build().send();
    }

    /**
     * Reports the end of the current game with the same rules for type, qlayer, id and theme as
     * the start event. It adds play statistics from gameData and the hint count the player holds
     * at this moment from PropsManager. Nothing is sent when no game is set, and the game mode
     * must be non-null.
     */
    public void trackGameEnd(GameEndStatus status) {
        if (gameData == null) {
            return;
        }
        GameType type = gameData.getGameType();
        GameMode mode = gameData.getGameMode();
        String bankName = ServiceLocator.get(QuestionBank.class).getConfigName();
        String gameTypeName;
        GameEndEvent event = new GameEndEvent();
        event.setResult(status.getName());
        if (type == GameType.ACTIVE) {
            gameTypeName = "activity";
        } else {
            gameTypeName = type == GameType.DC ? "dc" : "classic";
        }
        event.setType(gameTypeName);
        event.setDifficulty(mode.getEventName());
        if (!TextUtils.isEmpty(bankName) && isNormalOrDc(type)) {
            event.setQlayer(String.valueOf(gameData.getQLayer()));
        }
        if (type == GameType.ACTIVE) {
            event.setQlayer(String.valueOf(gameData.getQLayer()));
            event.setActivityLevel(gameData.getActiveShardId());
        }
        event.setGameId(getGameUuid());
        event.setQid(getQuestionBankKey());
        event.setTheme(ThemeManager.getInstance().getCurrentTheme().getName());
        event.setTime(gameData.getTime());
        event.setPencilStep(gameData.getPencilStep());
        event.setMistakeCount(gameData.getTotalMistake());
        event.setMagState(gameData.isUseScale() ? 1 : 0);
        event.setGameStep(gameData.getStep());
        event.setRemainHint(ServiceLocator.get(PropsManager.class).getCount(PropsType.HINT));
        event.setUsedHint(gameData.getHintUsedCount());
        event.setMagGlass(gameData.isUseGlass() ? 1 : 0);
        event.send();
    }

    public void logGameEnd(GameEndStatus status) {
        trackGameEnd(status);
    }

    /**
     * Runs the start report on the RxJava io scheduler, so gameData is read when that task runs,
     * not at the call; a setGameData made before then changes what is reported.
     */
    public void trackGameStartAsync(String origin, GameStartStatus status) {
        Observable
                .create(emitter -> trackGameStart(status, origin, emitter))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe();

    }


    /**
     * 72小时内，活跃3天
     *
     * @param context
     */
    public void trackActiveTimes(Context context) {
        if (!AppConfig.INSTANCE.isInInstall72H()) {
            return;
        }
        long lastTime = PreferenceUtils.getLong(context, "key_user_last_start_app_time", 0);
        // A second launch on the same day leaves the count unchanged, so the counter records
        // distinct days; e.g. launches on day 1, day 1 again and day 2 give a count of 2, and the
        // third distinct day sends grt_3r_active_3.
        boolean isToday = DateUtils.isToday(lastTime);
        if (isToday) {
            return;
        }
        int previousTimes = PreferenceUtils.getInt(context, "key_user_active_times", 0);
        previousTimes++;
        if (previousTimes == 3) {
            trackGrowthEvent("grt_3r_active_3");
        }
        // The time and count are stored after the check, so the event at count 3 is sent once;
        // later days raise the count past 3.
        PreferenceUtils.putLong(context, "key_user_last_start_app_time", System.currentTimeMillis());
        PreferenceUtils.putInt(context, "key_user_active_times", previousTimes);
    }

    /**
     * 累计游戏时长每满 10 分钟上报一次，最多到 60 分钟
     *
     * @param context
     * @param time
     */
    public void trackPlayMinutes(Context context, long time) {
        // Whole minutes, truncated: 35 minutes 59 seconds gives 35.
        int timeMin = (int) (time / (60 * 1000));
        if (!AppConfig.INSTANCE.isInInstall24H()) {
            return;
        }
        int count = 10;
        int max = 60;
        // Each multiple of 10 that is at most 60 and at most the elapsed minutes is tried, and a
        // preference flag for each milestone stops repeats. With 35 minutes the loop visits 10, 20
        // and 30, and sends whichever of grt_1r_10min, grt_1r_20min and grt_1r_30min has not been
        // sent before.
        while (count <= max && count <= timeMin) {
            String eventName = "grt_1r_" + count + "min";
            String key = "send_" + eventName;
            if (PreferenceUtils.getInt(context, key, 0) == 0) {
                trackGrowthEvent(eventName);
                PreferenceUtils.putInt(context, key, 1);
            }
            count += 10;
        }
    }

    /**
     * Sent once, when the foreground time kept across launches reaches 120 minutes.
     */
    public void reportLongSession() {
        trackGrowthEvent("grt_long_session");
    }

    /**
     * The win count is stored on every win, but milestone events go out only in the first seven
     * days after install and only at exact counts. A count that passes 9 outside that window never
     * reports grt_7d_level9 later.
     */
    public void trackWinCount(Context context, GameData gameData) {
        PrefsManager prefsManager = ServiceLocator.get(PrefsManager.class);
        String key = "sudoku_win_count";
        int winCount = prefsManager.getInt(key, 0);
        winCount += 1;
        prefsManager.putInt(key, winCount);
        if (!AppConfig.INSTANCE.isInInstall7Day()) {
            return;
        }
        if (winCount == 9) {
            trackEventWithFlag("grt_7d_level9", true);
        }
        if (winCount == 12) {
            trackEventWithFlag("grt_7d_level12", true);
        }
        if (winCount == 17) {
            trackEventWithFlag("grt_7d_level17", true);
        }
        if (winCount == 27) {
            trackEventWithFlag("grt_7d_level27", true);
        }
        if (winCount == 49) {
            trackEventWithFlag("grt_7d_level49", true);
        }
    }

    /**
     * Reports a new game (isWin false) or a won one (true), with its difficulty.
     */
    public void logGameEvent(Context context, GameData gameData, boolean isWin) {
        // gameData must be non-null; a null game mode reports "void" as the difficulty.
        Bundle bundle = new Bundle();
        bundle.putString("status", isWin ? "win" : "new");
        bundle.putString("difficult", gameData.getGameMode() == null ? "void" : gameData.getGameMode().getEventName());
        trackEventWithParams("game_event", bundle);
    }

    /**
     * 观看广告次数
     *
     * @param context
     */
    public void trackRewardAdWatch(Context context) {
        // A null context falls back to the application instance, so the preference counter can
        // still be read.
        if (context == null) {
            context = App.getInstance();
        }
        int times = PreferenceUtils.getInt(context, "key_user_watch_reward_ad_times", 0);
        times++;
        // The first watch goes through trackGrowthEvent with all three targets, while watches 2, 4
        // and 8 use the builder's default targets. US users also get an extra FIREBASE and
        // LEARNINGS event at 4. The count is saved after the checks, so each threshold fires once
        // per stored counter.
        if (times == 1) {
            trackGrowthEvent("grt_watchads_1");
        }
        if (times == 2) {
            trackEventWithFlag("grt_watchads_2", true);
        }
        if (times == 4) {
            trackEventWithFlag("grt_watchads_4", true);
            if (AppConfig.INSTANCE.isUS()) {
                trackSimpleEvent("grt_watchads_4_US");
            }
        }
        if (times == 8) {
            trackEventWithFlag("grt_watchads_8", true);
        }
        PreferenceUtils.putInt(context, "key_user_watch_reward_ad_times", times);
    }

    private static class SingletonHolder {
        private static final SudokuAnalyze instance = new SudokuAnalyze();
    }

    public void onEventNamed(String eventName) {

    }

    /**
     * Returns "dc_" for GameType.DC and "classic_" for any other type, null included;
     * AnalyticsParams appends screen suffixes to it.
     */
    public static String getEventPrefix(GameType type, SudokuType sudokuType, boolean isBattleMaster) {
        if (type == GameType.DC) {
            return "dc_";
        }
            return "classic_";


    }

    public void onAppPause() {

    }

    public void onAppResume(Context context) {

    }

    /**
     * Sent when the calendar screen enters a daily-challenge game.
     */
    public void sendEnterGameEvent(Context context) {
        trackSimpleEvent("enter_game");
    }

    /**
     * Sent when the home screen starts or resumes the daily challenge.
     */
    public void logDcStart(Context context) {
        trackSimpleEvent("dc_start");
    }

    /**
     * Sent when a saved game is continued.
     */
    public void trackContinue(Context context) {
        trackSimpleEvent("game_continue");
    }

    public void onGameStart(Context context, GameData gameData) {

    }

    public void onAppStop(Context context) {

    }

    public void onSettingChanged(String navigateClick, String positionSource) {

    }

    /**
     * Reason is capped at 100 chars; a null reason reports "void".
     */
    public void logSyncResult(String result, String reason) {
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        bundle.putString("reason", truncateValue(reason));
        trackEventWithParams("sync_result", bundle);
    }

    /**
     * Reports the state of the event (active) with the given id, e.g. "on" when its card is shown.
     */
    public void logActiveEvent(int activeId, String state, String source) {
        // The source is capped at 100 chars and a null one becomes "void"; the state is sent
        // unchanged.
        Bundle bundle = new Bundle();
        bundle.putInt("active_id", activeId);
        bundle.putString("state", state);
        bundle.putString("source", truncateValue(source));
        trackEventWithParams("active_event", bundle);
    }

    public void onAdLoad(int mediation, String adType, String adUnitName) {

    }

    public void onNetworkChanged(boolean isNetworkConnected) {

    }

    public void onGameFinish(
            Context context,
            GameData gameData,
            boolean isSuccess
    ){

    }
    /**
     * Keeps three counters in preferences (total, per item id and per day) and sends them with the
     * item id as grt_act_buy_item_success to all three targets.
     */
    public void trackBuyItem(String id) {
        PrefsManager prefsManager = ServiceLocator.get(PrefsManager.class);
        int buyCount = prefsManager.getInt("buy_item_count", 0);
        int buyIdCount = prefsManager.getInt("buy_" + id, 0);
        long lastDate = prefsManager.getLong("last_buy_item_date", 0);
        // When the stored date is not today, the daily counter is reset and the date restamped
        // before the counter is read. So the first buy of a new day reports buy_count_daily 1,
        // even after five buys the day before.
        if (!DateUtils.isToday(lastDate)) {
            prefsManager.putInt("buy_item_daily_count", 0);
            prefsManager.putLong("last_buy_item_date", System.currentTimeMillis());
        }
        int buyCountDaily = prefsManager.getInt("buy_item_daily_count", 0);


        buyCount += 1;
        buyIdCount += 1;
        buyCountDaily += 1;

        prefsManager.putInt("buy_item_count", buyCount);
        prefsManager.putInt("buy_" + id, buyIdCount);
        prefsManager.putInt("buy_item_daily_count", buyCountDaily);

        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("buy_count", buyCount);
        bundle.putInt("buy_id_count", buyIdCount);
        bundle.putInt("buy_count_daily", buyCountDaily);
        trackEventBundle("grt_act_buy_item_success", bundle);
    }

    /**
     * Uses the same scheme as trackBuyItem, with separate subscribe keys and the same event name,
     * but the bundle has no daily count.
     */
    public void trackSubscribeItem(String id) {
        PrefsManager prefsManager = ServiceLocator.get(PrefsManager.class);
        int buyCount = prefsManager.getInt("subscribe_item_count", 0);
        int buyIdCount = prefsManager.getInt("subscribe_" + id, 0);
        buyCount += 1;
        buyIdCount += 1;
        prefsManager.putInt("subscribe_item_count", buyCount);
        prefsManager.putInt("subscribe_" + id, buyIdCount);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("buy_count", buyCount);
        bundle.putInt("buy_id_count", buyIdCount);
        trackEventBundle("grt_act_buy_item_success", bundle);
    }

    /**
     * Only the highest band the score reaches is checked, and each band is sent once, only in the
     * first 24 hours after install. E.g. a score of 85 sends grt_1r_beat80 unless it was already
     * sent, and a score under 50 sends nothing. The context must be non-null, because its
     * application context is taken.
     */
    public void trackBeatScore(Context context, float score) {
        if (!AppConfig.INSTANCE.isInInstall24H()) {
            return;
        }
        context = context.getApplicationContext();
        String key = null;
        String event = null;
        if (score >= 90) {
            key = "send_grt_1r_beat90";
            event = "grt_1r_beat90";
        } else if (score >= 80) {
            key = "send_grt_1r_beat80";
            event = "grt_1r_beat80";
        } else if (score >= 70) {
            key = "send_grt_1r_beat70";
            event = "grt_1r_beat70";
        } else if (score >= 60) {
            key = "send_grt_1r_beat60";
            event = "grt_1r_beat60";
        } else if (score >= 50) {
            key = "send_grt_1r_beat50";
            event = "grt_1r_beat50";
        }
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(event)) {
            if (PreferenceUtils.getInt(context, key, 0) == 0) {
                trackGrowthEvent(event);
                PreferenceUtils.putInt(context, key, 1);
            }
        }
    }

    public void setCustomProperty(@NonNull String key, String value) {
        com.drarania.analyze.AnalyzeManager.setEventProperty(key, value);
    }

    public void setUserProperty(@NonNull String key, String value) {
        com.drarania.analyze.AnalyzeManager.setUserProperty(key, value);
    }

    /**
     * Fills dataSource and starts the analytics library: session tracking, the event store and
     * its uploads.
     */
    public void initialize() {
        registerForEvents();
        com.drarania.analyze.AnalyzeManager.init(App.getInstance(), com.minovex.BuildConfigValues.getAppId(),
                com.minovex.BuildConfigValues.isDebug());
    }

    public void registerForEvents() {
        // Lets the app component inject fields such as dataSource into this instance.
        App.getInstance().getAppComponent().inject(this);
    }

    public void setAppStartTime(long time) {
        appStartTime = time;
    }

    public void setSceneStartTime(long sceneStartTime) {
        this.sceneStartTime = sceneStartTime;
    }

    public void setCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void setDcGame(boolean dcGame) {
        this.dcGame = dcGame;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public void setGameData(GameData data) {
        this.gameData = data;
    }

    /**
     * Each constant's string is the status that GameStartEvent receives.
     */
    public enum GameStartStatus {
        NEW("new"),
        CONTINUE("continue"),
        RESTART("restart"),
        DC_Play("dc_play"),
        DC_CONTINUE("dc_continue"),
        DC_REPLAY("dc_replay"),
        DC_RESTART("dc_restart"),
        ;

        private String name;

        GameStartStatus(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Each string is the end event's result; FAILURE is sent as "fail".
     */
    public enum GameEndStatus {
        SUCCESS("success"),
        FAILURE("fail"),
        QUIT("quit"),
        ;

        private String name;

        GameEndStatus(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }




    /**
     * Sends one app-start timing event per timingType, for new users only. A preference flag keyed
     * by the type, e.g. is_send_monitor_1_event, blocks repeats; it is set only after the new-user
     * check passes. Type 1 reports the splash step, with both times equal to sceneStartTime minus
     * appStartTime; e.g. 1000 and 3500 give 2500. Any other type reports the classic game screen:
     * its cost runs from sceneStartTime to now and its total from appStartTime to now, each cast
     * to int milliseconds.
     */
    public void trackPerfEvent(int timingType) {
        String key = String.format(Locale.ROOT, "is_send_monitor_%s_event", timingType);
        PrefsManager prefsManager = ServiceLocator.get(PrefsManager.class);
        if (prefsManager.getBoolean(key, false)) {
            return;
        }
        if (!AppConfig.INSTANCE.isNewUser()) {
            return;
        }
        prefsManager.putBoolean(key, true);
        PerfMonitorEvent event = new PerfMonitorEvent();
        event.setType("app_start");
        if (timingType == 1) {
            event.setStep("splash_scr");
            event.setCostTime((int) (sceneStartTime - appStartTime));
            event.setTotalTime((int) (sceneStartTime - appStartTime));
        } else {
            event.setStep(AnalyticsParams.getDefaultGameScreenName());
            event.setCostTime((int) (System.currentTimeMillis() - sceneStartTime));
            event.setTotalTime((int) (System.currentTimeMillis() - appStartTime));
        }
        event.send();
    }


    /**
     * Stores the product, price and currency for trackOrder calls until the next call here, and
     * gives them a new random pay id.
     */
    public void setPurchaseInfo(String oId, String productId, double price, String currency) {
        this.price = price;
        this.currency = currency;
        sessionId = UUID.randomUUID().toString();
        this.productId = productId;

    }

    /**
     * Combines the current game ids, the purchase context stored by setPurchaseInfo, and this
     * call's result and sku. The sku fills both the item id and the item name, and an empty or
     * null order id is sent as "unknown".
     */
    public void trackOrder(String result, String sku, String oId, boolean isPurchase) {
        OrderPayEvent event = new OrderPayEvent();
        event.setGameId(getGameUuid());
        event.setQid(getQuestionBankKey());
        event.setOriginalSource(productId);

        event.setPayId(sessionId);
        event.setOrderType(isPurchase ? "purchase" : "subscription");
        event.setPayResult(result);
        if (TextUtils.isEmpty(oId)) {
            event.setOrderId("unknown");
        } else {
            event.setOrderId(oId);
        }

        event.setItemId(sku);
        event.setItemName(sku);
        event.setOrderAmount(price);
        event.setCurrencyType(currency);
        event.send();
    }

    public void sendPurchaseResult(String result, String sku, String oId, boolean isPurchase) {
        trackOrder(result, sku, oId, isPurchase);
    }

    /**
     * Push click event, with the numeric id sent as text.
     */
    public void trackPushId(int id) {
        PushClickEvent event = new PushClickEvent();
        event.setPushId(String.valueOf(id));
        event.send();
    }

    /**
     * The push-set event carries "void" as its push id.
     */
    public void trackPushOpen() {
        PushSetEvent event = new PushSetEvent();
        event.setPushId("void");
        event.send();
    }

    public void sendAlarmSetEvent() {
        trackPushOpen();
    }

    /**
     * The push type string is sent in the push id field.
     */
    public void trackPushType(String pushType) {
        PushShowEvent event = new PushShowEvent();
        event.setPushId(pushType);
        event.send();
    }

    /**
     * The direction is "increase" only when to is larger; equal values report "decrease".
     */
    public void trackQlayerChanged(int from, int to) {
        QlayerChangeEvent event = new QlayerChangeEvent();
        event.setType(to > from ? "increase" : "decrease");
        event.setFrom(from);
        event.setTo(to);
        event.send();
    }

    /**
     * These four ad events differ only in their event class; the placement goes in the position
     * field.
     */
    public void trackAdReadyEvent(String placement) {
        RewardedAdShouldShowEvent event = new RewardedAdShouldShowEvent();
        event.setPosition(placement);
        event.send();
    }

    public void trackAdShowEvent(String placement) {
        RewardedAdShowEvent event = new RewardedAdShowEvent();
        event.setPosition(placement);
        event.send();
    }

    public void trackInterstitialAdReadyEvent(String placement) {
        InterstitialAdShouldShowEvent event = new InterstitialAdShouldShowEvent();
        event.setPosition(placement);
        event.send();
    }

    public void trackInterstitialAdShowEvent(String placement) {
        InterstitialAdShowEvent event = new InterstitialAdShowEvent();
        event.setPosition(placement);
        event.send();
    }

    public void trackInterstitialAd(String placementId, String placement, String position) {
        trackGenericEvent(placementId, "interstitial", placement, position);
    }

    /**
     * Looks up the placement id from the position through ActivityUtils and uses
     * ActivityUtils.rewardAdType as the placement, then sends the VIP-gated timing event.
     */
    public void trackRewardAd(String position) {
        String placementId = ActivityUtils.getPlacementId(position, true);
        trackGenericEvent(placementId, "reward", ActivityUtils.rewardAdType, position);
    }

    /**
     * Sent when the game prompts for props (hints) at the given ad position, after they ran out.
     */
    public void logPropsPrompt(String position) {
        Bundle bundle = new Bundle();
        bundle.putString("position", position);
        trackEventWithParams("props_prompt", bundle);
    }

    /**
     * Passing true skips the explicit target list in trackEventFull and leaves the builder's own
     * default targets; the standard-event mapping still runs.
     */
    public void trackEventWithFlag(String eventName, boolean removeStandardTrack) {
        trackEventFull(eventName, null, removeStandardTrack);
    }

    public void trackEventWithMeta(String eventName, String scene, Bundle params) {
        trackFullEvent(eventName, scene, null, null, params);
    }

    /**
     * The value becomes the button event's source through trackEventWithMeta and trackFullEvent.
     * logClick, track, sendClick and sendClickEvent all take this path, so each sends a
     * ButtonClickEvent named after the button, with the source capped at 100 chars.
     */
    public void trackEventWithValue(String eventName, String value) {
        trackEventWithMeta(eventName, value, null);
    }

    public void logClick(String buttonName, String source) {
        trackEventWithValue(buttonName, source);
    }

    public void track(String buttonName, String source) {
        trackEventWithValue(buttonName, source);
    }

    public void sendClick(String buttonName, String source) {
        trackEventWithValue(buttonName, source);
    }

    public void sendClickEvent(String buttonName, String source) {
        trackEventWithValue(buttonName, source);
    }

    public void trackEventWithParam(String eventName, String param) {
        trackEventWithExtras(eventName, param, null);
    }

    /**
     * Reaches trackEventWithCategory through trackEventWithParam and trackEventWithExtras.
     */
    public void sendScreenShow(String screenName, String source) {
        trackEventWithParam(screenName, source);
    }

    public void trackEventWithExtras(String eventName, String param, Bundle extras) {
        trackEventWithCategory(eventName, param, null, extras);
    }

    /**
     * The event name becomes the screen name and the category, capped at 100 chars or replaced by
     * "void", becomes the source, along with the current game id and question key.
     */
    public void trackEventWithCategory(String eventName, String category, String scene, Bundle extras) {
        ScrShowEvent event = new ScrShowEvent();
        event.setGameId(getGameUuid());
        event.setQid(getQuestionBankKey());
        event.setScrName(eventName);
        event.setSource(truncateValue(category));
        IapService iapService = ServiceLocator.get(IapService.class);
        event.send();
    }

    /**
     * The source is always "setting_scr", and the state is "on" or "off" depending on enabled.
     */
    public void trackSettingToggle(String settingKey, boolean enabled) {
        SwClickEvent event = new SwClickEvent();
        event.setGameId(getGameUuid());
        event.setQid(getQuestionBankKey());
        event.setSwName(settingKey);
        event.setSource("setting_scr");
        event.setState(enabled ? "on" : "off");
        event.send();
    }

    /**
     * This method, trackAdEventSimple and logDialogShow all end in trackAdEventDetailed, which
     * sends a DialogShowEvent.
     */
    public void trackAdEvent(String placement, String position, String id, boolean isAuto) {
        trackAdEventDetailed(placement, position, id, isAuto, 0, 0);
    }

    /**
     * Sends through trackEventFull with removeStandardTrack false, so the event goes to FIREBASE,
     * FACEBOOK and LEARNINGS and may set off a mapped standard event.
     */
    public void trackEventBundle(String eventName, Bundle extras) {
        trackEventFull(eventName, extras, false);
    }

    public void sendEvent(String eventName, Bundle extras) {
        trackEventBundle(eventName, extras);
    }

    /**
     * Null params leave the builder's params unset, and the explicit target list is applied only
     * when removeStandardTrack is false. The standard-event mapping runs after the send in both
     * cases.
     */
    public void trackEventFull(String eventName, Bundle params, boolean removeStandardTrack) {
        AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder(eventName);
        if (params != null) {
            builder.setParams(params);
        }
        if (!removeStandardTrack) {
            builder.setTargets(com.drarania.analyze.target.AnalyticsTarget.FIREBASE, com.drarania.analyze.target.AnalyticsTarget.FACEBOOK, com.drarania.analyze.target.AnalyticsTarget.LEARNINGS);
        }
        builder.build().send();
        trackFacebookStandardEvent(eventName);
    }

    /**
     * Sends to LEARNINGS and FACEBOOK; the mapped standard events that carry no value use it.
     */
    public void trackEventWithChannel(String eventName, Bundle params) {
        AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder(eventName);
        builder.setTargets(com.drarania.analyze.target.AnalyticsTarget.LEARNINGS, com.drarania.analyze.target.AnalyticsTarget.FACEBOOK);
        builder.setParams(params);
        builder.build().send();
    }

    /**
     * Works like trackEventWithChannel but attaches a value, e.g. 1.0 with fb_mobile_add_to_cart.
     */
    public void trackRevenueEvent(String eventName, Double revenue, Bundle params) {
        AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder(eventName);
        builder.setTargets(com.drarania.analyze.target.AnalyticsTarget.LEARNINGS, com.drarania.analyze.target.AnalyticsTarget.FACEBOOK);
        builder.setValue(revenue);
        builder.setParams(params);
        builder.build().send();
    }

    /**
     * Builds a button click with the current game id and question key; the event name becomes the
     * button name, and the category, capped at 100 chars, becomes the source.
     */
    public void trackFullEvent(String eventName, String category, String value, String scene, Bundle extras) {
        ButtonClickEvent event = new ButtonClickEvent();
        event.setGameId(getGameUuid());
        event.setQid(getQuestionBankKey());
        event.setSource(truncateValue(category));
        event.setButtonName(eventName);
        event.send();
    }

    public void trackAdEventSimple(String param1, String param2, boolean isAuto) {
        trackAdEventDetailed(param1, param2, null, isAuto, 0, 0);
    }

    public void logDialogShow(String dialogName, String source, boolean isAuto) {
        trackAdEventSimple(dialogName, source, isAuto);
    }

    /**
     * Sends a DialogShowEvent: placement is the dialog name, position is the capped source, and
     * isAuto picks "auto" or "click" timing.
     */
    public void trackAdEventDetailed(String placement, String position, String id, boolean isAuto, int level, int count) {
        DialogShowEvent event = new DialogShowEvent();
        event.setDialogName(placement);
        event.setSource(truncateValue(position));
        event.setTiming(isAuto ? "auto" : "click");
        event.send();
    }

    /**
     * Growth events go to all three targets and through the standard-event mapping.
     */
    public void trackGrowthEvent(String eventName) {
        trackEventWithFlag(eventName, false);
    }

}
