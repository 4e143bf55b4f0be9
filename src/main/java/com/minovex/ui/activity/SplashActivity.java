/*
 * Runs the launch screen. It waits for the App instance if needed, plays a logo and background
 * fade, and settles privacy consent. It then runs a timed progress bar while the SDKs start and
 * the push-permission request runs, and finally routes to home, a game, a daily challenge or an
 * active event. The flags permissionDone and animationDone form a join: routeByNotification
 * returns early until both are set, so whichever of the permission result and the progress
 * animation ends last does the routing. The payload parsed from the launch intent is kept in a
 * field so the animation-end callback can reach it.
 */
package com.minovex.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.minovex.App;
import com.minovex.AppConfig;
import com.minovex.BuildConfigValues;
import com.minovex.SdkInitializer;
import com.minovex.active.manager.ActiveController;
import com.minovex.active.manager.ActiveManager;
import com.minovex.active.manager.ActiveState;
import com.minovex.rx.ApiObserver;
import com.minovex.anchor.ServiceLocator;
import com.minovex.common.event.SudokuAnalyze;
import com.minovex.common.notification.NotificationHelper;
import com.minovex.common.notification.NotificationType;
import com.minovex.util.DimenUtils;
import com.minovex.common.utils.SystemUiUtil;
import com.minovex.common.utils.WindowUtils;
import com.minovex.data.PrefsManager;
import com.minovex.data.SaveGameDataService;
import com.minovex.data.bean.NotificationPayload;
import com.minovex.databinding.ActivityMainBinding2;
import com.minovex.databinding.SplashBinding;
import com.minovex.di2.AppInjector;
import com.minovex.di.module.ActivityModule;
import com.minovex.gameviewmodel.DailyChallengeViewModel;
import com.minovex.gameviewmodel.GameViewModel;
import com.minovex.guide.GuideHelper;
import com.minovex.module.common.debug.PageTracker;
import com.minovex.util.HandlerUtils;
import com.minovex.privacypolicy.PrivacyPolicyManager;
import com.minovex.push.PushConfig;
import com.minovex.push.permission.PermissionCallback;
import com.minovex.recording.controller.RecordControllerBase;
import com.minovex.splash.Slogan;
import com.minovex.splash.SloganProvider;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.questionbank.QuestionBank;
import com.minovex.common.eventbus.ThemeManager;
import com.minovex.ui.dialog.NumberInputDialog;
import com.minovex.ui.dialog.PrivacyDialog;
import com.vitastudio.sudoku.R;

import com.minovex.adsdk.common.log.Logger2;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;
import java.util.Set;

