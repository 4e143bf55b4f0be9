/*
 * Keeps in-progress game saves in an in-memory cache keyed per game and writes changed entries as
 * JSON files under the app's files directory. saveData stores a clone marked dirty and schedules a
 * write on a main-thread handler 10 seconds later. Going to the background, or calling saveAll,
 * starts a write sooner. Each pass is handed to ThreadUtils.execute with a snapshot of the cache
 * keys; it replaces files through a temp file and rename, deletes a finished game's file and gives
 * each written clone to the listeners. Getters check a pending JSON string, then the cache, then
 * the file, and init must run before any other call.
 */
package com.minovex.data;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.minovex.ActivityTracker;
import com.minovex.common.utils.FileUtils;
import com.minovex.reporting.CrashReporter;
import com.minovex.data.bean.GameData;
import com.minovex.callback.ResultCallback;
import com.ironsource.environment.threads.ThreadUtils;
import com.minovex.sudoku.GameType;
import com.minovex.sudoku.SudokuType;

import com.minovex.adsdk.common.log.Logger2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 保存游戏的数据服务
 *
 */
public class SaveGameDataService {
    /**
     * Guards init so the cache, flags and file store are created once.
     */
    private boolean initialized;
    private SaveGameFileStore storage;
    public void removeSaveListener(ResultCallback<GameData> callback) {
        storage.removeListener(callback);
    }

    /**
     * key 为 GameType 的 name
     * value 为 GameData 的实例
     */
    private HashMap<String, GameData> gameDataCache;

    /**
     * Per key, true when the cached data has changes not yet written; read and updated by the save
     * pass as well as by the caching methods.
     */
    private Hashtable<String, Boolean> dirtyFlags;
    private CrashReporter errorReporter;

    /**
     * Every cache insert, including clean ones loaded from file, restarts the 10-second save
     * timer; clean entries are skipped when it fires.
     */
    private void cacheData(String key, GameData gameData, boolean isDirty) {
        gameDataCache.put(key, gameData);
        dirtyFlags.put(key, isDirty);
        storage.scheduleSave();
    }

    static void log(String content) {
        logTag(content);
    }

    /**
     * With ref true the cached instance itself is returned, so a caller's edits reach the cache
     * without setting the dirty flag; with false a cloneAll copy is returned. A miss, or a null
     * value in the cache, reads the file and caches the result as clean. Unreadable or unparsable
     * data returns null and caches nothing.
     */
    private GameData getCachedData(String key, boolean ref) {
        if (gameDataCache.containsKey(key)) {
            GameData gameData = gameDataCache.get(key);
            if (gameData != null) {
                return ref ? gameData : gameData.cloneAll();
            }
        }

        String gameDataJson = storage.readFromFile(key);

        GameData gameData = parseGameData(gameDataJson);
        if (gameData == null) {
            return null;
        }

        // use original data as cache
        cacheData(key, gameData, false);
        return ref ? gameData : gameData.cloneAll();
    }

    /**
     * NORMAL uses the type name alone, DAILY adds the sudoku type name, DC adds the date and
     * ACTIVE adds the active and shard ids, e.g. activeId 3 and shard 1 give "<name>_3_1". The key
     * is also the file name.
     */
    private String buildKey(GameType gameType, SudokuType sudokuType, String dcDate, int activeId, int shardId) {
        String key = gameType.getName();
        if (gameType == GameType.DAILY) {
            key = gameType.getName() + "_" + sudokuType.getName();
        } else if (gameType == GameType.DC) {
            String pickDcDate = dcDate;
            if (TextUtils.isEmpty(pickDcDate)) {
                errorReporter.report(new Throwable("SaveGameDataService getGameDataKey dcData is null"));
                pickDcDate = "";
            }
            // Slashes would add directory levels to the file path, so they become dashes; an empty
            // date is reported and leaves the key ending in "_".
            pickDcDate = pickDcDate.replace("/", "-");
            key = gameType.getName() + "_" + pickDcDate;
        } else if (gameType == GameType.ACTIVE) {
            key = gameType.getName() + "_" + activeId + "_" + shardId;
        }
        return key;
    }

    /**
     * Leaving the foreground cancels the timer and saves at once.
     */
    private void onVisibilityChanged(Boolean isForeground, Activity activity) {
        if (!isForeground) {
            storage.requestImmediateSave();
        }
    }


    private static void logTag(String content) {
        Logger2.logVerbose("SaveGameDataService", content);
    }

