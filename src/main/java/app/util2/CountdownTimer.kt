/*
 * Counts down on a TextView through this Handler's queue. start posts tickTask and disables the
 * view, and each tick shows the remaining seconds and reposts itself one second later. finish
 * re-enables the view, restores the count for the next start and notifies the listener.
 */
package app.util2

import android.os.Handler
import android.widget.TextView

class CountdownTimer(private val textView: TextView) : Handler() {
    private var defaultSeconds = 60
    private var remainingSeconds = 60
    private var showResetText = true
    private var listener: OnFinishListener? = null

    private val tickTask = object : Runnable {
        override fun run() {
            // The decrement comes first, so a 60-second run shows 59s down to 1s and finishes on
            // the 60th tick.
            remainingSeconds--
            if (remainingSeconds == 0) {
                finish()
            } else {
                textView.text = String.format("%ds", remainingSeconds)
                this@CountdownTimer.postDelayed(this, 1000L)
            }
        }
    }

    fun finish() {
        if (showResetText) {
            textView.text = "重新获取"
        }
        textView.isEnabled = true
        removeCallbacks(tickTask)
        remainingSeconds = defaultSeconds
        listener?.onFinish()
    }

    fun start() {
        // Each call posts its own tick chain, and disabling the view blocks a click from starting
        // a second one.
        post(tickTask)
        textView.isEnabled = false
    }

    interface OnFinishListener {
        fun onFinish()
    }
}
