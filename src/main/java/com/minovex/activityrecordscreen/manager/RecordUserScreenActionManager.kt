/*
 * Records user actions into a per-session text file, keeps one JSON state line in that file, and
 * uploads files that have not yet been sent. startRecord chooses the file path and queues a fresh
 * state line. recordAction encodes each event and queues an append, and updateGameState queues a
 * rewrite of the state line. Every write and upload runs on a single HandlerThread through
 * MessageHandler, so queued work is handled in the order it was sent. The state line's isUpload
 * flag links writing and uploading: an append resets it to false, a successful upload sets it to
 * true, and uploads skip files where it is true.
 */
package com.minovex.activityrecordscreen.manager

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.minovex.activityrecordscreen.Callback
import com.minovex.activityrecordscreen.Logger
import com.minovex.activityrecordscreen.bean.BaseRecordBean
import com.minovex.activityrecordscreen.bean.ScreenInfo
import com.minovex.activityrecordscreen.bean.multi.JsonRecordBean
import com.minovex.activityrecordscreen.decode.PrefixedLineMatcher
import com.minovex.activityrecordscreen.decode.RecordAction
import com.minovex.activityrecordscreen.encode.ActionEncoder
import com.minovex.activityrecordscreen.encode.JsonRecordEncoder
import com.minovex.activityrecordscreen.encode.RecordEncoder
import com.minovex.activityrecordscreen.encode.ScreenEncoder
import com.minovex.activityrecordscreen.encode.TouchEncoder
import com.minovex.activityrecordscreen.util.FileUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileWriter
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit

/**
 * zipEnabled chooses between uploading each record raw or zipped. After each successful upload,
 * callback receives the mapped file name.
 */
class RecordUserScreenActionManager(private val context: Context, zipEnabled: Boolean, callback: Callback<String>?) {
    /**
     * Set by startRecord or setLocalPath. The value is copied into each message when the message
     * is sent, so a later change does not redirect writes that are already queued.
     */
    private var localPath: String? = null
    /**
     * Encoders are tried in list order, and recordAction keeps the output of the last one that
     * matches. release empties the list.
     */
    private val encodeList: ArrayList<RecordEncoder> by lazy {
        ArrayList<RecordEncoder>()
    }
    private var handlerThread: HandlerThread? = null
    private var handler: Handler? = null
    private var zipEnabled = false
    private var callback: Callback<String>? = null

    private var nameMapper: FileNameMapper? = null
    private var pathProvider: PathProvider? = null
    private var fileFilter: FileFilter? = null
    private var gameStateUpdater: GameStateUpdater? = null
    /**
     * Holds the event time of the previous recorded event, or the moment startRecord queued the
     * state line. recordAction uses it to turn absolute event times into deltas.
     */
    private var lastEventTime: Long = 0

    /**
     * Applied to each file name before the upload URL is built. The mapped name is also what the
     * callback receives.
     */
    interface FileNameMapper {
        fun map(origin: String): String
    }

    /**
     * When set, its path replaces the default record path in startRecord. A null result leaves
     * localPath null, so nothing gets written.
     */
    interface PathProvider {
        fun getPath(): String?
    }

    /**
     * A file is skipped during upload only when the filter returns false. A null filter accepts
     * every file.
     */
    interface FileFilter {
        fun accept(file: File): Boolean
    }

    /**
     * The parsed state object is passed in and must be changed in place, because
     * updateGameStateInFile ignores the returned object.
     */
    interface GameStateUpdater {
        fun updateState(json: JSONObject?, key: String?, value: Any?): JSONObject
    }

    /**
     * The worker thread is started here, before any encoder is registered.
     */
    init {
        this.zipEnabled = zipEnabled
        this.callback = callback
        initHandler(context)
        encodeList.add(ActionEncoder())
        encodeList.add(ScreenEncoder())
        encodeList.add(TouchEncoder())
    }

    /**
     * Empty content is dropped, for example when no encoder matched in recordAction. Code 1 routes
     * the message to saveToLocal. After release the handler is null, so the message is silently
     * discarded.
     */
    private fun sendWriteMessage(content: String, isGameState: Boolean) {
        if (content.isEmpty()) {
            Logger.info("content is Null")
            return
        }
        try {
            val message = Message.obtain()
            message.what = 1
            val bundle = Bundle()
            bundle.putString("localPath", localPath)
            bundle.putString("content", content)
            bundle.putBoolean("isGameState", isGameState)
            message.data = bundle
            handler?.sendMessage(message) ?: return
        } catch (e: Exception) {
            Logger.error("writeToLocal : " + e.message)
            e.printStackTrace()
        }
    }

