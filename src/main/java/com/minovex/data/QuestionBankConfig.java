/*
 * Routes question requests to QuestionBankProvider instances held in a static map, which is built
 * on the first lookup and keyed by QuestionBankType name. Daily games with a NORMAL sudoku type go
 * to the daily provider, SIXTEEN mode goes to the local bank, and all others go to the dynamic
 * provider. Id lookups try the routed provider first and then the local bank. encodeAnswers turns
 * a game's answers into one letter per cell.
 */
package com.minovex.data;

import androidx.annotation.Nullable;

import com.minovex.anchor.ServiceLocator;
import com.minovex.data.bean.CellData;
import com.minovex.data.bean.GameData;
import com.minovex.data.bean.QuestionBean;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.GameType;
import com.minovex.sudoku.SudokuType;
import com.minovex.sudoku.questionbank.QuestionBank;

import com.minovex.adsdk.common.log.Logger2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class QuestionBankConfig {
    /**
     * Null until initProviders runs on the first getProvider call; not reset afterwards.
     */
    private static Map<String, QuestionBankProvider> providers = null;

    public static synchronized QuestionBean loadQuestion(GameMode mode, GameType gameType, SudokuType type, int layer, int position) {
        QuestionBankProvider provider = getProvider(QuestionBankType.create(gameType, mode, type));
        return provider.loadQuestion(mode, gameType, type, layer, position);
    }

    /**
     * Flips a coin between minLayer and minLayer + 1, keeping minLayer when the next layer would
     * pass maxLayer; e.g. min 4 and max 4 always give 4.
     */
    public static synchronized QuestionBean getActiveQuestion(GameMode gameMode, SudokuType sudokuType) {
        DynamicQuestionBankProvider provider = getDynamicProvider();
        QuestionBank questionBank = ServiceLocator.get(QuestionBank.class);
        int minLayer = questionBank.getMinLayer(gameMode);
        int maxLayer = questionBank.getMaxLayer(gameMode);
        int qlayer = 0;

        // qlayer is assigned here only when nextBoolean is true, because && short-circuits; the
        // else branch sets it in both failing cases.
        if (new Random().nextBoolean() && ((qlayer = minLayer + 1) <= maxLayer)) {
        } else {
            qlayer = minLayer;
        }
        Logger2.info("Active Question qlayer:" + qlayer);
        int layerSize = provider.getLayerSize(qlayer);
        // When the layer has entries, layerSize is one past the last index, so the dynamic
        // provider clamps it to 0 and returns the layer's first entry.
        return provider.loadQuestion(gameMode, GameType.ACTIVE, sudokuType, qlayer, layerSize);
    }

    /**
     * The unchecked cast trusts the caller to ask for the provider type that is stored under that
     * key.
     */
    private static synchronized <T extends QuestionBankProvider> T getProvider(QuestionBankType type) {
        if (providers == null) {
            initProviders();
        }

        return (T) providers.get(type.getName());
    }

    /**
     * The id's first character must be a decimal digit naming the mode, as buildQuestionId writes
     * it. An empty id throws StringIndexOutOfBoundsException, and a non-digit throws
     * NumberFormatException.
     */
    @Nullable
    public static synchronized QuestionBean getQuestionById(GameType gameType, SudokuType sudokuType, String questionId) {
        // question 解析出id
        int idValue = Integer.parseInt(String.valueOf(questionId.charAt(0)));
        //前缀不对，直接返回null
        GameMode mode = GameMode.fromInt(idValue);
        if (mode == GameMode.UNKNOWN) {
            return null;
        }
        QuestionBankProvider provider = getProvider(QuestionBankType.create(gameType, mode, sudokuType));
        QuestionBean questionBean = provider.loadQuestionById(mode, gameType, sudokuType, questionId);
        if (questionBean == null) {
            // 去本地题库找
            questionBean = getProvider(QuestionBankType.DEFAULT).loadQuestionById(mode, gameType, sudokuType, questionId);
        }
        return questionBean;
    }

    /**
     * Asks the local bank with -1 for both layer and position and dereferences the result, so a
     * null bean throws NullPointerException.
     */
    public static synchronized String getDefaultQuestion(GameMode gameMode) {
        final QuestionBankProvider defaultProvider = getProvider(QuestionBankType.DEFAULT);

        QuestionBean questionBean = defaultProvider.loadQuestion(gameMode, GameType.NORMAL, SudokuType.NORMAL, -1, -1);
        return questionBean.getQuestion();
    }

    public static synchronized DynamicQuestionBankProvider getDynamicProvider() {
        return (DynamicQuestionBankProvider) getProvider(QuestionBankType.DYNAMIC);
    }

    private enum QuestionBankType {
        SIXTEEN("sixteen"), DAILY("daily"), DYNAMIC("dynamic"), DEFAULT("default");

        private final String name;

        QuestionBankType(String name) {
            this.name = name;
        }

        /**
         * The order of the checks decides overlaps. A daily game with NORMAL sudoku type goes to
         * DAILY even in SIXTEEN mode, while a daily game with another sudoku type falls through to
         * the mode check.
         */
        public static QuestionBankType create(GameType gameType, GameMode gameMode, SudokuType sudokuType) {
            if (gameType == GameType.DAILY && sudokuType == SudokuType.NORMAL) {
                return DAILY;
            } else if (gameMode == GameMode.SIXTEEN) {
                return SIXTEEN;
            }

            return DYNAMIC;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Routes with SudokuType.NORMAL, so daily games are always counted by the daily provider.
     */
    public static int getLayerCount(GameMode gameMode, GameType gameType) {
        QuestionBankProvider provider = getProvider(QuestionBankType.create(gameType, gameMode, SudokuType.NORMAL));
        return provider.getLayerCount(gameMode, gameType);
    }

    /**
     * SIXTEEN shares the local bank with DEFAULT, as only the local bank holds 16x16 questions. The
     * dynamic provider captures whichever QuestionBank the ServiceLocator returns at first use.
     */
    private static synchronized void initProviders() {
        providers = new HashMap<>();
        providers.put(QuestionBankType.DAILY.name, new DailyQuestionProvider());
        providers.put(QuestionBankType.DEFAULT.name, new LocalQuestionBank());
        providers.put(QuestionBankType.SIXTEEN.name, providers.get(QuestionBankType.DEFAULT.name));

        QuestionBank questionBank = ServiceLocator.get(QuestionBank.class);
        providers.put(QuestionBankType.DYNAMIC.name, new DynamicQuestionBankProvider(questionBank));
    }

    /**
     * Editable cells map answer n to the nth lowercase letter and fixed cells to the nth uppercase
     * letter; e.g. answer 3 gives 'c' or 'C'. A null game or a null cell list yields an empty
     * string.
     */
    public static String encodeAnswers(GameData gameData) {
        if (gameData == null) {
            return "";
        }
        List<CellData> cellDataList = gameData.getCellDataList();
        if (cellDataList == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (CellData cellData : cellDataList) {
            if (cellData.isCanEdit()) {
                int num = cellData.getAnswerNum() - 1 + 97;
                sb.append((char) num);
            } else {
                int num = cellData.getAnswerNum() - 1 + 65;
                sb.append((char) num);
            }
        }
        return sb.toString();
    }
}
