/*
 * Replays recorded actions from a text file on the main thread. process() buffers up to
 * maxCacheSize + 1 lines and decodes the first one. Each decoded bean becomes currentBean and,
 * once start() has run, is posted to the main-looper handler, delayed by its timestamp. Delivering
 * a bean reports it, decodes the next buffered line and refills the buffer by one line. pause,
 * resume and flush remove or repost the message for currentBean.
 */
package com.minovex.activityrecordscreen.processor

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils

import com.minovex.activityrecordscreen.bean.BaseRecordBean
import com.minovex.activityrecordscreen.Logger
import com.minovex.activityrecordscreen.decode.RecordAction
import com.minovex.activityrecordscreen.manager.ShowUserScreenActionManager

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException

class DefaultFlowProcessor(private val decodeList: ArrayList<RecordAction> , private val maxCacheSize:Int = 300) : FlowProcessor{


    private  lateinit var file: File

    private var listener: ShowUserScreenActionManager.RecordActionListener?= null


    /**
     * Set only by start(); until then processLine decodes beans into currentBean without posting
     * them.
     */
    private var started:Boolean = false

    /**
     * Becomes true once a DD1 line has been decoded; start() posts currentBean only when this is
     * set.
     */
    private var pendingStart:Boolean = false

    private var handler:Handler? = object:Handler(Looper.getMainLooper()){

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            if (msg.what == H_SHOW_TOUCH ){
                // 处理每个点
                val obj = msg.obj
                if (obj != null) {
                    val bean = obj as BaseRecordBean

                    listener?.onTouchReplayed(bean)

                    // The event is recycled right after onTouchReplayed returns, so listeners must
                    // not use bean.event later.
                    bean.event?.recycle()
                    if (currentBean === bean) currentBean = null
                    // 没有更多数据，回放结束
                    if (dataCacheList.size == 0){
                        listener?.onReplayFinished(bean)
                        return
                    }
                }

                // The next bean is decoded and posted before readMore, so the buffer shrinks by
                // one and grows back by at most one per delivered touch.
                processLine(dataCacheList[0])

                readMore()
            }
        }
    }


    private fun processLine( line: String?) {

        if (TextUtils.isEmpty(line)) {
            return
        }
        dataCacheList.removeAt(0)
        for (decode in decodeList) {
            if (decode.startsWithFlag(line!!)) {
                // replace removes every occurrence of the flag plus colon, not only the leading
                // one, before the rest is decoded.
                val bean = decode.decode(line.replace(decode.dataFlag + ":", ""))
                if (bean == null) {
                    return
                }


                // DD1 lines go to onDataParsed and the following line is decoded at once, so the
                // first replayable bean is already currentBean when pendingStart is set.
                if (decode.dataFlag == "DD1"){
                    listener?.onDataParsed(bean)
                    processLine(dataCacheList[0])
                    pendingStart = true
                    return
                }


                currentBean = bean

                if(started){
                    val message = Message.obtain()
                    message.obj = bean
                    message.what = H_SHOW_TOUCH
                    // The timestamp is passed as a delay in milliseconds counted from this moment.
                    handler?.sendMessageDelayed(message, bean.timestamp)
                }

                return
            }
        }
        // 没有找到匹配的解码器
        Logger.error("not found appropriate decode，please check your (bean,decode,encode)`s flag is right!!!")
    }

    /**
     * Raw lines not yet decoded; processLine always takes and removes index 0.
     */
    private val dataCacheList:ArrayList<String> by lazy {
        ArrayList<String>()
    }

    private var endOfFile:Boolean = false

    /**
     * 已读取的文件行数
     */
    private var readCount = 0


    /**
     * 当前待回放的数据
     */
    private var currentBean:BaseRecordBean ? = null


    /**
     * 再读取数据
     */
    private fun readMore(){
        // Each call reopens the file, skips readCount lines, then appends at most one line; with
        // readCount 301 it discards 301 lines and keeps the 302nd.
        if (dataCacheList.size <= maxCacheSize && !endOfFile){
            var reader: FileReader? = null
            try {
                reader = FileReader(file)
                val bufferedReader = BufferedReader(reader)
                var position = 0

                var line: String?
                while (dataCacheList.size <= maxCacheSize) {
                    line = bufferedReader.readLine()
                    if (position < readCount){
                        position++
                        continue
                    }
                    if (TextUtils.isEmpty(line)) {
                        this.endOfFile = true
                        break
                    }

                    dataCacheList.add(line!!)
                    readCount++
                    break
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.error("readDataFromFile error: " + e.message)
            } finally {
                try {
                    reader?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

    }


    /**
     * Reposts currentBean with its full timestamp delay, so the wait starts over instead of
     * continuing from the pause.
     */
    override fun resume() {
        handler?.let {
            if (currentBean != null){
                val message = Message.obtain()
                message.obj = currentBean
                message.what = H_SHOW_TOUCH
                it.sendMessageDelayed(message, currentBean!!.timestamp)
            }
        }
    }

    override fun pause() {
        handler?.let {
            it.removeMessages(H_SHOW_TOUCH)
        }
    }

    override fun release() {
        // With the handler null, start, resume, pause and flush post or remove no messages.
        handler = null
    }

    override fun flush() {
        handler?.let {
            it.removeMessages(H_SHOW_TOUCH)

            if (currentBean != null) {
                // 发送消息，立即重放当前数据
                val message = Message.obtain()
                message.obj = currentBean
                message.what = H_SHOW_TOUCH
                handler?.sendMessageDelayed(message,0)
            }
        }
    }

    override fun process(file: File? , listener: ShowUserScreenActionManager.RecordActionListener) {
        if (file == null) {
            Logger.error("DefaultFlowProcessor process file is null")
            return
        }
        this.file = file
        this.listener = listener
        Logger.info("start process")

        var reader: FileReader? = null
        try {
            reader = FileReader(file)
            val bufferedReader = BufferedReader(reader)
            var line: String?
            while (dataCacheList.size <= maxCacheSize) {
                line = bufferedReader.readLine()
                if (TextUtils.isEmpty(line)){
                    break
                }
                dataCacheList.add(line!!)
                readCount++
            }
            // 开始处理第一条
            processLine(dataCacheList[0])
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.error("process error: " + e.message)
        } finally {
            try {
                reader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Only the first bean needs posting here; later beans are posted by processLine because
     * started is now true.
     */
    override fun start() {
        handler?.let {
            if (pendingStart && currentBean != null){
                val message = Message.obtain()
                message.obj = currentBean
                message.what = H_SHOW_TOUCH
                it.sendMessageDelayed(message, currentBean!!.timestamp)
            }
        }

        started = true
    }

    companion object {
        private const val H_SHOW_TOUCH = 3
    }
}
