/*
 * Uploads stored analytics events in batches that share one commit id, on the single upload
 * thread. A schedule call checks the network and queues either the oldest batch older than the
 * expire time or the oldest batch from that time onward. The batch is wrapped in JSON with the
 * dynamic, user and event properties that were current at that commit, compressed, encoded, signed
 * and posted. A 200 reply deletes the batch's rows, so the next pass picks the following commit;
 * any other reply keeps them for a retry.
 */
package com.drarania.learningsanalyze.sender;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.minovex.common.utils.NetworkUtils;
import com.drarania.learningsanalyze.AnalyticsConfig;
import com.drarania.learningsanalyze.ReportRecorder;
import com.drarania.learningsanalyze.info.AppInfo;
import com.drarania.learningsanalyze.manager.CommitManager;
import com.drarania.learningsanalyze.manager.DataManager;
import com.drarania.learningsanalyze.entity.DynamicProperty;
import com.drarania.learningsanalyze.entity.Event;
import com.drarania.learningsanalyze.entity.EventProperty;
import com.drarania.learningsanalyze.entity.UserProperty;
import com.drarania.learningsanalyze.network.request.HttpRequestBuilder;
import com.drarania.learningsanalyze.network.UploadResponse;
import com.drarania.learningsanalyze.thread.MainThreadExecutor;
import com.drarania.learningsanalyze.thread.TaskExecutor;
import com.drarania.learningsanalyze.util.Compressor;
import com.drarania.learningsanalyze.util.FileLogger;
import com.minovex.adsdk.common.log.Logger2;
import com.drarania.learningsanalyze.util.PayloadEncoder;
import com.drarania.analyze.util.CryptoUtils;
import com.drarania.learningsanalyze.repository.database.Database;
import com.drarania.learningsanalyze.repository.database.EventDao;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@WorkerThread
public class EventSender {

    /**
     * Guards writes to historyPending made on the upload thread.
     */
    private static final Object lock = new Object();

    /**
     * Starts true and is set false once a history pass finds no commit older than the expire time;
     * nothing shown sets it back to true.
     */
    private boolean historyPending = true;

    /**
     * Built on first use and then kept for the life of the singleton, so later changes to the app
     * info are not picked up.
     */
    Map<String, String> commonHeaders;

    private EventSender() {
    }

    /**
     * Walks the list from its end and takes the last entry whose commit id is at most the given
     * one, so the list is read as sorted by ascending commit id. With entries 3, 7 and 12, commit
     * 9 gets entry 7, while commit 2 matches nothing and gets an empty object.
     */
    private JSONObject getEventProperty(long commitId) {
        List<EventProperty> eventProperties = DataManager.getInstance().getEventProperties();
        EventProperty eventProperty = null;
        if (eventProperties != null && !eventProperties.isEmpty()) {
            for (int i = eventProperties.size() - 1; i >= 0; i--) {
                EventProperty prop = eventProperties.get(i);
                if (prop.getCommitId() <= commitId) {
                    eventProperty = prop;
                    break;
                }
            }
        }
        if (eventProperty == null) {
            return new JSONObject();
        }
        return eventProperty.toJson();
    }

    private Map<String, String> getCommonHeaders() {
        if (commonHeaders != null) {
            return commonHeaders;
        }

        AppInfo appInfo = DataManager.getInstance().getAppInfo();

        commonHeaders = new HashMap<>();
        commonHeaders.put("production-id", AnalyticsConfig.getInstance().getProductionId());
        commonHeaders.put("app-version", appInfo.getAppVersion());
        // Yields text of the form android/<OS release> <app name>/<app version>.
        commonHeaders.put("user-agent", "android/" + Build.VERSION.RELEASE + " " + appInfo.getAppName() + "/" + appInfo.getAppVersion());

        return commonHeaders;
    }

