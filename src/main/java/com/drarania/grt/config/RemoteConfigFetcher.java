/*
 * Builds an OkHttp client and the config endpoint URL, choosing the test or production host from
 * InitConfig. fetch then performs one blocking GET and returns the response's "data" object. A
 * non-success HTTP status, an empty body or a non-zero status code is thrown as IOException, which
 * ConfigManager reports with code "0". Malformed JSON throws JSONException instead.
 */
package com.drarania.grt.config;

import android.text.TextUtils;

import com.drarania.grt.InitConfig;
import com.minovex.push.network.HttpClientFactory;
import com.drarania.grt.utils.DebugLog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

public class RemoteConfigFetcher {
    private final String configUrl;
    private final OkHttpClient client;

    public RemoteConfigFetcher(InitConfig config) {
        // Routes OkHttp's request and response logging through logConfig into DebugLog.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(
                this::logConfig
        );
        OkHttpClient.Builder builder = HttpClientFactory.newBuilder().addInterceptor(interceptor).retryOnConnectionFailure(true);
        // Each phase times out after 30 seconds, and retryOnConnectionFailure lets a call retry a
        // failed connection before failing.
        builder.connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS);
        client = builder.build();
        StringBuilder buf = new StringBuilder();
        if (config.isTestEnvironment()) {
            buf.append("https://api-test.sdk-config.example");
        } else {
            buf.append("https://api.sdk-config.example");
        }
        buf.append("/grt/v1/sdk/configs");
        configUrl = buf.toString();
    }

    private void logConfig(String s) {
        DebugLog.log("GRT_ConfigLoader", "getRemoteConfig: " + s);
    }

    /**
     * Blocks the calling thread, so it must run off the main thread; ConfigManager calls it on the
     * worker. Example: appId "a1" with version "7" adds "?productionId=a1&version=7" to the
     * endpoint path.
     */
    public JSONObject fetch(String appId, String version) throws Throwable {
        HttpUrl.Builder urlBuilder = HttpUrl.parse(configUrl).newBuilder()
                .addQueryParameter("productionId", appId);
        // Without a known version the server returns the latest config
        if (!TextUtils.isEmpty(version)) {
            urlBuilder.addQueryParameter("version", version);
        }
        HttpUrl url = urlBuilder.build();

        Request request = new Request.Builder().url(url).build();
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            throw new IOException("response not successful");
        }
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("response body is null");
        }
        // string() reads the whole body into memory and closes it.
        String resultStr = body.string();
        if (TextUtils.isEmpty(resultStr)) {
            throw new IOException("response body to string is null");
        }
        if (DebugLog.isEnabled()) {
            DebugLog.log("GRT_ConfigLoader", "getRemoteConfig: " + resultStr);
        }
        JSONObject resultJson = new JSONObject(resultStr);
        // Expects {"status":{"code":0},"data":{...}}. A missing status or code throws
        // JSONException instead of IOException.
        int resultCode = resultJson.getJSONObject("status").getInt("code");
        if (resultCode != 0) {
            throw new IOException("status not successful");
        }
        return resultJson.getJSONObject("data");
    }

}
