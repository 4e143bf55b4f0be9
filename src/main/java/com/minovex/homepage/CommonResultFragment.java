package com.minovex.homepage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.minovex.AppConfig;
import com.minovex.active.bean.ActiveQuestionBean;
import com.minovex.active.bean.ActiveQuestionHolder;
import com.minovex.active.manager.ActiveController;
import com.minovex.active.manager.ActiveManager;
import com.minovex.common.event.AnalyticsParams;
import com.minovex.common.event.SudokuAnalyze;
import com.minovex.common.utils.DateUtils;
import com.minovex.common.utils.DelayedTasks;
import com.minovex.util.DimenUtils;
import com.minovex.common.utils.SoundUtil;
import com.minovex.reporting.CrashReporter;
import com.minovex.anchor.ServiceLocator;
import com.minovex.crosshatching.CrossHatchingTeachActivity;
import com.minovex.crosshatching.dialog.CrossHatchingMasterDialog;
import com.minovex.data.SaveGameDataService;
import com.minovex.data.bean.GameData;
import com.minovex.data.bean.GameWin;
import com.minovex.data.bean.ViewTranslucentBean;
import com.minovex.databinding.ResultBinding;
import com.minovex.di.ComponentProvider;
import com.minovex.popup.DialogCallback;
import com.minovex.gameviewmodel.GameResultViewModel;
import com.minovex.callback.VoidCallback;
import com.minovex.common.eventbus.ThemeManager;
import com.minovex.network.Router;
import com.minovex.newgame.NewGameDialogs;
import com.minovex.common.delay.LottieLoader;
import com.minovex.share.ShareGameData;
import com.minovex.share.ShareLauncher;
import com.minovex.stats.StatisticsLauncher;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.GameType;
import com.minovex.sudoku.SudokuType;
import com.minovex.ui.activity.HomeRoute;
import com.minovex.ui.activity.MainRoute;
import com.minovex.ui.dc.activity.DcActivity;
import com.minovex.ui.view.CancelRemovingListener;
import com.vitastudio.sudoku.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * Result screen shown after a win. It reads a GameWin and a ViewTranslucentBean from the
 * arguments. Buttons and visuals branch on the game type: DC, NORMAL or ACTIVE.
 */
public class CommonResultFragment extends ResultFragmentBase<ResultBinding> {

