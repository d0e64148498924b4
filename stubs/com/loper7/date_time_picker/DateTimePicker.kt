// A small working replacement of the date_time_picker library's DateTimePicker: a row of android
// NumberPickers for year, month and day, kept within the min and max times.
package com.loper7.date_time_picker

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.NumberPicker
import java.util.Calendar

class DateTimePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val yearPicker = NumberPicker(context)
    private val monthPicker = NumberPicker(context)
    private val dayPicker = NumberPicker(context)
    private val pickers = listOf(yearPicker, monthPicker, dayPicker)
    private val calendar = Calendar.getInstance()
    private var minMillisecond = millisOf(1900, 0, 1)
    private var maxMillisecond = millisOf(2100, 11, 31)
    private var global = 0
    private var onChanged: ((Long) -> Unit)? = null

    init {
        val row = LinearLayout(context)
        pickers.forEach {
            row.addView(it, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            it.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            it.setOnValueChangedListener { _, _, _ -> onWheelChanged() }
        }
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        refresh()
    }

    /** Shows the columns given by type: 0 year, 1 month, 2 day. */
    fun setDisplayType(types: IntArray?) {
        // This stub has only year, month and day columns, so the library's hour, minute and second
        // types (3, 4 and 5) have no effect here.
        pickers.forEachIndexed { type, picker ->
            picker.visibility = if (types == null || type in types) VISIBLE else GONE
        }
    }

    /** 1 labels the columns in Chinese (年, 月, 日); any other value shows plain numbers. */
    fun setGlobal(global: Int) {
        this.global = global
        refresh()
    }

    fun setThemeColor(color: Int) {
        // Below Android Q this stub ignores the color, unlike the library, which colors its wheels
        // on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            pickers.forEach { it.textColor = color }
        }
    }

    /** Called with the current time in milliseconds at once, then after each change the user makes. */
    fun setOnDateTimeChangedListener(callback: ((Long) -> Unit)?) {
        onChanged = callback
        callback?.invoke(calendar.timeInMillis)
    }

    fun setMinMillisecond(time: Long) {
        minMillisecond = time
        refresh()
    }

    fun setMaxMillisecond(time: Long) {
        maxMillisecond = time
        refresh()
    }

    fun setWrapSelectorWheel(wrap: Boolean) {
        pickers.forEach { it.wrapSelectorWheel = wrap }
    }

    private fun onWheelChanged() {
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.YEAR, yearPicker.value)
        calendar.set(Calendar.MONTH, monthPicker.value - 1)
        calendar.set(Calendar.DAY_OF_MONTH,
            minOf(dayPicker.value, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)))
        refresh()
        onChanged?.invoke(calendar.timeInMillis)
    }

    /** Clamps the time into the bounds and sets each column's range and value from it. */
    private fun refresh() {
        val millis = calendar.timeInMillis.coerceIn(minMillisecond, maxOf(minMillisecond, maxMillisecond))
        calendar.timeInMillis = millis
        val min = Calendar.getInstance().apply { timeInMillis = minMillisecond }
        val max = Calendar.getInstance().apply { timeInMillis = maxOf(minMillisecond, maxMillisecond) }
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        setColumn(yearPicker, min.get(Calendar.YEAR), max.get(Calendar.YEAR), year, "年")
        val atMinYear = year == min.get(Calendar.YEAR)
        val atMaxYear = year == max.get(Calendar.YEAR)
        setColumn(monthPicker, if (atMinYear) min.get(Calendar.MONTH) + 1 else 1,
            if (atMaxYear) max.get(Calendar.MONTH) + 1 else 12, month, "月")
        setColumn(dayPicker,
            if (atMinYear && month == min.get(Calendar.MONTH) + 1) min.get(Calendar.DAY_OF_MONTH) else 1,
            if (atMaxYear && month == max.get(Calendar.MONTH) + 1) max.get(Calendar.DAY_OF_MONTH)
            else calendar.getActualMaximum(Calendar.DAY_OF_MONTH),
            calendar.get(Calendar.DAY_OF_MONTH), "日")
    }

    private fun setColumn(picker: NumberPicker, min: Int, max: Int, value: Int, unit: String) {
        picker.minValue = min
        picker.maxValue = max
        picker.value = value
        picker.setFormatter(if (global == 1) NumberPicker.Formatter { "$it$unit" } else null)
    }

    private fun millisOf(year: Int, month: Int, day: Int): Long =
        Calendar.getInstance().apply { set(year, month, day, 0, 0, 0) }.timeInMillis
}
