/*
 * Synchronizes a player's game records and progress counters between local storage and a remote
 * service. startSync reads the user id, arms a 60-second timeout and runs an Rx chain on the io
 * scheduler. The chain loads unsynced games, fetches user data, and downloads the remote files
 * when their u_time differs from the stored one. It then merges remote and local data, writes
 * game_data.json and other_data.json into the syncData directory, zips that directory, uploads it
 * and confirms with the returned key. Merges keep the record with the later operation time, or the
 * larger counter; the outcome reaches listeners, an optional toast and analytics.
 */
package com.minovex.cloud.sync.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.minovex.App;
import com.minovex.BuildConfigValues;
import com.minovex.dailychallenge.data.GameRecord;
import com.minovex.common.event.SudokuAnalyze;
import com.minovex.common.utils.DelayedTasks;
import com.minovex.common.utils.FileUtils;
import com.minovex.stats.SyncPrefKeys;
import com.minovex.reporting.CrashReporter;
import com.minovex.rx.ApiObserver;
import com.minovex.rx.DisposableContainer;
import com.minovex.data.PrefsManager;
import com.minovex.data.bean.BaseResponse;
import com.minovex.data.db.dao.ActiveMedalDao;
import com.minovex.data.db.entity.ActiveMedal;
import com.minovex.data.repository.CloudSyncService;
import com.minovex.data.repository.SudokuRepository;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.GameType;
import com.minovex.sudoku.props.PropsManager;
import com.minovex.sudoku.props.PropsType;
import com.minovex.ui.view.ToastHelper;
import com.minovex.callback.VoidCallback;
import com.vitastudio.sudoku.R;

import com.minovex.adsdk.common.log.Logger2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below carry state through one sync run: onGameListLoaded fills gameDataMap and
 * gameDataByType, mergeGameDataMaps replaces gameDataMap, and the outcome handlers share listeners
 * and disposableContainer with the timeout task.
 */
public class SyncManager {
    private static final String TAG = "SyncManage";
    /**
     * The injected fields stay null until the constructor's inject call has run.
     */
    @Inject
    public SudokuRepository repository;
    @Inject
    public ActiveMedalDao localDao;
    @Inject
    public CloudSyncService remoteApi;
    /**
     * Supplies the id that startSync stores as userToken for fetchUserData and sendGameData.
     */
    private final com.minovex.user.sync.SyncManager userIdProvider;
    private final CrashReporter crashReporter;
    private final PrefsManager prefsManager;
    private final PropsManager propsManager;
    private final List<SyncListener> listeners;
    /**
     * runSyncChain creates its observer with this container, and onSyncTimeout clears it.
     */
    private final DisposableContainer disposableContainer = new DisposableContainer();
    private final Context context;

    /**
     * Called at the start of startSync when it is not null.
     */
    private VoidCallback showLoading;
    /**
     * userToken is refreshed on each startSync; cacheGameData holds the raw text of the last
     * downloaded game_data.json and is the fallback result of serializeGameData.
     */
    private String userToken, cacheGameData;

    /**
     * Set by startSync; showSyncResultToast shows nothing while it is false.
     */
    private boolean showResult;

    /**
     * Uuid-keyed records; after a merge it holds the result that saveLocalGameData writes to
     * game_data.json.
     */
    private ArrayMap<String, GameRecord> gameDataMap;
    /**
     * gameDataMap split by GameType value; it is the local side of mergeGameDataMaps.
     */
    private SparseArray<ArrayMap<String, GameRecord>> gameDataByType;
    private Gson gson;

    public SyncManager(Context context, com.minovex.user.sync.SyncManager userIdProvider, PrefsManager prefsManager,
                       CrashReporter crashReporter, PropsManager propsManager) {
        this.context = context;
        this.userIdProvider = userIdProvider;
        this.prefsManager = prefsManager;
        this.crashReporter = crashReporter;
        this.propsManager = propsManager;
        listeners = new ArrayList<>();
        // Fills the @Inject fields, which later steps use.
        App.getInstance().getAppComponent().inject(this);
        initData();
    }