    /**
     * A cached non-null game answers from its finished flag. Otherwise the file's existence
     * decides, which holds because the save pass deletes a finished game's file instead of writing
     * it.
     */
    public boolean hasUnfinishedActiveGame(int activeId, int shardId) {
        String key = buildKey(GameType.ACTIVE, SudokuType.NORMAL, null, activeId, shardId);
        GameData gameData;

        if (gameDataCache.containsKey(key)) {
            gameData = gameDataCache.get(key);
            if (gameData != null) {
                boolean isFinished = gameData.isGameFinished();
                return !isFinished;
            }
        }

        return storage.exists(key);
    }

    public boolean hasUnfinishedDaily(SudokuType sudokuType) {
        String key = buildKey(GameType.DAILY, sudokuType, null, 0, 0);

        GameData gameData;
        if (gameDataCache.containsKey(key)) {
            gameData = gameDataCache.get(key);
            if (gameData != null) {
                boolean isFinished = gameData.isGameFinished();
                return !isFinished;
            }
        }

        return storage.exists(key);
    }

    /**
     * Same rule as hasUnfinishedActiveGame, keyed by the DC date.
     */
    public boolean hasUnfinishedDc(String dcDate) {
        String key = buildKey(GameType.DC, SudokuType.NORMAL, dcDate, 0, 0);

        GameData gameData;

        if (gameDataCache.containsKey(key)) {
            gameData = gameDataCache.get(key);
            if (gameData != null) {
                boolean isFinished = gameData.isGameFinished();
                return !isFinished;
            }
        }

        return storage.exists(key);
    }

    public boolean hasUnfinishedNormal() {
        String key = buildKey(GameType.NORMAL, SudokuType.NORMAL, null, 0, 0);

        GameData gameData;
        if (gameDataCache.containsKey(key)) {
            gameData = gameDataCache.get(key);
            if (gameData != null) {
                boolean isFinished = gameData.isGameFinished();
                return !isFinished;
            }
        }

        return storage.exists(key);
    }

    /**
     * Deletes only the files; cached entries and dirty flags stay, so dirty data is written again
     * by the next save.
     */
    public void clearAll() {
        storage.clearFiles();
    }

    /**
     * Starts a save pass without cancelling a pending timer message, which then runs another pass.
     */
    public void saveAll() {
        storage.saveAllNow();
    }

    /**
     * A pending active record is parsed, cached as dirty under its own ids and cleared, even when
     * it belongs to another activeId or shardId. It is returned directly only when both ids match.
     */
    @Nullable
    public GameData getActiveData(int activeId, int shardId, boolean ref) {
        if (!TextUtils.isEmpty(pendingActiveJson)) {
            GameData gameData = parseGameData(pendingActiveJson);
            if (gameData != null) {
                cacheUnsaved(buildKey(GameType.ACTIVE, SudokuType.NORMAL, null, gameData.getActiveId(), gameData.getActiveShardId()), gameData);
                pendingActiveJson = null;
                if (activeId == gameData.getActiveId() && shardId == gameData.getActiveShardId()) {
                    return ref ? gameData : gameData.cloneAll();
                }
            }
        }

        return getCachedData(buildKey(GameType.ACTIVE, SudokuType.NORMAL, null, activeId, shardId), ref);
    }

    /**
     * A pending daily record is cached as dirty under the requested sudoku type's key and cleared
     * before it is returned.
     */
    @Nullable
    public GameData getDailyData(SudokuType sudokuType, boolean ref) {
        String key = buildKey(GameType.DAILY, sudokuType, null, 0, 0);

        if (!TextUtils.isEmpty(pendingDailyJson)) {
            GameData gameData = parseGameData(pendingDailyJson);
            if (gameData != null) {
                cacheUnsaved(key, gameData);
                pendingDailyJson = null;
                return ref ? gameData : gameData.cloneAll();
            }
        }

        return getCachedData(key, ref);
    }

    @Nullable
    public GameData getDcData(String dcDate) {
        return getDcDataOf(dcDate, false);
    }

    /**
     * A pending DC record is cached under its own date and cleared; when that date matches, the
     * cached instance itself is returned, even with ref false.
     */
    public GameData getDcDataOf(String dcDate, boolean ref) {
        if (!TextUtils.isEmpty(pendingDcJson)) {
            GameData gameData = parseGameData(pendingDcJson);
            if (gameData != null) {
                cacheUnsaved(buildKey(GameType.DC, SudokuType.NORMAL, gameData.getDcDate(), 0, 0), gameData);
                pendingDcJson = null;
                if (gameData.getDcDate().equals(dcDate)) {
                    return gameData;
                }
            }

        }

        return getCachedData(buildKey(GameType.DC, SudokuType.NORMAL, dcDate, 0, 0), ref);
    }

