/*
 * Turns music-stream volume broadcasts into two DismissListener calls. A rise fires the increase
 * listener, while a drop, an unchanged reading or zero fires the mute listener and bumps the
 * volume back up one step. register creates and registers the inner VolumeReceiver, and unregister
 * removes it. previousVolume, seeded at construction, is what each broadcast is compared with.
 */
package com.minovex.activityrecordscreen

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager

class FloatingButtonView(context: Context) {
    private val context: Context
    private var receiver: VolumeReceiver? = null
    private var registered = false
    private val volumeChangedAction = "android.media.VOLUME_CHANGED_ACTION"
    private val streamTypeExtra = "android.media.EXTRA_VOLUME_STREAM_TYPE"
    private var audioManager: AudioManager? = null
    private var previousVolume = 0
    fun getCurrentVolume(): Int {
        return audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: -1
    }

    fun register() {
        receiver = VolumeReceiver(this)
        val filter = IntentFilter()
        filter.addAction(volumeChangedAction)
        context.registerReceiver(receiver, filter)
        registered = true
    }

    fun setMuteListener(listener: DismissListener?) {
        muteListener = listener
    }

    fun setIncreaseListener(listener: DismissListener?) {
        increaseListener = listener
    }

    fun unregister() {
        if (!registered) {
            return
        }
        // If unregisterReceiver throws, the exception is only printed, and receiver and registered
        // keep their values.
        try {
            context.unregisterReceiver(receiver)
            receiver = null
            registered = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    inner class VolumeReceiver(private val owner: FloatingButtonView) : BroadcastReceiver() {
        private var skipNext = false
        override fun onReceive(context: Context, intent: Intent) {
            if (owner.volumeChangedAction != intent.action) return
            val streamType = intent.getIntExtra(owner.streamTypeExtra, -1)
            if (streamType != AudioManager.STREAM_MUSIC) return
            val currentVolume = owner.getCurrentVolume()
            if (currentVolume != 0 && currentVolume > owner.previousVolume) {
                //increased
                if (currentVolume > owner.previousVolume) {
                    // Only the lowering branch sets skipNext, so the first rise after it is taken
                    // as the echo of that bump and dropped; returning here also keeps
                    // previousVolume at the lowered value.
                    if (skipNext) {
                        skipNext = false
                        return
                    }
                    if (owner.increaseListener != null) {
                        owner.increaseListener?.onDismiss()
                    }
                }
            } else {
                //lowered, unchanged or at zero
                if (owner.muteListener != null) {
                    owner.muteListener?.onDismiss()
                }
                // Example: previous is 5 and the user lowers to 4, so the mute listener fires,
                // volume is set to 5 and previousVolume becomes 4. The broadcast reading 5 is then
                // skipped, and a later press to 6 fires the increase listener.
                skipNext = true
                // step the volume back up; skipNext drops the increase this causes
                audioManager?.setStreamVolume(3, currentVolume + 1, AudioManager.FLAG_PLAY_SOUND)
            }
            owner.previousVolume = currentVolume
        }
    }

    private var muteListener: DismissListener? = null
    private var increaseListener: DismissListener? = null

    init {
        this.context = context
        audioManager = context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        previousVolume = getCurrentVolume()
    }
}
