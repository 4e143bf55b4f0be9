/*
 * Assembles the HTTP stack behind SudokuApi, with each step consuming the previous result.
 * createInterceptors yields a logger and a header interceptor, and createOkHttpClient installs
 * them with a disk cache. createRetrofit binds that client to the base URL, and createApi builds
 * the service. The header interceptor fills the shared country field from the locale whenever it
 * is empty.
 */
package com.minovex.di.module;

import android.content.Context;

import com.minovex.BuildConfigValues;
import com.minovex.data.api.SudokuApi;
import com.minovex.common.utils.DateUtils;
import com.minovex.library.base.LocaleUtils;
import android.text.TextUtils;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class NetworkModule {

    /**
     * Cached country code, looked up again on each request while it is still empty.
     */
    private String country;

    private Response addCommonHeaders(Context context, Interceptor.Chain chain)
            throws IOException {
        if (TextUtils.isEmpty(country)) {
            country = LocaleUtils.getCountryCode(context);
        }
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        if ("POST".equals(request.method())) {
            builder.url(request.url().toString().replace("http:", "https:"));
        }
        // addHeader appends, so a header name already on the request gains a second value. Method
        // and body are copied over unchanged.
        return chain.proceed(builder
                .addHeader("User-Agent", "android/" + BuildConfigValues.getPackageName()
                        + "/" + BuildConfigValues.getVersionName())
                .addHeader("today", URLEncoder.encode(DateUtils.getCurrentDateKey(), "UTF-8"))
                .addHeader("app", BuildConfigValues.getPackageName())
                .addHeader("version", BuildConfigValues.getVersionName())
                .addHeader("versionNum", String.valueOf(BuildConfigValues.getVersionCode()))
                .addHeader("country", country)
                .addHeader("platform", "android")
                .addHeader("language", LocaleUtils.getLanguage())
                .addHeader("apiVersion", "1")
                .method(request.method(), request.body())
                .build());
    }

    public String getBaseUrl() {
        return BuildConfigValues.getBaseUrl();
    }

    public Retrofit createRetrofit(String baseUrl, OkHttpClient okHttpClient) {
        // Retrofit asks converters in order, so Scalars handles String and primitive bodies before
        // Gson takes the rest. Calls subscribe on the io scheduler.
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public SudokuApi createApi(Retrofit retrofit) {
        return retrofit.create(SudokuApi.class);
    }

    public OkHttpClient createOkHttpClient(Context context, Interceptor... interceptors) {
        // The cache lives in an http folder under the app cache directory, capped at 10 * 1024 *
        // 1024 = 10,485,760 bytes.
        File cacheDirectory = new File(context.getCacheDir(), "http");
        Cache cache = new Cache(cacheDirectory, 10 * 1024 * 1024); // 10MB Cache.

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(cache);
        builder.connectTimeout(60, TimeUnit.SECONDS);

        for (Interceptor interceptor: interceptors) {
            builder.addInterceptor(interceptor);
        }

        return builder.build();
    }

    public Interceptor[] createInterceptors(Context context) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        Interceptor commonHeadersInterceptor = chain -> addCommonHeaders(context, chain);

        // The logger comes first, so it logs the request before the header interceptor adds
        // headers or rewrites the URL.
        return new Interceptor[]{ httpLoggingInterceptor, commonHeadersInterceptor };
    }
}
