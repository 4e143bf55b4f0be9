/*
 * Tells a tracking endpoint that a push was received by posting a "last_activity" JSON record.
 * report checks the record, then hands sendRequest to the BehaviorWorkHandler thread, which makes
 * a blocking OkHttp call. Any failure moves to the main looper, where scheduleRetry waits with a
 * doubling delay and calls report again. The retry counters are shared by every record sent
 * through the single instance, and only onLuidChanged resets them and cancels queued retries.
 */
package com.minovex.push.behavior;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.minovex.push.PushConfig;
import com.minovex.push.data.PushRecord;
import com.minovex.push.network.HttpClientFactory;
import com.minovex.push.util.LogUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

public class UserBehaviorReporter {

    /**
     * Incremented before each delay is computed, so the retries wait 2, 4, 8, 16 and then 32
     * seconds.
     */
    private int retryDelayExponent = 0;
    /**
     * Caps retries at five for the instance; a successful request does not lower it.
     */
    private int retryCount = 0;
    private OkHttpClient httpClient;

    /**
     * Retry timers and scheduleRetry run through this main-looper handler, so the retry path only
     * changes the counters on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Request and response bodies are logged only when debug is enabled; connect, read and write
     * each time out after ten seconds.
     */
    private UserBehaviorReporter() {
        // 创建日志拦截器实例
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.NONE);
        if (PushConfig.isDebugEnabled()) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        }
        httpClient = HttpClientFactory.newBuilder()
                .addInterceptor(loggingInterceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    private static volatile UserBehaviorReporter instance;

    public static UserBehaviorReporter getInstance() {
        if (instance == null) {
            synchronized (UserBehaviorReporter.class) {
                if (instance == null) {
                    instance = new UserBehaviorReporter();
                }
            }
        }
        return instance;
    }

    private void retryRequest(PushRecord data) {
        LogUtils.log("user behavior retryRequest");
        report(data);
    }

    private void sendRequest(PushRecord pushRecord) {
        JSONObject json = new JSONObject();
        try {
            // Seconds since the epoch, cast to int for the JSON field.
            int timestamp = (int) (System.currentTimeMillis() / 1000);
            json.put("scope", "hermes");
            json.put("type", "last_activity");
            json.put("production_id", pushRecord.getProductionId());
            json.put("luid", pushRecord.getLuid());
            json.put("last_activity_time", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String bodyStr = json.toString();
        String applicationJson = "application/json; charset=utf-8";
        RequestBody body = RequestBody.create(MediaType.parse(applicationJson), bodyStr);

        Request request = new Request.Builder()
                .post(body)
                .addHeader("sdk_version", pushRecord.getSdkVersion())
                .addHeader("User-Agent", "android/" + Build.VERSION.SDK_INT + " " + pushRecord.getAppName() + "/" + pushRecord.getAppVersion())
                .url("https://api.example/track/v1/push-received")
                .build();

        try {
            // Synchronous call that holds the behavior work thread, so tasks posted after it wait
            // until it returns or times out.
            Response response = httpClient.newCall(request).execute();
            ResponseBody responseBody = response.body();
            // A missing body is handled like an unsuccessful response and retried.
            if (responseBody == null) {
                LogUtils.log("user behavior request fail : body is null");
                postRetry(pushRecord);
                return;
            }
            if (response.isSuccessful()) {
                LogUtils.log("user behavior request successful :" + responseBody.string());
            } else {
                LogUtils.log("user behavior request fail :" + responseBody.string());
                postRetry(pushRecord);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log("user behavior request error :" + e.getMessage());
            postRetry(pushRecord);
        }
    }

    private void scheduleRetry(PushRecord pushRecord) {
        if (retryCount >= 5) {
            LogUtils.log("user behavior retryRequest skip , retry count has been max retry count");
            return;
        }
        retryCount++;
        // With the exponent starting at 0, the first retry gives 2^1 * 1000 = 2000 ms and the
        // fifth gives 2^5 * 1000 = 32000 ms.
        int delayMillis = (int) Math.pow(2, ++this.retryDelayExponent) * 1000;

        // The retry goes back through report, which checks the record again and reposts the send
        // to the work thread.
        mainHandler.postDelayed(() -> retryRequest(pushRecord), delayMillis);
    }

    private void postRetry(PushRecord pushRecord) {
        mainHandler.post(() -> scheduleRetry(pushRecord));
    }

    public void report(PushRecord pushRecord) {
        LogUtils.log("user behavior request start");
        if (pushRecord == null) {
            LogUtils.log("user behavior request fail request data is null");
            return;
        }

        if (TextUtils.isEmpty(pushRecord.getLuid())) {
            LogUtils.log("user behavior request fail, luid is empty");
            return;
        }

        BehaviorWorkHandler.post(() -> sendRequest(pushRecord));
    }

    public void onLuidChanged(PushRecord pushRecord) {
        LogUtils.log("user behavior request for luid change");
        // Drops every queued scheduleRetry and delayed retry on this handler before the counters
        // reset, so backoff for the old record stops here.
        mainHandler.removeCallbacksAndMessages(null);
        retryDelayExponent = 0;
        retryCount = 0;
        report(pushRecord);
    }
}
