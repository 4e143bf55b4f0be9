package com.minovex.push.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The shared OkHttp client that the maker's libraries (push, growth config, ad config) build
 * theirs from. Their servers can't be had here: when the system property {@value #SERVER_PROPERTY}
 * holds a base URL (a server of one's own, or a test's local stand-in), every request made through
 * these clients goes to that server instead, with its own path and query.
 */
public class HttpClientFactory {

    public static final String SERVER_PROPERTY = "minovex.server";

    /**
     * The redirect is the first interceptor, so interceptors added through newBuilder see the
     * rewritten URL.
     */
    private static final OkHttpClient baseClient = new OkHttpClient.Builder()
            .addInterceptor(HttpClientFactory::redirect)
            .build();

    public static OkHttpClient.Builder newBuilder() {
        return baseClient.newBuilder();
    }

    private static Response redirect(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Read on every request, so setting or clearing the property takes effect at once. An
        // empty value, or one without an http or https scheme, parses to null and leaves the
        // request as is.
        HttpUrl server = HttpUrl.parse(System.getProperty(SERVER_PROPERTY, ""));
        if (server != null) {
            HttpUrl url = request.url().newBuilder()
                    .scheme(server.scheme()).host(server.host()).port(server.port()).build();
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }
}
