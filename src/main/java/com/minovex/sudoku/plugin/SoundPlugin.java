/*
 * Plays a sound for each applied prop: the hint sound for hint props, otherwise a sound chosen
 * from the cell's state after the change.
 */
package com.minovex.sudoku.plugin;

import com.minovex.AnalyticsStub;
import com.minovex.common.utils.SoundUtil;
import com.minovex.data.bean.CellData;

public class SoundPlugin extends BasePlugin {
    @Override
    public void onPropApplied(PluginTag tag, int row, int col, int value, boolean filled) {
        if (tag.equals(PluginTag.forClass(HintPlugin.class))) {
            SoundUtil.play(SoundUtil.SoundType.SOUND_HINT);
        } else {
            CellData cell = control.getBoard().getCell(row, col);

            // Filled 0 means erased; a value other than the answer plays the error sound and logs
            // it; a correct value plays the edit sound.
            if (cell.getFilledNum() == 0) {
                SoundUtil.play(SoundUtil.SoundType.SOUND_ERASE);
            } else if (cell.getFilledNum() != cell.getAnswerNum()) {
                SoundUtil.play(SoundUtil.SoundType.SOUND_ERROR);

                AnalyticsStub.logSoundError();
            } else {
                SoundUtil.play(SoundUtil.SoundType.SOUND_EDIT_VALUE);
            }
        }

    }
}