    /**
     * Non-state content is appended only to a file that already exists, so actions written before
     * startRecord's state write are lost. State content recreates the file and overwrites it.
     * Because the queue is ordered, the state write from startRecord runs before any action
     * recorded after it.
     */
    private fun saveToLocal(localPath: String?, content: String?, isGameState: Boolean) {
        if (localPath.isNullOrEmpty() || content.isNullOrEmpty()) {
            return
        }
        try {
            val f = File(localPath)
            // New data is being added to a file that was already uploaded. Setting isUpload back
            // to false makes the next upload send the file again.
            if (f.exists() && !isGameState) {
                //只需要更新上传标记
                val isUploadFlag = readUploadFlag(f)
                if (isUploadFlag) {
                    updateFileContent(f, "isUpload", false)
                }

                val fw = FileWriter(localPath, true)
                val bw = BufferedWriter(fw)

                //换行
                bw.write("\n$content")
                bw.flush()
                bw.close()
            } else if (isGameState) {
                //创建并重写状态文件
                FileUtils.prepareFile(localPath)

                val fw = FileWriter(localPath)
                val bw = BufferedWriter(fw)

                bw.write(content)
                bw.flush()
                bw.close()
            }
        } catch (e: Exception) {
            Logger.error("asyncSaveToLocal : " + e.message)
            e.printStackTrace()
        }
    }

