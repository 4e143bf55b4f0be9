/*
 * Runs one Sudoku game for the screen: it builds a SudokuControl, wires that control's plugins
 * into LiveData and callbacks, starts, loads, resumes and restarts games through the repositories
 * and the question bank, and turns win, loss and progress events into saved data, counters and
 * analytics. createControl must run before almost any other method, because they dereference
 * sudokuControl and its plugins without a null check. observeSettings should follow it, since its
 * observers push setting values straight into the control. One shared BoardState object is
 * reloaded and re-posted to boardLive on every action, mistake and time tick. The prop cache and
 * the two pending flags are shared between checkPropsReady and checkPropsPending.
 */
package com.minovex.gameviewmodel;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.minovex.App;
import com.minovex.active.bean.ActiveQuestionBean;
import com.minovex.stats.WinRecorder;
import com.minovex.common.event.AdPositions;
import com.minovex.common.event.AnalyticsParams;
import com.minovex.common.event.SudokuAnalyze;
import com.minovex.common.utils.ActivityUtils;
import com.minovex.common.utils.DateUtils;
import com.minovex.common.utils.PreferenceUtils;
import com.minovex.common.utils.StatsLogger;
import com.minovex.BuildConfigValues;
import com.minovex.reporting.CrashReporter;
import com.minovex.livedata.ObservableLiveData;
import com.minovex.rx.ApiObserver;
import com.minovex.rx.IoScheduler;
import com.minovex.anchor.ServiceLocator;
import com.minovex.data.PrefsManager;
import com.minovex.data.QuestionBankConfig;
import com.minovex.data.bean.DcGameData;
import com.minovex.data.bean.GameData;
import com.minovex.data.bean.GameWin;
import com.minovex.data.bean.PerfectTimeBean;
import com.minovex.data.bean.QuestionBean;
import com.minovex.data.bean.GameResumeMsg;
import com.minovex.data.repository.SettingsRepository;
import com.minovex.data.repository.SudokuRepository;
import com.minovex.iap.hepler.IapService;
import com.minovex.callback.CellTouchListener;
import com.minovex.callback.ResultCallback;
import com.minovex.callback.TripleCallback;
import com.minovex.sudoku.ActionParams;
import com.minovex.sudoku.BoardState;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.GameType;
import com.minovex.sudoku.SudokuControl;
import com.minovex.sudoku.SudokuFrom;
import com.minovex.sudoku.SudokuType;
import com.minovex.sudoku.plugin.GameInfoPlugin;
import com.minovex.sudoku.plugin.MistakePlugin;
import com.minovex.sudoku.plugin.PauseFlagPlugin;
import com.minovex.sudoku.plugin.SudokuTime;
import com.minovex.sudoku.props.PropsManager;
import com.minovex.sudoku.props.PropsType;
import com.minovex.sudoku.questionbank.QuestionBank;
import com.minovex.ui.view.SudokuView;
import com.minovex.adsdk.common.log.Logger2;
import com.vitastudio.sudoku.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class GameViewModel extends BaseViewModel {
    /**
     * Fed only by the PauseFlagPlugin listener registered in createControl. That listener uses
     * setValue, so it must fire on the main thread.
     */
    private final MutableLiveData<Boolean> pencilLive = new ObservableLiveData<>();
    private final SudokuRepository gameRepo;
    private final SettingsRepository settingsRepo;
    private final MutableLiveData<GameProgress> progressLive = new MutableLiveData<>();
    private final MutableLiveData<BoardState> boardLive = new MutableLiveData<>();
    /**
     * The one BoardState posted to boardLive every time. Observers get the same object on each
     * post, so its fields keep changing after they receive it.
     */
    private final BoardState boardState = new BoardState();
    private JSONObject settingsJson;
    /**
     * Recomputed from the control's game data on every applied action, and copied into each
     * GameWin built by gameListener.
     */
    private String questionKey;
    private boolean pencilOn;
    /**
     * While true, loadGame drops a loaded game instead of dispatching it.
     */
    private boolean resuming;
    /**
     * Set only by createControl. Most methods use it without a null check.
     */
    private SudokuControl sudokuControl;
    private MistakePlugin mistakesPlugin;
    private GameInfoPlugin statePlugin;
    private SudokuTime timePlugin;
    /**
     * Called from onMistakeCount only when the mistake listener reports valid. It gets the
     * selected row, the selected column and whether the game is complete.
     */
    private TripleCallback<Integer, Integer, Boolean> hintCallback;
    /**
     * Gets the GameWin with false on game over, and with true from onFinished.
     */
    private CellTouchListener<GameWin, Boolean> winCallback;
    /**
     * These settings LiveData fields stay null until observeSettings runs, so their getters return
     * null before that.
     */
    private LiveData<Boolean> autoCompleteLive;
    private MutableLiveData<Boolean> puzzleInfoLive;
    private LiveData<Boolean> showTimeLive;
    private LiveData<Boolean> numberFirstLive;
    private MutableLiveData<Boolean> highlightAreasLive;
    private LiveData<Boolean> highlightIdenticalLive;
    private MutableLiveData<Boolean> remainingNumberLive;

    /**
     * Gets the win at once for a non-DC game, after the async stats check for a DC game, and again
     * when the auto-complete animation ends.
     */
    private ResultCallback<GameWin> gameWinListener;
    /**
     * Receives the control's game events after createControl registers it. It keeps the last
     * GameWin so that the later animation and finish events report the same object.
     */
    public SudokuControl.GameEventListener gameListener = new SudokuControl.GameEventListener() {
        // Set by onGameWon or onGameOver. onAnimationEnd and onFinished read it without a null
        // check, so they assume one of those ran first.
        GameWin gameWin;

        // completed is the value from checkDcCompletion. The finished flag is set to its negation
        // before the listener is called and the win is saved.
        private void onDcResult(GameData gameData, Boolean completed) {
            gameWin.setFinished(!completed);
            if (gameWinListener != null) {
                gameWinListener.onResult(gameWin);
            }
            onGameFinished(gameData);
        }

        // The win path: it bumps the persisted win count, saves the board, builds the GameWin,
        // then records the start and logs the win and the SUCCESS end.
        @Override
        @SuppressLint("CheckResult")
        public void onGameWon(boolean reviewed) {
            // The win count goes up and the board is saved before the null check below, so both
            // still happen when getGameData returns null.
            PrefsManager prefsManager = ServiceLocator.getService(PrefsManager.class);
            int winCount = prefsManager.getIntByResId(R.string.key_player_win_count, 0);
            prefsManager.putIntByResId(R.string.key_player_win_count, winCount + 1);
            saveCurrentGame();
            GameData gameData = sudokuControl.getGameData();
            if (gameData == null) {
                return;
            }
            // Stored in the field so that onAnimationEnd and onFinished can update and resend this
            // same win.
            gameWin = GameWin.fromGameData(gameData, reviewed, questionKey);
            if (gameData.isDc()) {
                // For a DC game won on the same day as its date, the win time in millis is stored.
                // A null date time or a different day skips this.
                if (gameWin.getDateTime() != null && DateUtils.isSameDay(gameWin.getDateTime(), DateTime.now())) {
                    settingsRepo.setLongRes(R.string.key_complete_to_day_dc_time, gameWin.getDateTime().getMillis());
                }
                // Only the listener call and the win save wait for the async stats result. The
                // counters and analytics below run right away, before that callback.
                checkDcCompletion(gameData.getDcDate(), success -> onDcResult(gameData, success));
            } else {
                if (gameWinListener != null) {
                    gameWinListener.onResult(gameWin);
                }
                onGameFinished(gameData);
            }
            // Runs for both DC and non-DC wins.
            ServiceLocator.getService(WinRecorder.class).recordWin(gameData.getGameMode(), gameData.getGameType());
            StatsLogger.onGameFinished(gameData.getGameMode(), gameData.getGameType(), gameData.getQLayer());
            if (gameData.isDc()) {
                SudokuAnalyze.getInstance().setDcGame(true);
            }
            // Only NORMAL games log the game event with true here. onActionApplied logs the same
            // event with false when a game starts.
            if (gameData.getGameType() == GameType.NORMAL) {
                SudokuAnalyze.getInstance().logGameEvent(getApplication(), gameData, true);
            }
            SudokuAnalyze.getInstance().trackWinCount(getApplication(), gameData);
            SudokuAnalyze.getInstance().logGameEnd(SudokuAnalyze.GameEndStatus.SUCCESS);

        }

        @Override
        public void onGameOver() {
            // With no game data, the method returns without a callback, a counter reset or a
            // FAILURE log.
            GameData gameData = sudokuControl.getGameData();
            if (gameData == null) {
                return;
            }
            gameWin = GameWin.fromGameData(gameData, false, questionKey);
            if (winCallback != null) {
                winCallback.onResult(gameWin, false);
            }
            WinRecorder gameCounter = ServiceLocator.getService(WinRecorder.class);
            // DAILY games keep the recorder's current-win count on a loss. All other types reset
            // it.
            if (gameData.getGameType() != GameType.DAILY) {
                gameCounter.resetCurrentWin(gameData.getGameMode(), gameData.getGameType());
            }
            SudokuAnalyze.getInstance().logGameEnd(SudokuAnalyze.GameEndStatus.FAILURE);
        }

        @Override
        public void onActionApplied(SudokuControl.Action action) {
            // Locked is set here and cleared by the next mistake or time update. setValue is used
            // rather than postValue, so this runs on the main thread.
            BoardState boardState = getBoardState();
            boardState.setLocked(true);
            boardState.setAction(action);
            boardLive.setValue(boardState);
            GameData gameData = sudokuControl.getGameData();
            questionKey = QuestionBankConfig.encodeAnswers(gameData);
            // Start analytics run only for NEW_GAME and skip TEACHING games. DC games report
            // DC_Play and all others report NEW.
            if (action == SudokuControl.Action.NEW_GAME && gameData.getGameType() != GameType.TEACHING) {
                SudokuAnalyze.getInstance().logGameEvent(getApplication(), gameData, false);
                SudokuAnalyze.getInstance().onGameStart(sudokuControl.getContext(), gameData);
                SudokuAnalyze.GameStartStatus status = gameData.getGameType() == GameType.DC ? SudokuAnalyze.GameStartStatus.DC_Play : SudokuAnalyze.GameStartStatus.NEW;
                SudokuAnalyze.getInstance().trackGameStartAsync(sudokuControl.getGameId(), status);
            }
        }

        @Override
        public void onAnimationEnd() {
            gameWin.setAutoComplete(true);
            if (gameWinListener != null) {
                gameWinListener.onResult(gameWin);
            }
        }

        @Override
        public void onFinished() {
            if (winCallback != null) {
                winCallback.onResult(gameWin, true);
            }
        }
    };
    /**
     * Filled once by getAvailableProps when a game first exists. Once it is non-empty it is
     * returned as-is, whatever game is current.
     */
    private final List<PropsType> propsList = new ArrayList<>();
    /**
     * Re-armed by checkPropsReady when every available prop is stocked, and cleared after the prop
     * prompt is logged once.
     */
    boolean firstHintPending = true;
    /**
     * Set when a prompt is shown or when no reward ad is available. checkPropsPending clears it
     * once an ad is available and some prop is at zero.
     */
    boolean propsPending = true;

    public GameViewModel(@NonNull Application application, SudokuRepository gameRepo, SettingsRepository settingsRepo) {
        super(application);
        new MutableLiveData<>();
        this.gameRepo = gameRepo;
        this.settingsRepo = settingsRepo;
    }

    /**
     * Observer for the duplicate-pencil setting. It needs sudokuControl, and LiveData can deliver
     * a value as soon as the observer is added.
     */
    private void setAutoRemoveDuplicatePencil(Boolean remove) {
        ActionParams actionParams = new ActionParams();
        actionParams.flag = remove;
        sudokuControl.dispatchAction(SudokuControl.Action.AUTO_REMOVE_DUPLICATE_PENCIL, actionParams);
    }

    /**
     * Turning the limit on also applies it right away. The progress text is then rebuilt from the
     * plugin's current state in either case.
     */
    private void onMistakesLimitChanged(Boolean limit) {
        mistakesPlugin.setLimitEnabled(limit);
        if (limit) {
            mistakesPlugin.applyMistakeLimit();
        }
        boardState.setProgressText(mistakesPlugin.isMistakeLimited(), mistakesPlugin.getMistakeCount());
        boardLive.postValue(boardState);
    }

    /**
     * The action is ignored, so each applied action saves the whole game data again.
     */
    private void saveGame(SudokuControl control, SudokuControl.Action action) {
        gameRepo.saveGameState(control.getGameData());
    }

    /**
     * Unlocks the board that onActionApplied locked. The hint callback fires only for valid moves.
     */
    private void onMistakeCount(SudokuControl control, Integer mistakeCount, Boolean valid) {
        boardState.setProgressText(mistakesPlugin.isMistakeLimited(), mistakeCount);
        boardState.setLocked(false);
        boardLive.postValue(boardState);
        if (hintCallback != null && valid) {
            hintCallback.onResult(control.getSelectedRow(), control.getSelectedCol(), control.isGameComplete());
        }
    }

    private void setAutoRemoveNotes(boolean autoRemove) {
        ActionParams actionParams = new ActionParams();
        actionParams.flag = autoRemove;
        sudokuControl.dispatchAction(SudokuControl.Action.AUTO_REMOVE_PENCIL, actionParams);
    }

    /**
     * Reloads the shared boardState from the control's current game data and returns that same
     * object.
     */
    private BoardState getBoardState() {
        GameData gameData = sudokuControl.getGameData();
        boardState.load(gameData);
        return boardState;
    }

    @SuppressLint("CheckResult")
    private void onGameFinished(GameData gameData) {
        gameRepo.saveWinGameAsync(gameData)
                .subscribe(new ApiObserver<Integer>(disposables) {
                    @Override
                    public void onNext(Integer winId) {
                        super.onNext(winId);
                    }
                });
    }

    /**
     * Each tick also checks completion and calls handleGameOver(-1, -1, false) if the game is
     * complete.
     */
    private void onTimeTick(SudokuControl control, Integer cur) {
        GameData gameData = control.getGameData();
        if (gameData == null) {
            return;
        }
        if (control.isGameComplete()) {
            control.handleGameOver(-1, -1, false);
        }
        int time = cur;
        // Time-limited games show the remaining time, clamped at zero. With a limit of 300 and cur
        // 120 the display is 180, and with cur 320 it is 0. Other games show the elapsed cur.
        if (timePlugin.isTimeLimited()) {
            time = gameData.getLimitTime() - cur > 0 ? control.getGameData().getLimitTime() - cur : 0;
        }
        boardState.setTimeText(DateUtils.formatSeconds(time));
        boardState.onTimeTick(time);
        boardState.setLocked(false);
        boardLive.postValue(boardState);
    }

    /**
     * A new GameProgress is posted each time, not a shared one. The complete and no-complete rates
     * are also copied into the game data so they are stored with it.
     */
    private void updateProgress(SudokuControl control, GameType gameType, String rate, PerfectTimeBean progress) {
        GameProgress value = new GameProgress();
        value.gameType = gameType;
        value.completeRate = progress.getCompleteRate();
        value.sudokuType = progress.getSudokuType();
        progressLive.postValue(value);
        GameData gameData = control.getGameData();
        if (gameData != null) {
            gameData.setCompleteRate(progress.getCompleteRate());
            gameData.setNoCompleteRate(progress.getNoCompleteRate());
        }
    }

    /**
     * Clears the bank's levels first when forceNew is set, records the start, then asks the
     * repository for a game at the level from nextLevelNumber. Anything thrown here reaches the
     * onError of startNewGameAsync.
     */
    private ObservableSource<GameData> createQuestionObservable(boolean forceNew, GameMode gameMode, GameType type, SudokuType sudokuType, Integer unused) throws Exception {
        QuestionBank questionBank = ServiceLocator.getService(QuestionBank.class);
        if (forceNew) {
            questionBank.clearLevels(gameMode, type);
        }
        questionBank.recordStart(gameMode, type);
        return gameRepo.newGame(gameMode, type, sudokuType, nextLevelNumber(gameMode));
    }

    /**
     * When the loaded data is null or empty, release builds put in the default question: EASY, or
     * MEDIUM for DC. ACTIVE games also get their active ids copied in. Debug builds keep the
     * missing data as it is.
     */
    private ActionData buildResumeData(GameResumeMsg params, GameData gameData) throws Exception {
        if (gameData == null || gameData.isEmpty()) {
            if (!BuildConfigValues.isDebug()) {
                GameMode mode = GameMode.EASY;
                if (params.getGameType() == GameType.DC) {
                    mode = GameMode.MEDIUM;
                }
                gameData = gameRepo.createGameFromQuestion(mode,
                        params.getGameType(), params.getSudokuType(),
                        QuestionBankConfig.getDefaultQuestion(mode));
                if (params.getGameType() == GameType.ACTIVE) {
                    gameData.setActiveId(params.getActiveId());
                    gameData.setActiveShardId(params.getActiveShardId());
                }
            } else {
                String msg = "resume error:" + params + "  from:" + params.getSource();
            }
        }
        return new ActionData(SudokuControl.Action.RESUME_GAME, gameData);
    }

    /**
     * Loads the DC stats on the io scheduler and delivers them on the main thread. The callback
     * gets true only when the stats state equals 15.
     */
    private void checkDcCompletion(String dcDate, ResultCallback<Boolean> resultCallback) {
        gameRepo.observeStats(dcDate)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<DcGameData>(disposables) {

                    @Override
                    public void onNext(DcGameData dcGameData) {
                        super.onNext(dcGameData);
                        resultCallback.onResult(dcGameData.getState() == 15);
                    }
                });
    }

    public LiveData<GameProgress> getProgressLive() {
        return progressLive;
    }

    public void setFastPencilCount(int count) {
        PropsManager propsManager = ServiceLocator.getService(PropsManager.class);
        propsManager.setCount(PropsType.FAST_PENCIL, count);
    }

    /**
     * flag goes in as the params value and pause as the boolean flag.
     */
    public void pauseGame(int flag, boolean pause) {
        ActionParams params = new ActionParams();
        params.value = flag;
        params.flag = pause;
        sudokuControl.dispatchAction(SudokuControl.Action.PAUSE, params);
    }

    public void setHintCallback(TripleCallback<Integer, Integer, Boolean> hintCallback) {
        this.hintCallback = hintCallback;
    }

    public void setWinCallback(CellTouchListener<GameWin, Boolean> winCallback) {
        this.winCallback = winCallback;
    }

    public LiveData<Boolean> getAutoCompleteLive() {
        return autoCompleteLive;
    }

    public LiveData<Boolean> getPuzzleInfoLive() {
        return puzzleInfoLive;
    }

    public LiveData<Boolean> getShowTimeLive() {
        return showTimeLive;
    }

    public LiveData<Boolean> getHighlightAreasLive() {
        return highlightAreasLive;
    }

    public LiveData<Boolean> getHighlightIdenticalLive() {
        return highlightIdenticalLive;
    }

    public LiveData<Boolean> getRemainingNumberLive() {
        return remainingNumberLive;
    }

    public void setHintCount(int count) {
        PropsManager propsManager = ServiceLocator.getService(PropsManager.class);
        propsManager.setCount(PropsType.HINT, count);
    }

    public JSONObject getSettingsJson() {
        return settingsJson;
    }

    /**
     * An id not found for this type on a NORMAL board returns silently, and no game starts.
     */
    public void startFromQuestion(String question, GameType gameType) {
        QuestionBean bean = QuestionBankConfig.getQuestionById(gameType, SudokuType.NORMAL, question);
        if (bean == null) {
            return;
        }
        GameData gameData = gameRepo.toGameData(bean, gameType);
        ActionParams params = new ActionParams();
        params.gameData = gameData;
        sudokuControl.dispatchAction(SudokuControl.Action.NEW_GAME, params);
    }

    public void setGameWinListener(ResultCallback<GameWin> gameWinListener) {
        this.gameWinListener = gameWinListener;
    }

    public int getFastPencilCount() {
        return ServiceLocator.getService(PropsManager.class).getCount(PropsType.FAST_PENCIL);
    }

    /**
     * The guide flag is read before the undo. Afterwards the board's progress is refreshed with
     * the current mistake count.
     */
    public void undoMove() {
        GameData gameData = sudokuControl.getGameData();
        if (gameData == null) {
            return;
        }
        boolean guide = gameData.isGuideGame();
        sudokuControl.dispatchAction(SudokuControl.Action.UNDO, null);
        boardState.updateProgress(mistakesPlugin.getMistakeCount(), guide);
        boardLive.postValue(boardState);
    }

    public void setSyncEnabled(boolean syncEnabled) {
        gameRepo.setSkipGuide(syncEnabled);
    }

    /**
     * Sets flag to true, while the dispatch in loadGame leaves flag at its default.
     */
    public void resumeGame(GameData gameData) {
        ActionParams params = new ActionParams();
        params.gameData = gameData;
        params.flag = true;
        sudokuControl.dispatchAction(SudokuControl.Action.RESUME_GAME, params);
    }

    /**
     * Reads the setting's current value on the spot. A value not yet loaded (null) counts as
     * enabled here, whereas shouldShowSmartHint treats null as off.
     */
    public void requestSmartHint() {
        ActionParams params = new ActionParams();
        params.row = sudokuControl.getSelectedRow();
        params.col = sudokuControl.getSelectedCol();
        LiveData<Boolean> smartHintEnable = settingsRepo.observeBooleanRes(R.string.key_smart_hint_enable, true);
        if (smartHintEnable.getValue() == null) {
            params.flag = true;
        } else {
            params.flag = smartHintEnable.getValue();
        }
        sudokuControl.dispatchAction(SudokuControl.Action.HINT, params);
    }

    /**
     * Returns early when the player is ad-free or no props apply. With no reward ad available it
     * marks props pending. Otherwise it clears pending once any available prop has a count of zero
     * or less.
     */
    public void checkPropsPending() {
        List<PropsType> availableProps = getAvailableProps();
        if (ActivityUtils.isAdFree() || availableProps.size() == 0) {
            return;
        }
        GameData gameData = sudokuControl.getGameData();
        if (gameData == null) {
            return;
        }
        boolean enabled = ActivityUtils.isRewardAdAvailable(ActivityUtils.rewardAdType, AdPositions.getGameEventName(gameData.getGameType(), gameData.getSudokuType()));
        if (!enabled) {
            propsPending = true;
            return;
        }
        boolean readyToShow = false;
        for (PropsType type : availableProps) {
            PropsManager propsManager = ServiceLocator.getService(PropsManager.class);
            if (propsManager.getCount(type) <= 0) {
                readyToShow = true;
                break;
            }
        }
        if (readyToShow && propsPending) {
            propsPending = false;
        }
    }

    /**
     * Must run after createControl, because the observers added here call into sudokuControl and
     * mistakesPlugin.
     */
    public void observeSettings(LifecycleOwner owner) {
        settingsJson = new JSONObject();
        LiveData<Boolean> autoRemoveNotes = settingsRepo.observeBooleanKey(getApplication().getString(R.string.key_auto_remove_notes), true);
        autoRemoveNotes.observe(owner, this::setAutoRemoveNotes);
        LiveData<Boolean> autoRemoveDuplicatePencil = settingsRepo.observeBooleanKey(getApplication().getString(R.string.key_auto_remove_duplicate_pencil), true);
        autoRemoveDuplicatePencil.observe(owner, this::setAutoRemoveDuplicatePencil);
        autoCompleteLive = settingsRepo.observeBooleanRes(R.string.key_auto_complete, true);
        LiveData<Boolean> mistakesLimit = settingsRepo.observeBooleanKey(getApplication().getString(R.string.key_mistakes_limit), true);
        puzzleInfoLive = settingsRepo.observeBooleanKey(getApplication().getString(R.string.key_puzzle_information), true);
        remainingNumberLive = settingsRepo.observeBooleanKey(getApplication().getString(R.string.remaining_number), false);
        mistakesLimit.observe(owner, this::onMistakesLimitChanged);
        numberFirstLive = settingsRepo.observeBooleanRes(R.string.key_number_first, true);
        highlightAreasLive = settingsRepo.observeBooleanKey(getApplication().getString(R.string.key_highlight_areas), true);
        showTimeLive = settingsRepo.observeBooleanKey(getApplication().getString(R.string.key_show_time), true);
        highlightIdenticalLive = settingsRepo.observeBooleanRes(R.string.key_highlight_identical_numbers, true);
        // This is a snapshot of each value at this moment. org.json removes a key whose value is
        // null, so settings not yet loaded are left out. Auto-remove notes, remaining number and
        // show time are never written.
        try {
            settingsJson.put(getApplication().getString(R.string.key_auto_remove_duplicate_pencil), autoRemoveDuplicatePencil.getValue());
            settingsJson.put(getApplication().getString(R.string.key_auto_complete), autoCompleteLive.getValue());
            settingsJson.put(getApplication().getString(R.string.key_mistakes_limit), mistakesLimit.getValue());
            settingsJson.put(getApplication().getString(R.string.key_puzzle_information), puzzleInfoLive.getValue());
            settingsJson.put(getApplication().getString(R.string.key_number_first), numberFirstLive.getValue());
            settingsJson.put(getApplication().getString(R.string.key_highlight_areas), highlightAreasLive.getValue());
            settingsJson.put(getApplication().getString(R.string.key_highlight_identical_numbers), highlightIdenticalLive.getValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * noneEmpty ends up true only when no available prop has a count of 0 or less. hasEmpty is
     * true when at least one does. The prompt path runs once per reset of firstHintPending.
     */
    public void checkPropsReady() {
        List<PropsType> availableProps = getAvailableProps();
        if (ActivityUtils.isAdFree() || availableProps.size() == 0) {
            return;
        }
        boolean noneEmpty = true;
        boolean hasEmpty = false;
        for (PropsType type : availableProps) {
            PropsManager propsManager = ServiceLocator.getService(PropsManager.class);
            // noneEmpty and hasEmpty always hold opposite values after this loop.
            if (propsManager.getCount(type) <= 0) {
                noneEmpty = false;
                hasEmpty = true;
            }
        }
        // Every available prop is stocked again, so the next time one runs out the prompt can fire
        // again.
        if (noneEmpty) {
            firstHintPending = true;
        }
        if (!hasEmpty) {
            return;
        }
        // Example: the hint count drops to 0, so the prompt is logged and the flag clears. Later
        // calls skip the prompt until all counts are above 0 again.
        if (firstHintPending) {
            propsPending = true;
            firstHintPending = false;
            GameData gameData = sudokuControl.getGameData();
            if (gameData != null) {
                SudokuAnalyze.getInstance().logPropsPrompt(AdPositions.positionOf(gameData.getGameType(), gameData.getSudokuType()));
            }
            checkPropsPending();
        }
    }

    /**
     * Same as the two-argument form with autoSave enabled.
     */
    public SudokuControl createControl(SudokuView boardView) {
        return createControl(boardView, true);
    }

    /**
     * Resets the plugins of any previous control before replacing it. The listeners below capture
     * the local control, so each callback acts on the control that raised it. When autoSave is
     * set, every applied action is saved.
     */
    public SudokuControl createControl(SudokuView boardView, boolean autoSave) {
        if (sudokuControl != null) {
            sudokuControl.notifyPluginsResetAll();
        }
        SudokuControl control = new SudokuControl(getApplication());
        control.init();
        control.bindBoardView(boardView);
        sudokuControl = control;
        if (autoSave) {
            sudokuControl.addActionListener(action -> {
                saveGame(control, action);
            });
        }
        sudokuControl.setGameListener(gameListener);
        mistakesPlugin = sudokuControl.getPlugin(MistakePlugin.class);
        timePlugin = control.getPlugin(SudokuTime.class);
        statePlugin = control.getPlugin(GameInfoPlugin.class);
        boardState.setStatistics(mistakesPlugin);
        mistakesPlugin.addMistakeListener((cur, valid) -> {
            onMistakeCount(control, cur, valid);
        });
        timePlugin.addTimeListener(cur -> {
            onTimeTick(control, cur);
        });
        PauseFlagPlugin plugin = control.getPlugin(PauseFlagPlugin.class);
        plugin.addListener(pencilLive::setValue);
        GameInfoPlugin gameInfoPlugin = control.getPlugin(GameInfoPlugin.class);
        // The rate argument is passed through but not read in updateProgress.
        gameInfoPlugin.setStatsListener((gameType, rate, progress) -> updateProgress(control, gameType, rate, progress));
        return control;
    }

    /**
     * True only for the very first game (no stored games) that is not BATTLE, that is either a
     * guide game or EASY or MEDIUM, and only when the smart-hint setting is loaded and true.
     */
    public boolean shouldShowSmartHint() {
        GameData gameData = sudokuControl.getGameData();
        if (gameData == null) {
            return false;
        }
        if (gameRepo.countAllGames() >= 1) {
            return false;
        }
        if (gameData.getGameType() == GameType.BATTLE) {
            return false;
        }
        if (!gameData.isGuideGame() && gameData.getGameMode() != GameMode.EASY && gameData.getGameMode() != GameMode.MEDIUM) {
            return false;
        }
        LiveData<Boolean> smartHintEnable = settingsRepo.observeBooleanRes(R.string.key_smart_hint_enable, true);
        return smartHintEnable.getValue() != null && smartHintEnable.getValue();
    }

    /**
     * BATTLE and non-NORMAL boards never get fast pencil, even for VIP users. VIP users get it
     * everywhere else. Other users get it only for ACTIVE games or HARD, EXPERT and EXTREME modes.
     */
    public boolean shouldUseFastPencil(GameMode gameMode, GameType gameType, SudokuType sudokuType) {
        if (gameType == GameType.BATTLE || sudokuType != SudokuType.NORMAL) {
            return false;
        }
        IapService service = ServiceLocator.getService(IapService.class);
        if (service.isVip()) {
            return true;
        }
        if (gameType == GameType.ACTIVE || gameMode == GameMode.HARD || gameMode == GameMode.EXPERT
                || gameMode == GameMode.EXTREME) {
            return true;
        }
        return false;
    }

    public boolean isHintAvailable(GameType gameType) {
        if (gameType == GameType.BATTLE) {
            return false;
        }
        return true;
    }

    /**
     * No digit is passed here. The control acts on the row and column alone and reports through
     * revealCallback.
     */
    public void inputNumber(int row, int col, ResultCallback<Boolean> revealCallback) {
        ActionParams params = new ActionParams();
        params.row = row;
        params.col = col;
        sudokuControl.requestCheckCell(params, revealCallback);
    }

    public void clearNumber(int row, int col, ResultCallback<Boolean> revealCallback) {
        ActionParams params = new ActionParams();
        params.row = row;
        params.col = col;
        sudokuControl.requestFillCell(params, revealCallback);
    }

    /**
     * The guide flag affects shouldShowSmartHint and the progress update in undoMove.
     */
    public void startGuideGame(GameMode gameMode, GameType gameType, String questionStr, String from) {
        GameData gameData = gameRepo.createGameFromQuestion(gameMode, gameType, SudokuType.NORMAL, questionStr);
        gameData.setGuideGame(true);
        ActionParams params = new ActionParams();
        params.gameData = gameData;
        params.source = from;
        sudokuControl.dispatchAction(SudokuControl.Action.NEW_GAME, params);
    }

    /**
     * A null bean starts nothing. The -1 layer, -1 level and null date are passed through to
     * newGameAtLevel unchanged.
     */
    public void startActiveGame(int activeId, int activeShardId, ActiveQuestionBean questionBean) {
        if (questionBean != null) {
            GameMode gameMode = GameMode.fromString(questionBean.getGameMode());
            startNewGame(gameMode, GameType.ACTIVE, SudokuType.NORMAL, -1, -1, null, activeId, activeShardId, "active");
        }
    }

    public void startActiveGameWithMode(int activityId, int activeShardId, GameMode mode) {
        startNewGame(mode, GameType.ACTIVE, SudokuType.NORMAL, -1, -1, null, activityId, activeShardId, "active");
    }

    /**
     * The new game arrives later on the main thread. The quit check below runs first, so an
     * unfinished current game is logged as QUIT before the new one is dispatched.
     */
    public void startNewGame(GameMode gameMode, GameType type, SudokuType sudokuType,
                             int layer, int level, DateTime dateTime, int activityId, int activeShardId,
                             String from) {
        gameRepo.newGameAtLevel(gameMode, type, sudokuType, layer, level)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(gameData -> new ActionData(SudokuControl.Action.NEW_GAME, gameData))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ActionData>(disposables) {
                    @Override
                    public void onNext(ActionData actionData) {
                        ActionParams params = new ActionParams();
                        // A date becomes a DC date such as 03/07/2024. An activityId of 0 or less
                        // and a shard id below 0, such as the -1 passed by callers, leave those
                        // fields unset.
                        if (dateTime != null) {
                            actionData.gameData.setDcDate(dateTime.toString("MM/dd/yyyy"));
                        }
                        if (activityId > 0) {
                            actionData.gameData.setActiveId(activityId);
                        }
                        if (activeShardId >= 0) {
                            actionData.gameData.setActiveShardId(activeShardId);
                        }
                        params.gameData = actionData.gameData;
                        params.source = from;
                        sudokuControl.dispatchAction(actionData.action, params);
                    }
                });
        if (sudokuControl.getGameData() != null && !sudokuControl.getGameData().isGameFinished()) {
            reportQuit();
        }

    }

    public LiveData<Boolean> getNumberFirstLive() {
        return numberFirstLive;
    }

    /**
     * The raw int goes in as value, and any value above zero counts as enabled.
     */
    public void setNumberFirst(int enable) {
        ActionParams params = new ActionParams();
        params.value = enable;
        params.flag = enable > 0;
        sudokuControl.dispatchAction(SudokuControl.Action.ENABLE_NUMBER_FIRST, params);
    }

    /**
     * Only SIXTEEN keeps its levels. Every other mode clears them first. On error the crash is
     * reported and startNewGame is tried with the NORMAL base layer and the next level number.
     */
    public void startNewGameAsync(GameMode gameMode, GameType type, SudokuType sudokuType, String from) {
        boolean forceNew = gameMode != GameMode.SIXTEEN;
        Observable.just(0)
                .observeOn(IoScheduler.io())
                .flatMap(zero -> createQuestionObservable(forceNew, gameMode, type, sudokuType, zero))
                .map(gameData -> new ActionData(SudokuControl.Action.NEW_GAME, gameData))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ActionData>(disposables) {
                    @Override
                    public void onNext(ActionData actionData) {
                        ActionParams params = new ActionParams();
                        params.gameData = actionData.gameData;
                        params.source = from;
                        sudokuControl.dispatchAction(actionData.action, params);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ServiceLocator.getService(CrashReporter.class).report(e);
                        QuestionBank questionBank = ServiceLocator.getService(QuestionBank.class);
                        startNewGame(gameMode, type, sudokuType, questionBank.getBaseLayer(GameType.NORMAL, gameMode), nextLevelNumber(gameMode), null, -1, -1, from);
                    }
                });
    }


    /**
     * Supported modes take the bank's next index. Other modes cycle through count layers kept in
     * preferences. With count 5, a stored 3 gives 4 and a stored 5 gives 1. The first call seeds
     * the value randomly from 1 to count, and count must be positive because nextInt throws
     * otherwise.
     */
    private int nextLevelNumber(GameMode gameMode) {
        QuestionBank questionBank = ServiceLocator.getService(QuestionBank.class);
        int layerNumber = 1;
        if (questionBank.isSupportedMode(gameMode, GameType.NORMAL)) {
            layerNumber = questionBank.nextQuestionIndex(GameType.NORMAL, gameMode);
        } else {
            int count = QuestionBankConfig.getLayerCount(gameMode, GameType.NORMAL);
            String key = "NormalLastLevel_" + gameMode.getName();
            int lastLevel = PreferenceUtils.getInt(App.getInstance(), key, new Random().nextInt(count) + 1);
            layerNumber = lastLevel % count + 1;
            PreferenceUtils.putInt(App.getInstance(), key, layerNumber);
        }
        Logger2.log(gameMode.getName() + ":getNextLevel", layerNumber);
        return layerNumber;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (sudokuControl != null) {
            sudokuControl.notifyPluginsResetAll();
        }
    }

    /**
     * The field is updated before dispatch so that togglePencil can read the new state.
     */
    public void setPencil(boolean pencil) {
        pencilOn = pencil;
        ActionParams params = new ActionParams();
        params.flag = pencilOn;
        sudokuControl.dispatchAction(SudokuControl.Action.PENCIL, params);
    }

    /**
     * Same as startGuideGame, but without the guide flag.
     */
    public void startGame(GameMode gameMode, GameType gameType, String questionStr, String from) {
        GameData gameData = gameRepo.createGameFromQuestion(gameMode, gameType, SudokuType.NORMAL, questionStr);
        ActionParams params = new ActionParams();
        params.gameData = gameData;
        params.source = from;
        sudokuControl.dispatchAction(SudokuControl.Action.NEW_GAME, params);
    }

    /**
     * A null mode returns false and starts nothing. Otherwise the game is built from the given id
     * and marked as coming from a share.
     */
    public boolean startSharedGame(String qid, GameType gameType, GameMode gameMode, SudokuType type) {
        if (gameMode == null) {
            return false;
        }
        QuestionBean bean = new QuestionBean();
        bean.setGameMode(gameMode);
        bean.setSudokuType(type);
        bean.setQuestion(qid);
        GameData gameData = gameRepo.toGameData(bean, gameType);
        gameData.setSudokuFrom(SudokuFrom.SHARE);
        ActionParams params = new ActionParams();
        params.gameData = gameData;
        sudokuControl.dispatchAction(SudokuControl.Action.NEW_GAME, params);
        return true;
    }

    /**
     * The pencil state toggles even when there is no game. The analytics event is sent only when
     * game data exists.
     */
    public void togglePencil() {
        setPencil(!pencilOn);
        GameData gameData = sudokuControl.getGameData();
        if (gameData == null) {
            return;
        }
        SudokuAnalyze.getInstance().trackEventWithValue(pencilOn ? "pencil_on" : "pencil_off", AnalyticsParams.getGameScreenName(gameData));
    }

    public LiveData<Integer> getHintCountLive() {
        PropsManager propsManager = ServiceLocator.getService(PropsManager.class);
        return propsManager.getCountLiveData(PropsType.HINT);
    }

    /**
     * The type's current-win count is reset before the restart is dispatched. The bank's levels
     * are cleared afterwards, and only when there was game data.
     */
    public void restartGame() {
        ActionParams params = new ActionParams();
        GameData gameData = sudokuControl.getGameData();
        params.value = 0;
        if (gameData != null) {
            WinRecorder gameCounter = ServiceLocator.getService(WinRecorder.class);
            gameCounter.resetTypeCurrentWin(gameData.getGameType());
        }
        sudokuControl.dispatchAction(SudokuControl.Action.RESTART_GAME, params);
        if (gameData == null) {
            return;
        }
        QuestionBank questionBank = ServiceLocator.getService(QuestionBank.class);
        questionBank.clearLevels(gameData.getGameMode(), gameData.getGameType());
    }

    /**
     * Returns the shared list, empty when no control or game exists yet. HINT is added unless the
     * game is BATTLE, and FAST_PENCIL when shouldUseFastPencil allows it.
     */
    private List<PropsType> getAvailableProps() {
        if (sudokuControl == null || sudokuControl.getGameData() == null) {
            return propsList;
        }
        if (propsList.size() > 0) {
            return propsList;
        }
        GameData gameData = sudokuControl.getGameData();
        if (isHintAvailable(gameData.getGameType())) {
            propsList.add(PropsType.HINT);
        }
        if (shouldUseFastPencil(gameData.getGameMode(), gameData.getGameType(), gameData.getSudokuType())) {
            propsList.add(PropsType.FAST_PENCIL);
        }
        return propsList;
    }

    public LiveData<Integer> getFastPencilLive() {
        PropsManager propsManager = ServiceLocator.getService(PropsManager.class);
        return propsManager.getCountLiveData(PropsType.FAST_PENCIL);
    }

    /**
     * For the save-instance-state source with no saved game, the callback gets true and nothing
     * loads. Otherwise the callback is not called here, and the loaded data goes through
     * buildResumeData before dispatch on the main thread.
     */
    public void loadGame(GameResumeMsg params, ResultCallback<Boolean> resultCallback) {
        String fromResume = "main_save_instance_state";
        if (fromResume.equals(params.getSource()) && !gameRepo.hasSavedGame(params)) {
            resultCallback.onResult(true);
            return;
        }
        gameRepo.loadGameData(params)
                .map(gameData -> buildResumeData(params, gameData))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ActionData>(disposables) {
                    @Override
                    public void onNext(ActionData actionData) {
                        if (resuming) {
                            return;
                        }
                        ActionParams p = new ActionParams();
                        // DC games take their date from the request, not from the loaded data.
                        if (params.getGameType() == GameType.DC) {
                            actionData.gameData.setDcDate(params.getDcDate());
                        }
                        p.gameData = actionData.gameData;
                        p.source = params.getSource();
                        sudokuControl.dispatchAction(actionData.action, p);
                    }
                });
    }

    public LiveData<BoardState> getBoardLive() {
        return boardLive;
    }

    /**
     * Saves the given game, e.g. the guide's, which is not the control's.
     */
    public void saveGameState(GameData gameData) {
        gameRepo.saveGameState(gameData);
    }

    public void saveCurrentGame() {
        // Saves whatever game the control currently holds.
        gameRepo.saveGameState(sudokuControl.getGameData());
    }

    public void startSecondTimeGame() {
        sudokuControl.dispatchAction(SudokuControl.Action.SECOND_TIME_GAME, null);
    }

    public int getHintCount() {
        PropsManager propsManager = ServiceLocator.getService(PropsManager.class);
        return propsManager.getCount(PropsType.HINT);
    }

    public void reportQuit() {
        // Logs a QUIT end. startNewGame calls this when it replaces an unfinished game.
        SudokuAnalyze.getInstance().logGameEnd(SudokuAnalyze.GameEndStatus.QUIT);
    }

    public GameInfoPlugin getStatePlugin() {
        return statePlugin;
    }

    public void setResuming(boolean resuming) {
        this.resuming = resuming;
    }

    /**
     * Carries the chosen action together with its game data through the Rx map steps to the
     * main-thread dispatch.
     */
    private static class ActionData {
        SudokuControl.Action action;
        GameData gameData;

        ActionData(SudokuControl.Action action, GameData gameData) {
            this.action = action;
            this.gameData = gameData;
        }
    }

    /**
     * Filled field by field by updateProgress in the outer class. active is not set anywhere in
     * this class.
     */
    public static class GameProgress {
        private String completeRate;
        private GameType gameType;
        private SudokuType sudokuType;
        private boolean active;

        public String getCompleteRate() {
            return completeRate;
        }

        public GameType getGameType() {
            return gameType;
        }

        public SudokuType getSudokuType() {
            return sudokuType;
        }

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }
    }
}
