/*
 * Drives the home screen: it routes button clicks to game-start messages sent to the hosting
 * HomeActivity, and keeps the continue button and DC card in step with LiveData from
 * GameStateViewModel. It also shows an optional active event card obtained from ActiveManager. The
 * event card is rebuilt by initActive, which registers callbacks on the ActiveController and
 * ActiveManager; those callbacks post initActive again when the event starts, ends or finishes
 * parsing. The view models are injected in initData before they are read. onResume applies the
 * theme, reloads data, checks the event and starts the entry animation. onPause and onDestroy undo
 * the animation, callbacks and listeners.
 */
package com.minovex.homepage;

import android.animation.Animator;
import android.app.Dialog;
import android.graphics.PorterDuff;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.minovex.active.bean.ActiveInfo;
import com.minovex.active.manager.ActiveController;
import com.minovex.active.manager.ActiveCountdownListener;
import com.minovex.active.manager.ActiveManager;
import com.minovex.active.manager.ActiveState;
import com.minovex.aihelp.AiHelpManager;
import com.minovex.common.event.SudokuAnalyze;
import com.minovex.common.utils.AnimatorUtils;
import com.minovex.common.utils.DateUtils;
import com.minovex.common.utils.DelayedTasks;
import com.minovex.common.utils.SoundUtil;
import com.minovex.debugmenu.ActivityConfigProvider;
import com.minovex.anchor.ServiceLocator;
import com.minovex.data.PrefsManager;
import com.minovex.data.bean.DcGameData;
import com.minovex.databinding.HomeBinding;
import com.minovex.di.ComponentProvider;
import com.minovex.popup.DialogCallback;
import com.minovex.event.dialog.ActiveInfoDialog;
import com.minovex.gameviewmodel.DailyChallengeViewModel;
import com.minovex.gameviewmodel.GameStateViewModel;
import com.minovex.gameviewmodel.GameStateViewModel.DayStatus;
import com.minovex.gameviewmodel.GameStateViewModel.GameSummary;
import com.minovex.common.delay.LottieLoader;
import com.minovex.module.common.BaseFragment;
import com.minovex.module.common.debug.BaseDelegate;
import com.minovex.newgame.NewGameDialogs;
import com.minovex.statistics.view.StatisticsActivity;
import com.minovex.sudoku.GameType;
import com.minovex.common.eventbus.ThemeChangeEvent;
import com.minovex.common.eventbus.ThemeListener;
import com.minovex.common.eventbus.ThemeManager;
import com.minovex.ui.activity.HomeActivity;
import com.minovex.ui.activity.MainRoute;
import com.minovex.ui.activity.SettingActivity;
import com.minovex.ui.dc.activity.DcActivity;
import com.vitastudio.sudoku.R;

import com.minovex.adsdk.common.log.Logger2;

import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.joda.time.DateTime;

public class HomeFragment extends BaseFragment<HomeBinding> implements ThemeListener, ActiveCountdownListener {
    /**
     * Package-private so HomeFragmentInjector in the same package can assign it; it stays null
     * until the injection in initData has run.
     */
    GameStateViewModel homeViewModel;

    DailyChallengeViewModel dcManager;

    /**
     * Held so onPause can cancel the entry animation started in onResume; it is replaced on every
     * resume and nulled once cancelled.
     */
    private Animator progressAnimator;
    /**
     * Current event controller taken from ActiveManager in initActive; null when there is no
     * event, and every method that uses it returns early on null.
     */
    private ActiveController activeManager;
    /**
     * Becomes true once initActive has shown an event; after that, checkActive only offers the
     * guide dialog instead of rebuilding the card.
     */
    private boolean activeChecked;

    private void onDcViewClick(View v) {
        startDailyChallenge();
    }

    private void onDcButtonClick(View v) {
        startDailyChallenge();
    }

    private void onContinueClick(View v) {
        resumeNormalGame();
    }

    private void onNewGameClick(View v) {
        startNewGame();
    }

    private void onSettingClick(View v) {
        SettingActivity.start(requireActivity(), getPageName());
        SudokuAnalyze.getInstance().logClick("setting", "homepage_scr");
    }

