/*
 * Replays a recorded session inside the app. startReplay stores the context, starts a background
 * HandlerThread, registers the action decoders, builds a DefaultFlowProcessor over them and posts
 * one message. That message downloads the record as plain text or as a zip, depending on
 * isZipMode, and hands the file to the processor together with a RecordActionListener. The
 * listener takes the screen config from the parsed JSON bean, sends replayed touch events to the
 * current activity and finishes it at the end. While a replay runs, each resumed activity gets a
 * touch trail overlay, a floating button and top padding. release tears down the thread, the views
 * and the processor.
 */
package com.minovex.activityrecordscreen.manager

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.minovex.activityrecordscreen.Callback
import com.minovex.activityrecordscreen.DismissListener
import com.minovex.activityrecordscreen.FloatingButtonView
import com.minovex.activityrecordscreen.Logger
import com.minovex.activityrecordscreen.bean.BaseRecordBean
import com.minovex.activityrecordscreen.bean.ScreenInfo
import com.minovex.activityrecordscreen.dialog.ActionDialog
import com.minovex.activityrecordscreen.drawing.TouchTrailView
import com.minovex.activityrecordscreen.bean.multi.JsonRecordBean
import com.minovex.activityrecordscreen.decode.PrefixedLineMatcher
import com.minovex.activityrecordscreen.decode.RecordAction
import com.minovex.activityrecordscreen.decode.ScrollAction
import com.minovex.activityrecordscreen.decode.SwipeAction
import com.minovex.activityrecordscreen.decode.TapAction
import com.minovex.activityrecordscreen.processor.DefaultFlowProcessor
import com.minovex.activityrecordscreen.processor.FlowProcessor
import com.minovex.activityrecordscreen.util.FileUtils
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.io.Writer
import java.nio.charset.StandardCharsets
import java.util.WeakHashMap
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONObject

class ShowUserScreenActionManager(private val isZipMode: Boolean) {

  /**
   * Set in startReplay, cleared in release, and read on the record thread while downloading.
   */
  private var context: Context? = null
  private var userActionBeanList = ArrayList<BaseRecordBean>()
  private var recordThread: HandlerThread? = null
  private var handler: Handler? = null
  private var timestamps: SparseArray<Long>? = null
  /**
   * Written by the listener on the record thread. Until it is set, applyTopPadding and
   * initTouchPathView do nothing.
   */
  private var screenConfig: ScreenInfo? = null
  private var touchPathView: TouchTrailView? = null
  private var startGameCallback: Callback<BaseRecordBean>? = null
  private var touchCallback: Callback<BaseRecordBean>? = null
  private var finishCallback: DismissListener? = null
  private var activity: Activity? = null
  /**
   * True from startReplay until release, and the only gate for onActivityResumed.
   */
  private var isRecording = false
  /**
   * Becomes true once the overlay and floating button are built, and is reset in release so the
   * next replay builds them again.
   */
  private var viewReady = false
  private var floatingView: FloatingButtonView? = null
  private val decodeList by lazy { ArrayList<RecordAction>() }
  private var flowProcessor: FlowProcessor? = null
  /**
   * Content views that already received the top offset. The weak keys let views of destroyed
   * activities be collected.
   */
  private val paddedViews = WeakHashMap<View, Boolean>()

  fun setStartGameCallback(
      startGameCallback: Callback<BaseRecordBean>
  ): ShowUserScreenActionManager {
    this.startGameCallback = startGameCallback
    return this
  }

