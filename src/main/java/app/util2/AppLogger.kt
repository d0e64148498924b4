/*
 * Thin wrappers over android.util.Log: a null message is logged as the text "null", and logError
 * also logs the stack trace.
 */
package app.util2

import android.util.Log

/**
 * 应用日志
 */
object AppLogger {
    @JvmStatic
    fun logInfo(tag: String, message: String?) {
        Log.i(tag, message.toString())
    }

    @JvmStatic
    fun logDebug(tag: String, message: String?) {
        Log.d(tag, message.toString())
    }

    @JvmStatic
    fun logError(tag: String, e: Throwable?) {
        Log.e(tag, e?.message.toString(), e)
    }
}
