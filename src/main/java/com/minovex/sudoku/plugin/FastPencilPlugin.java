/*
 * Turns number input into pencil-note toggles while pencil mode is on, can reject notes that clash
 * with a number already in the same row, column or block, and records each toggle as a MoveRecord
 * on the shared SudokuRecordPlugin. When removeHints is set and a correct number is placed, that
 * number's note is updated across the cell's row, column and block. Fast pencil mode, switched by
 * toggleFastPencil, fills each empty editable cell with the digits not yet ruled out there.
 * FastPencilHelper does that candidate work for both the live board and the record plugin's replay
 * board. The first switch-on in each game spends one FAST_PENCIL prop.
 */
package com.minovex.sudoku.plugin;

import com.minovex.AnalyticsStub;
import com.minovex.common.utils.SoundUtil;
import com.minovex.data.bean.CellData;
import com.minovex.data.bean.GameData;
import com.minovex.sudoku.SudokuControl;
import com.minovex.sudoku.SudokuBoard;
import com.minovex.sudoku.props.PropsType;
import com.minovex.sudoku.props.PropsManager;
import com.minovex.callback.CellTouchListener;
import com.minovex.anchor.ServiceLocator;

import java.util.concurrent.atomic.AtomicInteger;

public class FastPencilPlugin extends BasePlugin {

    /**
     * Also copied as 1 or 0 into every MoveRecord pushed from this class, so replay knows which
     * setting was active.
     */
    private boolean removeHints;
    /**
     * Consulted only when a note is being added; removing a note is never blocked.
     */
    private boolean conflictCheck;
    /**
     * While false, canApplyProp returns false and leaves the number to the other plugins.
     */
    private boolean pencilMode;
    private final SudokuRecordPlugin recordPlugin;
    private CellTouchListener<Integer, Integer> listener;

    public FastPencilPlugin(SudokuRecordPlugin recordPlugin) {
        this.recordPlugin = recordPlugin;
    }

    /**
     * Returns true whenever pencil mode takes the input, both after toggling a note and after
     * rejecting a conflicting one; input tagged for HintPlugin is never turned into a note.
     */
    @Override
    public boolean canApplyProp(PluginTag tag, int row, int col, int number, boolean isManual) {
        if (pencilMode && !tag.equals(PluginTag.forClass(HintPlugin.class))) {
            SudokuBoard board = control.getBoard();
            CellData cellData = board.getCell(row, col);

            // Note indices are number - 1, so the digit 5 uses index 4; isAdd is true when that
            // note is currently hidden.
            boolean isAdd = !cellData.isPencilShow(number - 1);

            if (isAdd && conflictCheck) {
                boolean row_conflict = containsNumber(board.getRow(row), number);
                boolean col_conflict = containsNumber(board.getColumn(col), number);
                boolean sub_conflict = containsNumber(board.getBlockCells(row,col), number);
                if (row_conflict || col_conflict || sub_conflict) {
                    // The clash is shown by highlighting the number, and the input is consumed
                    // without changing the cell, counting a step or recording a move.
                    control.getBoardView().highlightNumber(number, true, 500);
                    AnalyticsStub.trackPencilConflict();
                    return true;
                }
            }

            // 如果是填写过数字的格子, 先清理
            if (cellData.getFilledNum() != 0) {
                cellData.setFilledNum(0);
            }
            // Flips the note; its state is read again after any filled number was cleared above.
            cellData.updateHint(number - 1, !cellData.isPencilShow(number - 1));
            control.restoreSelection();

            GameData gameData = getGameData();
            // Every note counts as a pencil step and also as either a number-first or a normal
            // step, depending on the control's input order.
            gameData.incrPencilStep();
            if (control.isNumberFirst()) {
                gameData.incrNumberFirstStep();
            }else{
                gameData.incrNormalStep();
            }

            // The move is pushed only after the cell has changed, because pushMove snapshots the
            // control's current game data into history.
            SudokuRecordPlugin.MoveRecord move = new SudokuRecordPlugin.MoveRecord();
            move.type = SudokuRecordPlugin.MoveRecord.FMT_PENCIL;
            move.number = number;
            move.row = row;
            move.col = col;
            move.removeHints = removeHints ? 1 : 0;
            recordPlugin.pushMove(move);
            SoundUtil.play(SoundUtil.SoundType.SOUND_EDIT_NOTE);
            if(listener != null){
                listener.accept(row, col);
            }
            return true;
        }
        return false;
    }

