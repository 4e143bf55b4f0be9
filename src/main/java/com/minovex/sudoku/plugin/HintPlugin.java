/*
 * Keeps the shared hint count in PropsManager: onStart and onReload top it up to 1 when it is
 * empty, and each applied hint prop lowers it by one and counts the use on GameData. It approves a
 * hint only for its own tag and only where the cell's filled number matches its answer.
 */
package com.minovex.sudoku.plugin;

import com.minovex.anchor.ServiceLocator;
import com.minovex.data.bean.CellData;
import com.minovex.data.bean.GameData;
import com.minovex.sudoku.SudokuControl;
import com.minovex.sudoku.props.PropsManager;
import com.minovex.sudoku.props.PropsType;

public class HintPlugin extends BasePlugin {
    private GameData getGameData() {
        return control.getGameData();
    }


    @Override
    public void onStart() {
        int hintCount = getHintCount();
        if (hintCount <= 0) {
            setHintCount(1);
        }
    }

    @Override
    public void attachControl(SudokuControl control) {
        this.control = control;

    }

    @Override
    public boolean canUseProp(PluginTag tag, int row, int col, int value) {
        return false;
    }

    @Override
    public boolean canApplyProp(PluginTag tag, int row, int col, int value, boolean valueCorrect) {
        if (!tag.equals(PluginTag.forClass(HintPlugin.class))) {
            return false;
        }

        CellData cell = control.getBoard().getCell(row, col);
        return cell.getAnswerNum() == cell.getFilledNum();
    }

    @Override
    public void onPropApplied(PluginTag tag, int row, int col, int value, boolean filled) {
        if (tag.equals(PluginTag.forClass(HintPlugin.class))) {
            // Runs for hint props only; at a count of 0 the decrement gives -1, which setHintCount
            // drops, so the count stays 0 while the use is still counted.
            setHintCount(getHintCount() - 1);
            getGameData().incrHintUsedCount();
        }
    }

    @Override
    public void onPropPreview(PluginTag tag, int row, int col, int value) {
        // nothing to do
    }

    @Override
    public boolean blocksInput() {
        return false;
    }

    @Override
    public void onReload() {
        int hintCount = getHintCount();
        if (hintCount <= 0) {
            setHintCount(1);
        }
    }

    @Override
    public void onGameReady() {
    }

    public int getHintCount() {
        return ServiceLocator.get(PropsManager.class).getCount(PropsType.HINT);
    }

    public void setHintCount(int count) {
        // Negative counts are ignored instead of clamped, leaving the stored count unchanged.
        if (count < 0) return;
        ServiceLocator.get(PropsManager.class).setCount(PropsType.HINT, count);
    }
}
