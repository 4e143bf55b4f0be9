/*
 * Tracks whether a player fills numbers that match the current cross-hatching target, and uses
 * that to decide whether a cross-hatching teaching prompt may show. onSelectionChanged sets
 * targetNum from the selected cell. canApplyProp then compares each correct user fill against it,
 * updates counts on GameData and flags in PrefsManager, and evaluates the result at the tenth
 * fill. onPropApplied and the selection hook only pass events on to the registered callbacks. The
 * plugin never blocks a move, because canApplyProp returns false on every path.
 */
package com.minovex.sudoku.plugin;

import com.minovex.AppConfig;
import com.minovex.abtest.AbTestService;
import com.minovex.anchor.ServiceLocator;
import com.minovex.callback.CellTouchListener;
import com.minovex.callback.TripleCallback;
import com.minovex.common.utils.DateUtils;
import com.minovex.data.PrefsManager;
import com.minovex.data.bean.CellData;
import com.minovex.data.bean.GameData;
import com.minovex.guide.GuideHelper;
import com.minovex.sudoku.SudokuBoard;

public class CrossHatchingPlugin extends BasePlugin {


    /**
     * Told about each correct fill, with row, column and whether the fill came from the hint
     * plugin; while null, nobody is told.
     */
    private TripleCallback<Integer, Integer, Boolean> fillCallback;
    /**
     * The number the current selection points at; a correct fill of the same number counts as a
     * cross-hatching hit. It stays 0 until a qualifying cell is selected.
     */
    private int targetNum;
    private CellTouchListener<Boolean, Boolean> checkCallback;
    private CellTouchListener<Integer, Integer> selectCallback;

    @Override
    public boolean canApplyProp(PluginTag source, int row, int col, int num,
                                boolean autoCheck) {
        SudokuBoard board = control.getBoard();
        if (board == null) {
            return false;
        }
        GameData gameData = control.getGameData();
        if (gameData == null) {
            return false;
        }
        CellData cell = board.getCell(row, col);
        GuideHelper helper = ServiceLocator.get(GuideHelper.class);
        // Only user fills are counted here: fills from hints, auto-checked fills, wrong fills and
        // fills made while the guide shows skip all counting, though correct ones still reach
        // fillCallback below.
        if (!source.equals(PluginTag.forClass(HintPlugin.class))
                        && !autoCheck && num == cell.getAnswerNum() && !helper.isShowing()) {
            //用户新增1个填数
            int userFill = gameData.getUserFillCount() + 1;

            // userFill is a local value that is never written back, so it equals 10 when GameData
            // reports 9. crossCount keeps the value from before this fill's increment below, so
            // with 4 earlier hits plus this one, GameData holds 5 but the ten-fill check sees 4.
            int crossCount = gameData.getCrossHatchingFillCount();

            if (targetNum == num) {
                //是十字线
                //用户新增1个十字线填数
                crossCount = gameData.getCrossHatchingFillCount();
                gameData.setCrossHatchingFillCount(crossCount + 1);
            }

            PrefsManager prefsManager = ServiceLocator.get(PrefsManager.class);
            AbTestService service = ServiceLocator.get(AbTestService.class);

            // Teaching window: at most two prompts are counted. While fewer have been counted, the
            // permission flag is cleared and the timestamp renewed when none was recorded (0) or
            // at least 7 days have passed.
            if (prefsManager.getInt("cross_hatching_teach_show_count", 0) < 2) {
                long time = prefsManager.getLong("cross_hatching_teach_show_time", 0L);

                if (DateUtils.daysBetween(time, System.currentTimeMillis()) >= 7
                        || time == 0L) {
                    prefsManager.remove("is_can_show_cross_hatching_teach");
                    prefsManager.putLong("cross_hatching_teach_show_time",
                            System.currentTimeMillis());
                }
            }

            // Evaluated only at exactly the tenth counted fill; later fills do not re-evaluate.
            if (userFill == 10) {
                //用户填写10个格子（不包含提示），且其中交叉线命中超过3个(>3)

                if (!prefsManager.contains("is_can_show_cross_hatching_teach")
                        && crossCount > 3
                        && AppConfig.INSTANCE.getInstallDay() != 0) {
                    // Marks the player as having learned cross-hatching, which later blocks the
                    // prompt flag below. This needs a non-zero install day and no pending prompt
                    // flag.
                    prefsManager.putBoolean("is_use_learned_cross_hatching", true);
                }

                // With three or fewer hits out of ten, the prompt flag is set and the show count
                // bumped unless the player has already learned, and 0 is stored; more hits store
                // 1.
                if (crossCount <= 3) {

                    if (!prefsManager.contains("is_can_show_cross_hatching_teach")
                            && AppConfig.INSTANCE.getInstallDay() != 0) {
                        if (prefsManager
                                .getBoolean("is_use_learned_cross_hatching", false)) {
                            //已学会使用十字线的用户，不再使用十字线教学弹窗
                        } else {
                            prefsManager
                                    .putBoolean("is_can_show_cross_hatching_teach",
                                            true);
                            prefsManager
                                    .putInt("cross_hatching_teach_show_count",
                                            prefsManager
                                                    .getInt("cross_hatching_teach_show_count",
                                                            0) + 1);
                        }

                    }
                    gameData.setCrossHatching(0);
                } else {
                    gameData.setCrossHatching(1);
                }
            }
        }

        // Runs whether or not the counting above happened, for any correct number; the boolean
        // tells the listener the fill came from a hint.
        if (fillCallback != null && num == cell.getAnswerNum()) {
            fillCallback.accept(row, col, source.equals(PluginTag.forClass(HintPlugin.class)));
        }
        return false;
    }

    @Override
    public void onPropApplied(PluginTag source, int row, int col, int num,
                              boolean autoCheck) {
        SudokuBoard board = control.getBoard();
        if (board == null) {
            return;
        }
        CellData cell = board.getCell(row, col);
        // Reports every application, correct or not, as (came from a hint, matches the answer).
        if (checkCallback != null) {
            checkCallback
                    .accept(source.equals(PluginTag.forClass(HintPlugin.class)),
                            num == cell.getAnswerNum());
        }

    }

    @Override
    public void onSelectionChanged(int row, int col) {
        SudokuBoard board = control.getBoard();
        if (board == null) {
            return;
        }
        if (selectCallback != null) {
            selectCallback.accept(row, col);
        }
        CellData cellData = board.getCell(row, col);
        // An editable empty cell leaves targetNum as it was. A given, non-editable cell uses its
        // answer, so selecting a given 7 makes a later correct 7 count as a hit.
        if (cellData.isCanEdit() && cellData.getFilledNum() != 0) {
            //目标十字线是选中的格子数字
            targetNum = cellData.getFilledNum();
        } else if (!cellData.isCanEdit()) {
            targetNum = cellData.getAnswerNum();
        }

    }

    public void setCheckCallback(CellTouchListener<Boolean, Boolean> checkCallback) {
        this.checkCallback = checkCallback;
    }

    public void setFillCallback(TripleCallback<Integer, Integer, Boolean> fillCallback) {
        this.fillCallback = fillCallback;
    }
}