    /**
     * Hides every note of the target cell as a side effect, then returns false so the action
     * itself is left to other plugins.
     */
    @Override
    public boolean canUseProp(PluginTag tag, int row, int col, int number) {
        CellData cellData = control.getBoard().getCell(row, col);
        for (int i = 0; i < cellData.getPencilNum(); i++){
            cellData.updateHint(i, false);
        }
        return false;
    }

    @Override
    public void onPropApplied(PluginTag tag, int row, int col, int number, boolean isManual) {
        SudokuBoard board = control.getBoard();

        CellData cellData = board.getCell(row, col);
        // Acts only when the placed number is the cell's answer and the cell holds a filled value;
        // e.g. a correct 7 at row 2, column 3 updates note index 6 in every cell of row 2, column
        // 3 and that block.
        if (removeHints && cellData.getAnswerNum() == number && cellData.getFilledNum() > 0) {
            for (CellData cell : board.getRow(row)) {
                cell.updateHint(number - 1, true, false);
            }
            for (CellData cell : board.getColumn(col)) {
                cell.updateHint(number - 1, true, false);
            }
            for (CellData cell : board.getBlockCells(row, col)) {
                cell.updateHint(number - 1, true, false);
            }
        }
    }

    @Override
    public void onPropPreview(PluginTag tag, int row, int col, int number) {

    }

    @Override
    public boolean blocksInput() {
        return false;
    }

    @Override
    public void attachControl(SudokuControl control) {
        this.control = control;
    }

    /**
     * Editable cells are compared by what the player filled in and given cells by their answer, so
     * a wrong entry still counts; e.g. a row whose editable cell holds a mistaken 4 makes a 4 note
     * conflict.
     */
    private boolean containsNumber(CellData[] list, int number) {
        boolean result = false;
        for (CellData cellData : list) {
            if ((cellData.isCanEdit() ? cellData.getFilledNum() : cellData.getAnswerNum()) == number) {
                result = true;
                break;
            }
        }
        return result;
    }

    private GameData getGameData() {
        return control.getGameData();
    }

    /**
     * Order matters: the board changes first, then FAST_PENCIL_OPEN is pushed so the history
     * snapshot includes the new notes, then the selection and fast pencil state are refreshed.
     * Returns early when there is no game data.
     */
    public void turnOnFastPencil() {
        GameData gameData = control.getGameData();
        if (gameData == null) {
            return;
        }
        activateFastPencil(control.getBoard());

        SudokuRecordPlugin.MoveRecord move = new SudokuRecordPlugin.MoveRecord();
        move.type = SudokuRecordPlugin.MoveRecord.FAST_PENCIL_OPEN;
        move.row = control.getSelectedRow();
        move.col = control.getSelectedCol();
        move.removeHints = removeHints ? 1 : 0;
        recordPlugin.pushMove(move);

        // The prop is spent only on the first use in a game; with 0 props the write of -1 is
        // dropped by setFastPencilProps, so the count stays 0.
        if (!gameData.isUsedFastPencil()) {
            gameData.setUsedFastPencil(true);
            // 只有第一次使用才扣除道具
            setFastPencilProps(getFastPencilProps() - 1);
        }
        control.restoreSelection();
        control.updateFastPencilState();
    }

    /**
     * Sums candidate counts over editable cells not yet correctly filled; e.g. two such cells with
     * 3 and 2 candidates give 5.
     */
    public int countFastPencilCells(){
        SudokuBoard board = control.getBoard();
        return new FastPencilHelper(board).countCandidates();
    }

    public int getFastPencilProps(){
        return ServiceLocator.get(PropsManager.class).getCount(PropsType.FAST_PENCIL);
    }

    /**
     * Static so SudokuRecordPlugin can replay FAST_PENCIL_OPEN on a temporary board without a
     * plugin instance.
     */
    static void activateFastPencil(SudokuBoard board) {
        FastPencilHelper helper = new FastPencilHelper(board);
        helper.enable();
    }

