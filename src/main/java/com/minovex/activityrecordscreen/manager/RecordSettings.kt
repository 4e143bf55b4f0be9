/*
 * Holds process-wide recording settings in one lazily created instance. It persists a recording
 * counter and a user id through PrefsStore, and hands out recorders and a cached replay manager.
 * configure stores the zip flag, the callback, the limit and the URL, and calls PrefsStore.init
 * with the given context. The zip flag and callback are read only when createRecorder or
 * getShowManager builds its object, so a later configure does not change a manager that already
 * exists.
 */
package com.minovex.activityrecordscreen.manager

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.minovex.activityrecordscreen.Callback
import com.minovex.activityrecordscreen.util.PrefsStore
import java.util.UUID

class RecordSettings private constructor() {

  private var uploadUrl: String = "https://cdn.records.example/record/"
  private var uploadCallback: Callback<String>? = null
  private var useZip: Boolean = false
  private var showManager: ShowUserScreenActionManager? = null
  private var densityDpi: Int = 0

  /**
   * Dropping the reference makes the next getShowManager build a new manager with the current zip
   * flag.
   */
  fun release() {
    showManager?.release()
    showManager = null
  }

  fun createRecorder(context: Context): RecordUserScreenActionManager {
    return RecordUserScreenActionManager(context, useZip, uploadCallback)
  }

  /**
   * The zip mode is fixed when the manager is first built here and stays until release.
   */
  fun getShowManager(): ShowUserScreenActionManager {
    if (showManager == null) {
      showManager = ShowUserScreenActionManager(useZip)
    }
    return showManager!!
  }

  /**
   * The stored count of recordings made.
   */
  fun getRecordCount(): Int {
    return PrefsStore.getInt("local_record_max_count", 0) ?: 0
  }

  fun getUploadUrl(): String {
    return uploadUrl
  }

  fun getDensityDpi(context: Context): Int {
    // Zero marks "not read yet", so the density is read from the first context passed in and
    // reused for every later call.
    if (densityDpi == 0) {
      densityDpi = context.resources.displayMetrics.densityDpi
    }
    return densityDpi
  }

  fun configure(
      context: Context,
      maxCount: Int,
      recordUploadUrl: String,
      zip: Boolean,
      callback: Callback<String>?
  ) {
    uploadCallback = callback
    useZip = zip
    maxRecordCount = maxCount
    uploadUrl = recordUploadUrl
    PrefsStore.init(context)
  }

  /**
   * A limit of -1 means no limit; with the default 50, a stored count of 49 allows recording and
   * 50 does not.
   */
  fun canRecord(): Boolean {
    return (maxRecordCount == -1 || getRecordCount() < (maxRecordCount))
  }

  fun isRecording(): Boolean {
    return showManager?.isRecording() ?: false
  }

  /**
   * The id is generated once and stored, so later calls return the same stored string.
   */
  fun getUserId(): String {
    var uuid = PrefsStore.getString("local_user_id", null)
    if (uuid == null) {
      uuid = UUID.randomUUID().toString()
      if (TextUtils.isEmpty(uuid)) {
        PrefsStore.remove("local_user_id")
      } else {
        PrefsStore.putString("local_user_id", uuid)
      }
    }
    return uuid
  }

  /**
   * Read then write, so the count advances by one only when getInt returns a value.
   */
  fun incrementRecordCount() {
    PrefsStore.getInt("local_record_max_count", 0)?.also {
      PrefsStore.putInt("local_record_max_count", it + 1)
    }
  }

  private object SettingsHolder {
    @SuppressLint("StaticFieldLeak")
    val settings: RecordSettings = RecordSettings()
  }

  companion object {

    /**
     * Lives in the companion, so it is shared across the class rather than held by the instance.
     */
    private var maxRecordCount: Int = 50

    fun getInstance(): RecordSettings = SettingsHolder.settings
  }
}
