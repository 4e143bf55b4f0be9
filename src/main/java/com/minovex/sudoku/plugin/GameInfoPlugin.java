/*
 * On reload, while the guide is unfinished, builds a PerfectTimeBean of randomized target figures
 * for the current game, stores it on the GameData and passes it to the stats listener if one is
 * set. Guide, ACTIVE and BATTLE games are skipped. The figures come from the game's layer against
 * the QuestionBank's maximum: a percent that falls as the layer rises, and a rate and a target
 * time that scale with the layer.
 */
package com.minovex.sudoku.plugin;

import com.minovex.BuildConfigValues;
import com.minovex.anchor.ServiceLocator;
import com.minovex.data.bean.GameData;
import com.minovex.data.bean.PerfectTimeBean;
import com.minovex.guide.GuideHelper;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.GameType;
import com.minovex.sudoku.SudokuControl;
import com.minovex.sudoku.questionbank.QuestionBank;
import com.minovex.callback.TripleCallback;

import com.minovex.adsdk.common.log.Logger2;

import java.util.Random;

public class GameInfoPlugin extends BasePlugin {

    /**
     * Gets the game type, an empty string and each built bean; may be null.
     */
    private TripleCallback<GameType, String, PerfectTimeBean> statsListener;

    private int maxLayer(QuestionBank bank, GameMode mode){
        return bank.getMaxLayer(GameMode.EXPERT);
    }
    private int defaultLayer(QuestionBank bank, GameType gameType, GameMode mode){
        return bank.getBaseLayer(gameType, mode);
    }

    @Override
    public void attachControl(SudokuControl control) {
        super.attachControl(control);
    }

    @Override
    public void onReload() {
        super.onReload();
        GuideHelper guideService = ServiceLocator.get(GuideHelper.class);
        boolean isFinished = guideService.isFinished();
        if (!isFinished) {
            GameData gameData = control.getGameData();
            if (gameData.isGuideGame()) {
                return;
            }
            GameType type = gameData.getGameType();
            if (type == GameType.ACTIVE || type == GameType.BATTLE) {
            } else {

                PerfectTimeBean bean = new PerfectTimeBean();
                GameMode mode = gameData.getGameMode();
                bean.setSudokuType(gameData.getSudokuType());
                int oldLayer = 0;
                // SIXTEEN is read as EXPERT for the bank lookups, and its rate and time use a
                // fixed layer of 18 instead of the game's own.
                if (mode == GameMode.SIXTEEN) {
                    mode = GameMode.EXPERT;
                    oldLayer = 18;
                }
                QuestionBank bank = ServiceLocator.get(QuestionBank.class);
                int maxLayer = maxLayer(bank, mode);
                int nowLayer = gameData.getQLayer();
                if (nowLayer <= 0){
                    nowLayer = defaultLayer(bank, type, mode);
                }
                // SIX keeps only the last two digits, e.g. 305 becomes 5.
                if (mode == GameMode.SIX){
                    nowLayer %= 100;
                }
                int layer = oldLayer == 0 ? nowLayer : oldLayer;
                float perfectPercent = 0.5f;
                // The percent runs from 0.85 at layer 0 down to 0.35 at the maximum, e.g. max 20
                // and layer 10 give 0.5*10/20+0.35 = 0.6; a max of 0 keeps 0.5.
                if (maxLayer != 0) {
                    perfectPercent = (0.5f * (maxLayer - nowLayer) / maxLayer) + 0.35f;
                }
                boolean aBoolean = new Random().nextBoolean();

                int i = new Random().nextInt(31);
                if (aBoolean) {
                    perfectPercent -= i / 1000f;
                } else {
                    perfectPercent += i / 1000f;
                }
                if(BuildConfigValues.isDebug()) {
                    Logger2.debug("NewGameInfo", "maxLayer:" + maxLayer + " nowLayer:" + nowLayer + " offset:" + i);
                }
                // Rate is (60 - 3*layer + a draw of 0 to 10) times the percent, cut to two
                // decimals; e.g. layer 10, draw 5 and percent 0.6 give 35*0.6, about 21.
                float perfectRate = (int) (((60 - layer * 3 + new Random().nextInt(11)) * perfectPercent) * 100) / 100f;

                float percent = (int) (perfectPercent * 10000) / 100f;

                String rate = perfectRate + "%";
                String percentStr = percent + "%";
                // Base time is (125 + 75*layer) scaled by 0.8 to 1.2 and rounded up, e.g. layer 10
                // gives 875 scaled to 700 to 1050.
                int baseTime = (int) Math.ceil(((125 + layer * 75) * (8f + new Random().nextInt(5)) / 10f));
                int perfectTime = baseTime;

                // SIX ignores the layer: 85 scaled by 0.8 to 1.2 gives 68 to 102.
                if (mode == GameMode.SIX) {
                    perfectTime = (int) Math.ceil(((85 * (8f + new Random().nextInt(5))) / 10f));
                }

                bean.setBaseTime(String.valueOf((30000 + new Random().nextInt(30000))));
                bean.setPercent(percentStr);
                bean.setRate(rate);
                bean.setScore(perfectTime);
                gameData.setPerfectTime(bean.build());
                if (statsListener != null) {
                    statsListener.accept(gameData.getGameType(), "", bean);
                }
            }

        }
    }

    public void setStatsListener(TripleCallback<GameType, String, PerfectTimeBean> statsListener) {
        this.statsListener = statsListener;
    }

}
