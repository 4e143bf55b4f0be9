/*
 * Holds eleven pause-screen tips, each a title, description and icon resource id, built once in
 * the constructor; pickRandomTip returns one of them at random.
 */
package com.minovex.common.utils;

import com.vitastudio.sudoku.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TipPicker {
    private List<Tip> tips;

    public TipPicker() {
        initTips();
    }

    private void initTips() {
        tips = new ArrayList<>();
        tips.add(new Tip(R.string.daily_challenge_text, R.string.sudoku_game_pause_tip2, R.mipmap.ic_tip_daily_challenge));
        tips.add(new Tip(R.string.fast_pencil, R.string.sudoku_game_pause_tip3, R.mipmap.ic_tip_fast_pencil));
        tips.add(new Tip(R.string.number_first, R.string.number_first_desc, R.mipmap.ic_tip_number_first));
        tips.add(new Tip(R.string.auto_complete, R.string.sudoku_game_pause_tip4, R.drawable.ic_setting_auto_complete));
        tips.add(new Tip(R.string.smart_hint, R.string.sudoku_game_pause_tip5, R.mipmap.ic_tip_smart_hint));
        tips.add(new Tip(R.string.statistics, R.string.sudoku_game_pause_tip6, R.mipmap.ic_tip_statistics));
        tips.add(new Tip(R.string.undo, R.string.sudoku_game_pause_tip8, R.mipmap.ic_tip_undo));
        tips.add(new Tip(R.string.erase, R.string.sudoku_game_pause_tip9, R.mipmap.ic_tip_erase));
        tips.add(new Tip(R.string.how_to_play, R.string.sudoku_game_pause_tip12, R.mipmap.ic_tip_how_to_play));
        tips.add(new Tip(R.string.feedback, R.string.sudoku_game_pause_tip13, R.mipmap.ic_tip_feedback));
        tips.add(new Tip(R.string.exit, R.string.sudoku_game_pause_tip15, R.mipmap.ic_tip_exit));
    }

    public Tip pickRandomTip() {
        // An empty list yields a new erase tip rather than an exception from nextInt(0).
        if (tips.size() == 0) {
            return new Tip(R.string.erase, R.string.sudoku_game_pause_tip9, R.mipmap.ic_tip_erase);
        }
        // A fresh Random each call picks an index from 0 to size-1 with equal odds, so the same
        // tip can come up twice in a row.
        int index = new Random().nextInt(tips.size());
        return tips.get(index);
    }

    /**
     * Immutable holder of the three resource ids; the getters only return them.
     */
    public static class Tip {
        private final int titleRes;
        private final int descriptionRes;
        private final int iconRes;

        public Tip(int titleRes, int descriptionRes, int iconRes) {
            this.titleRes = titleRes;
            this.descriptionRes = descriptionRes;
            this.iconRes = iconRes;
        }

        public int getDescriptionRes() {
            return descriptionRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getTitleRes() {
            return titleRes;
        }
    }
}