    private void onStatisticsClick(View v) {
        StatisticsActivity.start(requireActivity(), getPageName());
        SudokuAnalyze.getInstance().logClick("statistics", "homepage_scr");
    }

    private void applyTopPadding() {
        binding.homeCenterInclude.getRoot().setPadding(0, getTopInset(), 0, 0);
    }

    private void playActiveAnimation() {
        binding.homeCenterInclude.rootView.startHintAnimation(1);
    }

    /**
     * A null result means nothing was loaded, so neither the route message nor the analytics call
     * happens; the date string from the data is parsed into the message.
     */
    private void startDcGame(DcGameData data) {
        if (data != null) {
            sendRouteMsg(new MainRoute.DcBeginGameMsg(
                    data.getMode(), data.getSudokuType(),
                    data.getQuestionId(), data.getLayer(), data.getQuestionId(), DateUtils.parseDate(data.getDate()), "homepage_scr"));
            //analysis
            SudokuAnalyze.getInstance().logDcStart(context);
        }
    }

    /**
     * Resumes using the date the load was requested for rather than one read from the data, which
     * is only checked for null.
     */
    private void resumeDcGame(DateTime date, DcGameData data) {
        if (data != null) {
            sendRouteMsg(new MainRoute.ResumeGameMsg(GameType.DC, date, "homepage_scr"));
            //analysis
            SudokuAnalyze.getInstance().logDcStart(context);
        }
    }

    /**
     * Registered as the controller's end callback; posting through DelayedTasks defers initActive
     * instead of running it inside the callback.
     */
    private void refreshActive() {
        DelayedTasks.post(() -> initActive());
    }

    /**
     * Registered as the controller's start callback so the card switches from waiting to playable.
     */
    private void refreshActiveOnComplete() {
        DelayedTasks.post(() -> initActive());
    }

    private void onActiveEntryClick(View v) {
        openActiveEvent();
    }

    private void onActiveImageClick(View v) {
        openActiveEvent();
    }

    /**
     * Kept as a field so onDestroy can pass the same Runnable instance to DelayedTasks.removeCallback; a
     * new method reference would not match.
     */
    private final Runnable refreshTask = this::playActiveAnimation;

    /**
     * Parse-finish callback set when an ended event is reset and reloaded, so the next event is
     * shown once loading completes.
     */
    private void refreshActiveOnEnd() {
        DelayedTasks.post(() -> initActive());
    }

    /**
     * Reads the latest cached summary; before loadSummary has delivered a value it is null and the
     * click is ignored.
     */
    private void resumeNormalGame() {
        GameSummary summary = homeViewModel.getSummaryData().getValue();
        if (summary != null) {
            sendRouteMsg(new MainRoute.ResumeGameMsg(summary.getMode(), "homepage_scr"));
            SudokuAnalyze.getInstance().logClick("continue", "homepage_scr");
        }
    }

    /**
     * A detached fragment has no context, so no dialog is queued; the dialog itself is built
     * lazily by the callback that lifecycleHelper invokes.
     */
    private void startNewGame() {
        if (getContext() == null) {
            return;
        }
        SudokuAnalyze.getInstance().logClick("new_game", "homepage_scr");
        DialogCallback callback = new DialogCallback() {
            @Override
            public Dialog createDialog() {
                return NewGameDialogs.showNewGameDialog(HomeFragment.this.context, "homepage_scr", null);
            }
        };
        lifecycleHelper.showDialog(callback, 5);
    }

    /**
     * Collects the event card root, app icon, continue button and new-game button into one
     * scale-and-fade animator.
     */
    private void startActiveAnimation() {
        progressAnimator = AnimatorUtils.scaleFadeIn(
                Stream.of(
                        binding.homeCenterInclude.rootView,
                        binding.appIcon,
                        binding.continueGameBtn,
                        binding.newGameBt).collect(Collectors.toList())
        );
        progressAnimator.start();
    }

