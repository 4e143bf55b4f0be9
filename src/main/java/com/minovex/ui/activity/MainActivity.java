/*
 * Hosts a sudoku game screen: it reads a route message from the saved state or the intent,
 * optionally shows an interstitial first, then asks the view model to start, restart or resume a
 * game. The view model's live data drive the board, input pad, function menu and status text,
 * while taps go back through the view model or SudokuControl actions. Nested helpers own the
 * auto-complete queue, the smart-hint pages, the first-run guide and the game-info popup, all
 * sharing the activity's SudokuControl. Pausing is kept as numbered flags on the view model:
 * lifecycle callbacks use 1 and dialogs use GAME_INFO_PRIORITY.
 */
package com.minovex.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewStubProxy;
import androidx.viewpager2.widget.ViewPager2;

import com.minovex.App;
import com.minovex.AppConfig;
import com.minovex.BuildConfigValues;
import com.minovex.active.manager.ActiveController;
import com.minovex.active.manager.ActiveManager;
import com.minovex.activityrecordscreen.manager.RecordSettings;
import com.minovex.adsdk.common.AdLoadListener;
import com.minovex.aihelp.AiHelpManager;
import com.minovex.common.event.AdPositions;
import com.minovex.common.event.AnalyticsParams;
import com.minovex.common.event.SudokuAnalyze;
import com.minovex.common.utils.ActivityUtils;
import com.minovex.common.utils.DateUtils;
import com.minovex.util.DimenUtils;
import com.minovex.common.utils.PreferenceUtils;
import com.minovex.common.utils.SoundUtil;
import com.minovex.util.WindowUtils;
import com.minovex.callback.ResultCallback;
import com.minovex.callback.VoidCallback;
import com.minovex.common.eventbus.ThemeChangeEvent;
import com.minovex.common.eventbus.ThemeListener;
import com.minovex.common.eventbus.ThemeManager;
import com.minovex.data.PrefsManager;
import com.minovex.data.SaveGameDataService;
import com.minovex.data.bean.CellData;
import com.minovex.data.bean.GameData;
import com.minovex.data.bean.GameResumeMsg;
import com.minovex.data.bean.GameWin;
import com.minovex.data.repository.SudokuRepository;
import com.minovex.databinding.ActivityMainBinding;
import com.minovex.di.module.ActivityModule;
import com.minovex.dialogs.DialogFactory;
import com.minovex.dialogs.NewGameInfoDialogFactory;
import com.minovex.gameviewmodel.GameViewModel;
import com.minovex.guide.GuideHelper;
import com.minovex.guide.GuideStepFour;
import com.minovex.guide.GuideStepOne;
import com.minovex.guide.GuideStepThree;
import com.minovex.guide.GuideStepTwo;
import com.minovex.guide.GuideType;
import com.minovex.guide.userprop.GuideUserPropDialog;
import com.minovex.guide.view.GuideSudokuView;
import com.minovex.smarthint.generator.SmartHintDataBuilder;
import com.minovex.smarthint.dialog.CommonDialog;
import com.minovex.iap.hepler.IapService;
import com.minovex.anchor.ServiceLocator;
import com.minovex.util.HandlerUtils;
import com.minovex.module.common.BaseActivity;
import com.minovex.module.common.BaseDialog;
import com.minovex.module.common.debug.BaseDelegate;
import com.minovex.debugmenu.ActivityConfigProvider;
import com.minovex.popup.DialogCallback;
import com.minovex.popup.LifecycleHelper;
import com.minovex.recording.RecordFactory;
import com.minovex.recording.controller.RecordControllerBase;
import com.minovex.recording.controller.RecordSessionController;
import com.minovex.smarthint.data.CellPosition;
import com.minovex.smarthint.data.SmartHintData;
import com.minovex.smarthint.step.SmartHintFrom;
import com.minovex.smarthint.step.hint.FirstHintStep;
import com.minovex.smarthint.step.hint.SecondHintStep;
import com.minovex.smarthint.step.hint.ThirdHintStep;
import com.minovex.smarthint.view.SmartHintSudoView;
import com.minovex.sudoku.ActionParams;
import com.minovex.sudoku.BoardState;
import com.minovex.sudoku.FastPencilState;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.GameType;
import com.minovex.sudoku.SudokuControl;
import com.minovex.sudoku.SudokuType;
import com.minovex.sudoku.plugin.FastPencilPlugin;
import com.minovex.sudoku.questionbank.QuestionBank;
import com.minovex.sudoku.rules.GameRulesDescribe;
import com.minovex.sudoku.view.StatusInfoBase;
import com.minovex.sudoku.view.StatusInfoFactory;
import com.minovex.ui.dc.activity.DcActivity;
import com.minovex.ui.dialog.GameDialog;
import com.minovex.ui.dialog.MessageDialog;
import com.minovex.ui.dialog.ResultDialog;
import com.minovex.ui.dialog.ThemeDialog;
import com.minovex.ui.view.AutoCompleteView;
import com.minovex.ui.view.GuidePageIndicator;
import com.minovex.ui.view.SudokuGuideline;
import com.minovex.ui.view.SudokuInputLayout3;
import com.minovex.ui.view.SudokuView;
import com.minovex.ui.view.ThemeColors;
import com.minovex.ui.view.ToastHelper;
import com.vitastudio.sudoku.R;

import com.minovex.adsdk.common.log.Logger2;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;

/**
 * Registered with ThemeManager in onCreate and removed first thing in onDestroy, so onThemeChanged
 * only recolours the screen while the activity exists.
 */
public class MainActivity extends BaseActivity implements ThemeListener {

    /**
     * Serves two roles: the pause-flag id raised while a dialog covers the board, and the priority
     * handed to LifecycleHelper.showDialog for the game-info popup.
     */
    private static final int GAME_INFO_PRIORITY = 4;
    /**
     * Delay in milliseconds between two auto-complete fills; the first fill is sent at once, so
     * five queued cells are filled at 0, 250, 500, 750 and 1000 ms.
     */
    private static final int AUTO_COMPLETE_SPEED = 250;

    // manages the sudoku
    SudokuControl sudokuControl;
    // use in result
    GameViewModel viewModel;
    SudokuRepository sudokuRepository;

    /**
     * When true, dispatchTouchEvent swallows every touch and cancels the board's touch timer;
     * raised around win and fail animations and while a promotion fill has not been cleared.
     */
    private boolean blockTouch;

    /**
     * Set by startGame even when the guide holds the real start back; runPendingMsg and onResume
     * read it so a routed message is not started a second time.
     */
    private boolean gameStarted = false;
    private GuideController guideController;
    private PopupHelper popupHelper;
    private SmartHintController smartHintController;

    /**
     * Rebuilt by updateView each time a locked board arrives; the previous instance removes its
     * views from the shared container first.
     */
    @Nullable
    private StatusInfoBase<?> dialogController;  // 底部提示内容显示界面
    private ActivityMainBinding binding;
    /**
     * True only while the theme dialog is open; refreshIconColors chooses the theme icon's tint
     * from it.
     */
    private boolean darkTheme;

    private AutoCompleteController autoCompleteController;
    /**
     * Set when onPause cancels a delayed start; onResume then starts pendingMsg if no game has
     * begun yet.
     */
    private boolean startDeferred = false;
    /**
     * The delayed start posted after an interstitial, kept so cancelPendingStart can remove it
     * from the handler.
     */
    private Runnable pendingRunnable;
    /**
     * Last routed message; onSaveInstanceState stores it when no game data exists yet, onResume
     * starts it after a deferral, and the guide's fade-out starts it.
     */
    private MainRoute.MainMsg pendingMsg;
    /**
     * Created by RecordFactory in initRecord; while it is recording, the screen replays a session
     * and pause, settings, back and the paid props follow the recorded sequence instead of the
     * user.
     */
    private RecordControllerBase recordManager;
    /**
     * Safe top inset in pixels, or the content view's top padding in record mode, measured in
     * onAttachedToWindow; it offsets the smart-hint and guide overlays and is sent with record
     * info.
     */
    private int topPadding;
    /**
     * Safe bottom inset, measured only outside record mode; sendRecord adds it to the root height.
     */
    private int bottomPadding;
    /**
     * Date of the current DC board, captured by showFirstMoveTip and handed to DcActivity when
     * leaving the game.
     */
    private DateTime dcDate;

    /**
     * 根据游戏数据更新view
     *
     * @param data 游戏数据
     */
    private void updateView(@NonNull BoardState data) {
        // A locked board marks freshly loaded data: the one-time setup below runs for it, and
        // clearing the lock keeps later updates of the same board from repeating that setup.
        if (data.isLocked()) {
            GameData gameData = sudokuControl.getGameData();
            // Without game data the method returns before the status update at the end as well.
            if (gameData == null) {
                return;
            }
            // The old status view must remove its views before a new one is created in the same
            // container, otherwise both would be shown.
            if (dialogController != null) {
                dialogController.removeViews();
            }
            // 生成底部状态文本
            dialogController = StatusInfoFactory.create(data,
                    binding.gameStatusInfoView, gameData.isGuideGame());
            // Applies the stored show-time setting to the new status view; a null value leaves the
            // view's own default.
            Boolean visible = viewModel.getShowTimeLive().getValue();
            if (visible != null && dialogController != null) {
                dialogController.setTimeShown(visible);
            }
            viewModel.checkPropsReady();
            // 重置数据
            data.setLocked(false);
            binding.inputLayout.setSudokuSize(data.getRules().getAllCol());
            // Fast pencil is offered per mode, game type and sudoku type, and every newly loaded
            // board starts with it unused.
            binding.sudokuFunctionMenu.setFastPencilVisible(viewModel.shouldUseFastPencil(data.getGameMode(),
                    data.getGameType(), data.getSudokuType()));
            binding.sudokuFunctionMenu.setFastPencilStatus(FastPencilState.UnUsed);
            // 设置提示可不可用
            binding.sudokuFunctionMenu.setHintVisible(viewModel.isHintAvailable(gameData.getGameType()));
            showFirstMoveTip(data);
            // Each board starts with pencil off on the pad, no number-first selection and pencil
            // mode off in the view model.
            binding.inputLayout.setPencilOff();
            resetInput();
            // While recording, the record info is posted to the root view's queue so it is sent
            // after this update, when the root size it reads is set; finishWhenDone is called
            // right away.
            if (recordManager != null) {
                binding.getRoot().post(() -> sendRecord(data, gameData));
                recordManager.finishWhenDone();
            }
        }
        // 更新状态文本
        if (dialogController != null) {
            // Every update that gets this far, locked or not, refreshes the status text from the
            // board state.
            dialogController.update(data);
        }
    }

