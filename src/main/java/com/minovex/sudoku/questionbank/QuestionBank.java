/*
 * Chooses the difficulty layer for the next puzzle and the question index within that layer. Each
 * mode keeps its layer in PrefsManager under "<mode>_layer" and DC games under "dc_layer".
 * computeLayer initializes or clamps that value against LayerConfig ranges, and updateLayer later
 * moves it one step using LayerConfig.getLayerState. DC layers are also adjusted by stored player
 * feedback and then lowered at random by weighted draws. initialize must run first, since prefs,
 * context, the crash callback and layerConfig are only set there.
 */
package com.minovex.sudoku.questionbank;

import android.content.Context;
import android.text.TextUtils;

import com.drarania.decryption.DecryptionUtils;
import com.minovex.App;
import com.minovex.AppConfig;
import com.minovex.BuildConfigValues;
import com.minovex.abtest.AbTestService;
import com.minovex.reporting.CrashReporter;
import com.minovex.common.event.SudokuAnalyze;
import com.minovex.common.utils.PreferenceUtils;
import com.minovex.common.utils.StatsLogger;
import com.minovex.data.PrefsManager;
import com.minovex.data.QuestionBankConfig;
import com.minovex.data.bean.ModeRecord;
import com.minovex.data.repository.SudokuRepository;
import com.minovex.di2.AppInjector;
import com.minovex.guide.GuideType;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.GameType;
import com.minovex.adsdk.common.log.Logger2;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionBank {
    /**
     * Draw weights for adjustDcLayer, each set summing to 100. lowWeights picks layers 1..5, with
     * 3 the most likely; midWeights subtracts 0..5 from the layer; highWeights picks an entry of
     * highOffsets to subtract.
     */
    private static final int[] lowWeights = new int[]{10, 20, 40, 20, 10};
    private static final int[] midWeights = new int[]{40, 20, 15, 10, 10, 5};
    private static final int[] highWeights = new int[]{10, 10, 30, 30, 10, 10};
    private static final int[] highOffsets = new int[]{0, 2, 4, 6, 7, 8};

    private String configName;
    private LayerConfig layerConfig;
    private PrefsManager prefs;
    private final Random random = new Random();
    private boolean initialized;
    /**
     * Cached result of getTotalLayerCount; 0 means it has not been computed yet.
     */
    private int cachedLayerCount;
    /**
     * Repository of played games; it is package-private so DynamicDifficultyBinder can set it.
     */
    SudokuRepository questionBank;
    private Context context;
    private CrashReporter callback;

    /**
     * Removing a mode's key makes the next computeNormalLayer read 0 and rerun the first
     * placement.
     */
    public void clearLayerKeys() {
        for (GameMode mode : GameMode.getModes()) {
            String modeLayer = mode.getName() + "_layer";
            prefs.remove(modeLayer);
        }
    }

    public void updateLayer(GameMode mode, GameType type) {
        if (layerConfig == null) {
            return;
        }

        if (!isSupportedMode(mode, type)) {
            return;
        }

        LayerState state = layerConfig.getLayerState(mode, type);
        logDebug("update layer:" + state.name());
        if (state == LayerState.NO_CHANGE) {
            return;
        }
        // ADD moves up one layer, SUBTRACT down one.
        shiftLayer(mode, type, state == LayerState.ADD);
    }

    public void updateRecommendedLayers(GameMode mode, GameType type) {
        if (type != GameType.NORMAL) {
            return;
        }
        // Streaks are counted at the range edges: wins at the top layer and failures at the bottom
        // layer. With no config, both layers are 0.
        int maxLayer = getMaxLayer(mode);
        int topWinStreak = questionBank.countStreak(mode, maxLayer, true);
        StatsLogger.saveTopWinCount(mode, topWinStreak);

        int minLayer = getMinLayer(mode);
        int bottomFailStreak = questionBank.countStreak(mode, minLayer, false);
        StatsLogger.saveBottomFailCount(mode, bottomFailStreak);
    }

    /**
     * Moves the mode's layer from the recent results, so the next question comes from a fresh
     * level.
     */
    public void clearLevels(GameMode mode, GameType type) {
        updateLayer(mode, type);
    }

    /**
     * A game of the mode starts: the streaks at its top and bottom layers are recorded.
     */
    public void recordStart(GameMode mode, GameType type) {
        updateRecommendedLayers(mode, type);
    }

    public int getTotalLayerCount() {
        // The total is at least 329, so the first call fills the cache and the default asset is
        // decrypted only once.
        if (cachedLayerCount > 0) {
            return cachedLayerCount;
        }
        int total = 329 + countDefaultQuestions();
        cachedLayerCount = total;
        return total;
    }

    public int getBankSize() {
        return questionBank.countAllGames();
    }

    public String getConfigName() {
        return configName;
    }

    /**
     * Picks a mode whose range contains the layer. Ranges share endpoints, so with the built-in
     * config, layer 3 matches EASY [1,3] and MEDIUM [3,6] and one of them is chosen at random. A
     * layer in no range gives EXPERT, and no config gives EASY.
     */
    public GameMode pickModeForLayer(int layer) {
        GameMode[] candidates = new GameMode[]{
                GameMode.EXPERT,
                GameMode.HARD,
                GameMode.MEDIUM,
                GameMode.EASY
        };

        if (layerConfig == null) {
            return GameMode.EASY;
        }

        List<GameMode> available = new ArrayList<>();
        for (GameMode mode : candidates) {
            LayerRange range = layerConfig.getRange(mode);
            if (range == null) {
                continue;
            }
            if (layer >= range.getMin() && layer <= range.getMax()) {
                available.add(mode);
            }
        }

        if (available.size() <= 0) {
            return GameMode.EXPERT;
        }

        int idx = random.nextInt(available.size());
        return available.get(idx);
    }

    protected int computeDcLayer(GameMode mode, boolean skipRandom) {
        String key = layerKey(GameType.DC, mode);
        int currentLayer = prefs.getInt(key, 0);
        // First DC game: with no normal game played, the layer is 1 when the guide divide is NEVER
        // and 3 otherwise. After normal play, it is the midpoint of the mode's range rounded up,
        // so MEDIUM [3,6] gives ceil(4.5) = 5.
        if (currentLayer <= 0) {
            if (questionBank.getLastNormalGame() == null) {
                String divide = AppConfig.INSTANCE.getUserGuideDivide();
                currentLayer = TextUtils.equals(divide, GuideType.NEVER.getName()) ? 1 : 3;
            } else {
                LayerRange range = layerConfig.getRange(mode);
                if (range != null) {
                    currentLayer =
                            (int) Math.ceil(((range.getMax() + range.getMin()) * 1f) / 2);
                }
            }
        }

        // Capped at the DC range maximum, which is 17 in the built-in config.
        currentLayer = Math.min(currentLayer, layerConfig.getMaxDcLayer());
        logDebug("now dc layer : " + currentLayer);
        int appliedLayer = applyDcFeedback(currentLayer);
        logDebug("now dc layer after dc feedback : " + appliedLayer);
        // The stored layer is the one before randomization, so the random drop in adjustDcLayer
        // affects only this game and never accumulates. shiftLayer passes skipRandom so it steps
        // from this stored base.
        prefs.putInt(key, appliedLayer);
        return skipRandom ? appliedLayer : adjustDcLayer(appliedLayer);
    }

    public GameMode getTopRecordMode() {
        ModeRecord top = null;
        // Keeps the record with the longest duration, and on equal durations the earlier one
        // stays; no records give EASY.
        for (ModeRecord record : questionBank.getRecent7DaysUserModeCounts()) {
            if (top != null && record.getDuration() <= top.getDuration()) {
                continue;
            }
            top = record;
        }
        if (top != null) {
            return top.getMode();
        }
        return GameMode.EASY;
    }

    private int applyDcFeedback(int currentLayer) {
        // feedback 1 raises the layer by 2, feedback 2 lowers it by 2
        int feedback = prefs.getInt("last_dc_difficulty_feedback", 0);
        if (feedback == 1) {
            // Raising caps at 17, so 15 and 16 both become 17; lowering floors at 1, so 3 and 2
            // both become 1.
            if (currentLayer <= 15) {
                currentLayer += 2;
            } else {
                currentLayer = 17;
            }
        } else if (feedback == 2) {
            if (currentLayer >= 3) {
                currentLayer -= 2;
            } else {
                currentLayer = 1;
            }
        }
        // Feedback is cleared once read, so it affects a single layer computation.
        prefs.putInt("last_dc_difficulty_feedback", 0);
        return currentLayer;
    }

    private String layerKey(GameType type, GameMode mode) {
        if (type == GameType.DC) {
            return "dc_layer";
        }
        return mode.getName() + "_layer";
    }

    private int adjustDcLayer(int oldLayer) {
        Logger2.log("dc dynamic qlayer oldLayer: " + oldLayer);
        // Layers up to 5 ignore the old value and return 1..5, and layers above 17 are unchanged.
        // Layer 10 with drawn index 2 gives 8. Layer 17 with index 3 takes offset 6 and gives 11.
        if (oldLayer <= 5) {
            return pickWeightedIndex(lowWeights) + 1;
        }
        if (oldLayer <= 12) {
            int index = pickWeightedIndex(midWeights);
            return oldLayer - index;
        }
        if (oldLayer <= 17) {
            int index = pickWeightedIndex(highWeights);
            if (index < 0 || index > highOffsets.length) {
                return oldLayer;
            }
            int offset = highOffsets[index];
            return oldLayer - offset;
        }
        return oldLayer;
    }

    /**
     * Draws 0..sum-1 and walks the running weights. For lowWeights, a draw of 35 passes 10 and 20
     * and lands on index 2, since 35-30=5 < 40.
     */
    private int pickWeightedIndex(int[] weights) {
        int sum = 0;
        for (int weight : weights) {
            sum += weight;
        }
        int num = random.nextInt(sum);
        Logger2.log("dc dynamic qlayer random probability: " + num);
        for (int i = 0; i < weights.length; i++) {
            int weight = weights[i];
            if (num < weight) {
                return i;
            }
            num -= weight;
        }
        return 0;
    }

    private void shiftLayer(GameMode mode, GameType type, boolean add) {
        // Reads the base layer without randomization; for DC this also consumes any pending
        // feedback.
        int oldLayer = computeLayer(type, mode, true);
        String key = layerKey(type, mode);
        LayerRange range;
        if (type == GameType.DC) {
            range = layerConfig.getDcRange();
        } else {
            range = layerConfig.getRange(mode);
        }

        if (range == null) {
            return;
        }

        // Steps stay inside the range, so expert [9,17] at 17 with ADD stays at 17. A layer that
        // does not change is neither written nor tracked.
        int newLayer;
        if (add) {
            newLayer = oldLayer + 1;
            if (newLayer > range.getMax()) {
                newLayer = oldLayer;
            }
        } else {
            newLayer = oldLayer - 1;
            if (newLayer < range.getMin()) {
                newLayer = oldLayer;
            }
        }

        if (newLayer == oldLayer) {
            return;
        }

        if (BuildConfigValues.isDebug()) {
            logDebug(key + " new layer:" + newLayer);
        }
        prefs.putInt(key, newLayer);
        SudokuAnalyze.getInstance().trackQlayerChanged(oldLayer, newLayer);
    }

    /**
     * Applies only while the install day is 0 or less and for two country codes; it pins normal
     * layers to the range minimum.
     */
    private boolean isRestrictedRegion() {
        AppConfig appConfig = AppConfig.INSTANCE;
        if (appConfig.getInstallDay() <= 0) {
            String countryCode = appConfig.getLowerCountryCode();
            return "mx".equals(countryCode) || "tr".equals(countryCode);
        }
        return false;
    }

    private void logDebug(String msg) {
        Logger2.log("DynamicDifficulty", msg);
    }

    /**
     * Cycles through the questions of a layer. The first call starts at a random index, or 0 when
     * the flag is set. Later calls read the stored pointer, take it modulo the layer size and
     * store index+1. With size 5 and stored 7, the index is 2 and 3 is stored; a layer of size 0
     * returns 0.
     */
    public int pickQuestionIndex(int layer) {
        int count = QuestionBankConfig.getDynamicProvider().getLayerSize(layer);
        String sharedPrefKey = "question_bank_layer_" + layer;

        int index = 0;
        if (count > 0) {
            index = new Random().nextInt(count);
            if (BuildConfigValues.isFlagSet()) {
                index = 0;
            }
            index = PreferenceUtils.getInt(App.getInstance(), sharedPrefKey, index) % count;
        }

        PreferenceUtils.putInt2(App.getInstance(), sharedPrefKey, index + 1);
        if (BuildConfigValues.isDebug()) {
            logDebug("use layer:" + layer + " qb index:" + index + " current layer count:" + count);
        }
        return index;
    }

    public int nextQuestionIndex(GameType type, GameMode mode) {
        int layer = getBaseLayer(type, mode);
        return pickQuestionIndex(layer);
    }

    public int getBaseLayer(GameType type, GameMode mode) {
        return computeLayer(type, mode, false);
    }


    public int getMaxLayer(GameMode mode) {
        return layerConfig == null ? 0 : layerConfig.getMaxLayer(mode);
    }

    public int getMinLayer(GameMode mode) {
        return layerConfig == null ? 0 : layerConfig.getMinLayer(mode);
    }

    protected int computeNormalLayer(GameMode mode) {
        String key = layerKey(GameType.NORMAL, mode);
        int currentLayer = prefs.getInt(key, 0);
        LayerRange range = layerConfig != null ? layerConfig.getRange(mode) : null;

        // First placement for the mode, based on the guide divide. NEVER starts at the range
        // minimum. SUDOKU starts EASY and MEDIUM one above the minimum (easy [1,3] gives 2) and
        // other modes at the midpoint rounded up (hard [6,9] gives 8). Any other or empty divide
        // leaves 0, which falls back to the range maximum.
        if (currentLayer <= 0) {
            String divide = AppConfig.INSTANCE.getUserGuideDivide();
            int minLayer = 0;
            int maxLayer = 0;
            int middleLayer = currentLayer;

            if (range != null && !TextUtils.isEmpty(divide)) {
                minLayer = range.getMin();
                maxLayer = range.getMax();
                logDebug("minLayer : " + minLayer + " maxLayer : " + maxLayer);
                if (TextUtils.equals(divide, GuideType.NEVER.getName())) {
                    middleLayer = minLayer;
                } else if (TextUtils.equals(divide, GuideType.SUDOKU.getName())) {
                    if (mode == GameMode.EASY || mode == GameMode.MEDIUM) {
                        middleLayer = Math.min(minLayer + 1, maxLayer);
                    } else {
                        middleLayer =
                                (int) Math.ceil(((maxLayer + minLayer) * 1f) / 2);
                    }
                }
            }
            currentLayer = middleLayer;

            if (currentLayer == 0 && range != null) {
                currentLayer = range.getMax();
            }

            // Restricted regions start at the minimum, overriding the choice above.
            if (isRestrictedRegion() && range != null) {
                currentLayer = range.getMin();
            }
            prefs.putInt(key, currentLayer);
            logDebug("now layer : " + currentLayer);
            return currentLayer;
        }

        // Later calls clamp the stored layer into the range and write it back, so 12 in hard [6,9]
        // becomes 9. With no range, the stored value is returned as it is.
        if (range != null) {
            if (isRestrictedRegion()) {
                currentLayer = range.getMin();
            } else if (currentLayer > range.getMax()) {
                currentLayer = range.getMax();
            } else if (currentLayer < range.getMin()) {
                currentLayer = range.getMin();
            }
            prefs.putInt(key, currentLayer);
        }
        logDebug("now layer : " + currentLayer);
        return currentLayer;
    }

    private int computeLayer(GameType type, GameMode mode, boolean skipRandom) {
        // Unsupported modes or types get layer 1 without reading or writing preferences.
        if (!isSupportedMode(mode, type)) {
            return 1;
        }
        if (type == GameType.DC) {
            return computeDcLayer(mode, skipRandom);
        } else {
            return computeNormalLayer(mode);
        }
    }

    public JSONObject loadDefaultConfig() {
        return readAssetJson("config/defaultQb.json");
    }

    /**
     * The dynamic question bank, named after the layer config; its keys are layer numbers. Null
     * when the asset is absent or unreadable, and the local bank serves the questions then.
     */
    public JSONObject loadJsonConfig() {
        return readAssetJson("config/" + configName + ".json");
    }

    /**
     * Counts entries of the arrays stored under keys "0", "1" and so on, up to the object's key
     * count minus one, so keys are expected to be numbered from "0" without gaps.
     */
    private int countDefaultQuestions() {
        JSONObject root = loadDefaultConfig();
        if (root == null) {
            return 0;
        }
        int total = 0;
        for (int i = 0; i < root.length(); i++) {
            JSONArray array = root.optJSONArray(String.valueOf(i));
            if (array != null) {
                total += array.length();
            }
        }
        return total;
    }

    public void initialize(App app, PrefsManager prefsManager, AbTestService abTestService,
                           CrashReporter exceptionCallback) {
        // Runs once; later calls return before touching any field.
        if (initialized) {
            return;
        }
        this.callback = exceptionCallback;
        context = app.getApplicationContext();
        initialized = true;
        context = app.getApplicationContext();
        prefs = prefsManager;

        AppInjector injector = app.getAppComponent();
        if (injector != null) {
            injector.inject(this);
        }

        // LayerConfig keeps the repository reference it gets here, so injection has to happen
        // first; a repository bound later through DynamicDifficultyBinder does not reach it.
        layerConfig = new LayerConfig(questionBank);
        // The layer config always comes from the built-in JSON; a parse failure returns early,
        // leaving configName null and no ranges loaded.
        String configContent = buildDefaultConfigJson();
        JSONObject root = null;
        try {
            root = new JSONObject(configContent);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (root == null) {
            return;
        }
        configName = root.optString("name");
        JSONObject config = root.optJSONObject("config");
        layerConfig.loadConfig(config);
    }

    /**
     * Only NORMAL and DC games, in modes other than SIXTEEN and UNKNOWN, have layers.
     */
    public boolean isSupportedMode(GameMode mode, GameType type) {
        if (mode == GameMode.SIXTEEN) {
            return false;
        }
        if (mode == GameMode.UNKNOWN) {
            return false;
        }
        return type == GameType.NORMAL || type == GameType.DC;
    }


    /**
     * Opens the asset, decrypts it with key material from DecryptionUtils.nativeGetKey, and parses
     * the result. Any failure, including a missing asset, is reported to the crash callback and
     * returns null. context and callback must already be set by initialize.
     */
    public JSONObject readAssetJson(String assetName) {
        try {
            long start = System.currentTimeMillis();
            InputStream stream =
                    context.getAssets().open(assetName);
            logDebug("use local config" + assetName);
            byte[] keyMaterial = DecryptionUtils.nativeGetKey(context);
            String secretKey = new String(keyMaterial, StandardCharsets.UTF_8);
            String decrypted = com.drarania.decryption.AesDecryptor.decrypt(secretKey, stream);
            JSONObject jsonObject = new JSONObject(decrypted);
            logDebug("use local questionBank parse time:"
                    + (System.currentTimeMillis() - start) + "ms");
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
            callback.recordException(new Throwable(
                    "DynamicDifficulty " + e
                            .getMessage(),
                    e));
        }
        return null;
    }

    /**
     * Built-in layer config: mode ranges as [min, max] arrays, the DC range, and the window sizes
     * (down 1, up 5) that LayerConfig.loadConfig reads.
     */
    private String buildDefaultConfigJson() {
        return "{\n"
                + "\"name\": \"config_0\",\n"
                + "\"config\": {\n"
                + "\"easy\": [1,3],\n"
                + "\"medium\": [3,6],\n"
                + "\"hard\": [6,9],\n"
                + "\"expert\": [9,17],\n"
                + "\"extreme\": [18,18],\n"
                + "\"dc\": [1,17],\n"
                + "\"casual\": [101,103],\n"
                + "  \"downgrade_window\": 1,\n"
                + "  \"upgrade_window\": 5\n"
                + "}\n"
                + "}";
    }
}
