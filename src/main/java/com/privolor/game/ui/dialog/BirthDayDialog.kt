package com.privolor.game.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.dialog.BaseDialog
import com.privolor.game.R
import com.loper7.date_time_picker.DateTimePicker

/**
 * Bottom sheet that lets the user pick a birth date and reports it through OnDateChangedListener
 * only when the sure button is pressed.
 */
class BirthDayDialog(context: Context) : BaseDialog(context) {
    private var listener: OnDateChangedListener? = null
    /**
     * Replaced by each wheel change. The picker reports its current time as soon as the listener
     * is set, so confirming without touching the wheels reports that time.
     */
    private var selectedMillis: Long? = 0L

    interface OnDateChangedListener {
        fun onDateSelected(millis: Long)
    }

    override val layoutId: Int get() {
        return R.layout.dialog_birthday
    }

    override fun initViews() {
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.BottomDialog_Animation)
            // Clears the decor padding so the MATCH_PARENT width spans the full screen.
            decorView?.setPadding(0, 0, 0, 0)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        findViewById<TextView>(R.id.sexcanle).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.sexsure).setOnClickListener {
            // Dismisses first, then reports the last value the picker sent.
            dismiss()
            listener?.onDateSelected(selectedMillis!!)
        }
        findViewById<DateTimePicker>(R.id.dateTimePicker).apply {
            setDisplayType(intArrayOf(0, 1, 2))
            setGlobal(1)
            setThemeColor(ContextCompat.getColor(this@BirthDayDialog.context, R.color.date_picker_theme))
            setOnDateTimeChangedListener { millisecond ->
                selectedMillis = millisecond
            }
            // Read once while initViews runs, so the upper bound is the picker's starting time;
            // later picks do not move it.
            setMaxMillisecond(selectedMillis!!)
            setMinMillisecond(-2209017600000L) // 1900-01-01
            // Wheels stop at their ends instead of wrapping around.
            setWrapSelectorWheel(false)
        }
    }

    fun setListener(listener: OnDateChangedListener) {
        this.listener = listener
    }

}