    /**
     * Mirrors turnOnFastPencil but spends no prop and records FAST_PENCIL_CLOSE.
     */
    public void turnOffFastPencil() {
        GameData gameData = control.getGameData();
        if (gameData == null) {
            return;
        }
        deactivateFastPencil(control.getBoard());

        SudokuRecordPlugin.MoveRecord move = new SudokuRecordPlugin.MoveRecord();
        move.type = SudokuRecordPlugin.MoveRecord.FAST_PENCIL_CLOSE;
        move.row = control.getSelectedRow();
        move.col = control.getSelectedCol();
        move.removeHints = removeHints ? 1 : 0;
        recordPlugin.pushMove(move);
        control.restoreSelection();
        control.updateFastPencilState();
    }

    static void deactivateFastPencil(SudokuBoard board) {
        FastPencilHelper helper = new FastPencilHelper(board);
        helper.disable();
    }

    /**
     * Forwarded to the record plugin so number moves it records carry the same flag as the note
     * moves recorded here.
     */
    public void setRemoveHints(boolean removeHints){
        this.removeHints = removeHints;
        if(recordPlugin != null){
            recordPlugin.setRemoveHints(removeHints);
        }
    }

    public void setConflictCheck(boolean conflictCheck) {
        this.conflictCheck = conflictCheck;
    }

    public void setPencilMode(boolean pencilMode) {
        this.pencilMode = pencilMode;
    }

    /**
     * Negative values are ignored, leaving the stored count unchanged.
     */
    public void setFastPencilProps(int value){
        if(value < 0){
            return;
        }
        ServiceLocator.get(PropsManager.class).setCount(PropsType.FAST_PENCIL, value);
    }

    /**
     * Chooses by the open flag in the game data, which FastPencilHelper's enable and disable set.
     */
    public void toggleFastPencil(){
        GameData gameData = control.getGameData();
        if (gameData == null) {
            return;
        }
        if (gameData.isOpenFastPencil()) {
            turnOffFastPencil();
        } else {
            turnOnFastPencil();
        }
    }

    /**
     * A new helper is built for each operation; its arrays are scratch space reused from cell to
     * cell within one pass. candidateCounts[i] holds i + 1 while digit i + 1 is still possible for
     * the current cell, and 0 once it is ruled out.
     */
    public static class FastPencilHelper {
        private final SudokuBoard board;
        private int[] startCorner;
        private int[] endCorner;
        private int[] candidateCounts;

        public FastPencilHelper(SudokuBoard board) {
            this.board = board;
            startCorner = new int[2];
            endCorner = new int[2];
            // Sized by column count at first; the candidate routines reallocate it whenever
            // board.getNumberCount() differs.
            candidateCounts = new int[board.getColumnCount()];
        }

        /**
         * Sets the open flag before walking the cells; every cell gets fast pencil status, and
         * editable empty cells also get candidate notes.
         */
        private void enable() {
            board.getGameData().setOpenFastPencil(true);
            board.forEachCell((i0, i1, item) -> applyFastPencilCell(i0, i1, item));
        }

        /**
         * Notes are only switched on, never off, so notes the player already had stay. E.g. on a
         * 9-number board whose block, row and column hold 1, 4 and 9, notes at indices 1, 2, 4, 5,
         * 6 and 7 are shown, i.e. digits 2, 3, 5, 6, 7 and 8.
         */
        private void applyFastPencil(SudokuBoard board, final int row, final int col, CellData cellData) {
            if (!cellData.isCanEdit()) {
                return;
            }
            if (cellData.getFilledNum() > 0) {
                // 已经完全填写
                return;
            }

            if (startCorner == null) {
                startCorner = new int[2];
            }
            if (endCorner == null) {
                endCorner = new int[2];
            }
            // Fills startCorner and endCorner with the block's row and column bounds; the loops
            // below treat the end values as exclusive.
            board.getBlockBounds(row, col, startCorner, endCorner);

            int n = board.getNumberCount();
            if (candidateCounts == null || n != candidateCounts.length) {
                candidateCounts = new int[n];
            }
            // Starts with every digit 1..n as a candidate before eliminating.
            for (int i = 0; i < n; i++) {
                candidateCounts[i] = i + 1;
            }

            for (int r = startCorner[0]; r < endCorner[0]; r++) {
                for (int c = startCorner[1]; c < endCorner[1]; c++) {
                    int answer = candidateValue(board.getCell(r, c));
                    if (answer > 0) {
                        candidateCounts[answer - 1] = 0;
                    }
                }
            }
            for (CellData temp : board.getRow(row)) {
                int answer = candidateValue(temp);
                if (answer > 0) {
                    candidateCounts[answer - 1] = 0;
                }
            }
            for (CellData temp : board.getColumn(col)) {
                int answer = candidateValue(temp);
                if (answer > 0) {
                    candidateCounts[answer - 1] = 0;
                }
            }
            for (int i = 0; i < candidateCounts.length; i++) {
                if (candidateCounts[i] > 0) {
                    cellData.updateHint(i, true);
                }
            }
        }

