/*
 * Captures JaCoCo execution data from the running app by reflection, saves it to one file per
 * process run, and uploads merged files as multipart HTTP posts with OkHttp. init must be called
 * with the flag set first; until then handler stays null, so requestSave does nothing and
 * saveAndUpload reports failure at once. Saving and uploading run on one background HandlerThread,
 * so posted work runs in posting order: a save, then the upload, then the hop back to the caller's
 * looper. uploaded and lastMessage are written on that thread and read when the result is
 * delivered.
 */
package com.minovex.coverage;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.minovex.BuildConfigValues;
import com.minovex.common.utils.FileUtils;
import com.minovex.common.utils.Md5Util;
import com.minovex.core.lifecycle.SimpleActivityLifecycleCallbacks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CoverageReporter {

    private Handler handler;
    private File jacocoDir;
    private File sessionDir;

    private String appVersion;
    private boolean uploaded;
    private String lastMessage;
    private String sessionId;

    /**
     * Writes the agent's full execution data to sessionDir/sessionId, replacing the previous
     * content, so each process run keeps a single file that is rewritten on every save.
     */
    private void writeExecutionData() {
        File file = new File(sessionDir, sessionId);
        FileOutputStream fileOutputStream = null;
        try {
            log("begin save coverage, file name:" + file.getPath());
            fileOutputStream = new FileOutputStream(file.getPath());

            // 通过反射从 JaCoCo 运行时 agent 读取执行数据
            Class<?> rt = Class.forName("org.jacoco.agent.rt.RT");
            // getAgent is static, so it is invoked with a null receiver; a missing JaCoCo runtime
            // class throws and ends in the catch below.
            Object agent = rt.getMethod("getAgent").invoke(null);

            // The output file was already opened above, so in this branch it is left empty.
            if (agent == null){
                log("generate coverage fail, agent is null");
            } else {
                Method getExecutionData = agent.getClass().getMethod("getExecutionData", boolean.class);
                // Passing false tells JaCoCo not to reset its probes, so each dump is cumulative
                // for the process and overwriting the older dump loses nothing.
                byte[] data = (byte[]) getExecutionData.invoke(agent, false);
                fileOutputStream.write(data);
                log("coverage generate success:"+file.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
            log("generate coverage file fail: " + e.getMessage());
        } finally {
            FileUtils.closeQuietly(fileOutputStream);
        }
    }



    private final Runnable saveTask = this::writeExecutionData;

    private final Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            // Reset first so the callback reports true only if some file in this run was accepted;
            // later failures do not clear it, while lastMessage ends up holding the outcome of the
            // last file handled.
            uploaded = false;
            OkHttpClient client = new OkHttpClient.Builder()
                    .build();
            // Each child is expected to be a session directory; a plain file gives a coverage path
            // that does not exist and is skipped below.
            File[] files = jacocoDir.listFiles();
            if (files == null || files.length == 0){
                lastMessage = " jacoco root child is empty";
                return;
            }
            for (File file : files) {
                File coverage = mergeCoverage(file);

                if (!coverage.exists()){
                    lastMessage = "coverage file marge fail";
                    continue;
                }
                // The directory name is split on underscore into build id and build hash; limit -1
                // keeps trailing empty parts, so "12_" gives ["12", ""] instead of a one-element
                // array.
                String[] infos = file.getName().split("_", -1);
                String buildId = infos[0];
                String buildHash = infos[1];

                String md5 = Md5Util.md5OfFile(coverage);
                if (md5 == null) {
                    lastMessage = "coverage file md5 fail";
                    continue;
                }

                RequestBody requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("app_version", appVersion)
                        .addFormDataPart("build_id", buildId)
                        .addFormDataPart("build_hash", buildHash)
                        .addFormDataPart("git_repo_name", "Sudoku-Android")
                        .addFormDataPart("file_md5", md5)
                        .addFormDataPart("file", coverage.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), coverage))
                        .build();
                Request request = new Request.Builder().addHeader("app-name", "Sudoku-Android")
                        .post(requestBody)
                        .url("http://203.0.113.10:20000/coverage_file_upload")
                        .build();
                try {
                    Response response = client.newCall(request).execute();
                    String string = "";
                    if (response.body() != null) {
                        string = response.body().string();
                    }
                    log("upload response:" +response.isSuccessful() + " " +string);


                    // Only a successful response deletes the merged file, so after a failure it
                    // stays and is appended to and sent again on the next upload.
                    if (response.isSuccessful()){
                        coverage.delete();
                        uploaded = true;
                    }
                    lastMessage = string;

                } catch (IOException e) {
                    e.printStackTrace();
                    lastMessage = e.getMessage();
                }

            }

        }
    };

    /**
     * Concatenates every source file in dir onto dir/coverage, deletes the sources, and returns
     * that path whether or not it exists; for example a dir holding s1, s2 and an earlier coverage
     * file gets s1 then s2 appended to it.
     */
    private File mergeCoverage(File dir) {
        File coverage = new File(dir, "coverage");
        if (!dir.isDirectory()){
            return coverage;
        }

        // Names starting with coverage are excluded so the merge target is never read into itself.
        File[] coverageFiles = dir.listFiles((dir1, name) -> !name.startsWith("coverage"));
        //没有可合并的源文件直接返回
        if (coverageFiles == null || coverageFiles.length == 0) {
            return coverage;
        }

        FileOutputStream fileOutputStream = null;
        try {

            //如果存在历史文件，就拼起来;不存在则重新创建
            fileOutputStream =
                    new FileOutputStream(coverage, true);

            byte[] buffer = new byte[2048];
            for (File file : coverageFiles) {
                FileInputStream fileInputStream = new FileInputStream(file);
                //把每个源文件都写到一个文件里
                int len;
                while ((len = fileInputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                }
                FileUtils.closeQuietly(fileInputStream);
            }
            fileOutputStream.flush();
            //删除源文件
            for (File file : coverageFiles) {
                // Deletion happens only after every source was written and flushed; an exception
                // earlier jumps past it, so no source file is removed unmerged.
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(fileOutputStream);
        }
        return coverage;
    }

    /**
     * Sets up the directories, the worker thread, a fresh session id and a save that fires when
     * the app leaves the foreground.
     */
    public void init(Application app, boolean isObsEnabled) {
        if (!isObsEnabled) {
            return;
        }
        appVersion = BuildConfigValues.getVersionName();
        jacocoDir = new File(app.getFilesDir(), "jacoco");

        // 目录名: build_id + "_" + build_hash
        sessionDir = new File(jacocoDir, "" + "_" + "");
        if (!sessionDir.exists()){
            sessionDir.mkdirs();
        }

        HandlerThread handlerThread = new HandlerThread("jacoco");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        // A random UUID without dashes, 32 hex characters, names this run's dump file so separate
        // runs do not overwrite each other.
        sessionId = UUID.randomUUID().toString().replace("-", "");

        app.registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
            // Counts started minus stopped activities; reaching zero means no activity is visible,
            // which queues an asynchronous save.
            int startedCount = 0;
            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                if (startedCount == 0){
                    requestSave(true);
                }
            }
        });

    }


    /**
     * async true queues the save on the worker thread; false runs it synchronously on the calling
     * thread.
     */
    public void requestSave(boolean async) {
        if (handler == null) return;

        if (async) {
            handler.post(saveTask);
        } else {
            saveTask.run();
        }
    }

    public void saveAndUpload(CoverageCallback callback) {
        if (handler == null) {
            if (callback != null) {
                callback.onResult(false, "");
            }
            return;
        }
        // The save is posted before the upload so the latest dump is already in sessionDir when
        // merging starts.
        handler.post(saveTask);
        handler.post(uploadTask);

        if (callback == null) return;
        // Captures the caller's looper so the callback runs on the calling thread; the caller must
        // have a Looper, such as the main thread, or the Handler cannot be built.
        Handler mainHandler = new Handler(Looper.myLooper());
        // Posted after uploadTask on the same single-thread queue, so it runs only once the upload
        // has finished.
        handler.post(() -> postResult(mainHandler, callback));
    }

    private void postResult(Handler mainHandler, CoverageCallback callback) {
        mainHandler.post(() -> reportResult(callback));
    }

    private void reportResult(CoverageCallback callback) {
        callback.onResult(uploaded, lastMessage);
    }


    private static void log(String msg) {
    }
}