    /**
     * Same order as getDailyData: pending string, then cache, then file, stored under the normal
     * key.
     */
    @Nullable
    public GameData getNormalData(boolean ref) {
        String key = buildKey(GameType.NORMAL, SudokuType.NORMAL, null, 0, 0);
        if (!TextUtils.isEmpty(pendingDailyJson)) {
            GameData gameData = parseGameData(pendingDailyJson);
            if (gameData != null) {
                cacheUnsaved(key, gameData);
                pendingDailyJson = null;
                return ref ? gameData : gameData.cloneAll();
            }
        }

        return getCachedData(key, ref);
    }

    /**
     * Later calls return at once; the foreground listener registered here is not removed anywhere.
     */
    public void init(Context context, CrashReporter crashReporter) {
        if (initialized) {
            return;
        }

        this.errorReporter = crashReporter;
        gameDataCache = new HashMap<>();
        dirtyFlags = new Hashtable<>();
        initialized = true;
        storage = new SaveGameFileStore(context, this);

        ActivityTracker.getInstance().addForegroundListener((isForeground, activity) -> {
            onVisibilityChanged(isForeground, activity);
        });
    }

    /**
     * The key comes from the game's own type, date and ids. Because the game is cloned, a caller's
     * later edits are saved only through another saveData.
     */
    public void saveData(GameData gameData) {
        String key = buildKey(gameData.getGameType(), gameData.getSudokuType(), gameData.getDcDate(), gameData.getActiveId(), gameData.getActiveShardId());
        cacheUnsaved(key, gameData.cloneAll());
    }

    private void cacheUnsaved(String key, GameData gameData) {
        cacheData(key, gameData, true);
    }

    public void addSaveListener(ResultCallback<GameData> callback) {
        storage.addListener(callback);
    }

