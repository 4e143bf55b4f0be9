/*
 * Sends the device's push token and profile as JSON to a registration endpoint and, on a
 * successful response, saves the record with PushData. register runs synchronously through
 * OkHttp's execute, so it blocks the calling thread for up to the configured timeouts. It skips
 * the request when push is disabled, when PushData reports no change, or when the luid is empty.
 * Each request carries a signature header derived from the JSON body, a shared key and a seconds
 * timestamp.
 */
package com.minovex.push.remote;

import android.os.Build;
import android.text.TextUtils;

import com.minovex.push.data.PushData;
import com.minovex.push.data.PushRecord;
import com.minovex.push.network.HttpClientFactory;
import com.minovex.push.util.LogUtils;
import com.minovex.push.util.Md5Utils;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

public class TokenRegister {

    /**
     * When true, OkHttp's logging interceptor logs full request and response bodies.
     */
    private final boolean verbose;

    public TokenRegister(boolean verbose) {
        this.verbose = verbose;
    }

    public void register(PushRecord record) {
        if (!PushData.getInstance().isEnabled()) {
            LogUtils.log("push is disable, skip request");
            return;
        }
        if (!PushData.getInstance().hasChanged(record)) {
            LogUtils.log("data no change skip request");
            return;
        }
        LogUtils.log("request remote, request data:" + record.toString());
        // Checked after the change test, so an empty luid skips the request and nothing is saved.
        if (TextUtils.isEmpty(record.getLuid())) {
            LogUtils.log("request remote, request fail not set luid");
            return;
        }
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
        if (verbose) {
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        }
        OkHttpClient httpClient = HttpClientFactory.newBuilder()
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();


        JSONObject requestJson = new JSONObject();
        try {
            // A failing put is only printed; the request still goes out with the fields added
            // before it.
            requestJson.put("os_version", Build.VERSION.SDK_INT);
            requestJson.put("token", record.getToken());
            requestJson.put("country", record.getCountry());
            requestJson.put("luid", record.getLuid());
            requestJson.put("timezone", record.getTimezone());
            requestJson.put("sdk_version", record.getSdkVersion());
            requestJson.put("app_version", record.getAppVersion());
            requestJson.put("lan", record.getLanguage());
            requestJson.put("platform", record.getPlatform());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // sign = md5(body + shared key + timestamp in seconds)
        int ts = (int)(System.currentTimeMillis() / 1000);
        String sharedKey = record.getSharedKey();
        // Hashes the same body text sent below, with ts in decimal: body {"a":1}, key k and ts 100
        // give the md5 of {"a":1}k100.
        String sign = Md5Utils.md5(requestJson.toString() + sharedKey + ts);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson.toString());

        Request request = new Request.Builder()
                .post(requestBody)
                .addHeader("production-id", record.getProductionId())
                .addHeader("hermes-api-key", record.getApiKey())
                .addHeader("hermes-sign", sign)
                .addHeader("hermes-req-ts", ts + "")
                .addHeader("User-Agent", "android/" + Build.VERSION.SDK_INT + " " + record.getAppName() + "/" + record.getAppVersion())
                .url("https://api.example/hermes/v1/token_register")
                .build();

        try {
            Response response = httpClient.newCall(request).execute();
            ResponseBody responseBody = response.body();
            // A null body ends the call without logging the status or saving the record.
            if (responseBody == null) {
                LogUtils.log("token register fail body is null");
                return;
            }
            // Only a 2xx response saves the record; a failed one leaves the stored record as it
            // was.
            if (response.isSuccessful()) {
                LogUtils.log("token register successful :" + responseBody.string());
                PushData.getInstance().saveRecord(record);
            } else {
                LogUtils.log("token register fail :" + responseBody.string());
            }
        } catch (Exception e) {
            // Network errors and timeouts land here after OkHttp's connection retry, and the
            // record is not saved.
            LogUtils.log("token register fail :" + e.getMessage());
            e.printStackTrace();
        }
    }
}
