/*
 * Maps any throwable from a network call to an AppException with an Error category, shows its
 * message as a short toast only if the caller allows it, and logs the original throwable.
 * Cancellation is the one category that never toasts.
 */
package app.network

import android.net.ParseException
import app.util2.AppLogger
import app.util2.ToastUtils
import com.core.lib_base.network.AppException
import com.core.lib_base.network.Error
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLException
import org.apache.http.conn.ConnectTimeoutException
import org.json.JSONException
import retrofit2.HttpException

object ApiExceptionHandler {
    /**
     * The first matching branch wins. A null throwable reaches else and becomes UNKNOWN with a
     * null cause.
     */
    fun toApiException(e: Throwable?, showToast: Boolean): AppException {
        val shouldToast: Boolean
        val apiException = when (e) {
            is HttpException, is ConnectException -> {
                shouldToast = true
                AppException(Error.NETWORK_ERROR, e)
            }
            is JsonParseException, is JSONException, is ParseException, is MalformedJsonException -> {
                shouldToast = true
                AppException(Error.PARSE_ERROR, e)
            }
            is SSLException -> {
                shouldToast = true
                AppException(Error.SSL_ERROR, e)
            }
            is ConnectTimeoutException, is UnknownHostException, is SocketTimeoutException -> {
                shouldToast = true
                AppException(Error.TIMEOUT_ERROR, e)
            }
            is CancellationException -> {
                // Cancelled coroutines are never shown to the user
                shouldToast = false
                AppException(Error.COROUTINES_CANCEL, e)
            }
            is AppException -> {
                shouldToast = true
                e
            }
            else -> {
                shouldToast = true
                AppException(Error.UNKNOWN, e)
            }
        }

        if (showToast && shouldToast) {
            ToastUtils.showShortToast(apiException.errorMessage)
        }
        // Logging runs on every call, even when no toast is shown.
        AppLogger.logError("NetExceptionHandle", e)
        return apiException
    }
}
