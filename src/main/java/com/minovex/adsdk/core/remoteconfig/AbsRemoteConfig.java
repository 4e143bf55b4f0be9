/*
 * Base for fetching remote ad config. Subclasses supply the request and the cache file. This class
 * supplies the API from the shared ApiClient, sorts failures into ErrorInfo codes and writes a
 * response body to the cache file. Results and errors reach callers through the Callback
 * interface.
 */
package com.minovex.adsdk.core.remoteconfig;

import com.minovex.adsdk.AdContext;
import com.minovex.adsdk.core.remoteconfig.network.AdConfigApi;
import com.minovex.adsdk.core.remoteconfig.network.ApiClient;
import com.minovex.adsdk.util.ConfigIdStore;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ConnectException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class AbsRemoteConfig {

    AdContext appInfo;

    AbsRemoteConfig(AdContext appInfo) {
        this.appInfo = appInfo;
    }

    /**
     * start to fetch ad config
     */
    public abstract void fetchConfig(Callback callback);

    AdConfigApi getApi() {
        return ApiClient.getInstance().getApi(appInfo);
    }

    /**
     * build request error info
     */
    ErrorInfo buildError(Throwable throwable) {
        ErrorInfo errorInfo = new ErrorInfo();
        // Network and HTTP failures give code "0", parse and argument failures give "1" with the
        // stored configId added, and anything else gives "2". For example, an UnknownHostException
        // yields "0" with its message unchanged.
        if (throwable instanceof HttpException
                || throwable instanceof ConnectException
                || throwable instanceof java.net.SocketTimeoutException
                || throwable instanceof java.net.UnknownHostException
                || throwable instanceof javax.net.ssl.SSLHandshakeException) {
            errorInfo.setCode("0");
            errorInfo.setMessage(throwable.getMessage());
        } else if (throwable instanceof JSONException
                || throwable instanceof IllegalArgumentException) {
            errorInfo.setCode("1");
            errorInfo.setMessage("configId：" + getConfigId() + " errorMessage：" + throwable.getMessage());
        } else {
            errorInfo.setCode("2");
            errorInfo.setMessage(throwable.getMessage());
        }
        return errorInfo;
    }

    abstract File getCacheFile();

    /**
     * get last config id
     */
    String getConfigId() {
        // Reads the id kept by ConfigIdStore; it is sent with each request and compared against
        // the id in the reply.
        return ConfigIdStore.getConfigId(appInfo.getContext());
    }

    AdContext getAppInfo() {
        return appInfo;
    }

    String getAppVersion() {
        // Returns the production id, which the request uses as its path segment.
        return appInfo.getProductionId();
    }

    /**
     * save config json body to local cache
     *
     * @param content response body
     * @throws IOException error info
     */
    void saveToCache(String content) throws IOException {
        // Overwrites any earlier cache contents; the body is encoded with the platform default
        // charset.
        File cacheFile = getCacheFile();
        BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(cacheFile));
        os.write(content.getBytes());
        os.flush();
        os.close();
    }

    public static class ConfigResult {
        public void setData(String data) {
        }

        public void setChanged(boolean changed) {
        }
    }

    public static class ErrorInfo {
        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }


    public interface Callback {

        /**
         * get remote config success
         */
        void onSuccess(ConfigResult response);

        /**
         * get remote config failed
         */
        void onError(ErrorInfo errorInfo);
    }
}
