/*
 * Shows the dialog_action layout with back, stop and resume buttons, each forwarding its click to
 * its own DismissListener. A click whose callback is unset does nothing, and the click handlers
 * themselves never dismiss the dialog.
 */
package com.minovex.activityrecordscreen.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.minovex.activityrecordscreen.DismissListener
import com.vitastudio.sudoku.R

class ActionDialog(context: Context) : Dialog(context) {

    private var stopCallback: DismissListener? = null
    private var resumeCallback: DismissListener? = null
    private var backCallback: DismissListener? = null

    fun setBackCallback(backCallback: DismissListener) {
        this.backCallback = backCallback
    }

    fun setResumeCallback(resumeCallback: DismissListener) {
        this.resumeCallback = resumeCallback
    }

    fun setStopCallback(stopCallback: DismissListener) {
        this.stopCallback = stopCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_action)
        // The !! makes onCreate throw if the layout lacks any of these ids.
        val tvBack: TextView = findViewById(R.id.tv_back)!!
        val tvStop: TextView = findViewById(R.id.tv_stop)!!
        val tvResume: TextView = findViewById(R.id.tv_resume)!!

        // The field is read at click time, so a callback set after onCreate still takes effect.
        tvBack.setOnClickListener {
            backCallback?.onDismiss()
        }

        tvStop.setOnClickListener {
            stopCallback?.onDismiss()
        }

        tvResume.setOnClickListener {
            resumeCallback?.onDismiss()
        }
    }

}
