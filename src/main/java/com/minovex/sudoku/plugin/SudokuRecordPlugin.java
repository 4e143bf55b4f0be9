/*
 * Keeps an undo history of game snapshots alongside a stack of MoveRecords, and persists only the
 * moves as JSON in a file named by a hash of the puzzle's given cells. When a game becomes ready,
 * the file is read on a background thread, its moves are replayed on a reset copy to rebuild
 * snapshots, and the result is posted to the main handler and merged under newer entries. Saves
 * happen on going to background, on pause and on save-service notices, only for a game that began
 * blank and has changed since the last save. All file work runs in submit order on one shared
 * worker thread.
 */
package com.minovex.sudoku.plugin;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.minovex.ActivityTracker;
import com.minovex.common.utils.Md5Util;
import com.minovex.data.bean.CellData;
import com.minovex.data.bean.GameData;
import com.minovex.util.HandlerUtils;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.SudokuControl;
import com.minovex.sudoku.SudokuBoard;
import com.minovex.sudoku.rules.GameRulesDescribe;
import com.minovex.callback.CellTouchListener;
import com.minovex.callback.ResultCallback;
import com.minovex.data.SaveGameDataService;
import com.minovex.anchor.ServiceLocator;

import com.minovex.adsdk.common.log.Logger2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SudokuRecordPlugin extends BasePlugin {

    private final Context context;
    /**
     * Top is the current state; pushMove adds a copy of the control's game data after each move,
     * so normally there is one snapshot per move.
     */
    private Stack<GameData> history = new Stack<>();
    /**
     * Written to the record file in push order, index 0 oldest; replay applies them in that order.
     */
    private Stack<SudokuRecordPlugin.MoveRecord> moves = new Stack<>();
    /**
     * Clone of the game as it stood at start, reload or ready; undo returns a clone of it once
     * history is used up, and it decides whether saving is allowed.
     */
    private GameData initialData;
    /**
     * Set on every change and cleared only when a save is queued, so repeated save triggers
     * without new moves write nothing.
     */
    private boolean dirty;
    /**
     * Static and created on first use, so all instances share one worker thread and saves, loads
     * and deletes run one at a time in the order submitted.
     */
    private static ExecutorService executor;
    private int removeHintsFlag;

    public SudokuRecordPlugin(Context context) {
        this.context = context;
    }

    /**
     * Held in fields so onPause can remove the very listener objects that attachControl
     * registered.
     */
    private final CellTouchListener<Boolean, Activity> activityListener = (isForeground, activity) -> onAppState(isForeground, activity);
    private final ResultCallback<GameData> dataListener = gameData -> onDataChanged(gameData);

    private void onAppState(Boolean isForeground, Activity activity) {
        if (!isForeground) {
            saveGame();
        }
    }

    /**
     * Saves only when neither side is empty, the game isn't finished, and mode and type match the
     * game this plugin started with.
     */
    private void onDataChanged(GameData gameData) {
        if (initialData == null || initialData.isEmpty() || gameData.isEmpty() || gameData.isGameFinished()) {
            return;
        }
        if (gameData.getGameMode() != initialData.getGameMode()) {
            return;
        }
        if (gameData.getGameType() != initialData.getGameType()) {
            return;
        }
        saveIfDirty(initialData, moves);
    }

    @Override
    public void attachControl(SudokuControl control) {
        super.attachControl(control);
        // Without a context no listeners are registered; the record file path also needs the
        // context.
        if (context == null) {
            return;
        }
        ActivityTracker.getInstance().addForegroundListener(activityListener);
        ServiceLocator.get(SaveGameDataService.class).addSaveListener(dataListener);
    }

    @Override
    public boolean canApplyProp(PluginTag tag, int col, int row, int number, boolean isManual) {
        return false;
    }

    @Override
    public boolean canUseProp(PluginTag tag, int col, int row, int number) {
        return false;
    }

    /**
     * Every applied number counts a step, and the mode-specific step counters only for non-manual
     * input. Fill times update for correct fills except in SIXTEEN mode, and the move is stored
     * with the current guide IQ and hint-removal flag.
     */
    @Override
    public void onPropApplied(PluginTag tag, int row, int col, int number, boolean isManual) {
        GameData gameData = control.getGameData();
        gameData.incrStep();
        if (!isManual) {
            if (control.isNumberFirst()) {
                gameData.incrNumberFirstStep();
            } else {
                gameData.incrNormalStep();
            }
        }

        CellData cellData = control.getBoard().getCell(row, col);
        boolean isCorrectFilled = cellData.getAnswerNum() == cellData.getFilledNum();
        if(gameData.getGameMode() != GameMode.SIXTEEN){
            if(isCorrectFilled){
                gameData.updateFillTime();
                gameData.updateAllFillTime();
            }
        }

        int currentIQ = gameData.getGuideIQ();
        SudokuRecordPlugin.MoveRecord move = new SudokuRecordPlugin.MoveRecord();
        move.type = SudokuRecordPlugin.MoveRecord.FMT_NUMBER;
        move.row = row;
        move.col = col;
        move.number = number;
        move.guideIQ = currentIQ;
        move.removeHints = removeHintsFlag;
        pushMove(move);
    }

    @Override
    public void onPropPreview(PluginTag tag, int row, int col, int number) {
        GameData gameData = control.getGameData();
        gameData.incrStep();
        // Stored as FAST_CLEAR with no number; replay clears every note and the filled value of
        // that cell.
        SudokuRecordPlugin.MoveRecord move = new SudokuRecordPlugin.MoveRecord();
        move.type = SudokuRecordPlugin.MoveRecord.FAST_CLEAR;
        move.row = row;
        move.col = col;
        move.removeHints = removeHintsFlag;
        pushMove(move);
    }

    @Override
    public boolean blocksInput() {
        return false;
    }

    // Fields are written to and read from the record file by Gson under these keys.
    public static class MoveRecord {
        /**
         * Type codes kept in key a; applyMove switches on them, and a code it doesn't know changes
         * only the guide IQ.
         */
        public static final int FMT_NUMBER = 1;
        public static final int FMT_PENCIL = 2;
        public static final int FAST_CLEAR = 3;
        public static final int FAST_PENCIL_OPEN = 4;
        public static final int FAST_PENCIL_CLOSE = 5;

        @SerializedName("a")
        public int type;
        @SerializedName("b")
        public int number;
        @SerializedName("c")
        public int row;
        @SerializedName("d")
        public int col;
        @SerializedName("e")
        public int removeHints;
        /**
         * Only number moves set this; since applyMove writes it to the game data for every move,
         * replaying any other move sets the guide IQ to 0.
         */
        @SerializedName("f")
        public int guideIQ = 0;

    }

    /**
     * Removes the saved record only while the control reports animating.
     */
    @Override
    public void onDestroy() {
        if (control.isAnimating()) {
            deleteRecordAsync(control.getGameData());
        }
    }

    /**
     * Clears both stacks and deletes any record for this puzzle, so a fresh start doesn't reload
     * old moves.
     */
    @Override
    public void onStart() {
        history.clear();
        moves.clear();
        initialData = control.getGameData().clone();
        dirty = true;
        deleteRecordAsync(initialData);
    }

    void log(String content) {
        Logger2.d("SudokuRecord", content);
    }

    /**
     * Returns the stored snapshot itself rather than a clone, unlike undo; null when there is no
     * history.
     */
    public GameData currentSnapshot() {
        if (!history.isEmpty()) {
            return history.peek();
        }
        return null;
    }

    /**
     * Callers must change the board before calling, since the snapshot is taken from the control's
     * current game data.
     */
    public void pushMove(MoveRecord move) {
        dirty = true;
        moves.push(move);
        pushHistory();
    }

    public void setRemoveHints(boolean removeHints) {
        this.removeHintsFlag = removeHints ? 1 : 0;
    }


    /**
     * E.g. with 3 snapshots, undo drops the third and returns a clone of the second; with 1 it
     * drops it and returns a clone of initialData; with none it queues deletion of the record and
     * returns null. A move is popped with each snapshot while any are left.
     */
    public GameData undo() {
        if (history.size() > 1) {
            // 直接弹出当前的
            history.pop();
            GameData gameData = history.peek();
            if(!moves.isEmpty()){
                moves.pop();
            }
            dirty = true;
            return gameData.clone();
        } else if (history.size() == 1) {
            // 撤回初始状态
            history.pop();
            if(!moves.isEmpty()){
                moves.pop();
            }
            dirty = true;
            return initialData.clone();
        } else {
            deleteRecordAsync(initialData);
        }
        return null;
    }

    /**
     * Saves before unregistering, so a pending change is written even though no further background
     * notices will arrive.
     */
    @Override
    public void onPause() {
        super.onPause();
        saveGame();
        ActivityTracker.getInstance().removeForegroundListener(activityListener);
        ServiceLocator.get(SaveGameDataService.class).removeSaveListener(dataListener);
    }

    /**
     * Rewrites the mistake count on the top snapshot: for TIME_AND_MISTAKE_LIMIT_9_9 with mistakes
     * at the limit it becomes limit - 1 (limit 3 gives 2); any other case uses
     * MistakePlugin.defaultMistakeLimit - 1.
     */
    @Override
    public void onResume() {
        if (history.isEmpty()) {
            return;
        }
        GameData gameData = history.peek();
        if (gameData != null) {
            if (gameData.getDescribe() == GameRulesDescribe.TIME_AND_MISTAKE_LIMIT_9_9
                    && gameData.getLimitMistake() == gameData.getMistake()) {
                gameData.setMistake(gameData.getLimitMistake() - 1);
            } else {
                gameData.setMistake(MistakePlugin.defaultMistakeLimit - 1);
            }
        }
    }

    @Override
    public void onReload() {
        // Settles the record of the game being replaced: if the old game isDc its record is
        // deleted; if only the new one isDc the old moves are saved; otherwise the old record is
        // deleted.
        if (initialData != null) {
            GameData newData = control.getGameData();
            if (initialData.isDc() || newData.isDc()) {
                if (initialData.isDc()) {
                    deleteRecordAsync(initialData);
                } else {
                    saveIfDirty(initialData, moves);
                }
            } else {
                deleteRecordAsync(initialData);
            }
        }
        // A new stack rather than clear(): a save queued just above still holds the old stack and
        // writes it later on the executor.
        moves = new Stack<>();
        history.clear();
        initialData = control.getGameData().clone();
        dirty = true;
        deleteRecordAsync(initialData);
    }

    @Override
    public void onGameReady() {
        // Fresh stacks for the same reason as in onReload: queued work may still hold the old
        // ones.
        history = new Stack<>();
        moves = new Stack<>();
        dirty = true;
        if (initialData != null && initialData.isDc()) {
            deleteRecordAsync(initialData);
        }
        // The loaded record is posted back through restoreState.
        loadRecordAsync();
        // Taken after the load was queued; restoreState replaces it with a reset clone if history
        // is non-empty once the loaded snapshots are merged.
        initialData = control.getGameData().clone();
    }

    void saveGame() {
        if (control == null) {
            return;
        }
        saveIfDirty(control.getGameData(), moves);
    }

    public void deleteRecordAsync(GameData gameData) {
        if (gameData == null) {
            return;
        }
        runAsync(() -> deleteRecord(gameData));
    }

    /**
     * Runs on the executor; failures are printed and not retried, as dirty was already cleared
     * when the save was queued.
     */
    private void saveRecord(GameData gameData, Stack<MoveRecord> moves) {
        try {
            long start = System.currentTimeMillis();
            SudokuRecordPlugin.writeRecord(context, gameData, moves);
            log("encode to json: time " + (System.currentTimeMillis() - start) + "  step:" + moves.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pushHistory() {
        GameData gameData = control.copyGameData();
        history.push(gameData);
    }

    /**
     * Replays one move on a temporary board. FMT_NUMBER toggles: a filled cell is emptied and an
     * empty one gets the number, and related hints change only if the cell then holds its correct
     * answer.
     */
    private void applyMove(SudokuBoard tempBoard, MoveRecord move) {
        CellData cellData = tempBoard.getCell(move.row, move.col);
        switch (move.type) {
            case SudokuRecordPlugin.MoveRecord.FMT_PENCIL:
                if (cellData.getFilledNum() != 0) {
                    cellData.setFilledNum(0);
                }

                cellData.updateHint(move.number - 1, !cellData.isPencilShow(move.number - 1));
                break;
            case SudokuRecordPlugin.MoveRecord.FMT_NUMBER:
                if (cellData != null) {
                    if (cellData.getFilledNum() > 0) {
                        cellData.setFilledNum(0);
                    } else {
                        // ReFill only
                        cellData.setFilledNum(move.number);
                    }
                }
                if(move.removeHints == 1) {
                    markRelatedHints(tempBoard, move.row, move.col, move.number);
                }
                break;
            case SudokuRecordPlugin.MoveRecord.FAST_CLEAR:
                for (int i = 0; i < cellData.getPencilNum(); i++) {
                    cellData.updateHint(i, false);
                }
                cellData.setFilledNum(0);
                break;
            case SudokuRecordPlugin.MoveRecord.FAST_PENCIL_OPEN:
                FastPencilPlugin.activateFastPencil(tempBoard);
                break;
            case SudokuRecordPlugin.MoveRecord.FAST_PENCIL_CLOSE:
                FastPencilPlugin.deactivateFastPencil(tempBoard);
                break;
        }
        tempBoard.getGameData().setGuideIQ(move.guideIQ);
    }

    /**
     * E.g. 4 moves give 4 snapshots, oldest at the bottom. Each is a clone of gameData taken after
     * its move, with fill row and column set to that move's cell; null when there are no moves.
     */
    private Stack<GameData> replayMoves(GameData gameData, Stack<MoveRecord> moves) {
        if (moves == null || moves.size() == 0) {
            return null;
        }
        int step = moves.size();

        SudokuBoard tempBoard = new SudokuBoard(gameData);
        Stack<GameData> tempStack = new Stack<>();

        for (int i = 0; i < step; i++) {
            SudokuRecordPlugin.MoveRecord move = moves.get(i);
            applyMove(tempBoard, move);

            gameData.setFillCol(move.col);
            gameData.setFillRow(move.row);
            GameData db = gameData.clone();
            tempStack.push(db);
        }
        return tempStack;
    }

    /**
     * Submitted tasks run in order on the one worker thread.
     */
    private static void runAsync(Runnable runnable) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(runnable);
    }

    /**
     * Saves only when there are moves, initialData exists and is blank (no filled numbers or shown
     * notes), and something changed; dirty is cleared before the write is queued.
     */
    private void saveIfDirty(GameData gameData, Stack<MoveRecord> moves) {
        if (gameData == null) {
            return;
        }
        if (moves == null || moves.isEmpty()) {
            return;
        }
        if (initialData == null) {
            return;
        }
        if (!isBlank(initialData)) {
            log("sudoku data not clear, no save record");
            return;
        }
        if (!dirty) {
            log("sudoku data not dirt, no save record");
            return;
        }
        dirty = false;
        runAsync(() -> saveRecord(gameData, moves));
    }

    /**
     * Only the move list is serialized, as JSON under MoveRecord's short keys, replacing any
     * earlier file; the bytes use the platform default charset. Errors are printed, not thrown.
     */
    public static void writeRecord(Context context, GameData gameData, Stack<MoveRecord> moves) {
        try {
            File file = recordFile(context, gameData);

            FileOutputStream fos = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fos);

            Gson gson = new Gson();
            bos.write(gson.toJson(moves).getBytes());
            bos.flush();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes right's elements from startIndex on top of left and returns left itself; e.g. left
     * [a, b] and right [c, d] from 0 gives [a, b, c, d].
     */
    private <T> Stack<T> appendFrom(Stack<T> left, Stack<T> right, int startIndex) {
        for (int i = startIndex, len = right.size(); i < len; i++) {
            left.push(right.get(i));
        }
        return left;
    }

    /**
     * Replay counterpart of FastPencilPlugin.onPropApplied: acts only when the cell holds its
     * correct number.
     */
    private void markRelatedHints(SudokuBoard tempBoard, int row, int col, int number) {
        CellData target = tempBoard.getCell(row, col);

        if (target.getAnswerNum() == number && target.getFilledNum() > 0) {
            for (CellData cell : tempBoard.getRow(row)) {
                cell.updateHint(number - 1, true, false);
            }
            for (CellData cell : tempBoard.getColumn(col)) {
                cell.updateHint(number - 1, true, false);
            }
            for (CellData cell : tempBoard.getBlockCells(row, col)) {
                cell.updateHint(number - 1, true, false);
            }
        }
    }

    /**
     * True only when no cell has a filled number and no cell shows any note.
     */
    private boolean isBlank(GameData gameData) {
        for (CellData data : gameData.getCellDataList()) {
            if (data.getFilledNum() > 0) {
                return false;
            }
            for (int i = 0; i < data.getPencilNum(); i++) {
                if (data.isPencilShow(i)) {
                    return false;
                }
            }
        }
        return true;
    }

    private void loadRecordAsync() {
        GameData gameData = control.getGameData();
        if (gameData == null) {
            return;
        }
        runAsync(() -> loadRecord(gameData));
    }

    /**
     * Writes '0' for each editable cell and the answer for each given cell, then hashes that with
     * Md5Util into the file name, so the record is tied to the puzzle's givens, not to progress.
     * Creates the record directory if needed.
     */
    private static File recordFile(Context context, GameData gameData) {
        List<CellData> cellList = gameData.getCellDataList();
        StringBuilder builder = new StringBuilder();
        for (CellData cell : cellList) {
            if (cell.isCanEdit()) {
                builder.append("0");
            } else {
                builder.append(cell.getAnswerNum());
            }
        }
        String code = Md5Util.md5OfString(builder.toString());
        File file = new File(context.getFilesDir().getAbsolutePath(), "record");
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, code);
    }

    private void deleteRecord(GameData gameData) {
        File file = recordFile(context, gameData);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Runs on the main handler. Loaded snapshots go beneath any taken since, and live moves are
     * appended from index 0.
     */
    private void restoreState(Stack data, GameData gameData, Stack moves) {
        history = appendFrom(data, history, 0);
        if(history.size() > 0){
            // initialData becomes a reset clone of the loaded game only when history is non-empty
            // after the merge.
            initialData = gameData.clone();
            initialData.reset();
        }
        this.moves = appendFrom(moves, this.moves, 0);
    }

    /**
     * Reads the whole file, parses it into moves, replays them on a reset clone and posts the
     * merge to the main handler; a missing or empty file posts nothing.
     */
    private void loadRecord(GameData gameData) {
        try {
            long start = System.currentTimeMillis();

            File file = recordFile(context, gameData);
            if (!file.exists()) {
                return;
            }

            FileInputStream fis = new FileInputStream(file);
            BufferedInputStream bis = new BufferedInputStream((fis));

            byte[] buf = new byte[1024];
            int length;

            StringBuilder builder = new StringBuilder();
            while ((length = bis.read(buf)) != -1) {
                String temp = new String(buf, 0, length);
                builder.append(temp);
            }
            bis.close();
            log("decode from json: read time " + (System.currentTimeMillis() - start));

            Gson gson = new Gson();
            Type type = new TypeToken<Stack<MoveRecord>>() {
            }.getType();
            Stack<MoveRecord> moves = gson.fromJson(builder.toString(), type);
            if(moves == null || moves.isEmpty()){
                return;
            }
            GameData newGameData = gameData.clone();
            newGameData.reset();
            Stack newHistory = replayMoves(newGameData, moves);
            HandlerUtils.post(() -> restoreState(newHistory, newGameData, moves));
            log("decode from json: time " + (System.currentTimeMillis() - start) + "  step:" + history.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