    /**
     * Merges active-type records key by key: a key on one side only is kept, and on both sides the
     * record with the larger getLastOperationTime wins, ties going to local. Example: local A at
     * 100 and remote A at 200 give remote's A; a remote-only B is appended.
     */
    private ArrayMap<String, GameRecord> mergeActiveMaps(ArrayMap<String, GameRecord> local,
                                                         ArrayMap<String, GameRecord> remote) {
        // Missing SparseArray entries arrive as null, so they are treated as empty maps.
        local = local == null ? new ArrayMap<>() : local;
        remote = remote == null ? new ArrayMap<>() : remote;
        if (local.size() == 0 && remote.size() == 0) {
            return local;
        }
        if (local.size() == 0) {
            mergeActiveMaps(remote, local);
        }
        // 这个方法主要是给游戏计算排名
        assignRanks(local);
        ArrayMap<String, GameRecord> unionMap = new ArrayMap<>();
        for (Map.Entry<String, GameRecord> entry : local.entrySet()) {
            GameRecord r = remote.get(entry.getKey());
            GameRecord l = entry.getValue();
            if (r == null) {
                unionMap.put(entry.getKey(), entry.getValue());
            } else {
                if (r.getLastOperationTime() > l.getLastOperationTime()) {
                    unionMap.put(entry.getKey(), r);
                } else {
                    unionMap.put(entry.getKey(), l);
                }
                // Removing matched keys mutates the caller's remote map and leaves only
                // remote-only entries for the second loop.
                remote.remove(entry.getKey());
            }
        }
        for (Map.Entry<String, GameRecord> entry : remote.entrySet()) {
            unionMap.put(entry.getKey(), entry.getValue());
        }

        return unionMap;
    }

