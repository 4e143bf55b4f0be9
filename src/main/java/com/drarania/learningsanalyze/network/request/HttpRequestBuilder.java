/*
 * Builds a blocking POST of text in two steps. The setters collect the URL, headers, query
 * parameters and body, and build() turns them into an OkHttp request wrapped in Upload.
 * Upload.execute() then runs that request on the calling thread and reduces the answer to its HTTP
 * status. Every request goes through one shared client.
 */
package com.drarania.learningsanalyze.network.request;

import com.drarania.learningsanalyze.network.UploadResponse;
import com.minovex.adsdk.common.log.Logger2;
import com.minovex.push.network.HttpClientFactory;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A POST of a text body with headers and query parameters; execute() blocks.
 */
public class HttpRequestBuilder {
    /**
     * One client serves all uploads, so they share its connection pool. A request may take up to
     * 30 s to connect and 30 s per read.
     */
    private static final OkHttpClient client = HttpClientFactory.newBuilder()
            .connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    private String url;
    private Map<String, String> headers;
    private Map<String, String> params;
    private String body;

    public HttpRequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public HttpRequestBuilder setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public HttpRequestBuilder setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public HttpRequestBuilder setBody(String body) {
        this.body = body;
        return this;
    }

    /**
     * The URL and body must be set first, because HttpUrl.get rejects a null or malformed URL by
     * throwing. Query parameters are added encoded, so {k: "a b"} gives ?k=a%20b. The body goes
     * out as UTF-8 text/plain, and header() replaces an earlier header of the same name.
     */
    public Upload build() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        Request.Builder request = new Request.Builder().url(urlBuilder.build())
                .post(RequestBody.create(body, MediaType.get("text/plain; charset=utf-8")));
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
        }
        return new Upload(request.build());
    }

    public static class Upload {
        private final Request request;

        Upload(Request request) {
            this.request = request;
        }

        /**
         * Blocks until the server answers or times out, so it must not run on Android's main
         * thread. Any status, including 4xx and 5xx, is returned as it is, and only an IOException
         * gives -1. commitId stays 0 for the caller to fill, and try-with-resources closes the
         * response.
         */
        public UploadResponse execute() {
            UploadResponse result = new UploadResponse();
            try (Response response = client.newCall(request).execute()) {
                result.code = response.code();
            } catch (IOException e) {
                Logger2.error(e);
                result.code = -1;
            }
            return result;
        }
    }
}