    /**
     * Status 3 opens DcActivity and returns before the button sound; status 2 loads today's game
     * and resumes it; any other status loads and starts it. For example, status 2 captures now in
     * the lambda, so resumeDcGame receives the same instant the load used. A null status (not yet
     * loaded) ignores the click entirely.
     */
    private void startDailyChallenge() {
        DayStatus dayStatus = homeViewModel.getDayStatusData().getValue();
        if (dayStatus == null) {
            return;
        }

        DateTime now = DateTime.now();
        if (dayStatus.getStatus() == 3) {
            // jump to dc list
            SudokuAnalyze.getInstance().logClick("dc_more", "homepage_scr");
            DcActivity.start(requireContext(), "homepage_scr");
            return;
        } else if (dayStatus.getStatus() != 2) {
            dcManager.loadGame(now, this::startDcGame);
            SudokuAnalyze.getInstance().logClick("dc_play", "homepage_scr");
        } else {
            dcManager.loadGame(now, data -> resumeDcGame(now, data));
            SudokuAnalyze.getInstance().logClick("dc_continue", "homepage_scr");
        }
        SoundUtil.play(SoundUtil.SoundType.SOUND_BUTTON);
    }

    /**
     * Messages are dropped without effect when the fragment is detached (getActivity is null) or
     * hosted by any other activity.
     */
    private void sendRouteMsg(MainRoute.MainMsg msg) {
        FragmentActivity activity = getActivity();
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).startMainActivity(activity, msg);
        }
    }

    /**
     * If initActive cannot show an event yet, it is registered as ActiveManager's parse-finish
     * callback so it runs again when parsing completes.
     */
    private void checkActive() {
        ActiveManager activeManage = ServiceLocator.get(ActiveManager.class);
        if (!activeChecked) {
            activeChecked = initActive();
            if (!activeChecked) {
                activeManage.setParseFinishCallback(this::initActive);
            }
        } else {
            showActiveDialog();
        }
    }

    /**
     * The guide shows only for a started event whose guide flag is set, and only after
     * isFirstShowHomeActivity has turned false; that flag defaults to true and is set false in
     * onPause, so the very first visit never shows it.
     */
    private void showActiveDialog() {
        if (activeManager == null) {
            return;
        }
        PrefsManager prefsManager = ServiceLocator.get(PrefsManager.class);
        if (ActiveInfoDialog.shouldShowGuide(activeManager.getId()) && activeManager.getState() == ActiveState.START && !prefsManager.getBoolean("isFirstShowHomeActivity", true)) {
            DialogCallback callback = new DialogCallback() {
                @Override
                public Dialog createDialog() {
                    // createDialog re-checks the activity and the guide flag because the state may
                    // have changed since the outer check; returning null skips the dialog.
                    if (activity.isDestroyed()) {
                        return null;
                    }
                    if (!ActiveInfoDialog.shouldShowGuide(activeManager.getId())) {
                        return null;
                    }
                    ActiveInfoDialog dialog = new ActiveInfoDialog(context, activeManager.getId(),
                            true, "homepage_scr");
                    dialog.show();
                    return dialog;
                }
            };
            lifecycleHelper.showDialog(callback, 1);
        }
    }

    /**
     * Returns true only when an event with info is displayed. A finishing activity, a missing or
     * ended event, or null info all return false, which checkActive uses to decide whether to wait
     * for parsing.
     */
    private boolean initActive() {
        Logger2.debug("ActiveService", "initActive begin");
        if (activity.isDestroyed() || activity.isFinishing()) {
            return false;
        }

        ActiveManager activeManage = ServiceLocator.get(ActiveManager.class);
        activeManager = activeManage.getCurrentActive();
        if (activeManager == null || activeManager.getState() == ActiveState.END) {
            ActiveController currentActive;
            // Only an ended controller triggers a reset and reload; when there is simply no event,
            // the card is hidden and nothing is reloaded.
            if ((currentActive = activeManager) != null
                    && currentActive.getState() == ActiveState.END) {
                activeManage.resetCurrentActive();
                activeManage.setParseFinishCallback(this::refreshActiveOnEnd);
                activeManage.loadActives();
            }
            binding.homeCenterInclude.eventGroup.setVisibility(View.GONE);
            return false;
        }
        Logger2.debug("ActiveService", "initActive active get:" + activeManager.getId());
        ActiveInfo bean = activeManager.getInfo();
        // Returns without touching the card's visibility, so whatever visibility was set earlier
        // stays.
        if (bean == null) {
            Logger2.debug("ActiveService", "initActive active bean is null");
            return false;
        }
        binding.homeCenterInclude.eventGroup.setVisibility(View.VISIBLE);

        // These callbacks call back into this fragment, so onDestroy clears them again.
        activeManager.setOnEndCallback(this::refreshActive);
        activeManager.setOnStartCallback(this::refreshActiveOnComplete);

        // Registers onTimeUpdate for countdown text; onDestroy removes the listener.
        activeManager.addListener(this);

        SudokuAnalyze.getInstance().logActiveEvent(activeManager.getId(), "on", null);
        showActiveDialog();
        activeManage.setNowActiveId(activeManager.getId());
        Glide.with(requireContext()).load(bean.getSubtitle()).into(binding.homeCenterInclude.eventsImage);
        binding.homeCenterInclude.activeTitleText.setText(bean.getTitle());
        updateActiveColors();
        // A NOCREATE event shows the waiting text instead of the start button; openActiveEvent
        // also refuses to launch in this state.
        if (activeManager.getState() == ActiveState.NOCREATE) {
            binding.homeCenterInclude.waitText.setVisibility(View.VISIBLE);
            binding.homeCenterInclude.waitTextBg.setVisibility(View.VISIBLE);
            binding.homeCenterInclude.activeStartButton.setVisibility(View.GONE);
        } else {
            binding.homeCenterInclude.waitText.setVisibility(View.GONE);
            binding.homeCenterInclude.waitTextBg.setVisibility(View.GONE);
            binding.homeCenterInclude.activeStartButton.setVisibility(View.VISIBLE);
            if (activeManager.getState() == ActiveState.COMPLETE) {
                binding.homeCenterInclude.activeStartButton.setText(getResources()
                        .getString(R.string.complete));
            } else {
                binding.homeCenterInclude.activeStartButton.setText(getResources()
                        .getString(R.string.play));
            }
        }

        // Passes true only for a started event; NOCREATE and COMPLETE both pass false.
        activeManage.onAppForeground(activeManager.getState() == ActiveState.START);

        //set listener
        binding.homeCenterInclude.activeStartButton.setOnClickListener(this::onActiveEntryClick);
        binding.homeCenterInclude.eventsImage.setOnClickListener(this::onActiveImageClick);
        return true;
    }

    /**
     * Falls back to 0 when not hosted by HomeActivity, leaving the center block without top
     * padding.
     */
    private int getTopInset() {
        FragmentActivity activity = getActivity();
        if (activity instanceof HomeActivity) {
            return ((HomeActivity) activity).getStatusBarHeight();
        }
        return 0;
    }

    /**
     * A towerColorType of exactly "dark" selects the white text attribute; anything else,
     * including no event or no info, selects the black one. The chosen color is applied to the
     * title, the time text and, via SRC_IN, the time icon.
     */
    private void updateActiveColors() {
        ActiveInfo info = activeManager != null ? activeManager.getInfo() : null;
        int headColor;
        if (info != null && "dark".equals(info.getTowerColorType())) {
            headColor = ThemeManager.getInstance().getColor(R.attr.vitaTextWhite01);
        } else {
            headColor = ThemeManager.getInstance().getColor(R.attr.vitaTextBlack09);
        }
        binding.homeCenterInclude.activeTitleText.setTextColor(headColor);
        binding.homeCenterInclude.activeTimeText.setTextColor(headColor);
        binding.homeCenterInclude.activeTimeIcon.setColorFilter(headColor, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Besides recoloring fixed views, it reruns updateDcButton with the cached day status and
     * updateActiveColors, so a theme change also refreshes the parts whose look depends on state.
     */
    private void applyTheme() {
        context.getTheme().applyStyle(ThemeManager.getInstance().getCurrentThemeId(), true);
        binding.homeCenterInclude.getRoot().setBackgroundColor(ThemeManager
                .getInstance().getColor(R.attr.vitaFrameBg));
        ThemeManager.getInstance().tintView(binding.homeCenterInclude.dcParent,
                R.attr.vitaPageBg09, true);
        binding.homeCenterInclude.dcBgView.setBackgroundColor(ThemeManager
                .getInstance().getColor(R.attr.vitaPageBg10));
        ThemeManager.getInstance().tintView(binding.homeCenterInclude.eventGroup,
                R.attr.vitaPageBg07, true);
        ThemeManager.getInstance().tintImage(binding.settingIcon,
                R.attr.vitaIcon02, true);
        ThemeManager.getInstance().tintImage(binding.statisticIcon,
                R.attr.vitaIcon02, true);
        binding.appIcon.setColorFilter(ThemeManager.getInstance().getColor(R.attr.vitaIconLogo), PorterDuff.Mode.SRC_IN);
        int color = ThemeManager.getInstance().getColor(R.attr.vitaTextBlack03);
        binding.homeCenterInclude.dcTitleText.setTextColor(color);
        binding.homeCenterInclude.waitText.setTextColor(ThemeManager.getInstance().getColor(R.attr.whiteColorAlpha1));

        int tvColor = ThemeManager.getInstance().getColor(R.attr.vitaTextGreen01);
        binding.homeCenterInclude.dcHomeDateText.setTextColor(tvColor);
        binding.homeCenterInclude.dcHomeDateText.setTextColor(ThemeManager.getInstance().getColor(R.attr.vitaBrownBg02));

        DayStatus dayStatus = homeViewModel.getDayStatusData().getValue();
        if (dayStatus != null) {
            updateDcButton(dayStatus);
        }
        updateActiveColors();
    }

    /**
     * A summary that exists and is not finished counts as resumable; newGameBt gets color type 2
     * beside a visible continue button and 1 when it stands alone.
     */
    private void updateContinueButton(GameSummary summary) {
        if (hasContinueGame(summary)) {
            LottieLoader.show(binding.continueGameBtn);
            binding.newGameBt.setColorType(2);
        } else {
            LottieLoader.hide(binding.continueGameBtn);
            binding.newGameBt.setColorType(1);
        }
    }

    /**
     * Status 3 shows the "more" label with color type 0; status 1 shows play and any other status
     * shows the continue label, both with color type 3. The date uses the Joda pattern "MMM dd",
     * so the 5th of March renders as "Mar 05" in an English locale.
     */
    private void updateDcButton(DayStatus dayStatus) {
        org.joda.time.DateTime date = dayStatus.getDate();
        String text;
        if (dayStatus.getStatus() == 3) {
            binding.homeCenterInclude.dcHomeEnterButton.setText(R.string.more);
            binding.homeCenterInclude.dcHomeEnterButton.setColorType(0);

        } else {
            if (dayStatus.getStatus() == 1) {
                binding.homeCenterInclude.dcHomeEnterButton.setText(R.string.play);
            } else {
                binding.homeCenterInclude.dcHomeEnterButton.setText(R.string.goon);
            }
            binding.homeCenterInclude.dcHomeEnterButton.setColorType(3);
        }

        text = date.toString("MMM dd");
        binding.homeCenterInclude.dcHomeDateText.setText(text);
    }

    /**
     * The two loads publish into the LiveData observed in bindListeners, which then update the
     * buttons. Padding is posted to the view's queue so it runs after the current pass instead of
     * immediately.
     */
    private void refreshData() {
        homeViewModel.loadSummary();
        homeViewModel.loadDayStatus();
        binding.homeCenterInclude.getRoot().post(this::applyTopPadding);
    }


    private boolean hasContinueGame(GameSummary summary) {
        if (summary == null) {
            return false;
        } else {
            return !summary.isFinished();
        }
    }

    /**
     * A count of zero or less hides the dot as INVISIBLE, so it keeps its layout space.
     */
    private void updateBadge(Integer badge) {
        int v = badge > 0 ? View.VISIBLE : View.INVISIBLE;
        binding.settingRedIv.setVisibility(v);
    }

    /**
     * active countdown timer
     *
     * @param text remaining time text
     */
    @Override
    public void onTimeUpdate(String text) {
        // Called with the countdown text once this fragment is registered through addListener in
        // initActive.
        binding.homeCenterInclude.activeTimeText.setText(text);
    }

    @Override
    protected BaseDelegate getPageInfo() {
        return ActivityConfigProvider.createMainMenu(activity);
    }

    /**
     * homeViewModel and dcManager stay null until this component injection runs.
     */
    @Override
    protected void initData() {
        ((ComponentProvider) requireActivity()).getComponent().injectPresenterFragment(this);
    }

    @Override
    public void onThemeChanged(ThemeChangeEvent event) {
        applyTheme();
    }

    @Override
    protected void initViews() {
        binding.homeCenterInclude.dcParent.setOnClickListener(this::onDcViewClick);
        binding.homeCenterInclude.dcHomeEnterButton.setOnClickListener(this::onDcButtonClick);
        binding.continueGameBtn.setOnClickListener(this::onContinueClick);
        binding.newGameBt.setOnClickListener(this::onNewGameClick);
        binding.bottomFrame.setOnClickListener(this::onSettingClick);
        binding.statisticIvParent.setOnClickListener(this::onStatisticsClick);
        // The event is also checked here; onResume checks it again, which then takes the
        // guide-dialog path once activeChecked is true.
        checkActive();
        observeBadge();
        ThemeManager.getInstance().addListener(this);
        SudokuAnalyze.getInstance().trackEventWithParam("homepage_scr", null);
    }

    /**
     * For NORMAL, a visible continue button is taken as the sign that a game can be resumed;
     * otherwise the new-game menu opens with the last mode. Types other than the three handled do
     * nothing.
     */
    public void openGameType(GameType type) {
        if (type == GameType.ACTIVE) {
            openActiveEvent();
        } else if (type == GameType.DC) {
            startDailyChallenge();
        } else if (type == GameType.NORMAL) {
            if (binding.continueGameBtn.getVisibility() == View.VISIBLE) {
                sendRouteMsg(new MainRoute.ResumeGameMsg(homeViewModel.getLastMode(), "homepage_scr"));
            } else {
                sendRouteMsg(new MainRoute.NewGameMenuMsg(homeViewModel.getLastMode(), false, "homepage_scr"));
            }
        }
    }

    @Override
    protected void bindListeners() {
        // Observed with this fragment as lifecycle owner, so the updates stop with it.
        homeViewModel.getSummaryData().observe(this, this::updateContinueButton);
        homeViewModel.getDayStatusData().observe(this, this::updateDcButton);
    }

    /**
     * The click is logged even for a NOCREATE event, but launch happens only in other states.
     */
    public void openActiveEvent() {
        if (activeManager == null) {
            return;
        }

        SudokuAnalyze.getInstance().logClick("event_entrance", "homepage_scr");
        if (activeManager.getState() != ActiveState.NOCREATE) {
            activeManager.launch(context, new ActiveController.ActiveLaunchParams(activeManager.getId(), "homepage_scr"));
        }
    }


    /**
     * Clears the start and end callbacks and the countdown listener so the controller no longer
     * calls into this destroyed fragment; the theme listener added in initViews is removed as
     * well.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (activeManager != null) {
            activeManager.setOnStartCallback(null);
        }
        if (activeManager != null) {
            activeManager.removeListener(this);
        }
        if (activeManager != null) {
            activeManager.setOnEndCallback(null);
        }
        DelayedTasks.removeCallback(refreshTask);
        ThemeManager.getInstance().removeListener(this);

    }

    /**
     * Clearing the parse-finish callback drops any pending retry set by checkActive or initActive
     * while the screen is not visible. Writing isFirstShowHomeActivity as false lets
     * showActiveDialog offer the guide on later visits.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        ServiceLocator.get(ActiveManager.class).setParseFinishCallback(null);
        PrefsManager prefsManager = ServiceLocator.get(PrefsManager.class);
        if (prefsManager != null) {
            prefsManager.putBoolean("isFirstShowHomeActivity", false);
        }
    }

    /**
     * Theme is applied before refreshData so buttons updated from new data use the current colors.
     */
    @Override
    public void onResume() {
        super.onResume();
        applyTheme();
        refreshData();
        checkActive();
        startActiveAnimation();
    }


    public void observeBadge() {
        // Observed with this fragment as owner, feeding updateBadge whenever the unread count
        // changes.
        ServiceLocator.get(AiHelpManager.class).getUnreadCount().observe(this, this::updateBadge);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_home;
    }

    @Override
    public String getPageName() {
        return "homepage_scr";
    }

    @Override
    public String defaultCacheKey() {
        return "home";
    }
}
