/*
 * Coordinates one puzzle session. It holds the current game data, a board wrapper built from it, a
 * rule checker made per game, and an ordered list of plugins that are told about selection, loads,
 * replays, fills, erases and game end. Callers drive it through dispatchAction, which routes each
 * action to a private handler; handlers change cell data, let plugins veto or observe, then
 * refresh the board view and update the number and auto-complete listeners. Call init before
 * loading a game, and call bindBoardView before any load or action, because loadGame and most
 * handlers call the view without a null check. The selected row and column are shared state,
 * written by view clicks, fills and loads and read by erase and fill.
 */
package com.minovex.sudoku;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.minovex.AppConfig;
import com.minovex.abtest.AbTestService;
import com.minovex.activityrecordscreen.manager.RecordSettings;
import com.minovex.callback.ResultCallback;
import com.minovex.callback.VoidCallback;
import com.minovex.common.event.SudokuAnalyze;
import com.minovex.AnalyticsStub;
import com.minovex.common.utils.SoundUtil;
import com.minovex.anchor.ServiceLocator;
import com.minovex.data.bean.CellData;
import com.minovex.data.bean.GameData;
import com.minovex.guide.GuideType;
import com.minovex.smarthint.guide.SmartHintController;
import com.minovex.sudoku.plugin.AutoSavePlugin;
import com.minovex.sudoku.plugin.FastPencilPlugin;
import com.minovex.sudoku.plugin.GameInfoPlugin;
import com.minovex.sudoku.plugin.HintPlugin;
import com.minovex.sudoku.plugin.MistakePlugin;
import com.minovex.sudoku.plugin.CrossHatchingPlugin;
import com.minovex.sudoku.plugin.PauseFlagPlugin;
import com.minovex.sudoku.plugin.PluginTag;
import com.minovex.sudoku.plugin.SoundPlugin;
import com.minovex.sudoku.plugin.SudokuPlugin;
import com.minovex.sudoku.plugin.SudokuRecordPlugin;
import com.minovex.sudoku.plugin.SudokuTime;
import com.minovex.sudoku.props.PropsManager;
import com.minovex.sudoku.props.PropsType;
import com.minovex.sudoku.rules.GameRules;
import com.minovex.sudoku.rules.GameRulesFactory;
import com.minovex.ui.view.SudokuView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.minovex.adsdk.common.log.Logger2;

public class SudokuControl {
    /**
     * Plugins stay in the order init adds them. Every broadcast loop visits them in that order,
     * and the first plugin that vetoes an erase, fill or restart stops the action for all later
     * ones.
     */
    private final List<SudokuPlugin> plugins = new ArrayList<>();
    private final Context context;
    private GameData gameData;
    private SudokuBoard board;
    private GameRules ruleChecker;
    /**
     * The record plugin also feeds the fast pencil plugin; undo reads its snapshots from here.
     */
    private SudokuRecordPlugin history;
    /**
     * Holds pause flags by type; setPaused asks it whether the board should show as paused.
     */
    private PauseFlagPlugin statsPlugin;
    private VoidCallback animationCallback;
    private SudokuView boardView;
    private ResultCallback<AutoCompleteState> autoCompleteCallback;
    private ResultCallback<FastPencilState> fastPencilCallback;
    /**
     * Set true when the win animation starts; setPaused is ignored while it is true. New, resume
     * and restart clear it.
     */
    private boolean animating;
    /**
     * While true, fill, erase and undo do nothing unless screen recording is active.
     */
    private boolean gameOver;
    /**
     * Counts correct fills made while auto-complete was offered; at 5, shouldAutoComplete stops
     * offering it. New game and resume reset it, restart does not.
     */
    private int autoCompleteCount;
    private FastPencilPlugin pencilPlugin;
    private Set<ActionListener> actionListeners;
    private String gameId;
    private GameEventListener gameListener;
    private int selectedRow;
    private int selectedCol;
    /**
     * When enabled, every board click dispatches a FILL of numberFirstValue.
     */
    private boolean numberFirst;
    private int numberFirstValue;
    private NumberListener numberListener;
    private FillValidator fillValidator;

    public SudokuControl(Context context) {
        this.context = context;
    }

    /**
     * The history plugin must exist before the fast pencil plugin, which takes it in its
     * constructor. attachControl runs only after all plugins are added, so getPlugin can find any
     * of them during attachment.
     */
    public void init() {
        history = new SudokuRecordPlugin(context);
        pencilPlugin = new FastPencilPlugin(history);
        plugins.add(new AutoSavePlugin());
        plugins.add(pencilPlugin);
        plugins.add(new HintPlugin());
        plugins.add(new CrossHatchingPlugin());
        plugins.add(history);
        plugins.add(new SoundPlugin());
        plugins.add(new MistakePlugin());
        statsPlugin = new PauseFlagPlugin();
        plugins.add(statsPlugin);
        plugins.add(new GameInfoPlugin());
        plugins.add(new SudokuTime());
        for (SudokuPlugin plugin : plugins) {
            plugin.attachControl(this);
        }
    }

