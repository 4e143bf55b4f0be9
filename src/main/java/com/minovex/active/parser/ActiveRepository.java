/*
 * Loads the actives to show through an RxJava pipeline: a cached config and, when online, a
 * freshly fetched one are each emitted as a JSON string. Each string is filtered by time window
 * and app version, matched to resource files on disk or downloaded, unzipped and turned into
 * ActiveInfo objects. While filtering, subdirectories under active/ and preference keys that
 * belong to no kept active are removed. A legacy active_config.json is converted into the current
 * format or deleted. The fetched list is saved to new_active_config.json, which is the cached
 * input of the next load.
 */
package com.minovex.active.parser;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.minovex.BuildConfigValues;
import com.minovex.abtest.AbTestService;
import com.minovex.active.bean.ActiveInfo;
import com.minovex.active.manager.ActiveManager;
import com.minovex.active.manager.ActiveType;
import com.minovex.anchor.ServiceLocator;
import com.minovex.common.utils.FileUtils;
import com.minovex.common.utils.NetworkUtils;
import com.minovex.data.PrefsManager;
import com.minovex.network.HttpClient;
import com.minovex.network.Router;

import com.minovex.adsdk.common.log.Logger2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActiveRepository {

    private final Context context;

    public ActiveRepository(Context context) {
        this.context = context;
    }

    /**
     * Each string fetchActiveData emits passes through all four map stages, so a subscriber can
     * receive two lists, first from the local cache and then from the server.
     */
    public Observable<List<ActiveInfo>> loadActives() {
        return Observable.create(this::fetchActiveData)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(this::parseRemoteConfig)
                .map(this::downloadActiveResources)
                .map(this::unzipActiveResources)
                .map(this::parseActiveData);
    }

    /**
     * Legacy entries are appended here, after download and unzip, so they are built from files
     * already under active/; entries with an unknown type or a null factory result are dropped.
     */
    private List<ActiveInfo> parseActiveData(JSONArray array) {
        updateOldConfig(array);
        Logger2.logWithTag("ActiveService", "parseActiveData begin");
        List<ActiveInfo> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) continue;

            int activeId = json.optInt("id");
            String activeType = json.optString("type");
            if (BuildConfigValues.isDebug())
                Logger2.logWithTag("ActiveService", "parseActiveData activeId : " + activeId + " activeType : " + activeType);

            ActiveType type = ActiveType.stringToType(activeType);
            if (type == null) continue;

            ActiveInfo info = ActiveFactory.create(type, context, json);
            if (info == null) continue;
            list.add(info);
        }
        return list;
    }

    /**
     * Passes the list PrefsManager returns for each of the twelve names to removeStaleKeys, so
     * keys naming no kept active are cleared.
     */
    private void removeStaleGuideKeys(JSONArray appropriateArray) {
        PrefsManager prefs = ServiceLocator.get(PrefsManager.class);

        List<String> list;
        list = prefs.getList("key_in_guide_dialog_");
        removeStaleKeys(prefs, list, appropriateArray);

        list = prefs.getList("user_first_see_activity_");
        removeStaleKeys(prefs, list, appropriateArray);

        list = prefs.getList("last_tower_active_show_lv_");
        removeStaleKeys(prefs, list, appropriateArray);

        list = prefs.getList("_over_dialog_dismiss");
        removeStaleKeys(prefs, list, appropriateArray);

        list = prefs.getList("_over_dialog_show");
        removeStaleKeys(prefs, list, appropriateArray);

        list = prefs.getList("activeState_");
        removeStaleKeys(prefs, list, appropriateArray);

        list = prefs.getList("active_begin_time_");
        removeStaleKeys(prefs, list, appropriateArray);

        list = prefs.getList("key_active_title_");
        removeStaleKeys(prefs, list, appropriateArray);

        list = prefs.getList("key_active_complete_date_");
        removeStaleKeys(prefs, list, appropriateArray);

        list = prefs.getList("is_add_active_notification_");
        removeStaleKeys(prefs, list, appropriateArray);

        list = prefs.getList("key_active_frame_type_reward_");
        removeStaleKeys(prefs, list, appropriateArray);

        list = prefs.getList("key_active_frame_url_reward_");
        removeStaleKeys(prefs, list, appropriateArray);
    }

    /**
     * A key survives when the decimal form of any kept id appears anywhere in it; with kept id 5
     * both activeState_5 and activeState_15 stay, and an empty kept array removes every key in the
     * list.
     */
    private void removeStaleKeys(PrefsManager prefs, List<String> list, JSONArray appropriateArray) {
        for (String s : list) {
            boolean useless = true;
            for (int i = 0; i < appropriateArray.length(); i++) {
                JSONObject active = appropriateArray.optJSONObject(i);
                if (active == null) continue;

                int id = active.optInt("id");
                if (s.contains(String.valueOf(id))) {
                    useless = false;
                }
            }
            if (useless) {
                prefs.remove(s);
            }
        }
    }

    /**
     * Deletes each subdirectory of active/ whose name is not exactly a kept id; plain files such
     * as the config JSON are left alone, and an empty kept array deletes every subdirectory.
     */
    private void deleteStaleResources(JSONArray appropriateArray) {
        String activePath = FileUtils.getFilePath(context, "active/", false);
        if (TextUtils.isEmpty(activePath)) {
            return;
        }

        File file = new File(activePath);
        if (!file.isDirectory()) {
            return;
        }

        File[] files = file.listFiles();
        if (files == null) {
            return;
        }

        for (File currentFile : files) {
            if (currentFile.isDirectory()) {
                boolean useless = true;
                String picId = currentFile.getName();
                for (int i = 0; i < appropriateArray.length(); i++) {
                    JSONObject active = appropriateArray.optJSONObject(i);
                    int id = active.optInt("id");

                    Logger2.logWithTag("ActiveService", "use : " + id + " delete : " + picId);

                    if (picId.equals(String.valueOf(id))) {
                        useless = false;
                    }
                }
                if (useless) {
                    Logger2.logWithTag("ActiveService", "delete : " + currentFile.getName());
                    FileUtils.deleteRecursively(currentFile);
                }
            }
        }
    }

    /**
     * Clears the extracted directory active/<id> so a fresh unzip does not mix with older files.
     */
    private void deleteActiveResource(int activeId) {
        String filePath = FileUtils.getFilePath(context, String.format("active/%s", activeId), false);
        FileUtils.deletePath(filePath);
    }

    @Nullable
    private File getActiveZipFile(int activeId) {
        // The zip sits directly under the app file path as <id>.zip, not inside active/; null
        // means no zip is present.
        String filePath = FileUtils.getFilePath(context, activeId + ".zip", false);
        if (TextUtils.isEmpty(filePath)) return null;

        File zipFile = new File(filePath);
        if (zipFile.exists()) {
            return zipFile;
        }
        return null;
    }

    private boolean hasActiveConfig() {
        String filePath = FileUtils.getFilePath(context, String.format("active/%s", "active_config.json"), false);

        return FileUtils.isFileExists(filePath);
    }

    private void fetchActiveData(ObservableEmitter<String> emitter) throws Exception {
        try {
            // The cached list is emitted before any network check, so offline builds and devices
            // without a connection still get actives from the last saved config.
            String localJsonString = readLocalActiveData();
            if (localJsonString != null) {
                Logger2.logWithTag("ActiveService", "local data : " + localJsonString);
                emitter.onNext(localJsonString);
            }

            if (BuildConfigValues.isOffline()) {
                emitter.onComplete();
                return;
            }

            if (!NetworkUtils.isNetworkConnected(context)) {
                emitter.onComplete();
                return;
            }

            AbTestService abTestService = ServiceLocator.get(AbTestService.class);

            String url = "/sudoku/v1/activity?group=" + abTestService.getActiveTestGroup();
            Logger2.log("activeUrl: " + BuildConfigValues.getBaseUrl() + url);

            Response response = HttpClient.newCall(BuildConfigValues.getBaseUrl() + url).execute();

            ResponseBody body = response.body();
            // A failed response completes the stream instead of raising an error, so the local
            // emission stays the only result.
            if (!response.isSuccessful() || body == null) {
                Logger2.logWithTag("ActiveService", "remote data fetch fail : " + response.code());
                emitter.onComplete();
                return;
            }

            String etag = response.header("etag");
            String responseBody = body.string();
            JSONObject object = new JSONObject(responseBody);

            JSONObject dataObj = object.optJSONObject("data");
            if (dataObj == null) {
                emitter.onComplete();
                return;
            }

            JSONArray list = dataObj.optJSONArray("list");
            if (list == null) {
                emitter.onComplete();
                return;
            }
            Logger2.logWithTag("ActiveService", "remote data fetch success : " + localJsonString);

            String listStr = list.toString();

            // The map stages are synchronous, so this onNext filters, downloads and unzips the
            // remote list before the file is saved below.
            emitter.onNext(listStr);

            // The etag is stored, under the base URL plus the endpoint path, only after the list
            // has been written successfully.
            boolean fileParseSuccess = saveConfigFile(listStr);
            if (fileParseSuccess) {
                PrefsManager prefs = ServiceLocator.get(PrefsManager.class);
                prefs.putString(BuildConfigValues.getBaseUrl() + "/sudoku/v1/activity", etag);
            }

            emitter.onComplete();
        } catch (Exception e) {
            // Any exception, including a body that is not JSON, ends the stream with onError,
            // possibly after the local data was already emitted.
            Logger2.logWithTag("ActiveService", "fetch remote error : " + e.getMessage());
            e.printStackTrace();
            emitter.onError(e);
        }
    }

    /**
     * Pairs each entry with its resource: an existing zip first, then an extracted active/<id>
     * directory, otherwise a fresh download; entries left without a resource never reach
     * parseActiveData.
     */
    private ArrayMap<JSONObject, File> downloadActiveResources(JSONArray appropriateArray) {

        boolean networkConnected = NetworkUtils.isNetworkConnected(context);

        ArrayMap<JSONObject, File> map = new ArrayMap<>();
        for (int i = 0; i < appropriateArray.length(); i++) {

            JSONObject json = appropriateArray.optJSONObject(i);
            if (json == null) continue;

            int activeId = json.optInt("id");

            File file = getActiveZipFile(activeId);
            if (file != null && file.exists()) {
                map.put(json, file);
                Logger2.logWithTag("ActiveService", "FetchRemoteActiveConfig loadActiveResource zip file already exists activeId : " + activeId);
                continue;
            }

            String filePath = FileUtils.getFilePath(context, String.format("active/%s", activeId), false);
            if (!TextUtils.isEmpty(filePath)) {
                file = new File(filePath);
                if (file.exists()) {
                    map.put(json, file);
                    Logger2.logWithTag("ActiveService", "FetchRemoteActiveConfig loadActiveResource file already exists activeId : " + activeId);
                    continue;
                }
            }

            String resourceZip = json.optString("resource_zip");
            long releaseEndTime = json.optLong("release_end_at");

            // release_end_at was rewritten to milliseconds in parseRemoteConfig, so an entry past
            // its end, or any entry while offline, is skipped instead of downloaded.
            if (System.currentTimeMillis() >= releaseEndTime || !networkConnected) {
                continue;
            }

            file = HttpClient.downloadZip(resourceZip, activeId, context);

            if (file == null) {
                Logger2.logWithTag("ActiveService", "FetchRemoteActiveConfig download false : " + activeId);
                // Removes whatever a failed download left at the zip path so the existence check
                // above does not take it up on the next run.
                FileUtils.deletePath(FileUtils.getFilePath(context, activeId + ".zip", false));
                continue;
            }
            map.put(json, file);
        }
        return map;
    }

    /**
     * Keeps entries with all four timestamps present that fall inside their window, returning them
     * with times rewritten as milliseconds; a body that is not a JSON array yields an empty array.
     */
    private JSONArray parseRemoteConfig(String respBody) {

        JSONArray allAppropriateConfig = new JSONArray();

        Logger2.logWithTag("ActiveService", "FetchRemoteActiveConfig parseRemoteConfig json : " + respBody);

        try {
            JSONArray allConfig = new JSONArray(respBody);
            Logger2.logWithTag("ActiveService", "FetchRemoteActiveConfig parseRemoteConfig list : " + allConfig);

            for (int i = 0; i < allConfig.length(); i++) {
                JSONObject jsonObject = allConfig.optJSONObject(i);
                if (jsonObject == null) continue;

                long willStartTime = Router.getMillisFromJson("will_start_at", jsonObject);
                long willEndTime = Router.getMillisFromJson("will_end_at", jsonObject);

                long beginTime = Router.getMillisFromJson("release_start_at", jsonObject);
                long endTime = Router.getMillisFromJson("release_end_at", jsonObject);

                int activeId = jsonObject.optInt("id");
                String minAppVersion = jsonObject.optString("android_min_version");
                String maxAppVersion = jsonObject.optString("android_max_version");

                // A result of -1 for any of the four times drops the entry.
                if (willStartTime == -1 || willEndTime == -1 || beginTime == -1 || endTime == -1)
                    continue;

                long now = System.currentTimeMillis();

                ActiveManager activeManager = ServiceLocator.get(ActiveManager.class);
                activeManager.getLastActiveId();
                int nowActiveId = activeManager.getNowActiveId();

                // The window runs from will_start_at up to but excluding release_end_at; with
                // will_start_at 1000 and release_end_at 5000, now 5000 is already outside.
                boolean needUpdateInGuide = now >= willStartTime && now < endTime;
                boolean needUpdateOutGuide = nowActiveId == activeId && needUpdateInGuide;

                boolean fitMinVersion = Router.isVersionAtMost(minAppVersion);
                // fitMaxVersion already includes fitMinVersion, so isFitGuide is true only when
                // both version checks pass.
                boolean fitMaxVersion = fitMinVersion && Router.isVersionAtLeast(maxAppVersion);
                boolean isFitGuide = fitMinVersion && fitMaxVersion;

                // the currently running active is kept even when the app version no longer fits
                if (!needUpdateOutGuide && !(needUpdateInGuide && isFitGuide)) {
                    continue;
                }

                // Writing the millisecond values back lets later stages read release_end_at with
                // optLong as a plain number.
                jsonObject.put("will_start_at", willStartTime);
                jsonObject.put("release_start_at", beginTime);
                jsonObject.put("will_end_at", willEndTime);
                jsonObject.put("release_end_at", endTime);
                allAppropriateConfig.put(jsonObject);
            }

            // Still running legacy entries are added to a copy, so their resources and keys are
            // kept.
            JSONArray keptConfig = new JSONArray(allAppropriateConfig.toString());
            // The returned array stays free of legacy entries; parseActiveData adds them later
            // through its own updateOldConfig call.
            updateOldConfig(keptConfig);

            // Cleanup runs only after the whole list is parsed; an exception above skips both
            // deletions and returns the entries kept so far.
            deleteStaleResources(keptConfig);

            removeStaleGuideKeys(keptConfig);

        } catch (Exception e) {

            e.printStackTrace();
            Logger2.logWithTag("ActiveService", "FetchRemoteActiveConfig parseRemoteConfig error : " + e.getMessage());
        }
        if (allAppropriateConfig.length() == 0) {
            Logger2.logWithTag("ActiveService", "FetchRemoteActiveConfig parseRemoteConfig have no appropriate active to show");
        }
        return allAppropriateConfig;
    }

    @Nullable
    private String readLocalActiveData() {
        String filePath = FileUtils.getFilePath(context, String.format("active/%s", "new_active_config.json"), false);
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File localFile = new File(filePath);
        return FileUtils.readFileToString(localFile);
    }

    /**
     * Entries whose file is not a zip, such as an extracted directory, pass straight through; a
     * zip is unzipped into a cleared active/<id> and its entry is kept only when unzipping
     * succeeds.
     */
    private JSONArray unzipActiveResources(ArrayMap<JSONObject, File> map) {
        JSONArray allLoadSuccessArray = new JSONArray();

        for (int i = 0; i < map.size(); i++) {
            JSONObject jsonObject = map.keyAt(i);
            int activeId = jsonObject.optInt("id");
            File file = map.get(jsonObject);
            if (!FileUtils.isZipFile(file)) {
                allLoadSuccessArray.put(jsonObject);
                continue;
            }
            deleteActiveResource(activeId);
            boolean success = FileUtils.unzipActiveResource(file, activeId, context);
            if (success) {
                Logger2.logWithTag("ActiveService", "unzipActiveResource for success : " + activeId);
                allLoadSuccessArray.put(jsonObject);
            } else {
                Logger2.logWithTag("ActiveService", "unzipActiveResource for fail : " + activeId);
            }
        }
        return allLoadSuccessArray;
    }

    // Converts still running entries of the legacy config file into the current format,
    // replacing parsed entries with the same id; the legacy file is deleted once nothing is left in it.
    private void updateOldConfig(JSONArray parsedActiveJsonArray) {
        if (!hasActiveConfig()) {
            return;
        }
        String configFilePath = FileUtils.getFilePath(context, String.format("active/%s", "active_config.json"), false);
        if (configFilePath == null) {
            return;
        }

        File zipParentFile = new File(configFilePath);

        String oldContent = FileUtils.readFileToString(zipParentFile);

        // updated records whether any legacy entry is still running; when none is, the legacy file
        // is deleted below.
        boolean updated = false;
        try {
            JSONArray oldConfigsArray = new JSONArray(oldContent);
            for (int i = 0; i < oldConfigsArray.length(); i++) {
                JSONObject oldConfig = oldConfigsArray.getJSONObject(i);
                long currentTimeMillis = System.currentTimeMillis();
                long activeNoticeTime = oldConfig.optLong("activeNoticeTime");
                long activeBeginTime = oldConfig.optLong("activeBeginTime");
                long activeWillEndTime = oldConfig.optLong("activeWillEndTime");
                long activeEndTime = oldConfig.optLong("activeEndTime");

                // A legacy entry counts as running up to and including activeEndTime.
                if (currentTimeMillis > activeEndTime) {
                    continue;
                }

                JSONObject newConfig = new JSONObject();
                List<Integer> deleteList = new ArrayList<>();
                for (int j = 0; j < parsedActiveJsonArray.length(); j++) {
                    int activeId = oldConfig.optInt("activeId");
                    int id = parsedActiveJsonArray.optJSONObject(j).optInt("id");
                    if (id == activeId) {
                        deleteList.add(j);
                    }
                }

                for (Integer curJ : deleteList) {
                    parsedActiveJsonArray.remove(curJ);
                }

                // Legacy keys map to current names: activeId to id, activeNoticeTime to
                // will_start_at, activeBeginTime to release_start_at, activeWillEndTime to
                // will_end_at, activeEndTime to release_end_at, activeType to type, and
                // minAppVersion becomes a version string via Router.getVersionForCode.
                newConfig.put("id", oldConfig.optInt("activeId"));
                newConfig.put("android_min_version", Router.getVersionForCode(oldConfig.optInt("minAppVersion")));
                newConfig.put("will_start_at", activeNoticeTime);
                newConfig.put("release_start_at", activeBeginTime);
                newConfig.put("will_end_at", activeWillEndTime);
                newConfig.put("release_end_at", activeEndTime);
                newConfig.put("type", oldConfig.optString("activeType"));

                parsedActiveJsonArray.put(newConfig);
                updated = true;
                Logger2.logWithTag("ActiveService", "updateOldConfig content : " + newConfig);
            }
            if (!updated) {
                FileUtils.deleteRecursively(zipParentFile);
            }
        } catch (Exception e) {
            // A parse failure leaves the legacy file in place and the passed array possibly partly
            // updated.
            Logger2.logWithTag("ActiveService", "ParseRemoteConfig updateOldConfig fail : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Parses the string again before writing, so only a valid JSON array reaches
     * new_active_config.json; returns true only when the write succeeds, and any exception gives
     * false.
     */
    private boolean saveConfigFile(String listStr) {
        try {
            JSONArray list = new JSONArray(listStr);

            String configFilePath = FileUtils.getFilePath(context, String.format("active/%s", "new_active_config.json"), false);
            if (configFilePath == null) {
                return false;
            }
            boolean success = FileUtils.writeString(FileUtils.createFile(configFilePath), list, false);
            if (success) {
                Logger2.logWithTag("ActiveService", "writeConfigFile success size: " + list.length());
                return true;
            } else {
                Logger2.logWithTag("ActiveService", "writeConfigFile false");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