    private GameWin gameWin;
    private int gameId;
    private ViewTranslucentBean translucentBean;
    GameResultViewModel viewModel;


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_common_result;
    }

    /**
     * Relaunches the active event for gameId. Without a controller it falls back to the normal
     * home route. The activity finishes either way, but the button sound plays only when a
     * controller was found.
     */
    private void startActiveGame() {
        ActiveManager activeManager = ServiceLocator.get(ActiveManager.class);
        ActiveController activeController = activeManager.getActiveController(gameId);
        if (activeController == null) {
            openGame(GameType.NORMAL);
            activity.finish();
            return;
        }
        ActiveController.ActiveLaunchParams activeLaunchParams = new ActiveController.ActiveLaunchParams(gameId, getGameKey());
        activeController.launch(context, activeLaunchParams);
        activity.finish();
        SoundUtil.play(SoundUtil.SoundType.SOUND_BUTTON);
    }

    /**
     * DC reopens the daily challenge screen for the won game's date, or for now and not completed
     * when there is no gameWin. Every other type goes home with the won difficulty, defaulting to
     * EASY.
     */
    private void openGame(GameType type) {
        if (type == GameType.DC) {
            DateTime now = DateTime.now();
            boolean completed = false;
            if (gameWin != null) {
                completed = gameWin.isFinished();
                now = gameWin.getDateTime();
            }
            requireActivity().finish();
            String pageSource = AnalyticsParams.getSuccessScreenNameByType(GameType.DC, SudokuType.NORMAL);
            DcActivity.startWithResult(requireContext(), now, completed, true, pageSource);
        } else {
            GameMode gameMode = GameMode.EASY;
            if (gameWin != null) {
                gameMode = gameWin.getGameMode();
            }
            HomeRoute.startHomeActivity(context, new HomeRoute.HomeNormalBackMsg(gameMode, 0, true));
            requireActivity().finish();
        }
    }

    /**
     * The analytics screen name of the won game, also used as page source and statistics key. It
     * is null while gameWin is unset.
     */
    private String getGameKey() {
        if (gameWin == null) {
            return null;
        }
        return AnalyticsParams.getSuccessScreenNameByType(gameWin.getGameType(), gameWin.getSudokuType());
    }


    /**
     * Dereferences gameWin; the share listener is only attached after initViews has read a
     * non-null gameWin.
     */
    private void shareResult(String pageSource, View view) {
        SudokuAnalyze.getInstance().trackEventWithValue("share", pageSource);

        ShareLauncher shareLauncher = ServiceLocator.get(ShareLauncher.class);
        ShareGameData shareGameData = new ShareGameData(gameWin.getQuestion(),
                gameWin.getQuestionId(), gameWin.getGameType(), gameWin.getGameMode());
        shareLauncher.shareGameData(context, shareGameData, pageSource);

    }


    /**
     * A null or negative percent leaves the score text hidden. Locale.US keeps the decimal point a
     * dot, e.g. 87.456 becomes "87.46%".
     */
    private void showBeatenPercent(Float percent) {
        if (percent == null || percent < 0) {
            return;
        }
        binding.scoreInfoText.setVisibility(View.VISIBLE);
        String percentStr = String.format(Locale.US, "%.2f", percent);
        percentStr += "%";
        String scoreInfo = getString(R.string.beaten_players, percentStr);
        binding.scoreInfoText.setText(scoreInfo);

        // If the localized sentence doesn't contain the percent verbatim, the plain text stays and
        // percentText is not positioned.
        int start = scoreInfo.indexOf(percentStr);
        if (start < 0) {
            return;
        }
        int end = start + percentStr.length();

        SpannableString spannableString = new SpannableString(scoreInfo);
        spannableString.setSpan(new RelativeSizeSpan(1.467f), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(0),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TypefaceSpan typefaceSpan = new TypefaceSpan("roboto_bold");
        spannableString.setSpan(typefaceSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.scoreInfoText.setText(spannableString);


        // percentText is a separate view laid over the percent inside scoreInfoText, so it can
        // pulse on its own during the entry animation.
        binding.percentText.setText(percentStr);
        // getLayout is only available after measurement, so positioning waits for the first
        // pre-draw. The listener removes itself to run only once.
        binding.scoreInfoText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                binding.scoreInfoText.getViewTreeObserver().removeOnPreDrawListener(this);
                Layout layout = binding.scoreInfoText.getLayout();
                if (layout == null) {
                    ServiceLocator.get(CrashReporter.class).recordException(new Throwable("gameResult scoreInfoText getLayout is null"));
                    // Returning true lets this frame draw even without positioning.
                    return true;
                }
                // Margins come from the text layout: the top of the line holding the percent and
                // the horizontal offset of its first character.
                int line = layout.getLineForOffset(start);
                float primaryHorizontal = layout.getPrimaryHorizontal(start);
                Rect lineBounds = new Rect();
                layout.getLineBounds(line, lineBounds);
                float top = lineBounds.top;
                ConstraintLayout.LayoutParams layoutParams =
                        (ConstraintLayout.LayoutParams) binding.percentText.getLayoutParams();
                layoutParams.topMargin = (int) top;
                layoutParams.leftMargin = (int) primaryHorizontal;
                binding.percentText.setLayoutParams(layoutParams);

                // Centered pivot so the scale pulse in startEntryAnimation grows around the middle
                // of the percent.
                binding.percentText.setPivotX(binding.percentText.getWidth() / 2f);
                binding.percentText.setPivotY(binding.percentText.getHeight() / 2f);
                return true;
            }
        });


    }

    private void showBestTime(String time) {
        binding.gameInfoView.updateItem(getString(R.string.best_time), time);
    }

    /**
     * ACTIVE starts the view model's next question, or goes home when no controller exists; that
     * early return skips the button sound. Other non-DC types queue the new-game dialog, and
     * picking a mode only finishes this activity.
     */
    private void onContinueClick(GameType type, String pageSource, View view) {
        if (type == GameType.DC) {
            openGame(type);
            SudokuAnalyze.getInstance().trackEventWithValue("continue", pageSource);
            activity.finish();
        } else if (type == GameType.ACTIVE) {
            ActiveController activeController = ServiceLocator.get(ActiveManager.class).getActiveController(gameId);
            if (activeController == null) {
                openGame(GameType.NORMAL);
                return;
            }
            SudokuAnalyze.getInstance().trackEventWithValue("next_game", pageSource);
            ActiveQuestionHolder questionData = viewModel.getActiveQuestionData().getValue();
            startActiveQuestion(questionData);
        } else {
            lifecycleHelper.showDialog(new DialogCallback() {

                @Override
                public android.app.Dialog createDialog() {

                    return NewGameDialogs.showNewGameDialog(context, pageSource, mode -> finishActivity(mode));
                }

                private void finishActivity(GameMode mode) {
                    activity.finish();
                }

            }, 5);
            SudokuAnalyze.getInstance().trackEventWithValue("new_game", pageSource);
        }
        SoundUtil.play(SoundUtil.SoundType.SOUND_BUTTON);
    }

    private void onHomeClick(GameType type, String pageSource, View view) {
        openGame(type);
        SudokuAnalyze.getInstance().trackEventWithValue("homepage", pageSource);
    }

    private void onStatisticsClick(String pageSource) {
        StatisticsLauncher.launch(activity, getGameKey());
        SudokuAnalyze.getInstance().trackEventWithValue("statistics", pageSource);
    }

    /**
     * The cast fails unless the hosting activity implements ComponentProvider.
     */
    @Override
    protected void initData() {
        super.initData();
        ((ComponentProvider) requireActivity()).getComponent().injectRecordFragment(this);
    }

    @Override
    protected void initViews() {
        // A missing context, arguments or gameWin returns early, leaving every view and listener
        // unset.
        if (getContext() == null) {
            return;
        }
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        gameWin = arguments.getParcelable("gameWinData");
        if (gameWin == null) {
            return;
        }
        gameId = gameWin.getActiveId();
        translucentBean = (ViewTranslucentBean) arguments.getSerializable("translucentBean");
        // The view model is initialized with this win before any of its data is read below.
        viewModel.init(gameWin);

        // The show-time setting, defaulting to true, controls the time and best-time rows, the
        // beaten-players score and the best-time observer.
        boolean showTimeInfo = viewModel.readSetting(requireActivity().getString(R.string.key_show_time), true);
        GameData gameData = viewModel.toGameData(gameWin);
        if (gameData != null) {
            binding.sudokuView.showGameData(gameData, true);
        }
        GameType gameType = gameWin.getGameType();
        String pageSource = getGameKey();


        //Difficulty
        GameMode gameMode = gameWin.getGameMode();
        binding.shareButton.setOnClickListener(v -> shareResult(pageSource, v));

        String time = DateUtils.formatDuration(gameWin.getTime());
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put(getString(R.string.difficulty), getString(gameMode.getNameLocal()));
        if (showTimeInfo) {
            parameter.put(getString(R.string.time), time);
            // "0" holds the best-time row until showBestTime updates it from the title data.
            parameter.put(getString(R.string.best_time), "0");
        }
        binding.shareLayout.setVisibility(View.VISIBLE);

        // Only DC and ACTIVE hide homeLayout; startEntryAnimation checks its visibility before
        // animating the home button.
        if (gameType == GameType.DC) {
            binding.continueButton.setText(getString(R.string.goon));
            binding.rewardImage.setVisibility(View.INVISIBLE);
            LottieLoader.hide(binding.homeLayout);
            binding.dcRewardImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.dc_result_reward).into(binding.dcRewardImage);
        } else if (gameType == GameType.NORMAL) {
            binding.dcRewardImage.setVisibility(View.INVISIBLE);
            binding.rewardImage.setVisibility(View.VISIBLE);
            binding.continueButton.setText(getString(R.string.new_game));
            Glide.with(this).load(R.mipmap.normal_result_reward).into(binding.rewardImage);
        } else if (gameType == GameType.ACTIVE) {
            binding.continueButton.setText(getString(R.string.goon));
            binding.dcRewardImage.setVisibility(View.INVISIBLE);
            binding.rewardImage.setVisibility(View.VISIBLE);
            LottieLoader.hide(binding.homeLayout);
            Glide.with(this).load(R.mipmap.normal_result_reward).into(binding.rewardImage);
        }
        // Hidden until showBeatenPercent gets a valid value. startEntryAnimation fades it in only
        // if it is visible by then.
        binding.scoreInfoText.setVisibility(View.GONE);

        // ACTIVE games never show the beaten-players score.
        if (showTimeInfo && gameType != GameType.ACTIVE) {
            binding.scoreInfoLayout.setVisibility(View.VISIBLE);
            viewModel.getProgressData()
                    .observe(this, progress -> showBeatenPercent(progress));

        } else {
            binding.scoreInfoLayout.setVisibility(View.GONE);
        }
        binding.gameInfoView.setItems(parameter);
        if (showTimeInfo) {
            viewModel.getTitleData().observe(this, title -> showBestTime(title));
        }

        binding.continueButton
                .setOnClickListener((v) -> onContinueClick(gameType, pageSource, v));
        binding.homeButton
                .setOnClickListener((v) -> onHomeClick(gameType, pageSource, v));

        showStatisticCheck(gameType, pageSource);
        setupShareIcons();
        setupExtras();
    }

    private void setupExtras() {
    }

    private void setupShareIcons() {
        final int iconSize =DimenUtils.getDimenPixelSizeRounded(requireContext(), R.dimen.dp_24);
        int iconShare = ThemeManager.getInstance().resolveAttr(R.attr.vitaTextBlack05);

        loadIconIntoTextView(binding.shareText, R.drawable.ic_share, iconSize, iconSize, iconShare);
        loadIconIntoTextView(binding.homeText, R.drawable.ic_result_home, iconSize, iconSize, iconShare);
    }

    /**
     * Only NORMAL, ACTIVE and DC get the statistics link; any other type hides it.
     */
    private void showStatisticCheck(GameType gameType, String pageSource) {
        if (gameType == GameType.NORMAL || gameType == GameType.ACTIVE ||
                gameType == GameType.DC) {
            binding.gameInfoView.setShowStatistic(true);
            binding.gameInfoView.setStatisticClickCallback(() -> {
                onStatisticsClick(pageSource);
            });
        } else {
            binding.gameInfoView.setShowStatistic(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the entry animation so its end listener doesn't run after the fragment is
        // destroyed.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    /**
     * Falls back to startActiveGame whenever the question, the controller or the active info is
     * missing. A saved unfinished game for this shard is resumed instead of started fresh.
     */
    private void startActiveQuestion(ActiveQuestionHolder questionData) {
        MainRoute.MainMsg mainMsg = null;
        if (questionData == null) {
            startActiveGame();
            return;
        }
        ActiveManager activeManager = ServiceLocator.get(ActiveManager.class);
        ActiveController activeController = activeManager.getActiveController(gameId);
        if (activeController == null) {
            startActiveGame();
            return;
        }

        int activeId = activeController.getId();
        if (activeManager.getActiveInfo(activeId) == null) {
            startActiveGame();
            return;
        }
        // new game
        if (questionData instanceof ActiveQuestionBean) {
            ActiveQuestionBean questionBean = (ActiveQuestionBean) questionData;
            GameMode gameMode = GameMode.fromString(questionBean.getGameMode());
            SaveGameDataService gameDataService = ServiceLocator.get(SaveGameDataService.class);
            if (!gameDataService.hasUnfinishedActiveGame(activeId, questionBean.getId())) {
                mainMsg = new MainRoute.ActiveBeginGameMsg(activeId, questionBean.getId(), gameMode, GameType.ACTIVE, questionBean, getGameKey());
            } else { // resume saved
                MainRoute.ResumeGameMsg resumeGameMsg = new MainRoute.ResumeGameMsg(GameType.ACTIVE, null, "jigsaw");
                resumeGameMsg.setActiveId(activeId);
                resumeGameMsg.setActiveShardId(questionBean.getId());
                mainMsg = resumeGameMsg;
            }
        }
        Router.launchMain(context, mainMsg);
        activity.finish();

    }

    /**
     * The win animation is posted so sudokuView has been laid out when it measures positions.
     * Detach listeners remove the pending runnables. The star animation starts 1550 ms later and
     * is skipped on low-end devices.
     */
    @Override
    public void startEntryAnimation(VoidCallback callback) {
        binding.sudokuView.post(animateRunnable);
        binding.sudokuView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(@NonNull View v) {

            }

            @Override
            public void onViewDetachedFromWindow(@NonNull View v) {
                binding.sudokuView.removeCallbacks(animateRunnable);
            }
        });

        if (!AppConfig.INSTANCE.isLowDevice()) {
            DelayedTasks.postDelayed(playStarRunnable, 1550);
            binding.starLottieView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(@NonNull View v) {

                }

                @Override
                public void onViewDetachedFromWindow(@NonNull View v) {
                    DelayedTasks.removeCallback(playStarRunnable);
                }
            });
        }


        // Everything plays together, and the order comes from the start delays: reward 240 ms,
        // header 270, title and subtitle 300, score 330, game info 500, continue 550, home and
        // share 650, percent pulse 1000.
        animatorSet = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<>();
        GameType gameType = gameWin.getGameType();

        if (gameType == GameType.NORMAL) {
            animatorList.add(fadeIn(160, 240, true, binding.rewardImage));
        } else if (gameType == GameType.DC) {
            animatorList.add(fadeIn(160, 240, true, binding.dcRewardImage));
        }
        animatorList.add(fadeIn(160, 270, true, binding.headerView));
        animatorList.add(fadeIn(160, 300, true, binding.titleView));
        animatorList.add(fadeIn(160, 300, true, binding.subtitleView));
        // progress beat


        if (binding.scoreInfoText.getVisibility() == View.VISIBLE) {
            animatorList.add(fadeIn(250, 330, true, binding.scoreInfoText, binding.percentText));
        }

        animatorList.add(fadeIn(250, 500, true, binding.gameInfoView));

        animatorList.add(fadeIn(350, 550, true, binding.continueButton));
        animatorList.add(scaleAnimator(350, 550, 0.8f, 1f, true, binding.continueButton));

        if (binding.homeLayout.getVisibility() == View.VISIBLE) {
            animatorList.add(fadeIn(350, 650, true, binding.homeButton, binding.homeText));
            animatorList.add(scaleAnimator(350, 650, 0.8f, 1f, true, binding.homeButton, binding.homeText));
        }

        if (binding.shareLayout.getVisibility() == View.VISIBLE) {
            animatorList.add(fadeIn(350, 650, true, binding.shareButton, binding.shareText));
            animatorList.add(scaleAnimator(350, 650, 0.8f, 1f, true, binding.shareButton, binding.shareText));
        }

        // percentText pulses twice to 1.4x and back within 600 ms. Its pivot was centered in
        // showBeatenPercent.
        if (binding.percentText.getVisibility() == View.VISIBLE) {
            ObjectAnimator scaleXTween = ObjectAnimator.ofFloat(binding.percentText, View.SCALE_X, 1f, 1.4f, 1f, 1.4f, 1f);
            ObjectAnimator scaleYTween = ObjectAnimator.ofFloat(binding.percentText, View.SCALE_Y, 1f, 1.4f, 1f, 1.4f, 1f);
            scaleXTween.setDuration(600);
            scaleXTween.setStartDelay(1000);
            scaleYTween.setDuration(600);
            scaleYTween.setStartDelay(1000);
            animatorList.add(scaleXTween);
            animatorList.add(scaleYTween);

        }
        animatorSet.playTogether(animatorList);
        animatorSet.addListener(new CancelRemovingListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                showCrossHatchingTeach();
                if (callback != null) {
                    callback.run();
                }

            }
        });
        animatorSet.start();
    }

    /**
     * Returns unless the teach dialog may be shown. createDialog both shows and returns the
     * dialog.
     */
    protected void showCrossHatchingTeach() {
        GameType gameType = gameWin.getGameType();

        if (!CrossHatchingMasterDialog.canShowTeach()) {
            return;
        }

        lifecycleHelper.showDialog(new DialogCallback() {

            @Override
            public Dialog createDialog() {
                CrossHatchingMasterDialog crossHatchingMasterDialog =

                        new CrossHatchingMasterDialog(requireContext(), gameType,
                                gameWin.getSudokuType(), () -> openTeach());
                crossHatchingMasterDialog.show();

                return crossHatchingMasterDialog;
            }

            private void openTeach() {
                CrossHatchingTeachActivity.start(requireActivity());
            }
        }, 4);

    }


    /**
     * Held in fields so the detach listeners remove the same instances that were posted.
     */
    private final Runnable animateRunnable = () -> playWinAnimation();

    private final Runnable playStarRunnable = () -> playStarAnimation();

    /**
     * Moves sudokuView from where the board sat on the previous screen (translucentBean) onto
     * sudokuPlaceholder. It first takes the old size, so translations are window offsets from its
     * current location.
     */
    private void playWinAnimation() {
        binding.sudokuView.setAlpha(1);
        int[] loc = new int[2];
        binding.sudokuView.getLocationInWindow(loc);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.sudokuView.getLayoutParams();
        layoutParams.width = (int) translucentBean.getWidth();
        layoutParams.height = (int) translucentBean.getHeight();

        binding.sudokuView.setLayoutParams(layoutParams);

        float beginTransX = translucentBean.getInWindowX() - loc[0];
        float beginTransY = translucentBean.getInWindowY() - loc[1];

        ViewTranslucentBean targetBean = new ViewTranslucentBean(binding.sudokuPlaceholder);
        // The end offsets center the view on the placeholder, given the default center pivot. E.g.
        // placeholder at x=100, 300 wide, view at x=0, 600 wide: 100-0-300+150 = -50, so the
        // view's center lands at 250, the placeholder's center.
        float endTransX = targetBean.getInWindowX() - loc[0] - translucentBean.getWidth() / 2f + targetBean.getWidth() / 2f;
        float endTransY = targetBean.getInWindowY() - loc[1] - translucentBean.getHeight() / 2f + targetBean.getHeight() / 2f;

        List<Animator> animators = new ArrayList<>();

        // E.g. 300 / 600 gives 0.5, which makes the board exactly fill the placeholder.
        float finalScaleNum = binding.sudokuPlaceholder.getWidth() / translucentBean.getWidth();

        PropertyValuesHolder propertyValuesHolderX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X.getName(), beginTransX, endTransX);
        PropertyValuesHolder propertyValuesHolderY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y.getName(), beginTransY, endTransY);
        ObjectAnimator animator0 = ObjectAnimator.ofPropertyValuesHolder(binding.sudokuView, propertyValuesHolderX, propertyValuesHolderY, propertyValuesHolderX, propertyValuesHolderY);
        animator0.setInterpolator(new AccelerateDecelerateInterpolator());
        animator0.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(@NonNull Animator animation, boolean isReverse) {
                super.onAnimationEnd(animation, isReverse);
                // The overlay appears only once the board has finished moving.
                binding.sudokuOverlay.setAlpha(1);
            }
        });
        animator0.setDuration(500);
        animators.add(animator0);

        // Board scale: 1 to 0.8×final over 0–500 ms, then 1.03×final by 720 ms, then final by 1000
        // ms. The background follows 0.8, 1.03, 1 on the same timeline.
        float scale0Num = 0.8f * finalScaleNum;
        ValueAnimator scaleAnimator0 = scaleAnimator(500, 0, 1f, scale0Num, false, binding.sudokuView);
        scaleAnimator0.setInterpolator(new AccelerateDecelerateInterpolator());
        animators.add(scaleAnimator0);


        ValueAnimator scaleAnimator1 = scaleAnimator(220, 500, 0.8f, 1.03f, false, binding.sudokuBackground);
        animators.add(scaleAnimator1);

        float scale2Num = finalScaleNum * 1.03f;
        ValueAnimator scaleAnimator2 = scaleAnimator(220, 500, scale0Num, scale2Num, false, binding.sudokuView);
        animators.add(scaleAnimator2);

        ValueAnimator scaleAnimator3 = scaleAnimator(280, 720, 1.03f, 1f, false, binding.sudokuBackground);
        animators.add(scaleAnimator3);

        ValueAnimator scaleAnimator4 = scaleAnimator(280, 720, scale2Num, finalScaleNum, false, binding.sudokuView);
        animators.add(scaleAnimator4);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.start();
    }


    /**
     * Skips playback when the star view isn't visible.
     */
    private void playStarAnimation() {
        if (binding.starLottieView.getVisibility() != View.VISIBLE) {
            return;
        }
        binding.starLottieView.setAnimation("lottie/game_win_star.json");
        binding.starLottieView.playAnimation();
    }

}