    public int getSelectedCol() {
        return selectedCol;
    }

    public int getSelectedRow() {
        return selectedRow;
    }

    @Nullable
    public GameData getGameData() {
        return gameData;
    }

    public String getGameId() {
        return gameId;
    }

    public SudokuBoard getBoard() {
        return board;
    }

    /**
     * Matches the exact runtime class, so asking for a superclass or interface returns null. The
     * first match is returned, and the unchecked cast trusts the caller's type.
     */
    @Nullable
    public <T> T getPlugin(Class<T> type) {
        for (SudokuPlugin plugin : plugins) {
            if (plugin.getClass() == type) {
                return (T) plugin;
            }
        }
        return null;
    }

    /**
     * @return 是否为填数优先模式
     */
    public boolean isNumberFirst() {
        return numberFirst;
    }

    /**
     * Returns true only when a rule checker exists and reports the game failed; placeValueWithFlag
     * treats true as a loss and calls handleGameOver.
     */
    public boolean isGameComplete() {
        return ruleChecker != null && ruleChecker.isGameFailed();
    }

    public boolean isAnimating() {
        return animating;
    }

    public boolean isSpecialRegion() {
        // The comparison is case-sensitive against the lowercase codes fr, de, gb and ru; these
        // regions use the pencil-ratio rule in shouldAutoComplete.
        String lowerCountry = AppConfig.INSTANCE.getLowerCountryCode();
        return "fr".equals(lowerCountry)
                || "de".equals(lowerCountry)
                || "gb".equals(lowerCountry)
                ||"ru".equals(lowerCountry);
    }

    public void bindBoardView(SudokuView boardView) {
        this.boardView = boardView;
        // Clicks store the selection even before a board exists; a later load keeps it whenever
        // the load passes -1 for row or column.
        boardView.setOnSudokuClickListener(new SudokuView.CellClickListener() {
            @Override
            public void onClick(final int row, final int col) {
                selectedRow = row;
                selectedCol = col;
                if (board == null) {
                    // 尚未加载完毕,忽略关卡回调
                    return;
                }

                // Plugins see the new selection before any number-first fill runs on it.
                for (SudokuPlugin plugin : plugins) {
                    plugin.onSelectionChanged(row, col);
                }
                CellData cell = board.getCell(row, col);

                // The highlight uses the filled number, or the answer for fixed cells, so clicking
                // a given 5 highlights every 5.
                int num = cell.getFilledNum();
                if (!cell.isCanEdit()) {
                    // 无法编辑的格子,使用答案格子来hl
                    num = cell.getAnswerNum();
                }
                // Fill params carry only the value; FILL targets the selection stored above unless
                // the params hold a row and column that are both not -1.
                if (numberFirst) {
                    ActionParams a = new ActionParams();
                    a.value = numberFirstValue;
                    dispatchAction(Action.FILL, a);
                }
                boardView.highlightNumber(num, false, 500);

                logDebug("click form row:" + row + "  col:" + col);
            }

            @Override
            public void onSelect(int row, int col) {
                selectedRow = row;
                selectedCol = col;
            }
        });
    }

    /**
     * The requester gets false at once, then true when the view finishes checking the cell; a null
     * requester is allowed.
     */
    public void requestCheckCell(final ActionParams ra, final ResultCallback<Boolean> requester) {
        if (requester != null) {
            requester.onResult(false);
        }

        boardView.checkCell(ra.row, ra.col, () -> {
            if (requester != null) {
                requester.onResult(true);
            }
        });
    }

    /**
     * Fixed or already-correct cells are skipped unless number-first is on. Otherwise the
     * requester gets false, the view checks the cell, and clearCell empties it and refills it
     * through the validator. For example, answer 7 with filled 3 is reported false, checked, set
     * to 0, reported true and then refilled.
     */
    public void requestFillCell(final ActionParams ra, final ResultCallback<Boolean> requester){
        CellData cell = getBoard().getCell(ra.row, ra.col);
        if (!cell.isCanEdit()|| cell.getFilledNum() == cell.getAnswerNum()) {
            if (!numberFirst) {
                return;
            }
        }

        if (requester != null) {
            requester.onResult(false);
        }

        boardView.checkCell(ra.row, ra.col, () -> clearCell(requester, ra));

    }

    public void setAutoCompleteCallback(ResultCallback<AutoCompleteState> autoCompleteCallback) {
        this.autoCompleteCallback = autoCompleteCallback;
    }

    /**
     * The listener set is created lazily. As a HashSet it adds a repeated listener only once and
     * notifies in no set order.
     */
    public void addActionListener(ActionListener listener) {
        if (actionListeners == null) {
            actionListeners = new HashSet<>();
        }
        actionListeners.add(listener);
    }