    public static EventSender getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Uses the same newest-at-or-before search as getEventProperty. With no match it falls back to
     * the app's default properties rather than an empty object.
     */
    private JSONObject getDynamicProperty(long commitId) {
        List<DynamicProperty> dynamicProperties = DataManager.getInstance().getDynamicProperties();
        DynamicProperty dynamicProp = null;
        if (dynamicProperties != null && !dynamicProperties.isEmpty()) {
            for (int i = dynamicProperties.size() - 1; i >= 0; i--) {
                DynamicProperty prop = dynamicProperties.get(i);
                if (prop.getCommitId() <= commitId) {
                    dynamicProp = prop;
                    break;
                }
            }
        }
        if (dynamicProp == null) {
            Logger2.warn("EventSender", "Can not get dynamic properties.");
            return DataManager.getInstance().getAppInfo().getDefaultProperties();
        }
        try {
            return new JSONObject(dynamicProp.getKey());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }


    /**
     * The body passed in is already compressed and encoded, so the MD5 signature covers that text
     * followed by the secret. The result is sent as request params, not headers.
     */
    private Map<String, String> buildAuthHeaders(String body) {
        Map<String, String> param = new HashMap<>();
        param.put("signature", CryptoUtils.md5Hex(body + AnalyticsConfig.getInstance().getSecret()));
        param.put("key_id", AnalyticsConfig.getInstance().getKeyId());
        return param;
    }

    private JSONObject getUserProperty(long commitId) {
        List<UserProperty> userProperties = DataManager.getInstance().getUserProperties();
        UserProperty userProperty = null;
        if (userProperties != null && !userProperties.isEmpty()) {
            for (int i = userProperties.size() - 1; i >= 0; i--) {
                UserProperty prop = userProperties.get(i);
                if (prop.getCommitId() <= commitId) {
                    userProperty = prop;
                    break;
                }
            }
        }
        if (userProperty == null) {
            return new JSONObject();
        }
        return userProperty.toJson();
    }

    /**
     * Only a 200 reply deletes rows; any other code keeps them so a later pass sends the same
     * commit again. The delete is posted to the main thread, and this worker waits at most five
     * seconds for it, then returns even if the delete has not finished.
     */
    private void checkUploadResult(UploadResponse response, int eventsNum) {
        if (Logger2.isDebug())
            Logger2.info("EventSender", "upload result. commitId = " + response.commitId + " response code = " + response.code);
        if (response.code == 200) {
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            MainThreadExecutor.getInstance().post(() -> {
                int num = Database.getInstance().eventDao().deleteEventsByCommitId(response.commitId);
                // Compares rows deleted with the events sent; for example, 8 deleted against 10
                // sent logs -2.
                if (num != eventsNum) {
                    Logger2.warn("EventSender", "Has lost events. num = " + (num - eventsNum));
                }
                countDownLatch.countDown();
            });
            try {
                countDownLatch.await(5000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Under CommitManager.lock, finds the smallest commit id that has events from before the
     * expire time. If none is found, it marks history as done and stops. The network upload runs
     * after the lock is released.
     */
    private void uploadHistoryEvents() {
        long commitId = 0;
        synchronized (CommitManager.lock) {
            EventDao eventDao = Database.getInstance().eventDao();
            try {
                // A failed query leaves commitId at 0, which is handled the same as having no
                // events.
                commitId = eventDao.getMinCommitIdBeforeTime(AnalyticsConfig.getInstance().getExpireTime());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (commitId <= 0) {
                synchronized (lock) {
                    Logger2.info("EventSender", "has no events. stop upload history events.");
                    historyPending = false;
                }
                return;
            }
            // If the chosen commit is still the one new events are written to, the current id is
            // advanced, so new events go to a fresh commit and the batch being sent stays fixed.
            if (commitId >= CommitManager.getInstance().getCommitId()) {
                Logger2.info("EventSender", "upload commitId equals current commitId, current commitId increase.");
                CommitManager.getInstance().increaseCommitId();
            }
        }
        Logger2.info("EventSender", "realUploadHistoryEvents. commitId = " + commitId);
        uploadByCommitId(commitId);
    }

    /**
     * Same flow as uploadHistoryEvents but looks from the expire time onward, and it never changes
     * historyPending.
     */
    private void uploadNewestEvents() {
        long commitId = 0;
        synchronized (CommitManager.lock) {
            EventDao eventDao = Database.getInstance().eventDao();
            try {
                commitId = eventDao.getMinCommitIdFromTime(AnalyticsConfig.getInstance().getExpireTime());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (commitId <= 0) {
                Logger2.info("EventSender", "has no events. when UploadNewestEvents.");
                return;
            }
            Logger2.info("EventSender", "realUploadNewestEvent. commitId = " + commitId);
            if (commitId >= CommitManager.getInstance().getCommitId()) {
                Logger2.info("EventSender", "upload commitId equals current commitId, current commitId increase.");
                CommitManager.getInstance().increaseCommitId();
            }
        }
        uploadByCommitId(commitId);
    }

    private void sendRequest(String body, long commitId, int eventsNum) {
        // The size check runs on the compressed and encoded text. A body of 1024000 bytes or more
        // is dropped and its rows are deleted, so the next pass moves on to later commits.
        body = PayloadEncoder.encode(Compressor.compress(body));
        if (Logger2.isDebug()) {
            Logger2.info("EventSender", "eventCount : " + eventsNum + "   body size = " + body.getBytes(StandardCharsets.UTF_8).length);
        }
        if (body.getBytes(StandardCharsets.UTF_8).length >= 1024000) {
            if (Logger2.isDebug()) {
                Logger2.warn("EventSender", "body overSize = " + body.getBytes(StandardCharsets.UTF_8).length);
            }
            try {
                Database.getInstance().eventDao().deleteEventsByCommitId(commitId);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return;
        }
        // The debug flag switches the upload to the debug endpoint.
        String url = "https://event-portal.analytics.example/v1/event";
        if (AnalyticsConfig.getInstance().isDebug()) {
            url = "https://event-portal.analytics.example/v1/debug-event";
        }
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(url);
        builder.setHeaders(getCommonHeaders());
        builder.setParams(buildAuthHeaders(body));
        builder.setBody(body);
        // The commit id is put on the response so checkUploadResult deletes exactly this batch.
        UploadResponse response = builder.build().execute();
        response.commitId = commitId;
        // Success is recorded by event count and failure by commit id.
        if (AnalyticsConfig.isRecordEnabled()) {
            if (response.code == 200) {
                ReportRecorder.getInstance().recordSuccess(eventsNum);
            } else {
                ReportRecorder.getInstance().recordFailure(commitId);
            }
        }
        checkUploadResult(response, eventsNum);
    }

    /**
     * Loads every event stored under the commit id, builds the upload body and hands it to
     * sendRequest. Events whose toJson returns null are left out of the array but keep their rows,
     * which the commit-id delete later removes together with the sent ones.
     */
    private void uploadByCommitId(long commitId) {
        if (Logger2.isDebug()) {
            Logger2.info("EventSender", "uploadByCommitId commitId = " + commitId);
        }
        List<Event> events = null;
        try {
            events = Database.getInstance().eventDao().getEventsByCommitId(commitId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (AnalyticsConfig.isRecordEnabled()) {
            ReportRecorder.getInstance().recordEvents(events);
        }
        if (events != null && !events.isEmpty()) {
            JSONArray eventArray = new JSONArray();
            for (Event event : events) {
                JSONObject json = Event.toJson(event);
                if (json != null) {
                    eventArray.put(json);
                }
                if (AnalyticsConfig.isRecordEnabled()) {
                    ReportRecorder.getInstance().recordEvent(event, commitId);
                }
            }
            // If no event could be converted, nothing is sent and the rows stay in the database.
            if (eventArray.length() == 0) {
                Logger2.info("EventSender", "events is empty when upload.");
                return;
            }
            JSONObject body = new JSONObject();
            try {
                JSONObject publicProperties = getDynamicProperty(commitId);
                body.put("property", publicProperties);
                body.put("events", eventArray);
                body.put("user_property", getUserProperty(commitId));
                body.put("event_property", getEventProperty(commitId));

                // Logs each dynamic property whose string value is empty or "unset", skipping
                // app_install_source, as a diagnostic only.
                if (AnalyticsConfig.isRecordEnabled()) {
                    Iterator<String> iterators = publicProperties.keys();
                    while (iterators.hasNext()) {
                        String key = iterators.next();
                        if (("app_install_source").equals(key)) {
                            continue;
                        }
                        Object value = publicProperties.opt(key);
                        if (value instanceof String) {
                            String strValue = (String) value;
                            if (TextUtils.isEmpty(strValue) || "unset".equals(strValue)) {
                                Logger2.info("statistics-", "publicProperty key = " + key + " value = " + value);
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                // On a JSON error the body may be only partly filled, and it is still sent below.
                Logger2.error(e);
            }
            if (Logger2.isDebug()) {
                FileLogger.write("EventSender", body.toString(), "body");
            }
            // Passes plain JSON text; sendRequest compresses and encodes it, and the array length
            // becomes the count that checkUploadResult checks.
            sendRequest(body.toString(), commitId, eventArray.length());
        } else {
            if (Logger2.isDebug())
                Logger2.info("EventSender", "events is empty.");
        }
    }

    /**
     * Read without taking lock.
     */
    public boolean hasHistoryEvents() {
        return historyPending;
    }

    /**
     * Without a network connection nothing is queued; otherwise the pass runs on TaskExecutor's
     * single thread, so it never overlaps other upload passes queued there.
     */
    public void scheduleHistoryUpload() {
        if (NetworkUtils.isNetworkConnected(AnalyticsConfig.getInstance().getContext())) {
            TaskExecutor.getInstance().execute(this::uploadHistoryEvents);
        } else {
            Logger2.info("EventSender", "Network is not valid, stop upload when UploadHistoryEvents");
        }
    }

    /**
     * Same network check and queueing as scheduleHistoryUpload, for the newest batch.
     */
    public void scheduleNewestUpload() {
        if (NetworkUtils.isNetworkConnected(AnalyticsConfig.getInstance().getContext())) {
            TaskExecutor.getInstance().execute(this::uploadNewestEvents);
        } else {
            Logger2.info("EventSender", "Network is not valid, stop upload when UploadNewestEvents");
        }
    }

    /**
     * The holder class is loaded only when getInstance first runs, which creates the instance
     * lazily and without an explicit lock.
     */
    private static class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        private static final EventSender instance = new EventSender();
    }

}
