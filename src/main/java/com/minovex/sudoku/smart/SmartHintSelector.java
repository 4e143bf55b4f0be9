/*
 * Chooses one hint among several strategies. Each producer computes against the board and the
 * user's selected cell, and successful producers are kept in a set ordered by hint position. The
 * producer closest to the selected cell wins. Producers keep their computed state, so the returned
 * object answers getPosition for the chosen hint.
 */
package com.minovex.sudoku.smart;

import com.minovex.sudoku.SudokuBoard;

import java.util.List;
import java.util.TreeSet;

public class SmartHintSelector {
    /**
     * @param current 当前迷题
     * @param psr 用户点击的位置
     * @param psc 用户点击的位置
     * @return 选择器返回的提示
     */
    private SmartHint pickClosest(TreeSet<SmartHint> candidates, SudokuBoard current, int psr, int psc) {
        // Uses the same preference order as the cross-hatching picker: exact cell, same block,
        // same row, same column, then the topmost, leftmost hint.
        if (candidates.size() == 0) {
            return null;
        }

        if (candidates.size() == 1) {
            return candidates.first();
        }

        for (SmartHint hp : candidates) {
            int[] pos = hp.getPosition();
            if (pos[0] == psr && pos[1] == psc) {
                return hp;
            }
        }

        for (SmartHint hp : candidates) {
            int[] pos = hp.getPosition();
            if (current.sameBlock(pos[0], pos[1], psr, psc)) {
                return hp;
            }
        }

        for (SmartHint hp : candidates) {
            int[] pos = hp.getPosition();
            if (pos[0] == psr) {
                return hp;
            }
        }

        for (SmartHint hp : candidates) {
            int[] pos = hp.getPosition();
            if (pos[1] == psc) {
                return hp;
            }
        }

        return candidates.first();
    }

    public SmartHint selectHint(List<SmartHint> hintProducers, SudokuBoard current, int psr, int psc) {

        // o1a and o1b are the two hints' rows, and o2a and o2b are their columns, so order is by
        // row then column. Producers that report the same position count as equal, and only the
        // first added is kept.
        TreeSet<SmartHint> candidates = new TreeSet<SmartHint>(
                (o1, o2) -> {
                int o1a = o1.getPosition()[0];
                int o2a = o1.getPosition()[1];
                int o1b = o2.getPosition()[0];
                int o2b = o2.getPosition()[1];
    if (o1a == o1b) {
                return o2a-o2b;
    }
        return o1a-o1b;
    }
        );

        for (SmartHint s : hintProducers) {
            if(s.computeHint(current, psr, psc)) {
                candidates.add(s);
            }
        }

        if (candidates.size() == 0) {
            return null;
        }

        if (candidates.size() == 1) {
            return candidates.first();
        }

        return pickClosest(candidates, current, psr, psc);
    }


}