  /**
   * Exceptions from the overlay are printed and swallowed, so the caller's own touch handling
   * still runs.
   */
  fun forwardTouchEvent(ev: MotionEvent) {
    try {
      touchPathView?.handleTouch(ev)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  fun startRecording() {
    flowProcessor?.start()
  }

  fun pauseRecording() {
    flowProcessor?.pause()
  }

  /**
   * The handler reference is dropped before quitSafely, so no new message is posted through it.
   * Clearing decodeList keeps the next startReplay, which appends the four decoders again, from
   * holding duplicates.
   */
  fun release() {
    isRecording = false
    flowProcessor?.release()
    handler = null
    recordThread?.quitSafely()
    recordThread = null
    context = null
    activity = null
    floatingView?.unregister()
    floatingView = null
    decodeList.clear()
    flowProcessor = null
    viewReady = false
  }

  /**
   * This does nothing unless a replay is running. initTouchPathView returns early after its first
   * success, so the overlay is added once, and the top padding is applied once per content view.
   */
  fun onActivityResumed(activity: Activity?) {
    if (isRecording) {
      this.activity = activity
      activity?.let {
        initTouchPathView(it)
        applyTopPadding(it)
      }
    }
  }

  fun isZipMode() = isZipMode

  fun isRecording() = isRecording

  /**
   * Also triggered by the floating button's increase listener.
   */
  fun onScreenFinished() {
    flowProcessor?.flush()
  }

  fun startReplay(
      context: Context,
      recordUrl: String?
  ): ShowUserScreenActionManager {
    userActionBeanList.clear()
    if (timestamps == null) {
      timestamps = SparseArray()
    } else {
      timestamps?.clear()
    }
    Logger.logger.error("record path : $recordUrl")

    this.context = context
    isRecording = true
    // The thread and handler must exist before the message is sent. The decoders are added before
    // the processor is built because the processor receives this same list.
    initRecordThread()
    registerActions()
    initFlowProcessor()

    val msg = Message.obtain()
    // 2 is the only code the handler acts on.
    msg.what = 2
    val data = Bundle()
    // The upload URL and recordUrl are joined with no separator.
    data.putString("userUrl", RecordSettings.getInstance().getUploadUrl() + recordUrl)
    msg.data = data
    handler?.sendMessage(msg)
    return this
  }

  fun stopRecording() {
    flowProcessor?.resume()
  }

  fun setFinishCallback(
      recordScreenFinishCallback: DismissListener
  ): ShowUserScreenActionManager {
    finishCallback = recordScreenFinishCallback
    return this
  }

  /**
   * Runs on the record thread and blocks on execute. Only a 200 response with a body goes further;
   * any other response ends the replay setup silently.
   */
  private fun readUserDataFromUrl(userUrl: String?) {
    if (userUrl.isNullOrEmpty()) {
      Logger.logger.error("asyncReadDataFromUser userUrl is null or empty")
      return
    }
    if (context == null) {
      Logger.logger.error("asyncReadDataFromUser context is null")
      return
    }
    Logger.logger.info("start asyncReadDataFromUser")
    try {
      val response: Response = FileUtils.newCall(userUrl).execute()
      val body: ResponseBody? = response.body
      if (response.code == 200 && body != null) {
        // The whole body is read into memory as one string and written out as UTF-8 to a temp
        // file.
        val tempFile =
            FileUtils.prepareFile(FileUtils.getFilesPath(context!!, "recordTempFile"))
        val outStream = FileOutputStream(tempFile)
        val writer: Writer = BufferedWriter(OutputStreamWriter(outStream, StandardCharsets.UTF_8))
        writer.write(body.string())
        writer.flush()
        writer.close()
        this.flowProcessor?.process(
            tempFile,
            object : RecordActionListener {

              // Only JsonRecordBean is handled. Its "screen" string becomes screenConfig, and its
              // data is replaced by the parsed "question" object before the start callback sees
              // it.
              override fun onDataParsed(baseRecordBean: BaseRecordBean) {
                if (baseRecordBean is JsonRecordBean) {
                  val json = baseRecordBean.data
                  if (json != null) {
                    val screen = json.optString("screen")
                    val jsonObject = JSONObject(screen)
                    screenConfig = ScreenInfo.fromJson(jsonObject)
                    val question = json.optString("question")
                    baseRecordBean.data = JSONObject(question)
                    startGameCallback?.onResult(baseRecordBean)
                  }
                  return
                }
              }

              override fun onTouchReplayed(baseRecordBean: BaseRecordBean) {
                // The recorded MotionEvent goes through the activity's normal dispatch, as if the
                // user had touched it.
                activity?.dispatchTouchEvent(baseRecordBean.event)
                touchCallback?.onResult(baseRecordBean)
              }

              override fun onReplayFinished(baseRecordBean: BaseRecordBean) {
                finishCallback?.onDismiss()
                // The temp file is deleted before the activity is finished.
                FileUtils.deleteRecursively(tempFile)
                activity?.finish()
              }
            })
      }
    } catch (e: Exception) {
      Logger.logger.error("asyncReadDataFromUser error: ${e.message}")
      e.printStackTrace()
    }
  }

  /**
   * Unlike the plain path, the start callback receives every bean first and unchanged, and no file
   * is deleted when the replay finishes.
   */
  private fun readZipDataFromUrl(userUrl: String?) {
    if (userUrl.isNullOrEmpty()) {
      return
    }
    context?.let {
      Logger.logger.info("start asyncReadZipDataFromUser")
      val zipFile = FileUtils.downloadFile(userUrl, it, userUrl)
      FileUtils.unzipFile(zipFile, it)
      val file: File? = FileUtils.prepareFile(FileUtils.getFilesPath(it, "unzip"))
      file?.let {
        this.flowProcessor?.process(
            file,
            object : RecordActionListener {
              override fun onDataParsed(baseRecordBean: BaseRecordBean) {
                startGameCallback?.onResult(baseRecordBean)
                if (baseRecordBean is JsonRecordBean) {
                  val json = baseRecordBean.data
                  if (json != null) {
                    val screen = json.optString("screen")
                    val jsonObject = JSONObject(screen)
                    screenConfig = ScreenInfo.fromJson(jsonObject)
                  }
                }
              }

              override fun onTouchReplayed(baseRecordBean: BaseRecordBean) {
                activity?.dispatchTouchEvent(baseRecordBean.event)
                touchCallback?.onResult(baseRecordBean)
              }

              override fun onReplayFinished(baseRecordBean: BaseRecordBean) {
                finishCallback?.onDismiss()
                activity?.finish()
              }
            })
      }
    }
  }

  /**
   * The padding is added to whatever padding already exists, once per content view, so repeated
   * resumes of the same activity do not stack the offset.
   */
  private fun applyTopPadding(activity: Activity) {
    // With an existing top padding of 16 and a safeTopHeight of 48, the content view ends with a
    // top padding of 64.
    val topHeight = screenConfig?.safeTopHeight ?: 0
    if (topHeight <= 0) {
      return
    }
    val content = activity.findViewById<View>(android.R.id.content)
    if (content != null) {
      // put returns the earlier value, so a non-null result means this view was already padded.
      if (paddedViews.put(content, true) != null) {
        return
      }
      val left = content.getPaddingLeft()
      val top = content.getPaddingTop() + topHeight
      val right = content.getPaddingRight()
      val bottom = content.getPaddingBottom()

      content.setPadding(left, top, right, bottom)
    }
  }

  /**
   * Back pauses the replay, releases the shared settings (which releases this manager) and
   * finishes the activity. Resume dismisses the dialog and resumes the replay. Stop pauses without
   * dismissing.
   */
  private fun showExitDialog(c: Activity) {
    val b = ActionDialog(c)
    b.setBackCallback(
        object : DismissListener {
          override fun onDismiss() {
            b.dismiss()
            pauseRecording()
            RecordSettings.getInstance().release()
            c.finish()
          }
        }
    )
    b.setResumeCallback(object : DismissListener {
      override fun onDismiss() {
        b.dismiss()
        stopRecording()
      }
    })
    b.setStopCallback(object : DismissListener {
      override fun onDismiss() {
        pauseRecording()
      }
    })
    // Keeps the dialog from being shown on an activity that is finishing or destroyed.
    if (c.isFinishing || c.isDestroyed) {
      return
    }
    b.show()
  }

  private fun registerActions() {
    decodeList.add(TapAction())
    decodeList.add(SwipeAction())
    decodeList.add(ScrollAction())
    decodeList.add(PrefixedLineMatcher())
  }

  /**
   * The thread is created once, and it is started only while no handler exists. A HandlerThread
   * cannot be started twice, and release nulls both references, so the next replay starts a fresh
   * thread.
   */
  private fun initRecordThread() {
    if (recordThread == null) {
      recordThread = HandlerThread("recordThread")
    }
    if (handler != null) {
      return
    }
    recordThread?.start()
    recordThread?.looper?.let {
      handler =
          object : Handler(it) {
            override fun handleMessage(msg: Message) {
              super.handleMessage(msg)
              when (msg.what) {
                2 -> {
                  val userUrl = msg.data.getString("userUrl")
                  if (isZipMode) {
                    readZipDataFromUrl(userUrl)
                  } else {
                    readUserDataFromUrl(userUrl)
                  }
                }
              }
            }
          }
    }
  }

  private fun initFlowProcessor() {
    flowProcessor = DefaultFlowProcessor(decodeList)
  }

  /**
   * If screenConfig is still null, this returns without setting viewReady, so a later resume tries
   * again once the data has been parsed.
   */
  private fun initTouchPathView(activity: Activity) {
    if (viewReady) {
      return
    }
    val config = screenConfig
    config?.let {
      val content = activity.findViewById<View>(android.R.id.content)
      if (content != null) {
        // Assumes the content view's first child is a ViewGroup; the cast throws otherwise. The
        // overlay is added to that child.
        val parent = (content as ViewGroup).getChildAt(0) as ViewGroup

        var params: ViewGroup.LayoutParams? = null

        val safeTop = it.safeTopHeight
        touchPathView = TouchTrailView(activity)
        touchPathView!!.safeTop = safeTop
        parent.addView(touchPathView)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          // Raises the overlay above its siblings so the trail draws on top. translationZ exists
          // only from Lollipop on.
          touchPathView!!.translationZ = 10f
        }
        params = touchPathView!!.layoutParams
        params?.width = (ViewGroup.LayoutParams.MATCH_PARENT)
        params?.height = (ViewGroup.LayoutParams.MATCH_PARENT)
        touchPathView!!.layoutParams = params
      }

      // The floating button is created even when no content view was found.
      floatingView = FloatingButtonView(activity)
      floatingView?.register()
      floatingView?.setIncreaseListener(
          object : DismissListener {
            override fun onDismiss() {
              onScreenFinished()
            }
          }
      )
      floatingView?.setMuteListener(
          object : DismissListener {
            override fun onDismiss() {
              showExitDialog(activity)
            }
          }
      )
      viewReady = true
      Logger.logger.info("TouchPathView init success")
    }
  }

  /**
   * Passed to FlowProcessor.process, which reports parsed data, replayed touches and the end of
   * the replay through these three methods.
   */
  interface RecordActionListener {

    fun onDataParsed(baseRecordBean: BaseRecordBean)

    fun onTouchReplayed(baseRecordBean: BaseRecordBean)

    fun onReplayFinished(baseRecordBean: BaseRecordBean)
  }
}