    public void setFastPencilCallback(ResultCallback<FastPencilState> fastPencilCallback){
        this.fastPencilCallback = fastPencilCallback;
    }

    /**
     * Decides whether to offer auto-complete. Guide games, a trigger count of 5 or more, SIX mode
     * and new users who were never guided all return false. Special regions compare the
     * fast-pencil count with the number of unsolved editable cells; other regions count cells that
     * are correct or fixed and offer it when 5 to 9 cells remain.
     */
    public boolean shouldAutoComplete() {
        if (gameData.isGuideGame()) {
            // 引导关不触发
            return false;
        }
        if (autoCompleteCount >= 5) {
            // 如果已经触发5次及以上,封锁
            return false;
        }
        if (getGameData() == null) {
            return false;
        }
        if (getGameData().getGameMode() == GameMode.SIX) {
            return false;
        }
        String userGuideDivide = AppConfig.INSTANCE.getUserGuideDivide();
        if (TextUtils.equals(userGuideDivide, GuideType.NEVER.getName()) && AppConfig.INSTANCE.isNewUser()) {
            //未引导时不提示自动填写
            return false;
        }
        List<CellData> cells = getBoard().getCellDataList();
        if (isSpecialRegion()) {
            // This value is the count the fast pencil plugin reports; it is divided by the
            // remaining cells below.
            int count = pencilPlugin.countFastPencilCells();
            int remainCount = 0;
            for (CellData cell : cells) {
                if (cell.isCanEdit() && cell.getAnswerNum() != cell.getFilledNum()) {
                    remainCount++;
                }
            }
            AbTestService abTestService = ServiceLocator.get(AbTestService.class);
            // With nothing left to solve, the ratio is skipped, which also avoids dividing by
            // zero.
            if (remainCount == 0) {
                return true;
            }
            GameData gameData = getBoard().getGameData();
            // The threshold comes from the A/B test service, and EASY mode uses its own value.
            float threshold = abTestService.getAutoCompleteThreshold();
            if (gameData.getGameMode() == GameMode.EASY) {
                threshold = abTestService.getEasyAutoCompleteThreshold();
            }
            if (com.minovex.BuildConfigValues.isDebug()) {
                Logger2.logDebug("auto_complete",
                        "canAutoComplete 当前比例：" + (count + 0F) / remainCount + " remainCount："
                                + (remainCount + 0F) +
                                " allPencilNumber：" + (count + 0F) + " threshold: " + threshold);
            }

            // Adding 0F forces float division. For example, 3 pencil cells over 10 remaining gives
            // 0.3, which is true against a threshold of 0.5 because 10 <= 12; integer division
            // would give 0.
            return (count + 0F) / remainCount < threshold && remainCount <= 12;
        } else {
            int filledCount = 0;
            for (CellData cell : cells) {
                if (cell.getAnswerNum() == cell.getFilledNum() || !cell.isCanEdit()) {
                    filledCount += 1;
                }
            }

            // Example: 81 cells with 74 correct or fixed leaves 7, which is inside 5..9 and
            // returns true; 4 remaining returns false.
            int remainCount = cells.size() - filledCount;
            return remainCount <= 9 && remainCount >= 5;
        }
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setNumberListener(NumberListener numberListener) {
        this.numberListener = numberListener;
    }

    public void setFillValidator(FillValidator fillValidator) {
        this.fillValidator = fillValidator;
    }

    public void setGameListener(GameEventListener gameListener) {
        this.gameListener = gameListener;
    }

    /**
     * Fills the selected cell with its answer through FILL. Row and column are set explicitly, so
     * the selection stays on this cell.
     */
    public void fillSelectedAnswer() {
        ActionParams a = new ActionParams();
        a.value = board.getCell(selectedRow, selectedCol).getAnswerNum();
        a.col = selectedCol;
        a.row = selectedRow;
        dispatchAction(Action.FILL, a);
    }

    /**
     * Does nothing while the smart hint controller has pending steps. Fixed or already-correct
     * cells are rejected unless number-first is on. When a validator is set and declines,
     * applyFill writes the cell's answer, not params.value. When it intercepts, it reports back
     * through onHintResult. When no validator is set, nothing is filled.
     */
    public void fillWithValidator(ActionParams params, boolean skipCheck, ResultCallback<ActionParams> callback) {
        if (isLocked()) {
            return;
        }
        CellData cell = getBoard().getCell(params.row, params.col);
        if (!cell.isCanEdit()|| cell.getFilledNum() == cell.getAnswerNum()) {
            if (!numberFirst) {
                AnalyticsStub.logInvalidAction();
                return;
            }
        }
        if (fillValidator != null && !fillValidator.interceptFill(getGameData(), params.row, params.col, numberFirst, numberFirstValue, result -> onHintResult(skipCheck, callback, result))){
            applyFill(params, skipCheck);
        }
    }

    /**
     * 动作分发器
     */
    public void dispatchAction(Action action, final ActionParams a) {
        // Only HINT, UNDO, ERASE and FILL notify action listeners, and they notify even when the
        // handler returned early.
        switch (action) {
            case PAUSE:
                setPaused(a.flag, a.value);
                break;
            case NEW_GAME:
                startNewGame(a);
                break;
            case HINT:
                handleHint(a);
                notifyListeners(action);
                break;
            case RESUME_GAME:
                resumeGame(a);
                break;
            case RESTART_GAME:
                restartGame(a);
                break;
            case UNDO:
                undoMove();
                notifyListeners(action);
                break;
            case ERASE:
                eraseCell();
                notifyListeners(action);
                break;
            case FILL:
                // Coordinates from the params replace the selection only when both are not -1;
                // otherwise the current selection is used.
                if (a.row != -1 && a.col != -1) {
                    selectedRow = a.row;
                    selectedCol = a.col;
                }
                // a.flag is passed as isHand, which enables the flash and skips line highlighting
                // in placeValueWithFlag.
                placeValueWithFlag(PluginTag.intern("fill"), a.value, selectedRow, selectedCol, a.flag);
                notifyListeners(action);
                break;
            case PENCIL:
                pencilPlugin.setPencilMode(a.flag);
                break;
            case AUTO_REMOVE_PENCIL:
                pencilPlugin.setRemoveHints(a.flag);
                break;
            case AUTO_REMOVE_DUPLICATE_PENCIL:
                pencilPlugin.setConflictCheck(a.flag);
                break;
            case ENABLE_NUMBER_FIRST:
                // Turning number-first off leaves the game's usage flag as it was; only turning it
                // on sets it.
                numberFirst = a.flag;
                numberFirstValue = a.value;
                if (numberFirst) {
                    gameData.setUseNumberFirst(true);
                }
                boardView.setNumberFirstMode(numberFirst, numberFirstValue);
                break;
            // Clears gameOver even when no game is loaded, then lets plugins reset for a replay.
            // It then falls into default, which does nothing.
            case SECOND_TIME_GAME:
                gameOver = false;
                if (gameData == null) {
                    return;
                }

                gameData.setGameFinished(false);

                for (SudokuPlugin plugin : this.plugins) {
                    plugin.onReplay();
                }
            default:
                break;
        }
    }

    /**
     * Writes the selection into game data so it is saved with the game, then redraws that cell.
     */
    public void restoreSelection() {
        gameData.setFillCol(selectedCol);
        gameData.setFillRow(selectedRow);
        boardView.refreshCell(gameData, selectedRow, selectedCol);
    }

    /**
     * Never used gives UnUsed; used and open gives Open; used and closed gives Close. It returns
     * quietly without data or a callback.
     */
    public void updateFastPencilState(){
        if (gameData == null || fastPencilCallback == null) {
            return;
        }
        if (!gameData.isUsedFastPencil()) {
            fastPencilCallback.onResult(FastPencilState.UnUsed);
        }else if (gameData.isOpenFastPencil()){
            fastPencilCallback.onResult(FastPencilState.Open);
        } else {
            fastPencilCallback.onResult(FastPencilState.Close);
        }
    }

    public Context getContext() {
        return context;
    }

    public SudokuView getBoardView() {
        return boardView;
    }

    /**
     * 查找第一个可编辑的空白格子
     */
    private int[] findFirstEmptyCell(GameData tmpGame) {
        List<CellData> cells = tmpGame.getCellDataList();
        for (int i = 0; i < cells.size(); i++) {
            CellData cellData = cells.get(i);
            boolean empty = cellData.isCanEdit() && cellData.getFilledNum() <= 0 && !cellData.isShowIce();
            if (empty) {
                int row = i / tmpGame.getDescribe().getAllCol();
                int col = i % tmpGame.getDescribe().getAllCol();
                return new int[]{row, col};
            }
        }
        // 不存在空白,返回null
        return null;
    }

    /**
     * A flagged hint in an easy or medium normal game goes through the validator with the hint
     * tag. Any other hint writes the answer at a.row and a.col directly.
     */
    private void handleHint(ActionParams a) {
        if (a.flag && isEasyOrMedium()) {
            fillWithValidator(a, true, null);
            return;
        }
        applyFill(a, true);
    }

    /**
     * Any plugin returning true from canUseProp blocks the erase. After the cell is set to 0,
     * plugins get onPropPreview with the old value so they can still see what was removed.
     */
    private void eraseCell() {
        if (gameOver && !RecordSettings.Companion.getInstance().isRecording()) {
            return;
        }
        CellData cell = board.getCell(selectedRow, selectedCol);
        boolean erasable = hasErasableContent(cell);
        if (!erasable) {
            AnalyticsStub.logInvalidAction();
            return;
        }

        PluginTag tag = PluginTag.intern("erase");
        for (SudokuPlugin plugin : plugins) {
            boolean block = plugin.canUseProp(tag, selectedRow, selectedCol, cell.getFilledNum());
            if (block) {
                return;
            }
        }

        int newValue = 0;
        int oldValue = cell.getFilledNum();
        cell.setFilledNum(newValue);

        gameData.setFillRow(selectedRow);
        gameData.setFillCol(selectedCol);
        for (SudokuPlugin plugin : plugins) {
            plugin.onPropPreview(tag, selectedRow, selectedCol, oldValue);
        }

        SoundUtil.play(SoundUtil.SoundType.SOUND_ERASE);
        boardView.refreshCell(gameData, selectedRow, selectedCol);
        notifyNumberReset();
        updateAutoComplete();
    }

    /**
     * Correct cells (which includes fixed cells whose filled number equals the answer) and other
     * fixed cells cannot be erased. An empty cell is erasable only if at least one pencil mark is
     * shown; any wrong number is erasable.
     */
    private boolean hasErasableContent(CellData cell) {
        if (cell.getFilledNum() == cell.getAnswerNum()) {
            // 是否正确
            return false;
        }
        if (!cell.isCanEdit()) {
            // 是否可编辑
            return false;
        }
        if (cell.getFilledNum() == 0) {
            // 是否为空,包括铅笔标注
            for (int i = 0; i < cell.getPencilNum(); i++) {
                if (cell.isPencilShow(i)) {
                    return true;
                }
            }
            return false;
        }

        return true;
    }

    private void undoMove() {
        if (gameOver && !RecordSettings.Companion.getInstance().isRecording()) {
            return;
        }
        // The current snapshot is read before undo so the restored board keeps the current fill
        // position.
        GameData current = history.currentSnapshot();
        GameData undo = history.undo();
        if (undo == null) {
            AnalyticsStub.logInvalidAction();
            return;
        }
        // undo new data
        undo.setUuid(gameData.getUuid());
        undo.setId(gameData.getId());
        undo.setTime(gameData.getTime());
        undo.setMistake(gameData.getMistake());
        undo.setTotalMistake(gameData.getTotalMistake());
        undo.setPencilStep(gameData.getPencilStep());
        undo.setStep(gameData.getStep());
        undo.setHintUsedCount(gameData.getHintUsedCount());
        undo.setLastFillTime(gameData.getLastFillTime());
        undo.setNumerFirstStep(gameData.getNumerFirstStep());
        undo.setNormalStep(gameData.getNormalStep());
        undo.setUsedFastPencil(gameData.isUsedFastPencil());
        // loadGame replaces gameData and rebuilds the board from the undo snapshot.
        loadGame(undo, current.getFillRow(), current.getFillCol());
        notifyNumberReset();
        updateAutoComplete();
        SoundUtil.play(SoundUtil.SoundType.SOUND_UNDO);
    }

    /**
     * Ignored during the win animation. Flags are kept per type, and the view follows the plugin's
     * combined isPaused result.
     */
    private void setPaused(boolean flag, int type) {
        if (animating) {
            return;
        }
        if (flag) {
            statsPlugin.setPauseFlag(type);
        } else {
            statsPlugin.clearPauseFlag(type);
        }
        // Type 32 changes only the stored flag and leaves the view's pause state untouched.
        if (type == 32) {
            // ignore board pause
            return;
        }
        boardView.pause(statsPlugin.isPaused());
    }

    private void startNewGame(final ActionParams a) {
        gameOver = false;
        animating = false;

        GameData data = a.gameData;
        // Rules are created before loadGame, which binds them to the data and reads board
        // dimensions from them.
        ruleChecker = GameRulesFactory.create(data);

        int row = data.getFillRow();
        int col = data.getFillCol();
        // A new game always starts on the first empty cell if one exists, otherwise on the saved
        // fill position.
        int[] cell = findFirstEmptyCell(data);
        if (cell != null) {
            row = cell[0];
            col = cell[1];
        }
        loadGame(data, row, col);

        // Plugins reload after loadGame, so they see the new gameData and board.
        for (SudokuPlugin plugin : plugins) {
            plugin.onReload();
        }

        autoCompleteCount = 0;
        boardView.logEvent("newGame");
        if (gameListener != null) {
            gameListener.onActionApplied(Action.NEW_GAME);
        }
        notifyNumberReset();
        updateAutoComplete();
    }

    private void restartGame(final ActionParams a) {
        if (gameData == null) {
            return;
        }

        gameOver = false;
        animating = false;

        // These flags are cleared before the plugin check, so they stay cleared even when a plugin
        // blocks the restart.
        gameData.setGameFinished(false);
        gameData.setDeath(false);


        for (SudokuPlugin plugin : plugins) {
            if (plugin.blocksInput()) {
                return;
            }
        }

        int row = gameData.getFillRow();
        int col = gameData.getFillCol();
        // The first empty cell is found on the board as it is before reset.
        int[] cell = findFirstEmptyCell(gameData);
        if (cell != null) {
            row = cell[0];
            col = cell[1];
        }
        // The same rule checker is reused; time and both mistake counters are zeroed after reset.
        gameData.reset();
        gameData.setTime(0);//reset time
        gameData.setMistake(0);
        gameData.setTotalMistake(0);
        loadGame(gameData, row, col);

        for (SudokuPlugin plugin : plugins) {
            plugin.onStart();
        }

        boardView.logEvent("restart");
        if (gameListener != null) {
            gameListener.onActionApplied(Action.RESTART_GAME);
        }
        notifyNumberReset();
        updateAutoComplete();
        // Tracking tells DC games apart from other game types.
        SudokuAnalyze.getInstance().trackGameStartAsync(gameId, gameData.getGameType() == GameType.DC ? SudokuAnalyze.GameStartStatus.DC_RESTART : SudokuAnalyze.GameStartStatus.RESTART);
    }

    private void resumeGame(final ActionParams a) {
        gameOver = false;
        animating = false;

        GameData data = a.gameData;
        ruleChecker = GameRulesFactory.create(data);

        int row = data.getFillRow();
        int col = data.getFillCol();
        // A saved position is kept unless the row is -1; only then is the first empty cell used.
        if (row == -1) {
            int[] cell = findFirstEmptyCell(data);
            if (cell != null) {
                row = cell[0];
                col = cell[1];
            }
        }
        loadGame(data, row, col);

        for (SudokuPlugin plugin : plugins) {
            plugin.onResume();
        }

        autoCompleteCount = 0;

        // a.flag suppresses the resumeGame view log.
        if (!a.flag) {
            boardView.logEvent("resumeGame");
        }
        if (gameListener != null) {
            gameListener.onActionApplied(Action.RESUME_GAME);
        }
        notifyNumberReset();
        updateAutoComplete();
        // Resumes from main_save_instance_state skip continue and game-start tracking.
        if ("main_save_instance_state".equals(a.source)){
            return;
        }
        SudokuAnalyze.getInstance().trackContinue(context);
        SudokuAnalyze.getInstance().trackGameStartAsync(gameId, data.getGameType() == GameType.DC ? SudokuAnalyze.GameStartStatus.DC_CONTINUE : SudokuAnalyze.GameStartStatus.CONTINUE);
    }

    /**
     * ruleChecker must already be set. A row or column of -1 keeps the previous selection for that
     * axis. The view gets block and cell dimensions before the redraw that uses them.
     */
    private void loadGame(GameData data, int row, int col) {
        gameData = data;
        board = new SudokuBoard(data);
        ruleChecker.setGameData(gameData);
        ruleChecker.bindControl(this);
        if (row != -1) {
            selectedRow = row;
        }
        if (col != -1) {
            selectedCol = col;
        }
        boardView.setBoardInfo(ruleChecker.getBlockRows(), ruleChecker.getBlockCols(), ruleChecker.getCellRows(), ruleChecker.getCellCols());
        boardView.refreshCell(data, selectedRow, selectedCol);
        updateFastPencilState();
        SudokuAnalyze.getInstance().setGameData(data);
    }

    private void updateAutoComplete() {
        updateAutoComplete(false);
    }

    /**
     * Sends EXPAND when auto-complete is offered and HIDDEN otherwise; this class never sends
     * FOLD. The count rises only when triggerCount is true and the offer is made, which means a
     * correct fill was placed while it was offered.
     */
    private void updateAutoComplete(boolean triggerCount) {
        if (autoCompleteCallback != null) {
            boolean complete = shouldAutoComplete();
            AutoCompleteState state = !complete ? AutoCompleteState.HIDDEN : AutoCompleteState.EXPAND;
            if (complete && triggerCount) {
                autoCompleteCount++;
            }
            autoCompleteCallback.onResult(state);
        }
    }

    private void clearCell(ResultCallback<Boolean> requester, ActionParams ra) {
        // The requester hears true before the view and board checks, so it is told even when no
        // fill follows.
        if (requester != null) {
            requester.onResult(true);
        }
        if (boardView == null || board == null) {
            return;
        }
        CellData cell = board.getCell(ra.row, ra.col);
        cell.setFilledNum(0);
        boardView.refreshCell(gameData, ra.row, ra.col);

        fillWithValidator(ra, false, null);
    }

    /**
     * A true flag places the answer at the validator's coordinates, tagged as a hint when reward
     * is set, and moves the selection there. A false flag with reward returns one hint prop. The
     * callback receives the params in both cases.
     */
    private void onHintResult(boolean reward, ResultCallback<ActionParams> callback, ActionParams actionParams) {
        if (actionParams.flag) {
            selectedRow = actionParams.row;
            selectedCol = actionParams.col;
            CellData cellData = getBoard().getCell(selectedRow, selectedCol);
            placeValue(reward ? PluginTag.forClass(HintPlugin.class) : PluginTag.intern("fill"),
                    cellData.getAnswerNum(), selectedRow, selectedCol);
        } else if (reward) {
            ServiceLocator.get(PropsManager.class).add(PropsType.HINT, 1);
        }
        if (callback != null) {
            callback.onResult(actionParams);
        }
    }

    /**
     * Writes the answer rather than any requested value, tagged as a hint when reward is true.
     */
    private void applyFill(ActionParams a, boolean reward) {
        CellData cellData = getBoard().getCell(a.row, a.col);
        placeValue(reward ? PluginTag.forClass(HintPlugin.class) : PluginTag.intern("fill"),
                cellData.getAnswerNum(), a.row, a.col);
    }

    /**
     * Runs fillCellAnswer over every cell, so each unsolved editable cell gets its answer through
     * a separate FILL that plugins and listeners observe.
     */
    public void registerFillHandler(){
        getBoard().forEachCell(this::fillCellAnswer);
    }

    private void fillCellAnswer(Integer row, Integer col, CellData cellData) {
        if (!cellData.isCanEdit() || cellData.getFilledNum() == cellData.getAnswerNum()) {
            return;
        }
        ActionParams a = new ActionParams();
        a.value = cellData.getAnswerNum();
        // The selection is set first; FILL uses it when the new params do not carry both a row and
        // a column other than -1.
        selectedRow = row;
        selectedCol = col;
        dispatchAction(Action.FILL, a);
    }

    public GameData copyGameData(){
        return gameData.clone();
    }

    /**
     * Tells each plugin to reset, in list order.
     */
    public void notifyPluginsResetAll(){
        for (SudokuPlugin plugin : plugins) {
            plugin.onReset();
        }
    }

    private void notifyListeners(Action action) {
        if (actionListeners != null) {
            for (ActionListener listener : actionListeners) {
                listener.onAction(action);
            }
        }
    }

    private void placeValue(PluginTag tag, int value, int row, int col) {
        placeValueWithFlag(tag, value, row, col, false);
    }

    private void placeValueWithFlag(PluginTag tag, int value, int row, int col, boolean isHand){
        // Nothing is placed once the game is over, unless screen recording is active.
        if (gameOver && !RecordSettings.Companion.getInstance().isRecording()) {
            return;
        }
        if (board == null) {
            return;
        }
        System.currentTimeMillis();

        CellData cell = board.getCell(row, col);
        // Fixed cells log an invalid action only when the hint plugin asked; correct cells always
        // log one.
        if (!cell.isCanEdit()) {
            if (tag.equals(PluginTag.forClass(HintPlugin.class))) {
                AnalyticsStub.logInvalidAction();
            }
            return;
        }
        if (cell.getFilledNum() == cell.getAnswerNum()) {
            // 答案格子
            AnalyticsStub.logInvalidAction();
            return;
        }

        // A plugin veto still sends the number listener the value, so the number pad updates.
        for (SudokuPlugin plugin : plugins) {
            boolean block = plugin.canApplyProp(tag, row, col, value, isHand);
            if (block) {
                notifyNumberChanged(value);
                return;
            }
        }

        // Computed before the toggle. Because correct cells returned above, it is true only when a
        // wrong or empty cell receives its answer.
        boolean correctFill = value == cell.getAnswerNum();
        // 如果当前值已经填写,则翻转成空白
        if (value == cell.getFilledNum()) {
            cell.setFilledNum(0);
        } else {
            cell.setFilledNum(value);
        }


        // Each pencil slot of the cell is updated with true and false before plugins are told
        // about the fill.
        for (int i = 0; i < cell.getPencilNum(); i++) {
            cell.updateHint(i, true, false);
        }
        gameData.setFillRow(row);
        gameData.setFillCol(col);

        for (SudokuPlugin plugin : plugins) {
            plugin.onPropApplied(tag, row, col, value, isHand);
        }

        if (isHand) {
            boardView.flashCell(row, col, gameData.getGameMode());
        }
        notifyNumberChanged(value);
        updateAutoComplete(correctFill);

        boardView.refreshCell(gameData, row, col);

        // The loss check runs before the win check, so a fill that both fails and completes the
        // board ends as a loss.
        if (isGameComplete()) {
            handleGameOver(row, col, true);
            return;
        }

        if (ruleChecker.isComplete(isHand)) {
            //game finished
            if (animationCallback != null) {
                animationCallback.run();
            }
            // The game is marked finished at once, but gameOver and animating turn true only when
            // the view starts the win animation.
            gameData.setGameFinished(true);
            SudokuView.AnimationCallback callback = new SudokuView.AnimationCallback() {
                @Override
                public void onStart() {
                    gameOver = true;

                    animating = true;

                    if (gameListener != null) {
                        gameListener.onGameWon(true);
                    }
                }

                @Override
                public void onComplete() {
                    if (gameListener != null) {
                        gameListener.onAnimationEnd();
                    }
                }
            };
            boardView.playWinAnimation(row, col, callback);
            // Plugins get onGameReady on both win and loss.
            for (SudokuPlugin plugin : plugins) {
                plugin.onGameReady();
            }
        } else {
            boolean line = ruleChecker.isRowCorrect(row);
            boolean column = ruleChecker.isColumnCorrect(col);
            boolean cube = ruleChecker.isBlockCorrect(row, col);
            logDebug("fullRow:" + line + "  fullCol:" + column + " fullCube:" + cube);

            // Row, column and block checks are logged for every fill, but hand fills never
            // highlight the completed lines.
            if (isHand) {
                return;
            }
            if (line || column || cube) {
                boardView.highlightFullLines(row, col, line, column, cube);
            }
        }
    }

    /**
     * 重置number first变更
     */
    private void notifyNumberReset() {
        // The value -1 tells the listener that no number was placed, only that counts should
        // refresh.
        notifyNumberChanged(-1);
    }

    private void notifyNumberChanged(int value) {
        if (this.numberListener == null) {
            return;
        }
        // Needs ruleChecker to be set. The total is cell rows times cell columns; for example, 9
        // and 9 give 81.
        int[] count = this.ruleChecker.getDigitCounts();
        int total = this.ruleChecker.getCellRows() * this.ruleChecker.getCellCols();
        this.numberListener.onNumberChanged(value, count, total);
    }

    /**
     * Fills are locked while the smart hint controller has steps to show.
     */
    private boolean isLocked() {
        return ServiceLocator.get(SmartHintController.class).hasSteps();
    }

    /**
     * Only NORMAL puzzles qualify, and then only in EASY or MEDIUM mode.
     */
    private boolean isEasyOrMedium(){
        if (gameData.getSudokuType() == SudokuType.NORMAL){
            return gameData.getGameMode() == GameMode.EASY || gameData.getGameMode() == GameMode.MEDIUM;
        }
        return false;
    }

    /**
     * Public so that code outside the class can end a game. The error animation plays only when
     * animate is true and both coordinates are non-negative; otherwise onFinished is called at
     * once, and both paths end with onFinished.
     */
    public void handleGameOver(int row, int col, boolean animate) {
        gameOver = true;
        gameData.setGameFinished(true);
        gameData.setDeath(true);

        if (gameListener != null) {
            gameListener.onGameOver();
        }

        for (SudokuPlugin plugin : plugins) {
            plugin.onGameReady();
        }

        if (animate && row >= 0 && col >= 0) {
            boardView.playErrorAnimation(row, col, this::notifyGameEndDone);
        } else {
            if (gameListener != null) {
                gameListener.onFinished();
            }
        }
    }

    private void notifyGameEndDone() {
        if (gameListener != null) {
            gameListener.onFinished();
        }
    }

    private void logDebug(String msg) {
         Logger2.log("SUdokuControl", msg);
    }

    /**
     * On a loss, onGameOver comes before onFinished. On a win, onGameWon fires when the animation
     * starts and onAnimationEnd when it ends. onActionApplied follows a new, resumed or restarted
     * game.
     */
    public interface GameEventListener {
        void onActionApplied(Action action);

        void onFinished();

        void onAnimationEnd();

        void onGameWon(boolean reviewed);

        void onGameOver();
    }

    public interface ActionListener {
        void onAction(Action action);
    }
    /**
     * Returning false lets the controller write the answer itself; returning true means the
     * validator will report through the callback later.
     */
    public interface FillValidator {
        /**
         * @return true if intercepted, false otherwise
         */
        boolean interceptFill(GameData gameData, int row, int col, boolean numberFirst, int numberFirstValue, ResultCallback<ActionParams> callback);
    }
    public interface NumberListener {
        /**
         * 在number first变更，或者处于number first状态下填数变更时回调
         * @param fillCount 各数字已填写的格子数
         * @param max 最多N个
         */
        void onNumberChanged(int number, int[] fillCount, int max);

    }

    /**
     * Each constant is routed by dispatchAction; SECOND_TIME_GAME prepares a finished game for
     * replay.
     */
    public enum Action {
        NEW_GAME, RESUME_GAME, RESTART_GAME,
        FILL, HINT, UNDO, ERASE, PENCIL, AUTO_REMOVE_PENCIL, AUTO_REMOVE_DUPLICATE_PENCIL,
        PAUSE, ENABLE_NUMBER_FIRST, SECOND_TIME_GAME
    }

    /**
     * This class sends only HIDDEN and EXPAND.
     */
    public enum AutoCompleteState {
        HIDDEN, FOLD, EXPAND
    }
}