    /**
     * Lines the matcher flags as state have dataFlag plus ":" removed, and their text is joined
     * into builder. Every other line is kept with a leading newline. For example, a state line
     * followed by lines A and B is written back as the re-encoded state followed by "\nA\nB", so
     * the state always ends up first. If there is no state line, parsing the empty text throws,
     * the error is caught, and the file is left unchanged.
     */
    private fun updateGameStateInFile(localPath: String?, key: String?, value: Any?) {
        if (localPath.isNullOrEmpty() || key.isNullOrEmpty()) {
            return
        }
        try {
            val fis = FileInputStream(localPath)
            //设置BufferedReader
            val br = BufferedReader(InputStreamReader(fis))
            //拼接内容
            val builder = StringBuilder()
            //拼接换行的内容
            val nextLines = StringBuilder()
            var line: String?

            val action: RecordAction? = PrefixedLineMatcher()
            // 只获取状态,其余直接拼接回去
            while (br.readLine().also { line = it } != null) {
                if (action?.startsWithFlag(line!!) == true) {
                    builder.append(line!!.replace(action.dataFlag + ":", ""))
                } else {
                    nextLines.append("\n").append(line)
                }
            }

            var jsonOb: JSONObject? = JSONObject(builder.toString())

            // 更新器修改的是同一个JSONObject,没有更新器时状态原样写回
            val updater = gameStateUpdater
            if (updater != null) {
                updater.updateState(jsonOb, key, value)
            }

            val json = JsonRecordBean()
            json.data = jsonOb

            fis.close()
            br.close()

            val encoder: RecordEncoder = JsonRecordEncoder()

            val fw = FileWriter(localPath, false)
            val bw = BufferedWriter(fw)

            bw.write(encoder.encode(json) + nextLines)

            bw.flush()
            bw.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the initial state with data_version 1, the app version, isUpload false, the question
     * and screen beans as strings, and time_stamp as a one-element array [{"0": start millis}]. It
     * returns null on a JSONException, and startRecord then writes nothing.
     */
    private fun createStateBean(
        userContextBean: JsonRecordBean,
        appVersion: String,
        screenInfo: ScreenInfo
    ): JsonRecordBean? {
        try {
            val json = JSONObject()
            json.put("data_version", 1)

            json.put("app_version", appVersion)

            //初始为未上传状态
            json.put("isUpload", false)

            json.put("question", userContextBean.toString())

            json.put("screen", screenInfo.toString())

            val time = JSONObject()
            time.put("0", System.currentTimeMillis())
            val jsonArray = JSONArray()
            jsonArray.put(time)

            json.put("time_stamp", jsonArray)

            val jsonRecordBean = JsonRecordBean()
            jsonRecordBean.data = json

            return jsonRecordBean
        } catch (e: JSONException) {
            Logger.error("createStateBean : " + e.message)
            e.printStackTrace()
        }
        return null
    }

    /**
     * For example, user id "u1" with record count 3 gives "u1_3".
     */
    private fun buildRecordKey(): String {
        val recordSettings = RecordSettings.getInstance()
        return recordSettings.getUserId() + "_" + recordSettings.getRecordCount()
    }

    /**
     * Returns isUpload from the first state line. It returns false when there is no state line or
     * the key is missing, since optBoolean defaults to false. I/O and JSON errors are not caught
     * here, so they reach the caller.
     */
    private fun readUploadFlag(f: File): Boolean {
        var isUpload = false
        val fis = FileInputStream(f.absolutePath)

        //设置BufferedReader
        val br = BufferedReader(InputStreamReader(fis))

        var line: String?

        val action: RecordAction? = PrefixedLineMatcher()
        // 只读取状态行中的上传标记
        while (br.readLine().also { line = it } != null) {
            if (action?.startsWithFlag(line!!) == true) {
                val jsonOb = JSONObject(line!!.replace(action.dataFlag + ":", ""))
                isUpload = jsonOb.optBoolean("isUpload")
                break
            }
        }
        fis.close()
        br.close()
        return isUpload
    }

    /**
     * Creates a thread only if none exists, and starts it only while handler is null. After
     * release both are null, so a new thread and handler are built. No handler is made if the
     * looper is null.
     */
    private fun initHandler(context: Context) {
        if (handlerThread == null) handlerThread = HandlerThread("recordThread")
        if (handler == null) {
            handlerThread?.start()
            handlerThread?.looper?.let {
                handler = MessageHandler(it, context)
            }
        }
    }

    /**
     * Sends the file body with PUT, using 20-second connect, read and write timeouts on a new
     * client for each call. It returns true only for a 2xx response. Any exception is logged and
     * yields false.
     */
    private fun uploadFile(url: String, file: File): Boolean {
        try {
            val body: RequestBody = RequestBody.create(
                "application/octet-stream".toMediaTypeOrNull(),
                file
            )

            val request: Request = Request.Builder()
                .url(url)
                .header("content-type", "application/octet-stream")
                .put(body)
                .build()

            val client: OkHttpClient = OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build()

            val call = client.newCall(request)
            val response = call.execute()

            return if (response.isSuccessful) {
                response.close()
                true
            } else {
                response.close()
                false
            }
        } catch (e: Exception) {
            Logger.error("upload false : " + e.message)
            e.printStackTrace()
        }
        return false
    }

    /**
     * 记录用户操作,对外暴露的接口
     */
    fun recordAction(baseRecordBean: BaseRecordBean) {
        // The timestamp becomes the delta from the previous event. With lastEventTime 1000 and
        // eventTime 1250 it is 250. If time runs backwards, say eventTime 900, it is now minus
        // 1000 instead, and lastEventTime then becomes 900. A bean with no event keeps its own
        // timestamp and does not move lastEventTime.
        val event = baseRecordBean.event
        event?.let {
            baseRecordBean.timestamp =
                if (event.eventTime < lastEventTime) System.currentTimeMillis() - lastEventTime else event.eventTime - lastEventTime
            lastEventTime = event.eventTime
        }
        var jsonStr = ""
        // If no encoder matches, jsonStr stays empty and sendWriteMessage drops it.
        for (recordEncoder in encodeList) {
            if (recordEncoder.matches(baseRecordBean)) {
                jsonStr = recordEncoder.encode(baseRecordBean)
            }
        }
        sendWriteMessage(jsonStr, false)
        // The bean is reset whether or not anything was queued.
        baseRecordBean.reset()
    }

    /**
     * 手动设置文件存储位置
     */
    fun setLocalPath(path: String) {
        // Only messages sent after this call use the new path. A later startRecord replaces it.
        localPath = path
    }

    fun getCallback(): Callback<String>? {
        return callback
    }

    fun isZipEnabled(): Boolean {
        return zipEnabled
    }

    /**
     * Each setter returns this so calls can be chained.
     */
    fun setNameMapper(mapper: FileNameMapper?): RecordUserScreenActionManager {
        this.nameMapper = mapper
        return this
    }

    fun setPathProvider(provider: PathProvider?): RecordUserScreenActionManager {
        this.pathProvider = provider
        return this
    }

    fun setFileFilter(filter: FileFilter?): RecordUserScreenActionManager {
        this.fileFilter = filter
        return this
    }

    fun setGameStateUpdater(updateGameStateInterface: GameStateUpdater): RecordUserScreenActionManager {
        this.gameStateUpdater = updateGameStateInterface
        return this
    }

    /**
     * 开始操作记录,对外暴露的接口
     */
    fun startRecord(
        userContextBean: JsonRecordBean,
        screenInfo: ScreenInfo?,
        appVersion: String?,
        encode: RecordEncoder
    ) {
        try {
            // With a provider, a null path from it skips recording. Otherwise the file is named
            // userId plus "_" plus the record count, in the record folder that uploads read.
            localPath = if (pathProvider != null) pathProvider?.getPath()
                else FileUtils.getFilesPath(context, "record/" + buildRecordKey())

            // Nothing is written unless the path, screenInfo and appVersion are all non-null.
            // localPath is still replaced even when the write is skipped, so later actions go to
            // that path, or are dropped if it is null.
            if (localPath != null && screenInfo != null && appVersion != null) {
                //生成新的状态保存文件并初始化
                val stateBean = createStateBean(userContextBean, appVersion, screenInfo)
                if (stateBean != null) {
                    // Resetting the clock here makes the first event's timestamp relative to the
                    // start of the record.
                    lastEventTime = System.currentTimeMillis()
                    // Passing true makes saveToLocal recreate and overwrite the file, which begins
                    // a new record.
                    sendWriteMessage(encode.encode(stateBean), true)
                }
            }
        } catch (e: Exception) {
            Logger.error("startRecord : " + e.message)
            e.printStackTrace()
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        // quitSafely lets messages that are already queued finish before the loop stops. With
        // handler null, later sends become no-ops. With the encoders cleared, recordAction
        // produces empty content. uploadLocalFile can still rebuild the thread.
        handlerThread?.quitSafely()
        handler = null
        handlerThread = null
        pathProvider = null
        encodeList.clear()
    }

    /**
     * 更新文件中的json字段
     */
    fun updateFileContent(f: File, key: String, value: Any) {
        try {
            val fis = FileInputStream(f.absolutePath)
            //设置BufferedReader
            val br = BufferedReader(InputStreamReader(fis))
            //拼接内容
            val builder = StringBuilder()
            //拼接换行的内容
            val nextLines = StringBuilder()
            var line: String? = null

            val action: RecordAction? = PrefixedLineMatcher()
            // 只获取状态,其余直接拼接回去
            while (br.readLine().also { line = it } != null) {
                if (action?.startsWithFlag(line!!) == true) {
                    builder.append(line!!.replace(action.dataFlag + ":", ""))
                } else {
                    nextLines.append("\n").append(line)
                }
            }

            val jsonOb = JSONObject(builder.toString())
            // put replaces any existing value for the key.
            jsonOb.put(key, value)

            val json = JsonRecordBean()
            json.data = jsonOb

            fis.close()
            br.close()

            val encoder: RecordEncoder = JsonRecordEncoder()
            val fw = FileWriter(f.absolutePath, false)
            val bw = BufferedWriter(fw)

            bw.write(encoder.encode(json) + nextLines)
            bw.flush()
            bw.close()
        } catch (e: Exception) {
            Logger.error("updateFileContent : " + e.message)
            e.printStackTrace()
        }
    }

    /**
     * 更新游戏状态,必须在startRecord后调用
     */
    fun updateGameState(key: String, value: Boolean) {
        // Code 5 routes to updateGameStateInFile with the path captured at send time. Because the
        // queue is ordered, a call made after startRecord runs after the state line has been
        // written.
        if (key.isEmpty()) {
            Logger.info("updateGameState key is Null")
            return
        }
        try {
            val message = Message.obtain()
            message.what = 5
            val bundle = Bundle()
            bundle.putString("localPath", localPath)
            bundle.putString("key", key)
            bundle.putBoolean("value", value)
            message.data = bundle
            handler?.sendMessage(message) ?: return
        } catch (e: Exception) {
            Logger.error("writeToLocal : " + e.message)
            e.printStackTrace()
        }
    }

    /**
     * 暴露上传本地文件方法给外部
     */
    fun uploadLocalFile(context: Context) {
        // initHandler brings the worker back if release ran. Its context is used only when a new
        // handler has to be built. Code 4 starts uploadLocalFiles.
        try {
            initHandler(context)
            handler?.sendEmptyMessage(4)
        } catch (e: Exception) {
            Logger.error("uploadLocalFile : " + e.message)
            e.printStackTrace()
        }
    }

    /**
     * An inner class, so it calls the manager's private methods and reads its fields (zipEnabled,
     * nameMapper, fileFilter, callback) at the moment each message is handled.
     */
    inner class MessageHandler(looper: Looper, private val context: Context) :
        Handler(looper) {
        /**
         * 此方法运行在子线程中
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Code 1 saves content, code 5 updates the state, and code 4 uploads. Any other code
            // is ignored.
            when (msg.what) {
                1 -> {
                    val localPath = msg.data.getString("localPath")
                    val content: String? = msg.data.getString("content")
                    val isGameState = msg.data.getBoolean("isGameState", false)
                    saveToLocal(localPath, content, isGameState)
                }
                5 -> {
                    val localPath = msg.data.getString("localPath")
                    val key = msg.data.getString("key")
                    val value = msg.data.getBoolean("value")
                    updateGameStateInFile(localPath, key, value)
                }
                4 -> uploadLocalFiles()
            }
        }

        /**
         * For each file in the record folder, it skips files already uploaded, maps the name,
         * applies the filter, and uploads the file either raw or zipped. On success it marks
         * isUpload true and reports the mapped name. A failed upload leaves the flag false, so the
         * next call retries it. An exception on one file stops the loop for the remaining files.
         */
        private fun uploadLocalFiles() {
            var zipFile: File? = null
            var exception: Exception? = null

            try {
                // This is the same record folder that startRecord uses by default. Files placed
                // elsewhere by a PathProvider are not scanned.
                val filePath = FileUtils.getFilesPath(context, "record/") ?: return
                if (filePath.isNullOrEmpty()) return
                val fileDir = File(filePath)
                if (!fileDir.isDirectory) return

                val files = fileDir.listFiles() ?: return

                val recordNames = StringBuilder()
                for (f in files) {
                    try {
                        //已上传则直接跳过
                        if (readUploadFlag(f)) continue
                        //获取文件原名
                        var filename = f.name
                        //映射文件名
                        nameMapper?.let {
                            filename = it.map(filename)
                        }
                        var readUrl: String? = null
                        // The filter receives the original file, not the mapped name.
                        val accept = fileFilter?.accept(f) != false
                        if (!accept) continue
                        //判断是否需要zip压缩
                        if (!zipEnabled) {
                            //直接上传文件
                            readUrl = RecordSettings.getInstance().getUploadUrl() + filename
                            // The URL is the upload base plus the mapped name, for example base
                            // plus "u1_3".
                            if (uploadFile(readUrl, f)) {
                                Logger.error("readUrl: $readUrl")
                                updateFileContent(f, "isUpload", true)
                                //回调成功接口
                                callback?.onResult(filename)
                            }
                        } else {
                            //先压缩上传
                            zipFile =
                                FileUtils.prepareFile(FileUtils.getFilesPath(context, "$filename.zip"))
                            // If prepareFile gives no file, this record is skipped and the loop
                            // moves on.
                            if (zipFile == null) continue
                            FileUtils.zipFiles(f, zipFile!!)
                            readUrl = RecordSettings.getInstance().getUploadUrl() + filename + ".zip"
                            if (uploadFile(readUrl, zipFile!!)) {
                                Logger.error("readUrl: $readUrl")
                                updateFileContent(f, "isUpload", true)
                                //回调成功接口
                                callback?.onResult(filename)
                            }
                        }
                        //删除嵌套的文件和文件夹
                        FileUtils.deleteRecursively(zipFile)
                        recordNames.setLength(0)
                    } catch (e: Exception) {
                        // Ends the loop, so files after the failing one wait until the next upload
                        // call.
                        exception = e
                        break
                    }
                }

            } catch (e: Exception) {
                exception = e
            }
            // On failure, the archive from the last zipped file is also deleted.
            if (exception != null) {
                Logger.error("UPLOAD_USER_DATA false: ${exception.message}")
                exception.printStackTrace()
                //删除嵌套的文件和文件夹
                FileUtils.deleteRecursively(zipFile)
            }
        }
    }

}