    /**
     * Owns the files, the save timer and the listeners; message 1 is the delayed save and message
     * 2 the immediate one, and both run the same pass.
     */
    private static class SaveGameFileStore {
        private final Context appContext;
        private final SaveGameDataService owner;
        private final Set<ResultCallback<GameData>> listeners;
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    saveDirtyAsync();
                } else if (msg.what == 2) {
                    saveDirtyAsync();
                }
            }
        };

        /**
         * The key snapshot is taken before the hand-off, so the pass iterates a copy while the
         * cache keeps changing.
         */
        private void saveDirtyAsync() {
            final Set<String> keys = new HashSet<>(owner.gameDataCache.keySet());
            ThreadUtils.execute(() -> runSaveDirty(keys));
        }

        private boolean exists(String key) {
            String anwser = getFilePath(key);
            File file = new File(anwser);
            return file.exists();
        }

        private synchronized void deleteFile(String key) {
            String filePath = getFilePath(key);
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }

        /**
         * Synchronized so two passes cannot interleave their writes; count covers every dirty
         * entry handled, including deletions and failures.
         */
        private synchronized void saveDirty(Set<String> keys) {
            log("execSave");
            int count = 0;
            for (String itemKey : keys) {
                Boolean isDirty = owner.dirtyFlags.get(itemKey);
                if (isDirty == null || !isDirty) {
                    continue;
                }

                // The flag is cleared before the data is read, so a newer save marks it dirty
                // again and is not lost.
                owner.dirtyFlags.put(itemKey, false);
                GameData gameData = owner.gameDataCache.get(itemKey);
                if (gameData == null) continue;

                count++;
                try {
                    // Deleting a finished game's file lets the hasUnfinished checks return false
                    // once the game is no longer cached.
                    if (gameData.isGameFinished()) {
                        deleteFile(itemKey);
                    } else {
                        GameData clonedData = gameData.cloneAll();
                        if (clonedData == null) {
                            Throwable tr = new Throwable("v3.4.0 SaveGameDataService execSave error!!, " + "gameData.clone return i null");
                            owner.errorReporter.report(tr);
                            owner.dirtyFlags.put(itemKey, true);
                            continue;
                        }
                        // Only @Expose fields are written, matching the Gson setup in
                        // parseGameData, so the file reads back the same fields.
                        String gameDataJson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(clonedData);
                        writeToFile(itemKey, gameDataJson);

                        // Listeners run on the pass's thread and get the clone that was written;
                        // the copy-on-write set lets them be added or removed during this loop.
                        for (ResultCallback<GameData> i : listeners) {
                            i.onResult(clonedData);
                        }
                    }

                    // The dirty flag is set again if an exception occurred, so a failed entry
                    // is retried on the next save.
                } catch (Exception e) {
                    owner.dirtyFlags.put(itemKey, true);
                    e.printStackTrace();
                }
            }
            log("execSave save count:" + count);

        }

        /**
         * Both message types are removed, so a queued delayed save does not run again after this
         * one.
         */
        private void requestImmediateSave() {
            handler.removeMessages(2);
            handler.removeMessages(1);

            // Another save event
            handler.sendEmptyMessage(2);
        }

        private void saveAllNow() {
            saveDirtyAsync();
        }

        private String getFilePath(String key) {
            return getFilePathWithTemp(key, false);
        }

        /**
         * Paths are <files dir>/leaningsSudokuGameDataCache/<key>, with ".temp" added for the file
         * being written.
         */
        private String getFilePathWithTemp(String key, boolean temp) {
            File filesDir = appContext.getFilesDir();
            String separator = File.separator;
            String filename = "leaningsSudokuGameDataCache" + separator + key;
            if (temp)
                filename += ".temp";
            return filesDir.getAbsolutePath() + separator + filename;
        }

        private void runSaveDirty(Set<String> keys) {
            saveDirty(keys);
        }

        /**
         * Writes the temp file, deletes the old file and renames the temp over it; the step
         * markers in stringBuilder show in the reported error how far it got. Any failure is
         * reported and rethrown, and saveDirty then marks the key dirty again.
         */
        private synchronized void writeToFile(String forKey, String jsonToFile) {
            StringBuilder stringBuilder = new StringBuilder();
            try {
                String filename = getFilePathWithTemp(forKey, true);

                File targetFile = new File(filename);
                if (!targetFile.getParentFile().exists()) {
                    boolean mkdirs = targetFile.getParentFile().mkdirs();
                }

                FileOutputStream outputStream = new FileOutputStream(targetFile);
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                stringBuilder.append("1-");
                writer.write(jsonToFile);
                writer.flush();
                writer.close();
                stringBuilder.append("2-");
                String path = getFilePath(forKey);
                File file = new File(path);
                if (file.exists()) {
                    stringBuilder.append("3-");
                    file.delete();
                }

                stringBuilder.append("4");
                boolean success = targetFile.renameTo(file);//文件重命名
                log("saveToFile renameTo : " + success + " file:" + path);
                if (!success) {
                    throw new IllegalStateException("renameTo returned false");
                }
            } catch (Exception e) {
                Throwable crash = new Throwable("SaveGameDataService saveToFile step:" + stringBuilder, e);
                owner.errorReporter.report(crash);
                e.printStackTrace();
                throw new RuntimeException(crash);
            }
        }

        public void addListener(ResultCallback<GameData> listener) {
            listeners.add(listener);
        }

        /**
         * Each call cancels the pending message and posts a new one 10 000 ms later, so saves at 0
         * s and 8 s lead to one write at about 18 s.
         */
        public void scheduleSave() {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 10_000);
        }

        public void clearFiles() {
            FileUtils.deleteRecursively(new File(appContext.getFilesDir(), "leaningsSudokuGameDataCache"));
        }

        /**
         * Returns null for a missing file, and deletes a zero-length file before returning null.
         * Lines are joined without line breaks. Empty content is reported and "" is returned,
         * which parseGameData turns into null, and read errors are reported and give null.
         */
        protected String readFromFile(String key) {
            BufferedReader reader;
            String path = getFilePath(key);
            File file = new File(path);

            log("file: " + file.getAbsolutePath() + " is:" + file.exists());
            if (!file.exists()) {
                return null;
            }

            try {
                long fileSize = file.length();
                if (fileSize == 0) {
                    file.delete();
                    return null;
                }

                FileInputStream fis = new FileInputStream(file);
                reader = new BufferedReader(new InputStreamReader(fis, StandardCharsets.UTF_8));
                String line;
                StringBuilder sb = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }

                if (sb.length() == 0) {
                    Throwable exception = new Throwable("SaveGameDataService getData data size is null");
                    owner.errorReporter.report(exception);
                }

                reader.close();
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
                Throwable exception = new Throwable("SaveGameDataService getData read wrong", e);
                owner.errorReporter.report(exception);
                log("filePath:" + path);
            }
            return null;
        }

        public void removeListener(ResultCallback<GameData> listener) {
            listeners.remove(listener);
        }

        private SaveGameFileStore(Context appContext, SaveGameDataService owner) {
            this.appContext = appContext;
            this.owner = owner;
            listeners = new CopyOnWriteArraySet<>();
        }
    }

    /**
     * Empty input gives null, as does a parse result that is null or has no game type; parse
     * exceptions are reported with the content and give null.
     */
    @Nullable
    private GameData parseGameData(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            GameData gameData = gson.fromJson(json, GameData.class);
            if (gameData == null || gameData.getGameType() == null) {
                return null;
            }
            return gameData;
        } catch (Exception e) {
            e.printStackTrace();
            Throwable throwable;
            throwable = new Throwable("SaveGameDataService stringParseData is wrong ; content " + json, e);
            errorReporter.report(throwable);
        }

        return null;
    }

    /**
     * When non-empty, each pending string is consumed once by a getter, which parses it, caches it
     * as dirty and then clears it.
     */
    private String pendingDailyJson;
    private String pendingDcJson;

    private String pendingActiveJson;
}
