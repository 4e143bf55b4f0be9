/*
 * Talks to the sync backend in two ways: signed requests through the injected SudokuApi, and raw
 * zip downloads and multipart uploads through HttpClient, wrapped in RxJava observables. Each
 * signed call takes the current time in seconds and builds a params string, and sign hashes the
 * two with a fixed token. computeMd5 supplies the file hash for requestUploadToken. The
 * Observable.create wrappers set no scheduler, so their blocking HTTP and file work runs on
 * whichever thread subscribes.
 */
package com.minovex.data.repository;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.minovex.App;
import com.minovex.common.utils.FileUtils;
import com.minovex.common.utils.Md5Util;
import com.minovex.data.bean.BaseResponse;
import com.minovex.data.api.SudokuApi;
import com.minovex.network.HttpClient;
import com.minovex.library.base.GsonUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

// 云端同步服务
public class CloudSyncService {

    /**
     * Appended after the params and timestamp in every signature built by sign.
     */
    private static final String SYNC_TOKEN = "YOUR_SYNC_SECRET";

    private SudokuApi api;

    public CloudSyncService(SudokuApi syncApi) {
        this.api = syncApi;
    }

    /**
     * Hashes the file in 1024-byte chunks. Returns null when the path is not a regular file, or
     * when opening, reading or the digest lookup throws.
     */
    public static String computeMd5(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest;
        FileInputStream in;
        byte[] buffer = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // A positive BigInteger in hex drops leading zeros, so the result is left-padded with zeros
        // to 32 characters. For example, a digest starting 0x0a comes out starting with "0a".
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return String.format("%032x", bigInt);
    }

    /**
     * Joins the parts with no separator: params "id=7" with timestamp 1000 hashes "id=71000"
     * followed by the token. If hashing throws, the trace is printed and an empty signature is
     * returned instead of failing the call.
     */
    private String sign(String params, long timestamp) {
        try {
            return Md5Util.md5OfString(params + timestamp + SYNC_TOKEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Turns the header JSON into text form fields, adds the optional file and blocks on the
     * upload. On a 2xx status it emits the caller's result string, not anything read from the
     * response.
     */
    private void uploadMultipart(JsonObject header, File file, String url, String result, ObservableEmitter<String> emitter) throws Exception {
        try {
            Map<String, String> map = (Map<String, String>) GsonUtil.fromJson(header.toString(),
                    new TypeToken<Map<String, String>>() {}.getType());
            MultipartBody.Builder builder = new MultipartBody.Builder();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
            // A null file sends only the header fields; otherwise the file goes in a part named
            // "file", with its own name and a zip media type.
            if (file != null) {
                RequestBody fileBody = RequestBody.create(MediaType.parse("application/zip"), file);
                builder.addFormDataPart("file", file.getName(), fileBody);
            }
            RequestBody requestBody = builder.build();
            Call call = HttpClient.upload(url, requestBody);
            Response response = call.execute();
            if (response.isSuccessful()) {
                emitter.onNext(result);
            } else {
                emitter.onError(new Exception("upload fail"));
            }
        } catch (Exception e) {
            emitter.onError(e);
        }
        emitter.onComplete();
    }

    /**
     * Nothing is fetched until subscription. The body is streamed into syncRemoteData.zip in app
     * storage, then unpacked into the syncData folder, and that folder's path is emitted.
     */
    public Observable<String> downloadSyncData(String url) {
        return Observable.create(emitter -> {
            // 下载同步数据压缩包
            String path = FileUtils.getFilePath(App.getInstance(), "syncRemoteData.zip", false);
            File downloadFile = null;
            try {
                Call call = HttpClient.download(url);
                Response response = call.execute();
                // A failed status, a missing body and an unresolved storage path all end in the
                // same "download fail" error.
                if (response.isSuccessful() && response.body() != null && path != null) {
                    downloadFile = FileUtils.createFile(path);
                    InputStream inputStream = response.body().byteStream();
                    OutputStream outputStream = new FileOutputStream(downloadFile);

                    byte[] buffer = new byte[512 * 1024];
                    int bytesRead;

                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }

                    outputStream.flush();
                    outputStream.close();

                    // 解压到syncData文件夹
                    String targetDir = FileUtils.getFilePath(App.getInstance(), "syncData", false);
                    if (FileUtils.unzip(downloadFile, targetDir, true)) {
                        emitter.onNext(targetDir);
                    } else {
                        emitter.onError(new Exception("unzip fail"));
                    }
                } else {
                    emitter.onError(new Exception("download fail"));
                }
            } catch (Exception e) {
                // On any exception the downloaded zip file is deleted before the error is emitted.
                FileUtils.deleteRecursively(downloadFile);
                emitter.onError(e);
            }
            emitter.onComplete();
        });
    }

    public Observable<BaseResponse<Map<String, String>>> fetchUserData(String id) {
        // Whole seconds; the same value is both signed and sent with the request.
        long timestamp = System.currentTimeMillis() / 1000;
        // Only the id is signed, as the plain string "id=<id>".
        String params = "id=" + id;
        String sign = sign(params, timestamp);
        return api.getGameData(id, sign, timestamp);
    }

    public Observable<BaseResponse<JsonObject>> requestUploadToken(File file) {
        long timestamp = System.currentTimeMillis() / 1000;
        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("contentType", "application/zip");
        paramsObject.addProperty("md5", computeMd5(file));
        // The exact JSON text of the object that is sent, contentType then md5, is what gets
        // signed. Adding or reordering properties changes the signature.
        String params = paramsObject.toString();
        String sign = sign(params, timestamp);
        return api.requestSignUpload(sign, timestamp, paramsObject);
    }

    public Observable<BaseResponse<Map<String, String>>> sendGameData(String id, String gameData) {
        long timestamp = System.currentTimeMillis() / 1000;
        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("id", id);
        paramsObject.addProperty("gameData", gameData);
        // Same pattern as requestUploadToken: the serialized body, id then gameData, is signed.
        String params = paramsObject.toString();
        String sign = sign(params, timestamp);
        return api.saveGameData(sign, timestamp, paramsObject);
    }

    /**
     * Deferred upload. The result argument is passed straight to subscribers on success.
     */
    public Observable<String> uploadGameFile(String url, String result, JsonObject header, File file) {
        return Observable.create(emitter -> uploadMultipart(header, file, url, result, emitter));
    }
}
