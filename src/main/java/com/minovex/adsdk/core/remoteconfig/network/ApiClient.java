/*
 * Holds one process-wide Retrofit client for the ad config API, built lazily on the first getApi
 * call from that call's AdContext.
 */
package com.minovex.adsdk.core.remoteconfig.network;

import com.minovex.adsdk.AdContext;
import com.minovex.adsdk.common.log.Logger2;
import com.minovex.push.network.HttpClientFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {
    private static volatile ApiClient instance;

    private AdConfigApi api;

    private ApiClient() {

    }

    /**
     * Double-checked locking on a volatile field creates one instance and publishes it to every
     * thread.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }


    public AdConfigApi getApi(AdContext appContext) {
        // Once built, the api is reused and later AdContext arguments are ignored; only createApi
        // replaces it.
        if (api == null) {
            createApi(appContext);
        }
        return api;
    }

    public void createApi(AdContext appInfo) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> Logger2.logDebug("AdNetManager", "retrofitBack = " + message));
        // Debug contexts log full request and response bodies; otherwise the interceptor logs
        // nothing.
        if (appInfo.isDebug()) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        OkHttpClient.Builder builder = HttpClientFactory.newBuilder().retryOnConnectionFailure(true)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor);

        // Calls subscribe on the io scheduler by default, and the scalars converter returns the
        // body as a String to match AdConfigApi's Observable<String>.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(appInfo.getBaseUrl())
                .client(builder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(io.reactivex.schedulers.Schedulers.io()))
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        api = retrofit.create(AdConfigApi.class);
    }
}