        /**
         * AtomicInteger serves as a counter the lambda can add to. candidateCounts is nulled
         * afterwards, and collectCandidates reallocates it on its next use.
         */
        private int countCandidates() {
            AtomicInteger result = new AtomicInteger();
            board.forEachCell((i0, i1, item) -> countCell(result, i0, i1, item));
            candidateCounts = null;
            return result.get();
        }

        /**
         * Given cells contribute their answer; editable cells contribute only when filled
         * correctly, otherwise 0, which eliminates nothing. E.g. an editable cell with answer 6
         * and a filled 3 returns 0.
         */
        private int candidateValue(CellData cellData) {
            return cellData.isCanEdit() ?
                    (cellData.getFilledNum() == cellData.getAnswerNum() ? cellData.getAnswerNum() : 0)
                    :
                    cellData.getAnswerNum();
        }

        /**
         * Callers must pass an editable cell, since for others collectCandidates returns early
         * without rebuilding the array; countCell ensures this.
         */
        private int countCandidatesAt(int row, int col, CellData cellData) {
            collectCandidates(row, col, cellData);
            int count = 0;
            for (int z : candidateCounts) {
                if (z > 0) {
                    count++;
                }
            }
            return count;
        }

        private void applyFastPencilCell(Integer i0, Integer i1, CellData item) {
            item.setFastPencilStatus(true);
            applyFastPencil(board, i0, i1, item);
        }

        /**
         * Skips given cells and correctly filled ones; a wrongly filled cell still counts its
         * candidates, unlike applyFastPencil, which skips any filled cell.
         */
        private void countCell(AtomicInteger result, Integer i0, Integer i1, CellData item) {
            if (!item.isCanEdit()) {
                return;
            }
            if (item.getFilledNum() != 0 && item.getFilledNum() == item.getAnswerNum()) {
                return;
            }
            int count = countCandidatesAt(i0, i1, item);
            result.addAndGet(count);
        }

        /**
         * Clears the open flag and each cell's fast pencil status; notes already shown stay as
         * they are.
         */
        private void disable() {
            board.getGameData().setOpenFastPencil(false);
            board.forEachCell((i0, i1, item) -> item.setFastPencilStatus(false));
        }

        /**
         * Same elimination as applyFastPencil, but the result stays in candidateCounts instead of
         * being written to notes.
         */
        private void collectCandidates(int row, int col, CellData cellData) {
            if (!cellData.isCanEdit()) {
                return;
            }
            if (startCorner == null) {
                startCorner = new int[2];
            }
            if (endCorner == null) {
                endCorner = new int[2];
            }
            board.getBlockBounds(row, col, startCorner, endCorner);

            int n = board.getNumberCount();
            if (candidateCounts == null || n != candidateCounts.length) {
                candidateCounts = new int[n];
            }
            for (int i = 0; i < n; i++) {
                candidateCounts[i] = i + 1;
            }

            for (int r = startCorner[0]; r < endCorner[0]; r++) {
                for (int c = startCorner[1]; c < endCorner[1]; c++) {
                    int answer = candidateValue(board.getCell(r, c));
                    if (answer > 0) {
                        candidateCounts[answer - 1] = 0;
                    }
                }
            }
            for (CellData temp : board.getRow(row)) {
                int answer = candidateValue(temp);
                if (answer > 0) {
                    candidateCounts[answer - 1] = 0;
                }
            }
            for (CellData temp : board.getColumn(col)) {
                int answer = candidateValue(temp);
                if (answer > 0) {
                    candidateCounts[answer - 1] = 0;
                }
            }
        }
    }

}