    // 与本地数据合并已完成的活动（内部存储历史记录用）
    private JSONObject mergeCompletedActives(JSONObject remoteData) {
        // Returns the completed-actives object to store, or null to keep the remote one. Remote
        // empty with local data returns local whole. A level only in remote is added and saved to
        // the database. On both sides, the side with more pages wins. Example: level "3" with 2
        // local and 4 remote pages takes remote and saves it locally; 4 local and 2 remote keep
        // local and mark it changed for upload.
        JSONObject jsonCAs = remoteData.optJSONObject("completedActives");
        if (jsonCAs == null) {
            jsonCAs = new JSONObject();
        }
        // Local medal rows are regrouped by level into the same JSON shape as the remote object.
        JSONObject localCAs = toJsonActives(localDao.getAllMedals());
        if (jsonCAs.length() == 0 && localCAs.length() != 0) {
            return localCAs;
        }
        if (jsonCAs.length() == 0 && localCAs.length() == 0) {
            return null;
        }
        boolean changed = false;
        // Any local level that remote lacks is a change, so the merged object replaces the remote
        // one.
        Iterator<String> localIterator = localCAs.keys();
        while (localIterator.hasNext()) {
            String key = localIterator.next();
            if (jsonCAs.optJSONObject(key) == null) {
                changed = true;
            }
        }
        Iterator<String> remoteIterator = jsonCAs.keys();
        while (remoteIterator.hasNext()) {
            String key = remoteIterator.next();
            JSONObject localCA = localCAs.optJSONObject(key);
            if (localCA == null) {
                try {
                    JSONObject remoteCA = jsonCAs.optJSONObject(key);
                    // fillPageCount derives a missing pageCount before the level joins localCAs;
                    // errors such as a non-numeric level key in saveRemoteActives are logged and
                    // the loop moves on.
                    localCAs.put(key, fillPageCount(remoteCA));
                    saveRemoteActives(key, remoteCA);
                    changed = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                continue;
            }
            try {
                JSONArray localPages = localCA.optJSONArray("pages");
                JSONObject ca = jsonCAs.optJSONObject(key);
                JSONArray remotePages = ca.optJSONArray("pages");
                // A level without a pages array on either side is left untouched.
                if (remotePages == null || localPages == null) {
                    continue;
                }
                // 选择完成页数多的活动，更新本地的活动记录
                if (remotePages.length() > localPages.length()) {
                    localCAs.put(key, ca);
                    saveRemoteActives(key, ca);
                    changed = true;
                }
                // 把本地的活动记录上传到后台
                if (localPages.length() > remotePages.length()) {
                    changed = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // mergeRemoteData writes the result back only when it is not null.
        return changed ? localCAs : null;
    }


    /**
     * Merges the best-win counters kept in preferences under SyncPrefKeys.bestWinKeys with the
     * remote "sync_best_win" object; per key the larger value wins. Example: local 5 and remote 3
     * marks a change and returns local JSON with 5; local 3 and remote 5 writes 5 into
     * preferences.
     */
    private JSONObject mergeBestWins(JSONObject json, SparseArray<ArrayMap<String, GameRecord>> localData) {
        JSONObject remoteData = json.optJSONObject("sync_best_win");
        if (remoteData == null) {
            remoteData = new JSONObject();
        }
        // Each key is read with default 0, so localJSON holds every listed key.
        JSONObject localJSON = buildPreferenceJson(new ArrayList<>(Arrays.asList(SyncPrefKeys.bestWinKeys)));
        // 远程没有胜场记录，直接用本地的
        if (remoteData.length() == 0 && localJSON.length() != 0) {
            return localJSON;
        }
        // 双方都无数据
        if (remoteData.length() == 0 && localJSON.length() == 0) {
            return null;
        }

        boolean changed = false;
        int type = GameType.NORMAL.getValue();
        // localData is the parsed downloaded game data; without its NORMAL bucket the merge stops
        // and returns null, leaving the remote object as is.
        if (localData == null || localData.get(type) == null) {
            return null;
        }
        try {
            Iterator<String> keys = remoteData.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // getInt throws for a remote key missing from localJSON or a non-numeric value;
                // the catch ends the loop and keeps the changes made so far.
                int local = localJSON.getInt(key);
                int remote = remoteData.getInt(key);

                if (local != remote) {
                    if (local > remote) {
                        localJSON.put(key, local);
                        changed = true;
                    }
                    if (local < remote) {
                        // 合并到本地
                        localJSON.put(key, remote);
                        // 同步到 SP 里
                        prefsManager.putInt(key, remote);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Only a local-larger value forces a return; remote-larger values are already saved to
        // preferences.
        return changed ? localJSON : null;
    }

    /**
     * Same union rule as mergeActiveMaps without ranking, used for NORMAL and DC buckets. Example:
     * local {a@5, b@9} and remote {b@12, c@3} give {a@5, b@12 from remote, c@3}.
     */
    private ArrayMap<String, GameRecord> mergeNormalMaps(ArrayMap<String, GameRecord> localMap,
                                                         ArrayMap<String, GameRecord> remoteMap) {
        localMap = localMap == null ? new ArrayMap<>() : localMap;
        remoteMap = remoteMap == null ? new ArrayMap<>() : remoteMap;
        if (localMap.size() == 0 && remoteMap.size() == 0) {
            return localMap;
        }
        if (localMap.size() == 0) {
            mergeNormalMaps(remoteMap, localMap);
        }
        ArrayMap<String, GameRecord> unionMap = new ArrayMap<>();
        for (Map.Entry<String, GameRecord> entry : localMap.entrySet()) {
            GameRecord r = remoteMap.get(entry.getKey());
            GameRecord l = entry.getValue();
            if (r == null) {
                unionMap.put(entry.getKey(), entry.getValue());
            } else {
                if (r.getLastOperationTime() > l.getLastOperationTime()) {
                    unionMap.put(entry.getKey(), r);
                } else {
                    unionMap.put(entry.getKey(), l);
                }
                remoteMap.remove(entry.getKey());
            }
        }
        for (Map.Entry<String, GameRecord> entry : remoteMap.entrySet()) {
            unionMap.put(entry.getKey(), entry.getValue());
        }

        return unionMap;
    }

    /**
     * Merges the NORMAL, DC and ACTIVE buckets separately and flattens them into gameDataMap;
     * records of any other type value are dropped from it.
     */
    private void mergeGameDataMaps(SparseArray<ArrayMap<String, GameRecord>> remoteData) {
        // gameDataByType is not null after initData or onGameListLoaded, so this stops only when
        // parseGameData returned null for an empty game_data.json, leaving gameDataMap as loaded.
        if (gameDataByType == null || remoteData == null) {
            return;
        }
        int type = GameType.NORMAL.getValue();
        ArrayMap<String, GameRecord> normalGameData =
                mergeNormalMaps(gameDataByType.get(type), remoteData.get(type));

        int DCType = GameType.DC.getValue();
        ArrayMap<String, GameRecord> dcData = mergeNormalMaps(gameDataByType.get(DCType), remoteData.get(DCType));

        int activeType = GameType.ACTIVE.getValue();
        ArrayMap<String, GameRecord> activeGameData =
                mergeActiveMaps(gameDataByType.get(activeType), remoteData.get(activeType));

        ArrayMap<String, GameRecord> unionMap = new ArrayMap<>();
        unionMap.putAll((Map<String, GameRecord>) normalGameData);
        unionMap.putAll((Map<String, GameRecord>) dcData);
        unionMap.putAll((Map<String, GameRecord>) activeGameData);

        gameDataMap = unionMap;
    }

    /**
     * For each GameMode, compares preference "<name>_layer" with the remote "modeLayer" entry
     * keyed by the lowercased name; remote larger goes to preferences, otherwise local goes into
     * the JSON. Example: local 4 and remote 2 set the remote entry to 4.
     */
    private void mergeModeLayers(JSONObject json) {
        JSONObject jsonLayer = json.optJSONObject("modeLayer");
        if (jsonLayer == null) {
            jsonLayer = new JSONObject();
        }
        GameMode[] modes = GameMode.getModes();
        try {
            for (GameMode mode : modes) {
                String key = mode.getName() + "_layer";
                String jsonKey = mode.getName().toLowerCase(Locale.getDefault());
                int localLayer = prefsManager.getInt(key, 0);
                int remoteLayer = jsonLayer.optInt(jsonKey, 0);
                // 选择大的层数用
                if (remoteLayer > localLayer) {
                    prefsManager.putInt(key, remoteLayer);
                } else {
                    jsonLayer.put(jsonKey, localLayer);
                }
            }
            // Needed when jsonLayer was created empty above, so the new object becomes part of
            // json.
            json.put("modeLayer", jsonLayer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the total play time. First the remote value is replaced by the sum of record times
     * when absent (-1) or below half that sum. Then the larger of it and the stored preference
     * wins. Example: sum 1000 and remote 400 give 1000 since 400 < 500; stored 800 becomes 1000,
     * while stored 1200 is written into the JSON.
     */
    private void mergeGameTime(JSONObject json, SparseArray<ArrayMap<String, GameRecord>> localGameData) {
        // time
        long remoteSpent = json.optInt("key_user_sync_game_time", -1);
        int localAllGameSpent = 0;
        if (localGameData != null) {
            ArrayMap<String, GameRecord> normalMap = localGameData.get(GameType.NORMAL.getValue());
            ArrayMap<String, GameRecord> dcMap = localGameData.get(GameType.DC.getValue());
            ArrayMap<String, GameRecord> activeMap = localGameData.get(GameType.ACTIVE.getValue());
            ArrayMap<String, GameRecord> allMap = new ArrayMap<>();
            if (normalMap != null) {
                allMap.putAll((Map<String, GameRecord>) normalMap);
            }
            if (dcMap != null) {
                allMap.putAll((Map<String, GameRecord>) dcMap);
            }
            if (activeMap != null) {
                allMap.putAll((Map<String, GameRecord>) activeMap);
            }

            // The records here come from the downloaded game_data.json, so the sum is 0 when
            // nothing was downloaded.
            for (String key : allMap.keySet()) {
                GameRecord r = allMap.get(key);
                if (r == null) {
                    continue;
                }
                localAllGameSpent += r.getTime();
            }
        }
        // 远程的同步时间等于 -1 或者 远程同步时间低于 localAllGameSpent/2,则使用 localAllGameSpent
        remoteSpent = remoteSpent == -1 || remoteSpent < localAllGameSpent / 2 ? localAllGameSpent : remoteSpent;
        // 服务端游戏时间和本地游戏时间取最大的
        long spent = prefsManager.getLong("sudoku_user_all_game_time", -1);
        try {
            if (remoteSpent > spent) {
                prefsManager.putLong("sudoku_user_all_game_time", remoteSpent);
            } else if (remoteSpent < spent) {
                // 与远程游戏时间不相等才修改
                json.put("key_user_sync_game_time", spent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 比较本地和远程数据，进行数据合并
    private void mergeRemoteData(String remoteData, SparseArray<ArrayMap<String, GameRecord>> localGameData) throws Exception {
        if (BuildConfigValues.isDebug()) {
            Logger2.debug(TAG, "remoteData:" + remoteData);
        }
        JSONObject json;
        if (TextUtils.isEmpty(remoteData)) {
            json = new JSONObject();
        } else {
            json = new JSONObject(remoteData);
        }
        // 获取数据库里的所有已完成活动记录
        JSONObject newJsonCAs = mergeCompletedActives(json);
        if (newJsonCAs != null) {
            json.put("completedActives", newJsonCAs);
        }
        // 胜场
        JSONObject newJsonBWs = mergeBestWins(json, localGameData);
        if (newJsonBWs != null) {
            json.put("sync_best_win", newJsonBWs);
        }
        // 游戏时间
        mergeGameTime(json, localGameData);
        // mode layers
        mergeModeLayers(json);
        // props
        mergeProps(json);
        // other_data.json sits in syncData beside game_data.json, the directory that
        // unzipRemoteData zips.
        File file = new File(getSyncDir(context), "other_data.json");
        String data = json.toString();
        if (BuildConfigValues.isDebug()) {
            Logger2.debug(TAG, "mergeData:" + data);
        }
        writeFile(file, data);
    }

    /**
     * The larger hint and fast-pencil counts win. Example: server 3 and local 5 hints set
     * hintCount to 5 in the JSON; server 7 sets the local count to 7.
     */
    private void mergeProps(JSONObject userDatas) {
        int serverHint = userDatas.optInt("hintCount", 0);
        int localHint = propsManager.getCount(PropsType.HINT);
        int serverFP = userDatas.optInt("fastPencilCount", 0);
        int localFP = propsManager.getCount(PropsType.FAST_PENCIL);
        try {
            if (serverHint > localHint) {
                propsManager.setCount(PropsType.HINT, serverHint);
            } else {
                userDatas.put("hintCount", localHint);
            }
            if (serverFP > localFP) {
                propsManager.setCount(PropsType.FAST_PENCIL, serverFP);
            } else {
                userDatas.put("fastPencilCount", localFP);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deferred until subscription, so the merge runs on the chain's io scheduler; a null path
     * means nothing was downloaded and merging uses empty remote data.
     */
    private Observable<Boolean> loadLocalData(String unzipPath) {
        return Observable.create(e -> loadLocalDataInternal(unzipPath, e));
    }

    /**
     * Line breaks are dropped; the text is parsed as JSON, where they are only whitespace.
     */
    private String readFile(File file) throws Exception {
        FileReader fileReader = new FileReader(file);
        BufferedReader bufferedReader = new BufferedReader(fileReader);
        StringBuilder stringBuilder = new StringBuilder();
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            stringBuilder.append(line);
        }
        bufferedReader.close();
        return stringBuilder.toString();
    }

    /**
     * Fills a missing or zero pageCount from the first page as medalLevel + page and returns the
     * same object. Example: medalLevel 2 and page 3 give pageCount 5.
     */
    private JSONObject fillPageCount(JSONObject json) {
        if (json == null) {
            return null;
        }
        int pageTotal = json.optInt("pageCount");
        if (pageTotal != 0) {
            return json;
        }
        JSONArray remotePages = json.optJSONArray("pages");
        if (remotePages == null) {
            return json;
        }
        JSONObject firstPage = remotePages.optJSONObject(0);
        if (firstPage == null) {
            return json;
        }
        int medalLevel = firstPage.optInt("medalLevel");
        int page = firstPage.optInt("page");
        int total = medalLevel + page;
        try {
            json.put("pageCount", total);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Turns one remote level into ActiveMedal rows and inserts them with every existing row,
     * deduplicated by "level_state". Local rows are put second, so they replace remote rows with
     * the same key. Example: remote 4_0 and 4_1 with local 4_0 insert local 4_0 and remote 4_1.
     */
    private void saveRemoteActives(String level, JSONObject remote) {
        List<ActiveMedal> locals = localDao.getAllMedals();
        List<ActiveMedal> remotes = toActiveRecords(remote, Integer.parseInt(level));
        if (remotes != null) {
            HashMap<String, ActiveMedal> map = new HashMap<>();
            for (ActiveMedal a : remotes) {
                map.put(a.getLevel() + "_" + a.getState(), a);
            }

            for (ActiveMedal a : locals) {
                map.put(a.getLevel() + "_" + a.getState(), a);
            }
            List<ActiveMedal> result = new ArrayList<>(map.values());
            localDao.insertAll(result);
        }
    }

    /**
     * Runs after mergeGameDataMaps: it updates repository statistics from the merged map, sets
     * every record's slot to -1, and writes the result to game_data.json.
     */
    private void saveLocalGameData() throws Exception {
        uploadGameData();
        for (Map.Entry<String, GameRecord> entry : gameDataMap.entrySet()) {
            entry.getValue().setSlot(-1);
        }
        String jsonStr = serializeGameData(gameDataMap);
        File file = new File(getSyncDir(context), "game_data.json");
        FileWriter localWriter = new FileWriter(file);
        BufferedWriter bw = new BufferedWriter(localWriter);
        bw.write(jsonStr);
        bw.close();
    }

    /**
     * Groups records by whole seconds of getTimeMillis and ranks the groups in ascending order
     * from 0; records in the same second share a rank. Example: 1500, 1900 and 3200 ms give
     * seconds 1, 1, 3 and ranks 0, 0, 1.
     */
    private void assignRanks(ArrayMap<String, GameRecord> completedGames) {
        // 以秒为 key 分组存储
        SparseArray<List<GameRecord>> keyGames = new SparseArray<>();
        List<Integer> keys = new ArrayList<>();
        for (Map.Entry<String, GameRecord> entry : completedGames.entrySet()) {
            int key = entry.getValue().getTimeMillis() / 1000;
            if (keyGames.get(key) == null) {
                List<GameRecord> list = new ArrayList<>();
                list.add(entry.getValue());
                keyGames.put(key, list);
                keys.add(key);
            } else {
                keyGames.get(key).add(entry.getValue());
            }
        }
        Collections.sort(keys);

        // 按从小大的顺序进行排名
        for (int i = 0; i < keys.size(); i++) {
            List<GameRecord> records = keyGames.get(keys.get(i));
            for (GameRecord record : records) {
                record.setRank(i);
            }
        }
    }

    /**
     * Each flatMap feeds the next: game list, user data, downloaded or local merge, zip and upload
     * token, upload, confirm. Results arrive on the main thread, so listeners and the toast run
     * there, and an error at any step ends in onSyncFailed.
     */
    private void runSyncChain() {
        repository.observeUnsyncedGames()
                .flatMap(this::onGameListLoaded)
                .flatMap(this::resolveRemoteSync)
                .flatMap(this::unzipRemoteData)
                .flatMap(this::uploadRemoteZip)
                .flatMap(this::confirmRemoteSync)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseResponse<Map<String, String>>>(disposableContainer) {
                    @Override
                    public void onNext(BaseResponse<Map<String, String>> data) {
                        super.onNext(data);
                        if (data != null && data.data != null) {
                            String uTime = data.data.get("u_time");
                            if (!TextUtils.isEmpty(uTime)) {
                                // resolveRemoteSync compares this stored u_time with the server's
                                // next time to skip downloading unchanged data.
                                prefsManager.putString("key_last_sync_time", uTime);
                            }
                        }
                        onSyncSucceeded();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onSyncFailed(e);
                    }
                });
    }

    /**
     * Cancels the pending timeout so listeners are not told twice.
     */
    private void onSyncFailed(Throwable t) {
        DelayedTasks.removeCallback(timeoutTask);
        for (SyncListener listener : listeners) {
            listener.onSyncFinished(false);
        }
        showSyncResultToast(false);
        SudokuAnalyze.getInstance().logSyncResult("failed", t.getMessage());
        Logger2.info(TAG, "sync data failed: " + t.getMessage());
    }

    private void onSyncSucceeded() {
        DelayedTasks.removeCallback(timeoutTask);
        for (SyncListener listener : listeners) {
            listener.onSyncFinished(true);
        }
        showSyncResultToast(true);
        SudokuAnalyze.getInstance().logSyncResult("success", null);
        Logger2.info(TAG, "sync data success");
    }

    /**
     * Clears the container the chain's observer was created with before telling listeners of the
     * failure.
     */
    private void onSyncTimeout() {
        disposableContainer.clear();
        for (SyncListener listener : listeners) {
            listener.onSyncFinished(false);
        }
        showSyncResultToast(false);
        SudokuAnalyze.getInstance().logSyncResult("failed", "timeout");
        Logger2.info(TAG, "sync data timeout");
    }

    /**
     * Shown only when the current startSync call asked for it.
     */
    private void showSyncResultToast(boolean success) {
        if (!showResult) {
            return;
        }
        if (context == null) {
            return;
        }
        String msg = success ? context.getResources().getString(R.string.sync_success) :
                context.getResources().getString(R.string.sync_failed);
        ToastHelper.makeToast(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Removes statistics for every merged record, then saves back the DC records alone.
     */
    private void uploadGameData() {
        List<GameRecord> records = new ArrayList<>();
        List<GameRecord> dc = new ArrayList<>();
        for (Map.Entry<String, GameRecord> entry : gameDataMap.entrySet()) {
            if (entry.getValue().getType() == GameType.DC.getValue()) {
                dc.add(entry.getValue());
            }
            records.add(entry.getValue());
        }
        repository.removeStatistics(records);
        repository.saveStatistics(dc);
    }

    private void writeFile(File file, String content) throws IOException {
        FileWriter localWriter = new FileWriter(file);
        BufferedWriter bw = new BufferedWriter(localWriter);
        bw.write(content);
        bw.close();
    }

    /**
     * Groups rows by level; level-wide fields come from the first row of each level, and each row
     * becomes a page at index getState. It is the reverse of toActiveRecords. Example: level 2
     * rows with states 0 and 1 give {"2": {..., "pages": [p0, p1]}}. An exception yields an empty
     * object, which mergeCompletedActives treats as no local data.
     */
    private JSONObject toJsonActives(List<ActiveMedal> actives) {
        if (actives == null || actives.isEmpty()) {
            return new JSONObject();
        }
        try {
            JSONObject json = new JSONObject();
            for (ActiveMedal a : actives) {
                String levelKey = String.valueOf(a.getLevel());
                JSONObject level = json.optJSONObject(levelKey);
                if (level == null) {
                    level = new JSONObject();
                    json.put(levelKey, level);

                    level.put("pageCount", a.getMedalType());
                    level.put("type", a.getDescription());
                    level.put("theme", a.getName());
                    level.put("medalFrame", a.getTag());
                    level.put("medalFrameType", a.getRank());
                    level.put("bestRanking", a.getExpireTime());
                }
                JSONArray pages = level.optJSONArray("pages");
                if (pages == null) {
                    pages = new JSONArray();
                    level.put("pages", pages);
                }
                JSONObject page = new JSONObject();
                page.put("activeTitle", a.getIconUrl());
                page.put("completedDate", a.getImageUrl());
                page.put("medalLevel", a.getPosition());
                page.put("medalIcon", a.getColorHex());
                pages.put(a.getState(), page);
            }
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    /**
     * Builds an object of integer preferences, defaulting each key to 0.
     */
    private JSONObject buildPreferenceJson(List<String> keys) {
        if (keys == null || keys.isEmpty()) {
            return new JSONObject();
        }
        try {
            JSONObject jsonObject = new JSONObject();
            for (String key : keys) {
                jsonObject.put(key, prefsManager.getInt(key, 0));
            }
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    /**
     * Returns all three buckets, possibly empty; records of other type values are dropped.
     */
    private SparseArray<ArrayMap<String, GameRecord>> splitByGameType(ArrayMap<String, GameRecord> target) {
        SparseArray<ArrayMap<String, GameRecord>> result = new SparseArray<>();
        ArrayMap<String, GameRecord> normals = new ArrayMap<>();
        ArrayMap<String, GameRecord> dc = new ArrayMap<>();
        ArrayMap<String, GameRecord> actives = new ArrayMap<>();
        for (Map.Entry<String, GameRecord> entry : target.entrySet()) {
            if (entry.getValue().getType() == GameType.NORMAL.getValue()) {
                normals.put(entry.getKey(), entry.getValue());
            } else if (entry.getValue().getType() == GameType.DC.getValue()) {
                dc.put(entry.getKey(), entry.getValue());
            } else if (entry.getValue().getType() == GameType.ACTIVE.getValue()) {
                actives.put(entry.getKey(), entry.getValue());
            }
        }
        result.put(GameType.NORMAL.getValue(), normals);
        result.put(GameType.DC.getValue(), dc);
        result.put(GameType.ACTIVE.getValue(), actives);
        return result;
    }

    /**
     * Gson is used only to list the top-level keys; each value is read again with org.json and
     * becomes a GameRecord. Empty text gives null, not an empty result.
     */
    private SparseArray<ArrayMap<String, GameRecord>> parseGameData(String data) throws Exception {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        ArrayMap<String, GameRecord> gameMaps = new ArrayMap<>();
        ArrayMap sources = gson.fromJson(data, ArrayMap.class);
        JSONObject json = new JSONObject(data);
        for (Object object : sources.keySet()) {
            String key = String.valueOf(object);
            // getString yields the nested object's JSON text, which is parsed again.
            gameMaps.put(key, new GameRecord(new JSONObject(json.getString(key))));
        }
        return splitByGameType(gameMaps);
    }

    /**
     * The download result is handed to loadLocalData as the extraction path.
     */
    private Observable<Boolean> fetchRemoteGameData(String downloadUrl) {
        return remoteApi.downloadSyncData(downloadUrl)
                .flatMap(this::loadLocalData);
    }

    /**
     * Creates syncData under the app's files directory on first use.
     */
    private File getSyncDir(Context context) {
        File file = new File(context.getFilesDir(), "syncData");
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }

    private void initData() {
        if (gameDataMap == null) {
            gameDataMap = new ArrayMap<>();
        }
        if (gameDataByType == null) {
            gameDataByType = new SparseArray<>();
        }
        if (gson == null) {
            gson = new Gson();
        }
    }

    /**
     * Builds one row per non-null page with level-wide fields copied onto each. state is the array
     * index, so a skipped null page still advances it and states keep matching page positions.
     */
    private List<ActiveMedal> toActiveRecords(JSONObject jsonActive, int levelKey) {
        if (jsonActive == null) {
            return null;
        }
        int medalType = jsonActive.optInt("pageCount");
        String description = jsonActive.optString("type");
        String name = jsonActive.optString("theme");
        String tag = jsonActive.optString("medalFrame");
        int rank = jsonActive.optInt("medalFrameType", 0);
        int expireTime = jsonActive.optInt("bestRanking", 0);
        JSONArray pages = jsonActive.optJSONArray("pages");
        if (pages == null) {
            return null;
        }
        List<ActiveMedal> list = new ArrayList<>();
        for (int i = 0; i < pages.length(); i++) {
            ActiveMedal am = new ActiveMedal();
            am.setLevel(levelKey);
            am.setName(name);
            am.setDescription(description);
            am.setMedalType(medalType);
            am.setTag(tag);
            am.setRank(rank);
            am.setExpireTime(expireTime);

            JSONObject page = pages.optJSONObject(i);
            if (page != null) {
                String iconUrl = page.optString("activeTitle");
                String imageUrl = page.optString("completedDate");
                String color = page.optString("medalIcon");
                int position = page.optInt("medalLevel");

                am.setIconUrl(iconUrl);
                am.setState(i);
                am.setImageUrl(imageUrl);
                am.setColorHex(color);
                am.setPosition(position);

                list.add(am);
            }
        }
        return list;
    }

    /**
     * Reads game_data.json and other_data.json when present, then merges records, saves them, and
     * merges the other data in that order. True is emitted whether or not a path was given; any
     * failure is emitted as an error and reported.
     */
    private void loadLocalDataInternal(String zipExtractPath,
                                       ObservableEmitter<Boolean> e) throws Exception {
        try {
            String remoteOtherData = "";
            SparseArray<ArrayMap<String, GameRecord>> localGameData = new SparseArray<>();
            if (!TextUtils.isEmpty(zipExtractPath)) {
                File gameFile = new File(zipExtractPath + "/game_data.json");
                if (gameFile.exists()) {
                    cacheGameData = readFile(gameFile);
                    localGameData = parseGameData(cacheGameData);
                }
                File otherFile = new File(zipExtractPath + "/other_data.json");
                if (otherFile.exists()) {
                    remoteOtherData = FileUtils.readFileToString(otherFile);
                }
            }
            // 1.game record
            mergeGameDataMaps(localGameData);
            // 2.本地数据缓存/无网络兼容
            saveLocalGameData();
            // 2.本地数据新加的字段
            mergeRemoteData(remoteOtherData, localGameData);
            e.onNext(true);

        } catch (Exception ex) {
            ex.printStackTrace();
            e.onError(ex);
            crashReporter
                    .report(new Throwable("SyncManager mergeUserData fail.", ex));
        }
        e.onComplete();
    }

    /**
     * Adds unsynced records by uuid, replacing entries with the same uuid, then splits the map by
     * type before fetching the user data.
     */
    private Observable<? extends BaseResponse> onGameListLoaded(List<GameRecord> records) throws Exception {
        for (GameRecord record : records) {
            gameDataMap.put(record.getUuid(), record);
        }
        // 按游戏类型进行分类
        gameDataByType = splitByGameType(gameDataMap);
        return remoteApi.fetchUserData(userToken);
    }

    /**
     * Downloads only when the server lists a gameData location and its u_time differs from the
     * stored one, default "0". Example: stored "1000" and server "1000" merge local data only.
     */
    private Observable<Boolean> resolveRemoteSync(BaseResponse userdata) throws Exception {
        String gameData;
        String uTime;
        String localTime;
        boolean equalUTime;
        if (userdata.data == null) {
            return loadLocalData(null);
        }
        gameData = ((Map<String, String>) userdata.data).get("gameData");
        uTime = ((Map<String, String>) userdata.data).get("u_time");
        localTime = prefsManager.getString("key_last_sync_time", "0");
        equalUTime = localTime.equals(uTime);
        if (!TextUtils.isEmpty(gameData) && !equalUTime) {
            // 远程有游戏数据, zip
            return fetchRemoteGameData(gameData);
        } else {
            return loadLocalData(null);
        }
    }

    /**
     * Zips the whole syncData directory into the cache and requests an upload token; the incoming
     * flag is not used.
     */
    private Observable<? extends BaseResponse> unzipRemoteData(Boolean haveRemoteGameData) throws Exception {
        File syncDir = getSyncDir(context);
        File zip = new File(context.getCacheDir(), "remoteCacheData.zip");
        FileUtils.zipFile(syncDir, zip);
        return remoteApi.requestUploadToken(zip);
    }

    /**
     * Expects url, cdn_url and fields in the response and uploads the zip written by the previous
     * step.
     */
    private Observable<String> uploadRemoteZip(BaseResponse preSignResponse) throws Exception {
        if (preSignResponse.data == null) {
            return Observable.error(new Exception("pre sign error"));
        }
        JsonObject data = (JsonObject) preSignResponse.data;
        File zip = new File(context.getCacheDir(), "remoteCacheData.zip");
        return remoteApi.uploadGameFile(data.get("url").getAsString(), data.get("cdn_url").getAsString(), data.getAsJsonObject("fields"), zip);
    }

    /**
     * Sends the key from the upload; the reply's u_time is stored in onNext.
     */
    private Observable<BaseResponse<Map<String, String>>> confirmRemoteSync(String key) throws Exception {
        return remoteApi.sendGameData(userToken, key);
    }

    /**
     * On a JSON error it falls back to the last downloaded text, which may be null.
     */
    private String serializeGameData(ArrayMap<String, GameRecord> data) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, GameRecord> entry : data.entrySet()) {
                json.put(entry.getKey(), entry.getValue().getJson());
            }
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cacheGameData;
    }

    /**
     * The same listener added twice is notified twice.
     */
    public void addListener(SyncListener listener) {
        listeners.add(listener);
    }

    /**
     * Without a user id it returns before any callback, so listeners hear nothing.
     */
    public void startSync(boolean showResult) {
        userToken = userIdProvider.getUserId();
        if (TextUtils.isEmpty(userToken)) {
            return;
        }
        if (showLoading != null) {
            showLoading.call();
        }
        this.showResult = showResult;
        // Armed before the chain starts; the success and failure handlers remove it, and after
        // 60000 ms it ends the sync.
        DelayedTasks.postDelayed(timeoutTask, 60 * 1000);
        runSyncChain();
        Logger2.info(TAG, "sync data start");
    }

    /**
     * One Runnable instance, so removeCallback cancels exactly the task that was posted.
     */
    private final Runnable timeoutTask = this::onSyncTimeout;

    public void removeListener(SyncListener listener) {
        listeners.remove(listener);
    }

    /**
     * Told once per sync outcome, including a timeout as false.
     */
    public interface SyncListener {
        void onSyncFinished(boolean success);
    }
}