import org.joda.time.DateTime;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity {

    /**
     * Set in onCreate. onAttachedToWindow and all the animators read it, so they rely on onCreate
     * having run first.
     */
    private SplashBinding binding;
    /**
     * Filled from outside by SplashActivityInjector, which is why this field and the next are
     * package-private.
     */
    GameViewModel bindingFragment;
    DailyChallengeViewModel bindingHost;


    /**
     * Assigned in startMainFlow from parseNotificationIntent. It is null when the launch intent
     * has no "type" extra, and that case routes to home.
     */
    private NotificationPayload notificationPayload;
    /**
     * Set when the permission step ends, whether it was allowed, denied, failed or not needed.
     */
    private boolean permissionDone = false;
    /**
     * Set when the progress animation ends; together with permissionDone, it gates routing.
     */
    private boolean animationDone = false;

    /**
     * Set true in onCreate when App has no instance yet, alongside the 9-second fallback finish.
     */
    public static boolean pendingFinish;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        int safeTop = DimenUtils.getSafeTopInset(getWindow().getDecorView());
        // A zero or negative inset leaves the layout padding as it is.
        if (safeTop <= 0) return;
        binding.rootLayout.setPadding(0, safeTop, 0, 0);
    }

    private void checkAutoTestCategory() {
        Set<String> categories = getIntent().getCategories();
        // getCategories returns null when the intent declares none, so the loop is guarded.
        if (categories != null) {
            for (String category : categories) {
                // A match turns on the flag and starts PageTracker over a rect covering the whole
                // screen in pixels; one match is enough, hence the break.
                if ("minovex-auto-test".equals(category)) {
                    BuildConfigValues.setFlag(true);
                    // The debug panels of the pages (ActivityConfigProvider) show from now on.
                    DisplayMetrics screen = getResources().getDisplayMetrics();
                    PageTracker.getInstance().start(this, new Rect(0, 0, screen.widthPixels, screen.heightPixels));
                    break;
                }
            }
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so the auto-test flag is already set while the rest of the
        // creation runs.
        checkAutoTestCategory();
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView, so the inflated layout uses the current theme.
        setTheme(ThemeManager.getInstance().getCurrentThemeId());
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
        WindowUtils.setKeepFlag(this, false);
        SystemUiUtil.hideSystemUi(getWindow().getDecorView());
        SystemUiUtil.keepSystemUiHidden(getWindow().getDecorView());
        DimenUtils.convertActivityFromTranslucent(this);
        // With no App instance yet, the intro waits for App's init callback. A 9000 ms delayed
        // finish is the fallback, and onSdkReady cancels it if init arrives in time.
        if (App.getInstance() == null) {
            // The same Runnable instance is needed for both postDelayed and cancel, so it is held
            // in a local.
            Runnable onFailed = this::finish;
            App.setInitCallback(() -> onSdkReady(onFailed));
            HandlerUtils.postDelayed(onFailed, 9000);
            pendingFinish = true;
        } else {
            playIntroAnimation();
        }
    }






    private void onSdkReady(Runnable onFailed) {
        // The timeout is cancelled before the intro starts; otherwise the 9-second finish could
        // close the splash mid-flow.
        HandlerUtils.cancel(onFailed);
        playIntroAnimation();
    }




    private void waitForActiveAndRun(Runnable onFailed, ActiveManager manager) {
        // Cancels the 5-second fallback and drops the parse callback, so neither can route a
        // second time.
        HandlerUtils.cancel(onFailed);
        manager.setParseFinishCallback(null);
        ActiveController active = manager.getCurrentActive();
        // Parsing finished with no current active, so onFailed routes home.
        if (active == null) {
            onFailed.run();
            return;
        }
        handleActiveState(active);
    }

    private void finishToHome(ActiveManager manager) {
        // Clears the callback, so a parse that finishes after the timeout does not launch a second
        // screen.
        manager.setParseFinishCallback(null);
        HomeRoute.startHomeActivity(this, new HomeRoute.InHomeMsg("splash"));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears App's init callback, so App no longer holds a lambda that captures this destroyed
        // activity.
        App.setInitCallback(null);
    }

    private void onPrivacyDialogConfirmed(PrivacyDialog dialog) {
        dialog.dismiss();
        checkRegionDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request started in requestPushPermission reports here, and its request code is
        // passed on to PushConfig.
        PushConfig.handlePermissionResult(this, requestCode);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }




    private void handleFcmIntent() {
        String id = getIntent().getStringExtra("id");
        String topic = getIntent().getStringExtra("topic");
        String type = getIntent().getStringExtra("type");
        // The fcm_open event needs both id and topic, and type is added only when it is non-empty.
        // For example, id and topic present with no type gives a two-key bundle.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(topic)) {
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putString("topic", topic);
            if (!TextUtils.isEmpty(type)) {
                bundle.putString("type", type);
            }
            SudokuAnalyze.getInstance().trackEventBundle("fcm_open", bundle);
        }
    }

    private void initSdks() {
        AppInjector appInjector = App.getInstance().getAppComponent();
        // Injection is skipped when there is no app component, which leaves the injected fields
        // null.
        if (appInjector != null) {
            appInjector.activityComponent(new ActivityModule(this)).injectSplashActivity(this);
        }
        ActivityMainBinding2.inflate(LayoutInflater.from(this));
    }

    private void routeByNotification(NotificationPayload notificationPayload) {
        // Routing waits until both the permission flow and the progress animation have finished
        if (!permissionDone || !animationDone) {
            return;
        }
        // The guide check comes before the payload. A user who needs the guide gets home plus a
        // new EASY game from "privacy_dlg", whatever the notification said.
        GuideHelper guideHelper = ServiceLocator.get(GuideHelper.class);
        guideHelper.init(getApplicationContext(), AppConfig.INSTANCE.isNewUser());
        if (guideHelper.needGuide()) {
            HomeRoute.startHomeActivity(this, new HomeRoute.InHomeMsg("splash"));
            MainRoute.NewGameMenuMsg newGameMenuMsg = new MainRoute.NewGameMenuMsg(GameMode.EASY, true, "privacy_dlg");
            MainRoute.startMainActivity(this, newGameMenuMsg, false);
            finish();
        }else if (notificationPayload == null || notificationPayload.getType() == NotificationType.DEFAULT) {
            HomeRoute.startHomeActivity(this, new HomeRoute.InHomeMsg("splash"));
            finish();
        } else {
            switch (notificationPayload.getType()) {
                case ACTIVITY:
                    ActiveManager activeManager = ServiceLocator.get(ActiveManager.class);
                    ActiveController active = activeManager.getCurrentActive();
                    // If an active is already known it is handled now; otherwise routing waits for
                    // ActiveManager to finish parsing.
                    if (active != null) {
                        handleActiveState(active);
                    } else {
                        // The fallback goes home after 5000 ms unless the parse callback fires
                        // first and cancels it.
                        Runnable onFailed = () -> finishToHome(activeManager);
                        HandlerUtils.postDelayed(onFailed, 5000);
                        activeManager.setParseFinishCallback(() -> waitForActiveAndRun(onFailed, activeManager));
                    }
                    break;
                case DC:
                    // Opens home on the current date through HomeDcBackMsg.
                    DateTime dateTime = new DateTime(System.currentTimeMillis());
                    HomeRoute.startHomeActivity(
                            this, new HomeRoute.HomeDcBackMsg(dateTime, "splash"));
                    finish();
                    break;
                case START_OR_RESUME_NEW_GAME: {
                    // The top record mode is read on Schedulers.io, away from the calling thread.
                    Observable.<GameMode>create(emitter -> {
                        emitter.onNext(ServiceLocator.get(QuestionBank.class).getTopRecordMode());
                        emitter.onComplete();
                    }).subscribeOn(Schedulers.io())
                            .subscribe(new ApiObserver<GameMode>(null) {
                                @Override
                                public void onNext(GameMode gameMode) {
                                    // An unfinished normal save resumes in that mode; otherwise
                                    // the new-game menu opens for it.
                                    MainRoute.MainMsg msg = ServiceLocator.get(SaveGameDataService.class).hasUnfinishedNormal() ?
                                            new MainRoute.ResumeGameMsg(gameMode, "splash_scr")
                                            : new MainRoute.NewGameMenuMsg(gameMode, false, "splash_scr");
                                    MainRoute.startMainActivity(SplashActivity.this, msg, false);
                                    finish();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    HomeRoute.startHomeActivity(SplashActivity.this, new HomeRoute.InHomeMsg("splash"));
                                    finish();
                                }
                            });
                    break;
                }
                case SPECIFIC: {
                    // These hold the mode string and question id that parseNotificationIntent set;
                    // the string becomes a GameMode through fromString.
                    String extra = notificationPayload.getMode();
                    String from = notificationPayload.getQuestion();
                    GameMode gameMode = GameMode.fromString(extra);
                    MainRoute.NewGameNotificationMsg newGameNotificationMsg = new MainRoute.NewGameNotificationMsg(gameMode, "splash_scr", from);
                    MainRoute.startMainActivity(SplashActivity.this, newGameNotificationMsg, false);
                    finish();
                    break;
                }
            }
        }
    }

    private void showPrivacyDialog() {
        // Readiness is checked again because this can run after the delay. If it is not ready,
        // consent goes through checkRegionDialog without showing a dialog.
        if (!PrivacyPolicyManager.getInstance().isPrivacyReady(this)) {
            checkRegionDialog();
            return;
        }
        PrivacyDialog privacyDialog = new PrivacyDialog(this, "splash_scr");
        // Only accepting the dialog moves the flow on; no other listener is set here.
        privacyDialog.setAcceptListener(()-> onPrivacyDialogConfirmed(privacyDialog));
        privacyDialog.show();
    }




    private void requestPushPermission(Activity activity, NotificationPayload payload) {
        if (NotificationHelper.shouldRequestPermission(activity)) {
            PushConfig.requestPermission(activity, 1, "app_start", new PermissionCallback() {
                @Override
                public void onAllowed() {

                }

                @Override
                public void onResult(int result) {
                    // permissionDone is set whatever the result, so a denial still leads to
                    // routing.
                    permissionDone = true;
                    routeByNotification(payload);
                }

                @Override
                public void onError(Throwable error) {
                    permissionDone = true;
                    routeByNotification(payload);
                }
            });
        } else {
            // No request is needed, so the permission side of the join completes at once.
            permissionDone = true;
            routeByNotification(payload);
        }
    }



    private void checkRegionDialog() {
        // Agreement is recorded here, so reaching this method counts as consent, even when privacy
        // was not ready.
        AppConfig.INSTANCE.agreedPrivacy(getApplicationContext());
        // When the alternate flag is set, a number dialog supplies the seed, cast to int;
        // otherwise the seed is -1.
        if (BuildConfigValues.isFlagSetAlt()) {
            NumberInputDialog customSeedDialog = new NumberInputDialog(this);
            customSeedDialog.setResultCallback(resultSeed -> startMainFlow((int) resultSeed));
            customSeedDialog.show();
        } else {
            startMainFlow(-1);
        }
    }


    @Nullable
    private NotificationPayload parseNotificationIntent() {
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        // A missing or empty type yields null, which routes to home.
        if (TextUtils.isEmpty(type)) {
            return null;
        }

        NotificationPayload notificationPayload = new NotificationPayload();

        if (NotificationType.SPECIFIC.getName().equals(type)) {
            String questionId = intent.getStringExtra("question");
            String mode = intent.getStringExtra("mode");
            // SPECIFIC needs both question and mode. For example, a mode with no question becomes
            // DEFAULT and routes home.
            if (TextUtils.isEmpty(questionId) || TextUtils.isEmpty(mode)) {
                notificationPayload.setType(NotificationType.DEFAULT);
            } else {
                notificationPayload.setType(NotificationType.SPECIFIC);
                notificationPayload.setMode(mode);
                notificationPayload.setQuestion(questionId);
            }
        } else if (NotificationType.DC.getName().equals(type)) {
            notificationPayload.setType(NotificationType.DC);
        } else if (NotificationType.START_OR_RESUME_NEW_GAME.getName().equals(type)) {
            notificationPayload.setType(NotificationType.START_OR_RESUME_NEW_GAME);
        } else if (NotificationType.ACTIVITY.getName().equals(type)) {
            notificationPayload.setType(NotificationType.ACTIVITY);
        } else {
            // Any unrecognised type string falls back to DEFAULT.
            notificationPayload.setType(NotificationType.DEFAULT);
        }
        return notificationPayload;
    }

    private void playIntroAnimation() {
        // The alpha is zeroed first, so the logo does not flash at full opacity before the
        // animator's first frame.
        binding.splashIc.setAlpha(0f);
        ObjectAnimator ofLogo = ObjectAnimator.ofFloat(binding.splashIc, "alpha", 0f, 1f);
        ofLogo.setDuration(800);
        ofLogo.start();

        ObjectAnimator ofBg = ObjectAnimator.ofFloat(binding.splashBg, "alpha", 1f, 0f);
        ofBg.setDuration(800);
        // The background fade starts at 1600 ms, after the 800 ms logo fade-in. updateLogoAlpha
        // copies its value onto the logo, so both fade out together from 1600 to 2400 ms.
        ofBg.setStartDelay(1600);
        ofBg.addUpdateListener(this::updateLogoAlpha);
        ofBg.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The privacy step begins only once the background fade has ended.
                checkPrivacyThenProceed();
            }
        });
        ofBg.start();

        // Fills in the slogan and resets the progress to 0% while the intro plays.
        bindLoadingText();
    }

    private void checkPrivacyThenProceed() {
        SudokuAnalyze.getInstance().setSceneStartTime(System.currentTimeMillis());
        SudokuAnalyze.getInstance().trackEventWithParam("splash_scr", null);
        if (!AppConfig.INSTANCE.isAgreedPrivacy(this)) {
            if (!PrivacyPolicyManager.getInstance().isPrivacyReady(this)) {
                checkRegionDialog();
                return;
            }
            long postTime = PrivacyPolicyManager.getInstance().getShownTime();
            // The dialog appears no sooner than 3000 ms after getShownTime. Shown 1200 ms ago
            // gives a delay of 1800, which is posted; shown 2995 ms ago gives 5, which is at most
            // 10, so it shows now.
            long delay = 3000L - (System.currentTimeMillis() - postTime);

            if (delay <= 10) {
                showPrivacyDialog();
            } else {
                HandlerUtils.postDelayed(this::showPrivacyDialog, delay);
            }
        } else {
            // Privacy was already agreed, so the main flow starts with the default seed -1.
            startMainFlow(-1);
        }
    }

    @SuppressLint("SetTextI18n")
    private void startMainFlow(int initSeed) {
        ValueAnimator progressAnim = ValueAnimator.ofFloat(0f, 1f);
        progressAnim.addUpdateListener(this::updateProgress);
        progressAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animationDone = true;
                // This callback fires after startMainFlow has returned, so it sees the payload
                // assigned further down.
                routeByNotification(notificationPayload);
            }
        });
        // The progress runs 500 ms when the ad flag is set and 5000 ms otherwise.
        progressAnim.setDuration(BuildConfigValues.isAdEnabled() ? 500 : 5000);
        progressAnim.start();
        SdkInitializer.initSdks(App.getInstance(), initSeed);
        initSdks();

        PrefsManager prefsManager = ServiceLocator.get(PrefsManager.class);
        // A stored 0, the default when absent, marks a new user, and writing 1 changes that for
        // every later launch. The first launch reads 0 and gets true; the second reads 1 and gets
        // false.
        AppConfig.INSTANCE.setNewUser(prefsManager.getInt("isNewUser", 0) == 0);
        prefsManager.putInt("isNewUser", 1);

        SudokuAnalyze.getInstance().trackPerfEvent(1);

        handleFcmIntent();

        NotificationPayload payload = parseNotificationIntent();
        // The payload is stored before requestPushPermission, so both routing triggers see the
        // same payload.
        notificationPayload = payload;

        int id = getIntent().getIntExtra("notificationId", 0);
        // A notificationId of 0, the default when absent, is not tracked.
        if (id != 0) {
            SudokuAnalyze.getInstance().trackPushId(id);
        }
        if (BuildConfigValues.isDebug()) {
            Logger2.log("LocaleCountry", AppConfig.INSTANCE.getCountryCode());
            Logger2.log("DpName", getResources().getString(R.string.dp_name));
            String url = getIntent().getStringExtra("recordUrl");
            String type = getIntent().getStringExtra("recordType");
            // In debug builds, a recorded-game URL opens the replay and finishes before the
            // permission request, so routeByNotification never routes.
            if (url != null) {
                RecordControllerBase.openRecordedGame(this, url, type);
                finish();
                return;
            }
        }


        // Starts the permission side of the join; the animation side was started above.
        requestPushPermission(this, payload);
    }

    private void updateLogoAlpha(ValueAnimator animation) {
        // The animated value is the background alpha, copied onto the logo.
        binding.splashIc.setAlpha((float) animation.getAnimatedValue());
    }

    private void bindLoadingText() {
        Slogan slogan = SloganProvider.nextSlogan();
        binding.quote.setText(slogan.getSloganId());
        // Shows the author as "- name", formatted in the default locale.
        binding.author.setText(String.format(Locale.getDefault(), "- %s", getResources().getString(slogan.getAuthorId())));
        binding.progressBar.setProgress(0f);
        binding.progressBar.setProgressMax(1f);
        binding.progressText.setText("0%");
    }

    private void updateProgress(ValueAnimator animator) {
        float value = (float) animator.getAnimatedValue();
        binding.progressBar.setProgress(value);
        // For example, 0.374 becomes (int) 37.4 = 37, shown as "37%".
        binding.progressText.setText((int) (value * 100) + "%");
        binding.progressBar.invalidate();
    }

    private void handleActiveState(ActiveController active) {
        int id = active.getId();
        // An ended active goes to home instead of being launched.
        if (active.getState() == ActiveState.END) {
            HomeRoute.startHomeActivity(this, new HomeRoute.InHomeMsg("splash"));
            finish();
            return;
        }
        // Launches the active with its own id and the source "splash_scr".
        active.launch(this, new ActiveController.ActiveLaunchParams(id, "splash_scr"));
        finish();
    }

    /**
     * Back presses are swallowed without calling super, so the user cannot leave the splash with
     * back.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

}
