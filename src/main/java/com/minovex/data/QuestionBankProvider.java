/*
 * Base class for question sources. Subclasses must count layers and may override the two loaders,
 * whose defaults return null. All of them share buildQuestionId for id formatting.
 */
package com.minovex.data;

import androidx.annotation.Nullable;

import com.minovex.data.bean.QuestionBean;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.GameType;
import com.minovex.sudoku.SudokuType;

import java.util.Random;

public abstract class QuestionBankProvider {
    public abstract int getLayerCount(GameMode gameMode, GameType gameType);

    /**
     * Only NORMAL games with a NORMAL sudoku type get an id: the mode value, one random digit from
     * 0 to 9, then the id left-padded with zeros to maxLen. E.g. mode 2, random 5, id "7" and
     * maxLen 3 give "25007"; the random digit makes repeated calls differ.
     */
    @Nullable
    protected String buildQuestionId(SudokuType sudokuType, GameMode gameMode, GameType gameType, String id, int maxLen) {
        String questionId;
        if (gameType == GameType.NORMAL && sudokuType == SudokuType.NORMAL) {
            StringBuilder questionIdSb = new StringBuilder();
            int prefix = gameMode.getValue();
            questionIdSb.append(prefix);
            int random = new Random().nextInt(10);
            questionIdSb.append(random);
            if (maxLen > id.length()) {
                for (int i = 0; i < maxLen - id.length(); i++) {
                    questionIdSb.append("0");
                }
            }
            questionIdSb.append(id);
            questionId = questionIdSb.toString();
        } else {
            questionId = null;
        }

        return questionId;
    }

    public synchronized QuestionBean loadQuestion(GameMode gameMode, GameType gameType, SudokuType sudokuType, int layer, int index) {
        return null;
    }

    @Nullable
    public synchronized QuestionBean loadQuestionById(GameMode gameMode, GameType gameType, SudokuType sudokuType, String questionId) {
        return null;
    }


}
