/*
 * Loads a questionnaire definition as JSON and publishes it through a LiveData, preferring a
 * once-a-day Firebase Storage download and falling back to a copy kept in the app cache. load
 * picks the source: being offline, having already fetched today, or any setup error each parse the
 * cache file on a background thread. Otherwise a language-specific file is downloaded to a temp
 * file, copied over the cache, parsed and deleted, and the request time is recorded. Every path
 * ends in postData, which posts null instead of a questionnaire already marked as submitted. As
 * written, isEnabled returns false, so load returns right after storing the settings.
 */
package com.minovex.questionnaire;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.minovex.BuildConfigValues;
import com.minovex.common.utils.DateUtils;
import com.minovex.common.utils.FileUtils;
import com.minovex.common.utils.NetworkUtils;
import com.minovex.data.PrefsManager;
import com.ironsource.environment.threads.ThreadUtils;
import com.vitastudio.sudoku.R;

import com.minovex.adsdk.common.log.Logger2;

import java.io.File;

public class QuestionnaireLoader {

    /**
     * Created in load only after the enabled check, so postData can run only after that point.
     */
    private MutableLiveData<QuestionnaireData> dataLiveData;
    /**
     * Named survey in the cache directory. Each successful download overwrites it, and every
     * fallback path reads it.
     */
    private File cacheFile;
    private PrefsManager settings;

    private QuestionnaireData parseData(File file) {
        try {
            //read file
            String data = FileUtils.readFileToString(file);
            // Empty content returns null. Any exception from reading or from Gson parsing is
            // logged and also ends in null.
            if (TextUtils.isEmpty(data)) {
                Logger2.log("QuestionnaireService", "getData fail file is null ");
                return null;
            }
            final Gson gson = new Gson();
            return gson.fromJson(data, QuestionnaireData.class);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.log("QuestionnaireService", "getData error:" + e.getMessage());
        }
        return null;
    }


    private void loadCacheAsync(File file) {
        ThreadUtils.execute(() -> loadFromFile(file));
    }

    private void onLoadSuccess(File file, PrefsManager settings) {
        Logger2.log("QuestionnaireService", "load success");
        // The copy happens before parsing, so the cache holds the newest download even when
        // parsing yields null.
        FileUtils.copyFile(file, cacheFile);

        postData(parseData(file));
        FileUtils.deleteRecursively(file);

        // Recorded only on success, so a failed download leaves today open for another attempt.
        settings.putLong("questionnaire_last_request_time", System.currentTimeMillis());
    }

    private void onDownloadSuccess(File file, PrefsManager settings, FileDownloadTask.TaskSnapshot result) {
        // Firebase task listeners run on the main thread by default, so the copy and parse are
        // moved to ThreadUtils.
        ThreadUtils.execute(() -> onLoadSuccess(file, settings));
    }

    private void onDownloadFailure(File file, Exception e) {
        if (BuildConfigValues.isDebug()) {
            e.printStackTrace();
            Logger2.log("QuestionnaireService", "load file error:" + e.getMessage());
        }
        // Falls back to the previously cached copy and removes the temp file.
        loadCacheAsync(cacheFile);
        FileUtils.deleteRecursively(file);
    }

    private void loadFromFile(File file) {
        postData(parseData(file));
    }

    public void load(Context context, PrefsManager settings) {
        this.settings = settings;
        if (!isEnabled()) {
            return;
        }

        dataLiveData = new MutableLiveData<>();
        cacheFile = new File(context.getCacheDir(), "survey");

        // Offline devices skip both the daily check and the download.
        if (!NetworkUtils.isNetworkConnected(context)) {
            Logger2.log("QuestionnaireService", "not net work use local cache data");
            loadCacheAsync(cacheFile);
            return;
        }

        StorageReference storage = FirebaseStorage.getInstance().getReference();
        try {
            // Uses the timestamp saved by onLoadSuccess, defaulting to 0 when nothing has been
            // saved.
            boolean todayIsLoaded = DateUtils.isToday(settings.getLong("questionnaire_last_request_time", 0));
            if (todayIsLoaded) {
                Logger2.log("QuestionnaireService", "to day is load, use local cache");
                loadCacheAsync(cacheFile);
                return;
            }
            // A languageCode resource of en gives survey_en, read from
            // release/survey/survey_en.json in release builds and from debug/survey/survey_en.json
            // in debug builds.
            final String outputFileName = String.format("survey_%s", context.getString(R.string.languageCode));
            String path = String.format("%s/survey/%s.json", BuildConfigValues.isDebug() ? "debug" : "release", outputFileName);
            StorageReference ref = storage.child(path);

            // The suffix has no dot, so the temp name ends directly in json; the file goes to the
            // default temp directory.
            File file = File.createTempFile(outputFileName, "json");
            if (BuildConfigValues.isDebug()) {
                Logger2.log("QuestionnaireService", "begin load");
            }
            FileDownloadTask task = ref.getFile(file);
            task.addOnSuccessListener(result -> {
                onDownloadSuccess(file, settings, result);
            });
            task.addOnFailureListener(e -> onDownloadFailure(file, e));
        } catch (Exception e) {
            if (BuildConfigValues.isDebug()) {
                e.printStackTrace();
                Logger2.log("QuestionnaireService", "init error:" + e.getMessage());
            }
            loadCacheAsync(cacheFile);
        }
    }

    /**
     * Null data and an already submitted id both post null.
     */
    void postData(QuestionnaireData data) {
        if (data == null) {
            dataLiveData.postValue(null);
        } else {
            // An id of 5 checks questionnaire_submit_5, and a stored true replaces the data with
            // null.
            final String key = String.format("questionnaire_submit_%s", data.getId());
            if (settings.getBoolean(key, false)) {
                dataLiveData.postValue(null);
            } else {
                dataLiveData.postValue(data);
            }
        }
    }

    private boolean isEnabled() {
        return false;
    }

}