    /**
     * Maps each route message type to one view-model start call; only the shared-question branch
     * and the guide check run before that mapping.
     */
    @SuppressLint("SetTextI18n")
    private void startGame(MainRoute.MainMsg msg) {
        Logger2.log("MainActivity", "startGame");
        // Shared question games start here, before the guide check and outside the chain below; if
        // the view model rejects the question the user is sent home and this screen finishes.
        if (msg instanceof MainRoute.QuestionGameMsg) {
            MainRoute.QuestionGameMsg shareMsg = (MainRoute.QuestionGameMsg) msg;
            if (!viewModel.startSharedGame(
                    shareMsg.getQuestion(), shareMsg.getGameType(), shareMsg.getMode(), shareMsg.getSudokuType())) {
                HomeRoute.startHomeActivity(this,
                        new HomeRoute.HomeNormalBackMsg());
                finish();
            }
        }
        // 标识已开过游戏
        gameStarted = true;
        // Because && binds before ||, the start is held back when guideController has a user-prop
        // choice pending or when GuideHelper still needs to show; gameStarted is already true, and
        // the guide's fade-out calls startGame with pendingMsg later.
        if (null != guideController && guideController.hasGuide()
                || ServiceLocator.get(GuideHelper.class).isNeedShow()) {
            return;
        }
        // Resuming is cleared by default; only the notification branch sets it back to true after
        // starting.
        viewModel.setResuming(false);
        // With no message the user is sent home with easy mode and time 0; this activity is not
        // finished in that branch.
        if (msg == null) {
            HomeRoute.startHomeActivity(this,
                    new HomeRoute.HomeNormalBackMsg(GameMode.EASY, 0, false));
        } else {
            // 新游戏
            if (msg instanceof MainRoute.NewGameMenuMsg) {
                MainRoute.NewGameMenuMsg startMsg = (MainRoute.NewGameMenuMsg) msg;
                // Normal games start asynchronously; the preference records that a normal or DC
                // game was ever started.
                viewModel.startNewGameAsync(startMsg.getMode(), GameType.NORMAL,
                        SudokuType.NORMAL, startMsg.getFrom());
                PreferenceUtils.putBoolean(this, "has_start_normal_or_dc_game", true);
            }
            // 重开
            else if (msg instanceof MainRoute.RestartGameMsg) {
                viewModel.restartGame();
            }
            // 开始DC游戏
            else if (msg instanceof MainRoute.DcBeginGameMsg) {
                MainRoute.DcBeginGameMsg dcMsg = (MainRoute.DcBeginGameMsg) msg;
                GameMode mode = dcMsg.getMode();
                int layer = dcMsg.layer;
                int level = dcMsg.level;
                // DC games take mode, sudoku type, layer, level and date from the message; the
                // trailing -1, -1 and empty string are passed as they stand.
                viewModel.startNewGame(mode, GameType.DC, dcMsg.sudokuType, layer, level, dcMsg.date,
                        -1, -1, "");
                PreferenceUtils.putBoolean(this, "has_start_normal_or_dc_game", true);
            }
            // 继续游戏
            else if (msg instanceof MainRoute.ResumeGameMsg) {
                MainRoute.ResumeGameMsg resume = (MainRoute.ResumeGameMsg) msg;
                // The load callback sends the user home and finishes this screen whatever Boolean
                // it receives; a resume type other than DC, NORMAL or ACTIVE loads nothing.
                ResultCallback<Boolean> cb = new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean result) {
                        backToHome(result);
                    }
                };
                if (resume.type == GameType.DC) {
                    // DC resumes are keyed by the stored date formatted with the MM/dd/yyyy
                    // pattern plus the message source.
                    GameResumeMsg source = GameResumeMsg.forDc(
                            resume.date.toString("MM/dd/yyyy"), resume.from);
                    viewModel.loadGame(source, cb);
                } else if (resume.type == GameType.NORMAL) {
                    GameResumeMsg source = GameResumeMsg.forNormal(resume.sudokuType,
                            resume.gameMode, resume.from);
                    viewModel.loadGame(source, cb);
                } else if (resume.type == GameType.ACTIVE) {
                    GameResumeMsg source = GameResumeMsg.forActive(resume.activeId, resume.activeShardId, resume.from);
                    viewModel.loadGame(source, cb);
                }
            }
            // 活动游戏
            else if (msg instanceof MainRoute.ActiveBeginGameMsg) {
                MainRoute.ActiveBeginGameMsg activeBeginMsg = (MainRoute.ActiveBeginGameMsg) msg;
                viewModel.startActiveGame(activeBeginMsg.activeId, activeBeginMsg.activeShardId,
                        activeBeginMsg.questionBean);
            }
            // 排行活动游戏
            else if (msg instanceof MainRoute.ActiveRankBeginGamMsg) {
                MainRoute.ActiveRankBeginGamMsg activeMsg = (MainRoute.ActiveRankBeginGamMsg) msg;
                viewModel.startActiveGameWithMode(activeMsg.activeId, activeMsg.activeShardId,
                        activeMsg.getMode());
            }
            // 推送的游戏
            else if (msg instanceof MainRoute.NewGameNotificationMsg) {
                MainRoute.NewGameNotificationMsg notificationMsg = (MainRoute.NewGameNotificationMsg) msg;
                viewModel.startGame(notificationMsg.getMode(), GameType.NORMAL,
                        notificationMsg.gameString, notificationMsg.from);
                // Notification games are the only branch that marks the game as resuming, and they
                // do it after starting.
                viewModel.setResuming(true);
            }
            // 回放模式分享
            else if (msg instanceof MainRoute.RecordGameMsg) {
                MainRoute.RecordGameMsg recordMsg = (MainRoute.RecordGameMsg) msg;
                viewModel.startGame(recordMsg.getMode(), recordMsg.gameType, recordMsg.questionStr, null);
            } else if (msg instanceof MainRoute.QuestionIdGameMsg) {
                MainRoute.QuestionIdGameMsg questionMsg = (MainRoute.QuestionIdGameMsg) msg;
                viewModel.startFromQuestion(questionMsg.getQuestionId(), questionMsg.getGameType());
            }
        }
    }

    /**
     * 重新开始游戏
     */
    private void restartGame() {
        // Clears the dialog pause flag before restarting, then shows an interstitial keyed by the
        // game type; any exception, such as missing game data, is only printed.
        try {
            setGameFlag(GAME_INFO_PRIORITY, false);
            viewModel.restartGame();
            GameData data = sudokuControl.getGameData();
            ActivityUtils.showInterstitial(this, ActivityUtils.interstitialAdType, AdPositions.getRestartEventName(data.getGameType()), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始游戏
     */
    private void handleRoute(MainRoute.MainMsg msg, String adPosition, boolean isFromSavInstanceState) {
        // 上报相关msg
        if (msg != null) {
            // Analytics get the screen name derived from the message type plus the message's
            // source.
            SudokuAnalyze.get().trackEventWithParam(AnalyticsParams.getGameScreenNameFromMsg(msg), msg.getFrom());
        }
        // Stored before any branch so onResume, onSaveInstanceState and the guide can fall back to
        // it.
        pendingMsg = msg;
        // 展示广告
        if (!TextUtils.isEmpty(adPosition) && !isFromSavInstanceState) {
            // Interstitials are tried only for a non-empty ad position and never on recreation
            // from saved state; example: a route with a position on first launch shows the ad and
            // starts the game 3000 ms later, while a failed ad starts it at once.
            gameStarted = false;
            startDeferred = false;
            // 展示广告
            boolean isAdShown = ActivityUtils.showInterstitial(this,
                    ActivityUtils.interstitialAdType, adPosition, null);
            if (isAdShown) {
                // 广告展示后延迟开始游戏
                postDelayedStart(msg);
            } else {
                // 开始新游戏
                startGame(msg);
            }
        } else {
            // 开始新游戏
            startGame(msg);
        }
    }

    /**
     * 点击auto complete
     */
    private void onAutoCompleteClick() {
        // A tap while the button is slid out only slides it back; otherwise input is reset and the
        // fill queue starts, and analytics, which need game data, come last.
        if (binding.autoCompleteLayout.isSlidOutAndVisible()) {
            binding.autoCompleteLayout.slideBack();
        } else if (null != autoCompleteController) {
            resetInput();
            autoCompleteController.start();

            GameData data = sudokuControl.getGameData();
            if (data == null) {
                return;
            }
            SudokuAnalyze.get().track("auto_complete", AnalyticsParams.toParams(data));
        }
    }

    /**
     * Forwards a numbered pause flag; lifecycle callbacks use id 1 and dialogs GAME_INFO_PRIORITY,
     * so each source sets and clears its own flag.
     */
    private void setGameFlag(int id, boolean paused) {
        viewModel.pauseGame(id, paused);
    }

    /**
     * Only a true VIP value changes anything: hint and fast pencil turn unlimited and the ad hint
     * is dismissed; false leaves the views as they are.
     */
    private void onAdStateChanged(Boolean enabled) {
        if (enabled) {
            binding.sudokuFunctionMenu.getHintView().setUnlimited();
            binding.sudokuFunctionMenu.getFastPencilView().setUnlimited();
            ActivityUtils.dismissAdHint();
        }
    }

    /**
     * 刷新主题色
     */
    private void refreshTheme() {
        // Recolours every themed part of the screen; called once in onCreate and again on each
        // theme change event.
        int tintColor = ThemeColors.getTintColor();
        // 刷新颜色
        if (dialogController != null) {
            dialogController.applyColors();
        }
        // 刷新自动完成按钮
        binding.autoCompleteLayout.refreshColors();

        // 刷新界面主题
        binding.rootLayout.setBackgroundColor(ThemeColors.getBackgroundColor());

        // The back, pause and setting icons share the chessboard text colour so they match the
        // board.
        ImageView[] mosaic = {binding.backIcon, binding.pauseIv, binding.settingIcon};
        // 刷新数独背景
        binding.sudokuViewBg.setBackgroundColor(ThemeManager.getInstance().getColor(
                R.attr.chessboardBgStrongColor
        ));
        // 刷新数独Icon
        int iconColorResId = ThemeManager.getInstance().resolveColor(this,
                R.attr.chessboardFgTextColor03);
        for (ImageView imageView : mosaic) {
            // 与棋盘文字一样的颜色
            imageView.setColorFilter(iconColorResId,
                    PorterDuff.Mode.SRC_IN);
        }
        // auto complete
        ThemeManager.setBackgroundTint(binding.autoCompleteLayout, tintColor);

        // The theme icon's colour depends on darkTheme, so it is handled by its own method rather
        // than in the loop above.
        refreshIconColors();
    }

    /**
     * 控制进入numberFirst模式
     *
     * @param canNumberFirst true: 可以进入
     */
    private void applyCanNumberFirst(Boolean canNumberFirst) {
        binding.inputLayout.setCanNumberFirst(canNumberFirst);
    }

    /**
     * 根据主题，调整主题色
     */
    private void refreshIconColors() {
        // While the theme dialog is open the theme icon takes the tint colour; otherwise it
        // matches the other toolbar icons.
        if (darkTheme) {
            binding.themeIv.setColorFilter(ThemeColors.getTintColor(), PorterDuff.Mode.SRC_IN);
        } else {
            ThemeManager manager = ThemeManager.getInstance();
            int colorRes = manager.resolveColor(this, R.attr.chessboardFgTextColor03);
            binding.themeIv.setColorFilter(colorRes, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * A number pad tap becomes a FILL action with only the value set here.
     */
    private void fillNumber(Integer number) {
        ActionParams params = new ActionParams();
        params.value = number;
        sudokuControl.dispatchAction(SudokuControl.Action.FILL, params);
    }

    private void applyCanHighlightArea(Boolean canHighlightArea) {
        binding.sudokuView.setCanHighlightArea(canHighlightArea);
    }

    /**
     * Number-first selections are ignored until game data exists.
     */
    private void onNumberFirstSelected(Integer number) {
        GameData data = sudokuControl.getGameData();
        if (data == null) {
            return;
        }
        viewModel.setNumberFirst(number);
    }

    private void applyCanHighlightNumber(Boolean canHighlight) {
        binding.sudokuView.setCanHighlightNumber(canHighlight);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void applyDialogState(Boolean show) {
        if (dialogController != null) {
            dialogController.setTimeShown(show);
        }
    }

    private void onUndoClick(View view) {
        GameData data = sudokuControl.getGameData();
        if (data == null) {
            return;
        }
        SudokuAnalyze.get().track("undo", AnalyticsParams.toParams(data));
        viewModel.undoMove();
    }

    /**
     * A count at or below zero refreshes ad readiness so the hint button can switch to offering a
     * rewarded ad; props readiness is rechecked on every change.
     */
    private void onHintCountChanged(Integer count) {
        binding.sudokuFunctionMenu.getHintView().setHintCount(count);
        if (count <= 0) {
            ActivityUtils.getInstance().refreshReadyState();
        }
        viewModel.checkPropsReady();
    }

    /**
     * Erase is dispatched with null params and is tracked only when game data exists.
     */
    private void onEraseClick(View view) {
        GameData data = sudokuControl.getGameData();
        if (data == null) {
            return;
        }
        SudokuAnalyze.get().track("erase", AnalyticsParams.toParams(data));
        sudokuControl.dispatchAction(SudokuControl.Action.ERASE, null);
    }

    /**
     * Same pattern as the hint count: zero or less refreshes ad readiness, and props readiness is
     * rechecked each time.
     */
    private void onFastPencilCountChanged(Integer count) {
        binding.sudokuFunctionMenu.getFastPencilView().setPencilCount(count);
        if (count <= 0) {
            ActivityUtils.getInstance().refreshReadyState();
        }
        viewModel.checkPropsReady();
    }

    /**
     * Toggles pencil in the view model and on the input pad together so the two stay in step;
     * returning true marks the click handled.
     */
    private boolean onPencilClick() {
        viewModel.togglePencil();
        binding.inputLayout.togglePencil();
        return true;
    }

    /**
     * popupHelper is created in initView, which runs before the progress observer is registered.
     */
    private void dispatchGameMsg(GameViewModel.GameProgress progress) {
        if (popupHelper != null) {
            popupHelper.showGameInfo(progress);
        }
    }

    /**
     * VIP users never see ad readiness; for others only props whose count is zero or less switch
     * to ad mode, and a null readiness counts as not ready.
     */
    private void onAdReadyChanged(IapService iapService, Boolean adReady) {
        if (iapService.isVip()) {
            return;
        }
        if (viewModel.getHintCount() <= 0) {
            binding.sudokuFunctionMenu.getHintView().setAdReady(adReady != null && adReady);
        }
        if (viewModel.getFastPencilCount() <= 0) {
            binding.sudokuFunctionMenu.getFastPencilView().setAdReady(adReady != null && adReady);
        }

        viewModel.checkPropsPending();
    }

    /**
     * 展示智能提示页面
     */
    private boolean showSmartHint(GameData data, int type, int secondType,
                                  boolean hinted, int step, ResultCallback<ActionParams> success) {
        // Returns false when the controller is missing or no hint data could be built; true means
        // the three hint pages are now showing.
        return null != smartHintController && smartHintController.showHint(data, type,
                secondType, hinted, step, success, binding.sudokuView, topPadding);
    }

    /**
     * 点击显示hint提示
     *
     * @param iapService
     * @param view
     */
    private void onHintClick(IapService iapService, View view) {
        // Every branch needs game data, so a missing game ignores the tap.
        GameData data = sudokuControl.getGameData();
        if (data == null) {
            return;
        }
        // 回放的时候展示提示
        if (isRecordMode()) {
            // In replay the recorded sequence decides whether this tap used a hint; no count or ad
            // check happens and the method stops here.
            if (((RecordSessionController) recordManager).nextHintUse()) {
                viewModel.requestSmartHint();
            }
            return;
        }
        // 付费用户 or 有hint 个数
        if (iapService.isVip() || viewModel.getHintCount() > 0) {
            // VIP users or a positive count request the smart hint directly; while recording, the
            // use is logged as a granted one.
            viewModel.requestSmartHint();
            if (recordManager != null) {
                ((RecordSessionController) recordManager).recordHintUse(true);
            }
            SudokuAnalyze.get().track("hint", AnalyticsParams.toParams(data));
        } else {
            if (recordManager != null) {
                ((RecordSessionController) recordManager).recordHintUse(false);
            }
            // 展示广告，点击hint
            String adPosition = AdPositions.getGameEventName(data.getGameType(),
                    data.getSudokuType());
            // 上报事件
            SudokuAnalyze.get().track("hint", AnalyticsParams.toParams(data));
            // A completed rewarded ad grants exactly one hint through setHintCount(1).
            AdLoadListener listener = new AdLoadListener() {
                @Override
                public void onAdRewarded(String adId) {
                    super.onAdRewarded(adId);
                    viewModel.setHintCount(1);
                }
            };
            // 展示激励视频广告
            boolean isAdShow = ActivityUtils.showRewardAdWithPlacement(this,
                    ActivityUtils.rewardAdType, adPosition, "hint", listener);
            // If no ad could be shown, the connection dialog's retry clicks the hint view again,
            // which re-enters this method.
            if (!isAdShow) {
                // 展示无网络
                showConnectFail(binding.sudokuFunctionMenu.getHintView());
            }
        }
    }

    private void onFastPencilStateChanged(FastPencilState state) {
        binding.sudokuFunctionMenu.setFastPencilStatus(state);
    }

    /**
     * 点击按钮展示pencil
     */
    private void onFastPencilClick(View view) {
        // Like the hint tap, a missing game ignores the click and replay follows the recorded
        // sequence.
        GameData data = sudokuControl.getGameData();
        if (data == null) {
            return;
        }
        if (isRecordMode()) {
            if (((RecordSessionController) recordManager).nextPencilUse()) {
                FastPencilPlugin plugin = sudokuControl.getPlugin(FastPencilPlugin.class);
                Objects.requireNonNull(plugin);
                plugin.toggleFastPencil();
            }
            return;
        }
        IapService iapService = ServiceLocator.get(IapService.class);
        // Analytics name the state the tap leads to: fast_pencil_off when it is currently open,
        // fast_pencil_on otherwise.
        if (data.isOpenFastPencil()) {
            SudokuAnalyze.get().track("fast_pencil_off", AnalyticsParams.toParams(data));
        } else {
            SudokuAnalyze.get().track("fast_pencil_on", AnalyticsParams.toParams(data));
        }
        // Toggling is free for VIP users, with a positive count, or once this game has already
        // used fast pencil; otherwise a rewarded ad grants one use through setFastPencilCount(1).
        if (iapService.isVip() || viewModel.getFastPencilCount() > 0 || data.isUsedFastPencil()) {
            FastPencilPlugin plugin = sudokuControl.getPlugin(FastPencilPlugin.class);
            // requireNonNull makes a missing plugin fail here rather than on the toggle call.
            Objects.requireNonNull(plugin);
            plugin.toggleFastPencil();
            if (recordManager != null) {
                ((RecordSessionController) recordManager).recordPencilUse(true);
            }
        } else {
            if (recordManager != null) {
                ((RecordSessionController) recordManager).recordPencilUse(false);
            }
            // 展示广告，使用FastPencil
            String adPosition = AdPositions.getGameEventName(data.getGameType(),
                    data.getSudokuType());
            AdLoadListener listener = new AdLoadListener() {
                @Override
                public void onAdRewarded(String adId) {
                    super.onAdRewarded(adId);
                    viewModel.setFastPencilCount(1);
                }
            };
            // 展示激励视频广告
            boolean isAdShow = ActivityUtils.showRewardAdWithPlacement(this,
                    ActivityUtils.rewardAdType, adPosition, "fast_pencil", listener);
            if (!isAdShow) {
                // 展示无网络
                showConnectFail(binding.sudokuFunctionMenu.getFastPencilView());
            }
        }
    }

    /**
     * INVISIBLE keeps the dot's layout space; any non-zero unread count shows it.
     */
    private void applyHintBadge(Integer count) {
        binding.settingDot.setVisibility(count == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    private void onPauseClick(View view) {
        // Pause and settings are refused in replay so the recorded session is not interrupted.
        if (isRecordMode()) {
            return;
        }
        showPauseDialog();
    }

    private void onSettingsClick(View view) {
        if (isRecordMode()) {
            return;
        }
        if (sudokuControl == null) {
            return;
        }
        GameData data = sudokuControl.getGameData();
        SettingActivity.start(this,
                data == null ? null :
                        AnalyticsParams.toParams(data));

        SudokuAnalyze.get().track("setting",
                AnalyticsParams.toParams(data));
    }

    /**
     * Called from SudokuControl's number listener: the number, per-number counts and total go to
     * the pad's remaining-number display.
     */
    private void updateNumbers(int number, int[] eachCount, int total) {
        binding.inputLayout.updateRemaining(number, eachCount, total);
    }

    /**
     * Copies the board's zoom and pan onto animView so highlight animations stay over the same
     * cells; both scale and translate changes call it.
     */
    private void syncBoardTransform() {
        float scale = binding.sudokuView.getSudokuScaled();
        float translateX = binding.sudokuView.getSudokuTranslateX();
        float translateY = binding.sudokuView.getSudokuTranslateY();
        binding.animView.setTransform(translateX, translateY, scale);
    }

    /**
     * Enabling clears disabled, which can show the button again if the board still qualifies;
     * disabling hides it.
     */
    private void applyAutoComplete(Boolean enable) {
        if (autoCompleteController != null) {
            autoCompleteController.setDisabled(!enable);
        }
    }

    /**
     * Theme dialog dismissal: the flag drops and the icon returns to the toolbar colour.
     */
    private void restoreTheme() {
        darkTheme = false;
        refreshIconColors();
    }

    /**
     * 常规显示一格数字剩余数量
     *
     * @param showAtStart 是否显示
     */
    private void applyShowRemaining(Boolean showAtStart) {
        binding.inputLayout.setShowRemainingNumber(showAtStart);
    }

    /**
     * 点击显示主题模式
     *
     * @param view the clicked view
     */
    private void onThemeClick(View view) {
        // The flag is raised before the dialog shows so the icon is tinted while it is up;
        // restoreTheme lowers it on dismiss.
        darkTheme = true;
        refreshIconColors();
        GameData data = null;
        if (sudokuControl != null) {
            data = sudokuControl.getGameData();
        }
        String params = null;
        if (data != null) {
            params = AnalyticsParams.toParams(data);
        }
        // 展示主题dialog
        ThemeDialog dialog = new ThemeDialog(this, binding.themeClickArea,
                params);
        dialog.setDismissListener(this::restoreTheme);
        dialog.show();
        SudokuAnalyze.get().track("theme", AnalyticsParams.toParams(data));
    }

    /**
     * Posted after the result screen opens: the root is hidden at 1300 ms, then finishIfNeeded
     * runs at 1500 ms.
     */
    private void hideRoot() {
        binding.getRoot().setVisibility(View.INVISIBLE);
    }

    private void finishIfNeeded() {
        // Skips finish when the activity is already finishing, for example after the user left
        // during the delay.
        if (!isFinishing()) {
            finish();
        }
    }

    private void setFullScreen() {
        // Second full-screen pass, posted 300 ms after onCreate applied it with false.
        WindowUtils.applyFullScreen(this, true);
    }

    /**
     * 初始化banner及点击上报
     */
    private void initBanner() {
        // Ads are preloaded, and each banner click is reported with the current game's params, or
        // null when no game data exists.
        ActivityUtils.preloadAds(this);
        ActivityUtils.registerAdListener(ActivityUtils.bannerAdType, new AdLoadListener() {
            @Override
            public void onAdClicked(String adId) {
                super.onAdClicked(adId);
                GameData data;
                String params;
                if (sudokuControl != null && (data = sudokuControl.getGameData()) != null) {
                    params = AnalyticsParams.toParams(data);
                } else {
                    params = null;
                }
                SudokuAnalyze.get().track("banner", params);
            }
        });
    }

    private void observeIap() {
        // Without an IAP service VIP changes are never observed and the props keep their count
        // display.
        IapService iapService = ServiceLocator.get(IapService.class);
        if (iapService == null) {
            return;
        }
        iapService.getVipLiveData().observe(this, this::onAdStateChanged);
    }

    private void initView() {
        // popupHelper must exist before initViewModel registers the progress observer that shows
        // the game-info popup.
        popupHelper = new PopupHelper(this, lifecycleHelper);
        // 刷新动画结束
        binding.sudokuView.setRefreshAnimEndCallback(isAutoReset -> {
        });

        binding.sudokuView.setMagnifierView(binding.magnifierView);
        // 查看是否可以生成回放
        final PrefsManager prefsManager = ServiceLocator.get(PrefsManager.class);
        // Only debug builds with the stored flag reveal the record-match label.
        if (BuildConfigValues.isDebug()
                && prefsManager.getBoolean("is_can_create_record", false)) {
            binding.recordTest.setVisibility(View.VISIBLE);
            binding.recordTest.setText("《已成功匹配到回放》");
        }

        binding.inputLayout.setOnClickCallback(this::fillNumber);
        // The same IapService instance is captured by the ad-ready observer and the hint click
        // listener.
        IapService iapService = ServiceLocator.get(IapService.class);

        binding.inputLayout.setOnNumberFirstCallback(this::onNumberFirstSelected);
        binding.leftIconParent.setOnClickListener(this::onBackClick);
        binding.sudokuFunctionMenu.setUndoClickListener(this::onUndoClick);
        binding.sudokuFunctionMenu.setEraseClickListener(this::onEraseClick);
        binding.inputLayout.setPencilClickListener(this::onPencilClick);

        // 监听广告有效情况
        ActivityUtils.getInstance().getReadyState().observe(this,
                adReady -> onAdReadyChanged(iapService, adReady));
        binding.sudokuFunctionMenu.setHintClickListener(view -> onHintClick(iapService, view));
        binding.sudokuFunctionMenu.setFastPencilClickListener(this::onFastPencilClick);

        binding.pauseClickArea.setOnClickListener(this::onPauseClick);
        binding.settingIconParent.setOnClickListener(this::onSettingsClick);

        // animView attaches to the board and hosts its highlight animations, which is why its
        // transform follows the board's scale and translation.
        binding.animView.setAttachView(binding.sudokuView);
        binding.sudokuView.setHighlightAnimationContainer(binding.animView);

        // we need to sync sudoku scale/translate to other animations
        VoidCallback callback = this::syncBoardTransform;
        binding.sudokuView.setScaleChangeCallback(callback);
        binding.sudokuView.setTranslateChangeCallback(callback);

        binding.themeClickArea.setOnClickListener(this::onThemeClick);
    }

    private void handleGameWin(GameWin win) {
        // A null win is ignored; any other win hides the auto-complete button first.
        if (win == null) {
            return;
        }
        if (autoCompleteController != null) {
            autoCompleteController.hide();
        }
        // Auto-complete wins open GameResultActivity with the board view, resume recording if
        // present, and close this screen on a timer.
        if (win.isAutoComplete()) {
            if (null != recordManager) {
                recordManager.resumeRecord();
            }
            GameResultActivity.start(this,
                    win, binding.sudokuView, !isRecordMode());
            blockTouch = false;
            HandlerUtils.postDelayed(this::hideRoot, 1300L);
            HandlerUtils.postDelayed(this::finishIfNeeded, 1500L);
        } else if (win.isReviewed()) {
            blockTouch = true;
            SoundUtil.play(SoundUtil.SoundType.SOUND_WIN);
        }
    }

    /**
     * Runs when the 3000 ms delay after an ad ends; startGame is skipped if a start already
     * happened, and the reference is dropped so cancelPendingStart finds nothing to cancel.
     */
    private void runPendingMsg(MainRoute.MainMsg msg) {
        if (!gameStarted) {
            startGame(msg);
        }
        pendingRunnable = null;
    }

    private void applyPromotion(Boolean clear) {
        // Touches stay blocked until the view model reports clear as true.
        blockTouch = !clear;
    }

    private void applyAnimationFlag(Boolean show) {
        // canShow gates the game-info popup and follows the puzzle-info setting.
        if (popupHelper != null) {
            popupHelper.canShow = show;
        }
    }

    private void onResumeDismiss(DialogInterface dismissDialog) {
        // Dismissal clears the dialog pause flag raised when the result dialog opened.
        setGameFlag(GAME_INFO_PRIORITY, false);
    }

    private void unblockTouch() {
        blockTouch = false;
    }

    private void cancelPendingStart() {
        // Only a start still waiting becomes a deferred one; with nothing posted, startDeferred
        // keeps its value.
        if (pendingRunnable != null) {
            HandlerUtils.cancel(pendingRunnable);
            pendingRunnable = null;
            startDeferred = true;
        }
    }

    private void onErrorDismiss(DialogInterface dismissDialog) {
        setGameFlag(GAME_INFO_PRIORITY, false);
    }

    private void showPauseDialog() {
        GameData data = sudokuControl.getGameData();
        if (data == null) {
            return;
        }
        // The pause dialog needs both game data and a board state; either missing ignores the tap.
        BoardState boardData = viewModel.getBoardLive().getValue();
        if (boardData == null) {
            return;
        }
        // The time text is blanked only when the show-time setting is explicitly false; null keeps
        // it.
        String state = boardData.getTimeText();
        Boolean showAtStart = viewModel.getShowTimeLive().getValue();
        if (showAtStart != null && !showAtStart) {
            state = "";
        }
        // Retry clears the pause flag and shows a quit interstitial; restart goes through
        // restartGame.
        GameDialog dialog = new GameDialog(this, state, data,
                () -> retryGame(data),
                this::restartGame, AnalyticsParams.toParams(data));
        dialog.show();
        // The board is redrawn and the dialog pause flag raised once the dialog is showing.
        binding.sudokuView.invalidate();
        setGameFlag(GAME_INFO_PRIORITY, true);
        SudokuAnalyze.get().track("pause", AnalyticsParams.toParams(data));
    }

    /**
     * Passed to showGuide as its completion callback and does nothing.
     */
    private void onGuideDismissed() {

    }

    /**
     * With showFail false touches stay blocked; with true they reopen 150 ms later while the fail
     * dialog shows at once.
     */
    private void onWinAnimation(GameWin win, Boolean showFail) {
        if (!showFail) {
            blockTouch = true;
            return;
        }
        binding.sudokuView.postDelayed(this::unblockTouch, 150L);
        showFailDialog();
    }

    private void backToHome(Boolean success) {
        // 返回首页
        HomeRoute.startHomeActivity(this, new HomeRoute.InHomeMsg("main"));
        finish();
    }

    private void resetInput() {
        // Clears number-first on the pad, pencil in the view model and the pad's pencil mode
        // together.
        binding.inputLayout.resetNumberFirst();
        viewModel.setPencil(false);
        binding.inputLayout.setPencilMode(false);
    }

    private void applyPromotionUnlock(Boolean clear) {
        blockTouch = !clear;
    }

    private void postDelayedStart(MainRoute.MainMsg msg) {
        // Posts runPendingMsg 3000 ms later and stores the runnable in pendingRunnable in the same
        // expression so onPause can cancel it.
        HandlerUtils.postDelayed(pendingRunnable = () -> runPendingMsg(msg), 3000L);
    }

    private void showFirstMoveTip(BoardState data) {
        // dcDate is later passed to DcActivity by exitGame; non-DC games outside the guide reveal
        // the back icon.
        if (data.isDc()) {
            dcDate = data.getDcDate();
        } else if (!sudokuControl.getGameData().isGuideGame()) {
            binding.backIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaving is refused while the guide is due or auto-complete fills remain. force is true when
     * the result dialog asks for a new game; for DC it sends the dc_die_game_dlg tag instead of
     * the game's analytics params.
     */
    final void exitGame(boolean force) {
        // 是否需要显示引导
        if (ServiceLocator.get(GuideHelper.class).isNeedShow() ||
                (null != autoCompleteController &&
                        autoCompleteController.hasPending())) {
            return;
        }
        GameData data = sudokuControl.getGameData();
        // Without game data the screen just finishes.
        if (data == null) {
            finish();
            return;
        }
        // Active games return to their own controller when the manager has one; otherwise they
        // fall through to the type checks below.
        if (data.isActive()) {
            ActiveManager manager = ServiceLocator.get(ActiveManager.class);
            ActiveController controller = manager.getActiveController(sudokuControl.getGameData().getActiveId());
            if (null != controller) {
                finish();
                controller.launch(this, new ActiveController.ActiveLaunchParams(
                        controller.getId(), data.getActiveShardId(), AnalyticsParams.toParams(data)
                ));
                return;
            }
        }
        // DC and other types both raise the dialog pause flag and report quit before navigating;
        // only the destination differs.
        if (data.getGameType() == GameType.DC) {
            setGameFlag(GAME_INFO_PRIORITY, true);
            viewModel.reportQuit();
            DcActivity.startWithDate(this, dcDate,
                    force ? "dc_die_game_dlg" : AnalyticsParams.toParams(data));
            finish();
        } else {
            setGameFlag(GAME_INFO_PRIORITY, true);
            viewModel.reportQuit();
            HomeRoute.startHomeActivity(this,
                    new HomeRoute.HomeNormalBackMsg(data.getGameMode(), data.getTime(), data.isGameFinished()));
            finish();
        }
    }

    /**
     * Debug builds read the replay's hint and fast-pencil usage strings from the intent; other
     * builds pass null for both.
     */
    private void initRecord() {
        String hintUseStr = null;
        // 生成回放参数
        String fastPencilUseStr = null;
        if (BuildConfigValues.isDebug()) {
            hintUseStr = getIntent().getStringExtra("hintUseStr");
            fastPencilUseStr = getIntent().getStringExtra("fastPencilUseStr");
        }
        recordManager = RecordFactory.createRecordView(this,
                "MainRecord", hintUseStr, fastPencilUseStr);
    }


    /**
     * 填数后的检查回调
     */
    private void checkPromotion(Integer index, Integer number, Boolean isAutoCheck) {
        // Decides per fill whether to take the clearNumber path or the inputNumber path.
        AppConfig appConfig = AppConfig.INSTANCE;
        String countryCode = appConfig.getLowerCountryCode();
        // simulate holds only for a manual fill on install day 0 or earlier, with one of three
        // listed country codes, when the view model wants smart hints; example: a manual fill on
        // day 0 with code tr and smart hints wanted is simulated.
        boolean simulate =
                !isAutoCheck
                        &&
                        appConfig.getInstallDay() <= 0
                        &&
                        ("mx".equals(countryCode) || "in".equals(countryCode) || "tr".equals(countryCode))
                        &&
                        viewModel.shouldShowSmartHint();
        // A simulated fill goes to clearNumber unless the build flag is set; otherwise a manual
        // fill goes to inputNumber, and auto checks reach neither call, since they also make
        // simulate false.
        if (simulate && !BuildConfigValues.isFlagSet()) {
            viewModel.clearNumber(index, number, this::applyPromotion);
        } else if (!isAutoCheck) {
            viewModel.inputNumber(index, number, this::applyPromotionUnlock);
        }
    }

    private void scaleBoardControls(SudokuGuideline guideline) {
        // At the default guideline percent the toolbar and function menu shrink to 90 percent.
        if (guideline.isDefaultPercent()) {
            binding.toolbar.setScaleX(0.9f);
            binding.toolbar.setScaleY(0.9f);
            binding.sudokuFunctionMenu.setScaleX(0.9f);
            binding.sudokuFunctionMenu.setScaleY(0.9f);
        }
    }

    @SuppressLint("SetTextI18n")
    private void initViewModel(Bundle savedInstanceState) {
        // SudokuControl is created first because the auto-complete, smart-hint and guide
        // controllers all share it.
        sudokuControl = viewModel.createControl(binding.sudokuView);
        viewModel.observeSettings(this);

        autoCompleteController = new AutoCompleteController(sudokuControl, binding.autoCompleteLayout);
        smartHintController = new SmartHintController(this, sudokuControl, viewModel, binding.smartHintViewStub);
        guideController = new GuideController(this, viewModel, binding.guideViewStub, sudokuControl);

        binding.autoCompleteLayout.setOnClickCallback(this::onAutoCompleteClick);

        ServiceLocator.get(AiHelpManager.class).getUnreadCount().observe(this, this::applyHintBadge);

        sudokuControl.setNumberListener((number, eachCount, total) ->
                updateNumbers(number, eachCount, total));

        boolean stateRestored = false;
        MainRoute.MainMsg msg = null;
        // Saved state wins over the intent; any failure while reading the saved message is ignored
        // and the intent is used.
        try {
            if (savedInstanceState != null) {
                msg = (MainRoute.MainMsg) savedInstanceState.getSerializable("saveMsg");
                // is_save_instance is written by onSaveInstanceState, so a recreated activity
                // routes without the interstitial.
                stateRestored = savedInstanceState.getBoolean("is_save_instance", false);
            }
        } catch (Exception ignored) {
        }
        if (msg == null) {
            // 从intent中获取参数
            msg = MainRoute.getMainMsg(getIntent());
        }
        if (null != msg) {
            // The message source becomes the game id, which GuideController compares with share.
            sudokuControl.setGameId(msg.getFrom());
        }
        handleRoute(msg, MainRoute.getAdPosition(getIntent()), stateRestored);

        viewModel.getAutoCompleteLive().observe(this, this::applyAutoComplete);
        viewModel.getRemainingNumberLive().observe(this, this::applyShowRemaining);
        viewModel.setGameWinListener(this::handleGameWin);
        viewModel.getPuzzleInfoLive().observe(this, this::applyAnimationFlag);
        viewModel.setWinCallback(this::onWinAnimation);
        viewModel.setHintCallback(this::checkPromotion);
        viewModel.getBoardLive().observe(this, this::updateView);
        viewModel.getNumberFirstLive().observe(this, this::applyCanNumberFirst);
        viewModel.getHighlightAreasLive().observe(this, this::applyCanHighlightArea);
        viewModel.getHighlightIdenticalLive().observe(this, this::applyCanHighlightNumber);
        viewModel.getShowTimeLive().observe(this, this::applyDialogState);
        viewModel.getHintCountLive().observe(this, this::onHintCountChanged);
        viewModel.getFastPencilLive().observe(this, this::onFastPencilCountChanged);
        viewModel.getProgressLive().observe(this, this::dispatchGameMsg);
        // The fill validator lets SudokuControl open smart-hint pages; its Boolean result reports
        // whether pages opened.
        sudokuControl.setFillValidator((data, type, secondType, hinted, step, success) ->
                showSmartHint(data, type, secondType, hinted, step, success));
        sudokuControl.setFastPencilCallback(this::onFastPencilStateChanged);
    }

    /**
     * 展示广告banner
     */
    private void showAdBanner() {
        // Banner goes into the adBanner container; onResume skips this call while recording.
        ViewGroup container = findViewById(R.id.adBanner);
        ActivityUtils.showBanner(ActivityUtils.bannerAdType, container);
    }

    /**
     * 回放模式
     */
    private boolean isRecordMode() {
        // Record mode exists only in debug builds and only while the record manager is recording.
        return BuildConfigValues.isDebug() && recordManager != null && recordManager.isRecording();
    }

    private void sendRecord(BoardState data, GameData gameData) {
        // Root height includes bottomPadding; for example a 2000 px root with a 48 px bottom inset
        // reports 2048.
        int rootWidth = binding.getRoot().getWidth();
        int rootBottomDiff = bottomPadding;
        int rootHeight = binding.getRoot().getHeight() + rootBottomDiff;
        // resume is true when the board came from a RESUME_GAME action.
        boolean resume = data.getAction() == SudokuControl.Action.RESUME_GAME;
        int densityDpi = RecordSettings.Companion.getInstance().getDensityDpi(this);
        recordManager.sendRecordInfo(gameData, resume,
                rootWidth, rootHeight, densityDpi, topPadding,
                viewModel.getSettingsJson().toString());
    }

    private void showFailDialog() {
        // Replay shows a toast instead of the result dialog.
        if (isRecordMode()) {
            ToastHelper.makeToast(this, "回放局用户死亡", 1).show();
            return;
        }
        // All game data is saved before the dialog appears, whichever option the user then picks.
        ServiceLocator.get(SaveGameDataService.class).saveAll();
        GameData data = sudokuControl.getGameData();
        ResultDialog result = DialogFactory.createDialog(this, data, AnalyticsParams.toParams(data));
        result.setDismissListener(this::onResumeDismiss);
        // ResultDialogCallback handles the second chance, restart and new game buttons.
        result.setCallback(new ResultDialogCallback(this, data, result));
        result.show();
    }

    private void retryGame(GameData data) {
        // Clears the dialog pause flag and shows an interstitial named from the game type and
        // quit.
        setGameFlag(GAME_INFO_PRIORITY, false);
        ActivityUtils.showInterstitial(this, ActivityUtils.interstitialAdType,
                AdPositions.buildEventName(data.getGameType(), "quit"), null);
    }

    /**
     * 展示connect fail修改
     */
    private void showConnectFail(View targetView) {
        // Pauses with the dialog flag; onErrorDismiss clears it whichever button closes the
        // dialog.
        setGameFlag(GAME_INFO_PRIORITY, true);
        MessageDialog dialog = new MessageDialog(MainActivity.this);
        dialog.setTitleResId(R.string.oops);
        dialog.setMessageResId(R.string.connect_fail_tip);
        // Try again dismisses first, then clicks the target view so the same hint or fast pencil
        // flow runs again.
        dialog.setPrimaryButton(R.string.try_again, dialog1 -> {
            dialog1.dismiss();
            targetView.performClick();
        });
        dialog.setSecondaryButton(R.string.cancel, DialogInterface::dismiss);
        dialog.setDismissListener(this::onErrorDismiss);
        dialog.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 回放模式
        if (recordManager != null) {
            // Recording sees every touch, including those about to be swallowed below.
            recordManager.recordTouch(ev);
        }
        // 阻止触摸时重置棋盘触摸状态
        if (blockTouch) {
            // Blocked touches also cancel the board's touch timer, so a timer started by an
            // earlier touch does not carry on.
            if (null != binding) {
                binding.sudokuView.cancelTouchTimer();
            }
            return true;
        }
        // Touches are consumed while auto-complete fills remain.
        if (null != autoCompleteController && autoCompleteController.hasPending()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected BaseDelegate getPageInfo() {
        return ActivityConfigProvider.createSudokuMenu(this, sudokuControl);
    }

    @Override
    public void onThemeChanged(ThemeChangeEvent themeChangeEvent) {
        refreshTheme();
    }

    @Override
    public void onAttachedToWindow() {
        // Replay takes the content view's top padding as the inset and leaves bottomPadding at 0;
        // normal mode measures both safe insets.
        super.onAttachedToWindow();
        // 在回放模式时
        if (isRecordMode()) {
            // calculated size
            topPadding = findViewById(android.R.id.content).getPaddingTop();
        } else {
            // 正常模式
            topPadding = DimenUtils.getSafeTopInset(getWindow().getDecorView());
            bottomPadding = DimenUtils.getSafeBottomInset(getWindow().getDecorView());
            // A zero inset leaves layouts untouched; otherwise the guide overlay and root layout
            // are offset, for example a 96 px inset pads the root top by 96.
            if (topPadding > 0) {
                //  padding root view
                guideController.setTopInset(topPadding);
                binding.rootLayout.setPadding(0, topPadding, 0, 0);
            }
        }
    }

    /**
     * Back is ignored in replay, while the guide is due and during auto-complete; exitGame repeats
     * the last two checks.
     */
    @Override
    public void onBackPressed() {
        // 回放模式不能
        if (isRecordMode()
                // 引导页
                || ServiceLocator.get(GuideHelper.class).isNeedShow()
                // 自动补全中
                || (autoCompleteController != null && autoCompleteController.hasPending())) {
            return;
        }

        exitGame(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen is applied with false now and with true 300 ms later.
        WindowUtils.applyFullScreen(this, false);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // Injection runs after the content view is bound and before any step that uses viewModel.
        App.getInstance().getAppComponent().activityComponent(new ActivityModule(this)).injectMainActivity(this);
        // 注册主题监听事件
        ThemeManager.getInstance().addListener(this);
        // 设置游戏类型
        SudokuAnalyze.get().setSessionType(2);
        // 生成回放相关
        initRecord();
        // 1、配置广告
        initBanner();
        // initView must come first: popupHelper and the click listeners are in place before
        // routing can start a game.
        initView();
        // initViewModel creates guideController, so it must run before showGuide below.
        initViewModel(savedInstanceState);
        observeIap();
        refreshTheme();
        // 显示引导
        guideController.showGuide(this::onGuideDismissed);
        // 延迟设置全屏
        binding.getRoot().postDelayed(this::setFullScreen, 300L);
        // 按屏幕尺寸更新辅助线
        Point point = new Point();
        // The real display size, including system bar areas, sizes the bottom guideline before the
        // controls are scaled from it.
        getWindowManager().getDefaultDisplay().getRealSize(point);
        binding.mainBottomGuideLine.updateForSize(point.x, point.y);
        scaleBoardControls(binding.mainBottomGuideLine);
    }

    @Override
    protected void onDestroy() {
        // The theme listener is removed before super; the rest drops callbacks held by shared
        // services, pauses recording and hides the smart hint.
        ThemeManager.getInstance().removeListener(this);
        super.onDestroy();
        if (null != viewModel) {
            viewModel.setGameWinListener(null);
        }
        ServiceLocator.get(GuideHelper.class).setAnimateCallback(null);
        ActivityUtils.registerAdListener(ActivityUtils.bannerAdType, null);
        if (guideController != null) {
            guideController.dismissDialog();
        }
        if (recordManager != null) {
            recordManager.pauseRecord();
        }
        if (smartHintController != null) {
            smartHintController.release();
        }
        binding.adBanner.removeAllViews();
        SudokuAnalyze.get().setGameData(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent routes like a fresh launch, interstitial included when it carries an ad
        // position.
        MainRoute.MainMsg msg = MainRoute.getMainMsg(intent);
        String position = MainRoute.getAdPosition(intent);
        handleRoute(msg, position, false);
    }

    @Override
    protected void onPause() {
        // 设置flag为onPause
        setGameFlag(1, true);
        viewModel.saveCurrentGame();
        // Lifecycle pause uses flag 1; the game is saved, a delayed start turns into a deferred
        // one, fills stop and all data is saved.
        cancelPendingStart();
        super.onPause();
        if (autoCompleteController != null) {
            autoCompleteController.stopTimer();
        }
        // 保存游戏状态
        ServiceLocator.get(SaveGameDataService.class).saveAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the lifecycle pause flag set in onPause.
        setGameFlag(1, false);
        // Banners show unless recording; unlike isRecordMode this check ignores the build type.
        if (recordManager == null || !recordManager.isRecording()) {
            showAdBanner();
        }
        if (null != autoCompleteController) {
            autoCompleteController.startTimer();
        }
        // A start deferred by onPause runs now if no game began and a message exists;
        // startDeferred stays set when pendingMsg is null.
        if (startDeferred && !gameStarted) {
            MainRoute.MainMsg msg = pendingMsg;
            if (msg != null) {
                startDeferred = false;
                startGame(msg);
            }
        }
        // 刷新广告
        ActivityUtils.getInstance().refreshReadyState();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        GameData data = sudokuControl.getGameData();
        // No game yet but a pending route: the route itself is saved so recreation retries it.
        if (data == null && pendingMsg != null) {
            outState.putSerializable("saveMsg", pendingMsg);
        } else if (data != null && !data.isEmpty() && !data.isGameFinished()) {
            // A running, non-empty, unfinished game is saved and replaced by a resume message; for
            // DC the stored date string is parsed back into a DateTime.
            viewModel.saveCurrentGame();
            GameType type = data.getGameType();
            String dateStr = data.getDcDate();
            DateTime object = null;
            if (type == GameType.DC) {
                object = DateUtils.parseDate(dateStr);
            }
            MainRoute.ResumeGameMsg gameMsg = new MainRoute.ResumeGameMsg(type, object,
                    "main_save_instance_state");
            gameMsg.setActiveId(data.getActiveId());
            gameMsg.setActiveShardId(data.getActiveShardId());
            gameMsg.setSudokuType(data.getSudokuType());
            outState.putSerializable("saveMsg", gameMsg);
        } else {
            // Empty or finished games leave no message, so recreation falls back to the intent.
            outState.remove("saveMsg");
        }
        // Always set, so the next creation from this bundle skips the interstitial.
        outState.putBoolean("is_save_instance", true);
    }

    /**
     * Inflates the smart-hint overlay on first use and drives the shared smart-hint service
     * through three hint pages built from the board.
     */
    private static class SmartHintController {
        private final Context context;
        private final SudokuControl control;
        private final GameViewModel viewModel;
        private final ViewStubProxy viewStubProxy;
        /**
         * Null until the first showHint; afterwards the same overlay is reused.
         */
        private View smartHintView;
        private ViewPager2 pager;
        private GuidePageIndicator indicator;
        private ConstraintLayout rootLayout;
        private SmartHintSudoView sudokuHintView;

        SmartHintController(Context context, SudokuControl control, GameViewModel viewModel,
                            ViewStubProxy viewStubProxy) {
            this.control = control;
            this.viewModel = viewModel;
            this.context = context;
            this.viewStubProxy = viewStubProxy;
        }

        private void inflateView(ViewStubProxy viewStubProxy, View relativeView,
                                 int topPadding, GameData data) {
            // Inflation happens once, so later calls keep the game data bound the first time; a
            // proxy without a stub also stops here.
            if (smartHintView != null) {
                return;
            }
            ViewStub stub = viewStubProxy.getViewStub();
            if (stub == null) {
                return;
            }
            smartHintView = stub.inflate();
            smartHintView.setVisibility(View.GONE);
            // A negative top margin equal to the inset lifts the overlay over the status-bar area;
            // an inset of 80 gives a margin of -80.
            if (topPadding != 0) {
                ViewGroup.MarginLayoutParams params =
                        (ConstraintLayout.LayoutParams) smartHintView.getLayoutParams();
                params.topMargin = -topPadding;
                smartHintView.setLayoutParams(params);
            }
            pager = smartHintView.findViewById(R.id.viewpager);
            indicator = smartHintView.findViewById(R.id.process);
            rootLayout = smartHintView.findViewById(R.id.smartHintRoot);
            sudokuHintView = smartHintView.findViewById(R.id.smartHintSudoku);
            sudokuHintView.bindGameData(data);
            // The hint board aligns itself with the main board view passed in.
            sudokuHintView.alignWhenAttached(relativeView);
        }

        /**
         * 返回提示后调用的数据
         *
         * @param success  提示回调
         * @param position 位置
         */
        private void onHintApplied(ResultCallback<ActionParams> success, GameData data,
                                   CellPosition position) {
            // The highlighted flag travels in params.flag; success runs first, then a
            // non-highlighted result in a non-guide game shows CommonDialog when
            // CommonDialog.isCloseDialogShown returns true.
            ActionParams params = new ActionParams();
            params.flag = position.highlighted;
            params.row = position.row;
            params.col = position.column;

            success.onResult(params);
            if (!params.flag) {
                if (!data.isGuideGame() && CommonDialog.isCloseDialogShown()) {
                    new CommonDialog(context, AnalyticsParams.toParams(data)).show();
                }
            }
        }


        /**
         * 停用智能提示
         */
        private void release() {
            // Hides the shared smart-hint controller with false; called from onDestroy.
            ServiceLocator.get(com.minovex.smarthint.guide.SmartHintController.class).hide(false);
        }

        /**
         * 显示智能提示步骤
         *
         * @param data     game data
         * @param callback hint回调函数
         * @return true: 开始显示hint，false： 不是hint
         */
        private boolean showHint(GameData data, int type, int secondType,
                                 boolean hinted, int step, ResultCallback<ActionParams> callback,
                                 View parentView, int topPadding) {
            // Inflating first ensures pager, indicator and hint board exist before any step uses
            // them.
            inflateView(viewStubProxy, parentView, topPadding, data);
            // build SmartHintData
            SmartHintDataBuilder builder = new SmartHintDataBuilder(type, secondType, hinted,
                    step, control.getBoard());
            SmartHintData hintData = builder.buildHintData();
            // No hint data keeps the overlay hidden and returns false.
            if (hintData != null) {
                smartHintView.setVisibility(View.VISIBLE);
                // 智能提示控制器
                com.minovex.smarthint.guide.SmartHintController hintManager =
                        ServiceLocator.get(com.minovex.smarthint.guide.SmartHintController.class);
                // 绑定控制器
                hintManager.show(new int[]{control.getSelectedRow(), control.getSelectedCol()},
                        control.getGameData(), context,
                        pager, indicator, smartHintView, rootLayout, viewModel);
                // 设置hint提示回调函数
                hintManager.setCallback(cell -> onHintApplied(callback, data, cell));
                // Steps are added only after clearData; all three share the same hint data and
                // source, and showPages starts them.
                hintManager.clearData();
                // 提示来源
                SmartHintFrom from = SmartHintFrom.HINT;
                hintManager.setFrom(from);

                // add steps
                hintManager.addStep(new FirstHintStep(context,
                        sudokuHintView, hintManager.getGameData(),
                        hintData, from));
                hintManager.addStep(new SecondHintStep(context, sudokuHintView,
                        hintData, from));
                hintManager.addStep(new ThirdHintStep(context, sudokuHintView,
                        hintData, from));
                hintManager.showPages();
                return true;
            }
            return false;
        }
    }

    /**
     * One queued auto-complete fill: the cell's row and column plus the answer number.
     */
    private static class PendingFill {
        private int row;
        private int column;
        private int number;
    }

    /**
     * Fills each editable cell whose value differs from its answer, one per main-looper message,
     * and shows, folds or hides the auto-complete button from SudokuControl's state callback.
     */
    public static class AutoCompleteController {

        private final SudokuControl sudokuControl;
        private final AutoCompleteView autoCompleteView;
        /**
         * Consumed from the front by message 1; while non-empty, touches, back and exit are
         * refused by the activity.
         */
        private final List<PendingFill> pendingFills;
        private final Handler mHandler;
        // 是否禁用自动补全
        private boolean disabled;

        /**
         * Registers the state callback at construction, so the button follows SudokuControl from
         * the start.
         */
        AutoCompleteController(SudokuControl sudokuControl, AutoCompleteView autoCompleteView) {
            this.sudokuControl = sudokuControl;
            this.autoCompleteView = autoCompleteView;
            this.pendingFills = new LinkedList<>();
            // Handler on the main looper, so fills run on the UI thread; message what 1 is the
            // only one handled.
            this.mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 1) {
                        if (pendingFills.isEmpty()) {
                            return;
                        }
                        GameData data = sudokuControl.getGameData();
                        // A missing or finished game drops the rest of the queue.
                        if (data == null || data.isGameFinished()) {
                            pendingFills.clear();
                            return;
                        }
                        // 取出第一条数据，并填写进棋盘格子
                        PendingFill pendingFill = pendingFills.remove(0);
                        ActionParams actionParams = new ActionParams();
                        actionParams.value = pendingFill.number;
                        actionParams.row = pendingFill.row;
                        actionParams.col = pendingFill.column;
                        // 这表示自动补全中
                        actionParams.flag = true;
                        // 填写进棋盘
                        sudokuControl.dispatchAction(SudokuControl.Action.FILL, actionParams);
                        // Example: three queued cells are filled at 0, 250 and 500 ms, and the
                        // button hides after the third.
                        if (pendingFills.isEmpty()) {
                            // 结束自动补全
                            hide();
                        } else {
                            // 继续执行自动补全
                            mHandler.sendEmptyMessageDelayed(1, AUTO_COMPLETE_SPEED);
                        }
                    }
                }
            };
            // 设置自动完成按钮的状态
            sudokuControl.setAutoCompleteCallback(this::onStateChanged);
        }

        /**
         * 开始auto complete
         */
        private void start() {
            // The queue is rebuilt from the board each time, so a second start does not duplicate
            // cells.
            pendingFills.clear();
            // forEachCell hands row, column and cell data to enqueueFill.
            sudokuControl.getBoard().forEachCell(this::enqueueFill);
            // 立即填写一次
            mHandler.sendEmptyMessage(1);
        }

        /**
         * 收起auto complete按钮
         */
        private void fold() {
            autoCompleteView.resetAndSlideOut();
        }

        /**
         * 隐藏complete按钮
         */
        private void hide() {
            autoCompleteView.hideWithSlide();
        }

        private boolean hasPending() {
            // Non-empty means a run is in progress, including while paused by stopTimer.
            return !pendingFills.isEmpty();
        }

        private void enqueueFill(Integer rowIndex, Integer index, CellData data) {
            // Only editable cells whose filled number differs from the answer are queued, with the
            // answer as the number.
            if (data.isCanEdit() && data.getAnswerNum() != data.getFilledNum()) {
                PendingFill pendingFill = new PendingFill();
                pendingFill.row = rowIndex;
                pendingFill.column = index;
                pendingFill.number = data.getAnswerNum();
                pendingFills.add(pendingFill);
            }
        }

        /**
         * 更新状态
         *
         * @param state 状态
         */
        private void onStateChanged(SudokuControl.AutoCompleteState state) {
            // EXPAND tries to show the button, FOLD slides it back to its folded state, and any
            // other state hides it.
            if (state == SudokuControl.AutoCompleteState.EXPAND) {
                tryExpand();
            } else {
                if (state == SudokuControl.AutoCompleteState.FOLD) {
                    // 收起
                    fold();
                } else {
                    // hidden
                    hide();
                }
            }
        }

        /**
         * 停止计时器，用于Activity onPause时的使用
         */
        private void stopTimer() {
            // Removing message 1 pauses the fill chain while keeping the queue, so startTimer can
            // continue 250 ms after resume.
            if (pendingFills.isEmpty()) {
                return;
            }
            mHandler.removeMessages(1);
        }

        private void startTimer() {
            if (pendingFills.isEmpty()) {
                return;
            }
            mHandler.sendEmptyMessageDelayed(1, AUTO_COMPLETE_SPEED);
        }

        private void setDisabled(boolean disabled) {
            // The flag also gates tryExpand, so a disabled controller never slides the button in.
            this.disabled = disabled;
            if (disabled) {
                hide();
            } else {
                resumeIfPending();
            }
        }

        private void tryExpand() {
            // Without number-first the button slides in as soon as a game exists.
            if (this.disabled) {
                return;
            }
            GameData data = sudokuControl.getGameData();
            if (data == null) {
                return;
            }
            // In number-first mode the button is skipped if it was already shown for this game,
            // for guide games, or when the question bank's base layer is 1 or 2; otherwise
            // finishing auto-complete marks it shown.
            boolean isNumberFirstOpened = sudokuControl.isNumberFirst();
            if (isNumberFirstOpened) {
                if (data.isShowAutoComplete()) {
                    return;
                }
                if (data.isGuideGame()) {
                    return;
                }
                GameMode mode = data.getGameMode();
                int type = ServiceLocator.get(QuestionBank.class).getBaseLayer(data.getGameType(), mode);
                if (type == 1 || type == 2) {
                    return;
                }
                autoCompleteView.setOnAutoCompleteFinishCallback(() ->
                        data.setShowAutoComplete(true));
            }
            autoCompleteView.showWithSlide();
        }

        private void resumeIfPending() {
            // Re-enabling expands only when a board exists and SudokuControl says auto-complete
            // applies.
            if (sudokuControl.getBoard() == null) {
                return;
            }
            if (sudokuControl.shouldAutoComplete()) {
                tryExpand();
            }
        }
    }

    /**
     * Shows the new-game info dialog through LifecycleHelper at most once per progress object.
     */
    private static class PopupHelper {
        private final MainActivity activity;
        private final LifecycleHelper controller;
        /**
         * Follows the puzzle-info setting via applyAnimationFlag; false suppresses the popup.
         */
        private boolean canShow;

        private PopupHelper(MainActivity activity, LifecycleHelper controller) {
            this.activity = activity;
            this.controller = controller;
        }

        private void showGameInfo(GameViewModel.GameProgress progress) {
            // Skips if this progress was already handled, popups are off, the game is an active
            // one, or in replay.
            if (progress.isActive()
                    || !canShow
                    || progress.getGameType() == GameType.ACTIVE
                    || activity.isRecordMode()) {
                return;
            }
            // Marking the progress active prevents a repeat for later emissions of the same
            // object.
            progress.setActive(true);
            // The pause flag is raised before the dialog is queued and again when it shows;
            // dismissal clears it.
            activity.setGameFlag(GAME_INFO_PRIORITY, true);
            controller.showDialog(new DialogCallback() {

                private void onShown(DialogInterface dialog) {
                    activity.setGameFlag(GAME_INFO_PRIORITY, true);
                }

                @Override
                public void onDismiss(DialogInterface dialog) {
                    super.onDismiss(dialog);
                    activity.setGameFlag(GAME_INFO_PRIORITY, false);
                    // 关闭弹框以后更新状态
                    SudokuView sudokuView = activity.sudokuControl.getBoardView();
                    // After dismissal the board shows its info tip if the view still exists.
                    if (null != sudokuView) {
                        sudokuView.showInfoTip("gameInfoDialog");
                    }
                }

                @Override
                public Dialog createDialog() {
                    // createDialog shows the dialog itself before returning it.
                    BaseDialog dialog = NewGameInfoDialogFactory.createInfoDialog(activity, progress);
                    dialog.setOnShowListener(this::onShown);
                    dialog.show();
                    return dialog;
                }
            }, GAME_INFO_PRIORITY);


        }
    }

    /**
     * Runs the first-run flow: an optional user-prop choice dialog, then a four-step guide overlay
     * inflated from a view stub whose fade-out starts the held-back game.
     */
    private static class GuideController {
        private final AppCompatActivity activity;
        private final GameViewModel viewModel;
        private final ViewStubProxy viewStubProxy;
        private final SudokuControl sudokuControl;
        private View guideView;
        private GuideUserPropDialog guideDialog;
        /**
         * Remembered so an inset that arrives before or after the guide is inflated is applied
         * either way.
         */
        private int topInset;

        GuideController(AppCompatActivity activity, GameViewModel viewModel,
                        ViewStubProxy viewStubProxy, SudokuControl sudokuControl) {
            this.viewModel = viewModel;
            this.activity = activity;
            this.viewStubProxy = viewStubProxy;
            this.sudokuControl = sudokuControl;
        }

        /**
         * True while the user-prop dialog applies; startGame holds back in that case.
         */
        private boolean hasGuide() {
            return GuideUserPropDialog.isChoose(activity);
        }

        private void dismissDialog() {
            if (guideDialog != null) {
                guideDialog.dismiss();
            }
        }

        /**
         * Starts the guide if needed, then runs the completion callback.
         */
        private void onGuideDone(VoidCallback onDone) {
            initGuide();
            if (onDone != null) {
                onDone.run();
            }
        }

        private void showGuide(VoidCallback onDone) {
            // With the prop dialog, onDone runs only after the user picks NEVER; otherwise it runs
            // now, after initGuide when the guide is needed.
            GuideHelper manager = ServiceLocator.get(GuideHelper.class);
            if (GuideUserPropDialog.isChoose(activity)) {
                guideDialog = new GuideUserPropDialog(activity, AnalyticsParams.getGameScreenNameByType(GameType.NORMAL,
                        SudokuType.NORMAL));
                guideDialog.setListener(type -> onGuideType(onDone, manager, type));
                guideDialog.show();
            } else {
                // 需要展示引导
                if (manager.isNeedShow()) {
                    onGuideDone(onDone);
                } else {
                    if (onDone != null) {
                        onDone.run();
                    }
                }
            }
        }

        private void onGuideType(VoidCallback onDone, GuideHelper manager, GuideType type) {
            // NEVER continues into the guide; any other choice marks the guide done and, unless
            // the game id is share, finishes the activity.
            if (type == GuideType.NEVER) {
                guideDialog.startDismissAnimation();
                onGuideDone(onDone);
            } else {
                manager.markGuideDone();
                if (!TextUtils.equals(sudokuControl.getGameId(), "share")) {
                    activity.finish();
                } else {
                    guideDialog.startDismissAnimation();
                }
            }
        }

        /**
         * 当指引关闭时
         *
         * @param data game data
         */
        private void animateHide(GameData data, Boolean result) {
            // Called by GuideHelper when the guide ends; saves the game unless it came from share,
            // then fades the overlay out over 1000 ms and removes it from its parent.
            if (data != null && !TextUtils.equals(sudokuControl.getGameId(),
                    "share")) {
                viewModel.saveGameState(data);
            }
            ObjectAnimator animator = ObjectAnimator.ofFloat(guideView, View.ALPHA.getName(), 1, 0);
            animator.setDuration(1000);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    guideView.setVisibility(View.GONE);
                    ViewGroup parent = (ViewGroup) guideView.getParent();
                    // Skips removal when the view is no longer attached to a parent.
                    if (parent == null) {
                        return;
                    }
                    parent.removeView(guideView);
                }
            });
            animator.start();
            // The game the screen was opened for was held back while the guide was due: it
            // starts now, under the fading guide.
            MainActivity main = (MainActivity) activity;
            main.startGame(main.pendingMsg);
        }

        /**
         * 初始化引导界面及步骤
         */
        private void initGuide() {
            GuideHelper manager = ServiceLocator.get(GuideHelper.class);
            // Init decides from the new-user flag whether the guide is needed; if not, nothing is
            // inflated.
            manager.init(activity, AppConfig.INSTANCE.isNewUser());
            if (!manager.isNeedShow()) {
                return;
            }
            ViewStub stub = viewStubProxy.getViewStub();
            if (stub == null) {
                return;
            }
            guideView = stub.inflate();
            guideView.setBackgroundColor(ThemeColors.getBackgroundColor());
            // Applies an inset stored before inflation.
            setTopInset(topInset);
            SudokuGuideline guideline = guideView.findViewById(R.id.guideMainBottomGuideLine);
            guideline.updateFromScreen();
            manager.setAnimateCallback(this::animateHide);
            GuideSudokuView guideSudokuView =
                    guideView.findViewById(R.id.guideSudoku);
            SudokuInputLayout3 inputLayout = guideView.findViewById(R.id.guideInput);
            // The default guideline percent shrinks the guide input to 90 percent, as
            // scaleBoardControls does for the main controls.
            if (guideline.isDefaultPercent()) {
                inputLayout.setScaleX(0.9f);
                inputLayout.setScaleY(0.9f);
            }
            activity.getLifecycle().addObserver(guideSudokuView);
            activity.getLifecycle().addObserver(inputLayout);
            // The guide pad is sized from the 9x9 rules and has pencil disabled.
            inputLayout.setSudokuSize(GameRulesDescribe.COUNTDOWN_9_9.getAllCol());
            inputLayout.disablePencil();
            // beginSteps precedes the four addStep calls, and runSteps follows them in order.
            manager.beginSteps();
            // 添加引导步骤
            manager.addStep(new GuideStepOne(manager, guideSudokuView,
                    GuideHelper.getTypeFlag()));
            manager.addStep(new GuideStepTwo(manager, guideSudokuView, inputLayout));
            manager.addStep(new GuideStepThree(manager, guideSudokuView, inputLayout));
            manager.addStep(new GuideStepFour(manager, guideSudokuView, inputLayout));
            manager.runSteps();
            viewModel.setSyncEnabled(false);
        }

        public void setTopInset(int inset) {
            // Zero is ignored so it never clears a stored inset; a non-zero value is stored and,
            // once the view exists, applied as margin and padding: inset 80 gives margin -80 and
            // padding 80, so the background reaches the top while content starts below the inset.
            if (inset == 0) {
                return;
            }
            topInset = inset;
            if (guideView == null) {
                return;
            }
            ViewGroup.MarginLayoutParams layoutParams =
                    (ConstraintLayout.LayoutParams) guideView.getLayoutParams();
            layoutParams.topMargin = -inset;
            guideView.setLayoutParams(layoutParams);
            guideView.setPadding(0, inset, 0, 0);
        }
    }
}
