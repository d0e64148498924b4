/*
 * Builds and sends one background POST per HttpRequest. The url and param calls collect a relative
 * path and the parameters, and execute serializes the parameters as one JSON object and enqueues
 * the call on a client that all requests share and that carries HeaderInterceptor. The outcome is
 * only logged and never reaches the caller.
 */
package app.http

import android.content.Context
import app.http.interceptor.HeaderInterceptor
import app.util2.AppLogger
import app.util2.GsonUtils
import config.AppConfig
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

/**
 * A fire-and-forget POST of JSON params to a path of the API server, in the background:
 * `HttpRequest.with(context).url("api/...").param("k", v).execute()`.
 */
class HttpRequest private constructor() {
    private var url = ""
    /**
     * Insertion order is kept in the JSON, and setting a key again replaces its value.
     */
    private val params = LinkedHashMap<String, Any?>()

    fun url(url: String) = apply { this.url = url }

    fun param(key: String, value: Any?) = apply { params[key] = value }

    fun execute() {
        // The path is resolved against the API base, so a path starting with "/" replaces the
        // base's own path, and a path that cannot be resolved makes resolve return null and
        // execute throw.
        val request = Request.Builder()
            .url(AppConfig.getApi().toHttpUrl().resolve(url)!!)
            .post(GsonUtils.bean2Json(params).toRequestBody("application/json;charset=utf-8".toMediaType()))
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                AppLogger.logError(TAG, e)
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response after its status code is logged; this callback runs on
                // an OkHttp worker thread, not the main thread.
                response.use { AppLogger.logDebug(TAG, "$url answered ${it.code}") }
            }
        })
    }

    companion object {
        private const val TAG = "HttpRequest"
        private val client by lazy { OkHttpClient.Builder().addInterceptor(HeaderInterceptor()).build() }

        // Calls need no context; the parameter keeps the callers' form.
        fun with(context: Context) = HttpRequest()
    }
}
