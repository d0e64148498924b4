/*
 * Carries calls from the page to native code and from native code to the page through one WebView.
 * Bridge.call runs on the WebView's JavaScript thread: it splits the name into a namespace and a
 * method, finds the object given to addJavascriptObject, invokes its annotated method, and returns
 * an immediate status. The method answers later through a PageCallback, which, like callJsMethod,
 * runs its script on the main thread.
 */
package com.core.lib_base.widget.dsbridge

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * WebView with a small JS bridge. A page calls native code through the "_dsbridge" interface:
 * `_dsbridge.call("namespace.method", '{"data": ..., "_dscbstub": "callbackName"}')`. The object
 * registered under that namespace answers with its @JavascriptInterface method taking
 * (data, CompletionHandler), later through `window[callbackName](answer)`. An answer is
 * `{"code": 0, "data": value}`.
 */
open class DWebView : WebView {
    /**
     * Maps each namespace to its handler object, and registering under an existing namespace
     * replaces the old object.
     */
    private val javascriptObjects = HashMap<String, Any>()
    private val mainHandler = Handler(Looper.getMainLooper())

    constructor(context: Context) : super(context) {
        addJavascriptInterface(Bridge(), BRIDGE_NAME)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        addJavascriptInterface(Bridge(), BRIDGE_NAME)
    }

    /** Registers [obj]'s @JavascriptInterface methods under [namespace] ("" for plain names). */
    fun addJavascriptObject(obj: Any, namespace: String) {
        javascriptObjects[namespace] = obj
    }

    /** Calls the page's function window[method] with [args]. */
    fun callJsMethod(method: String, args: Array<Any?>?) {
        // Quoting makes the name a JavaScript string literal, so window[name] works even with dots
        // or quotes in the name; the && guard skips a missing function.
        val name = JSONObject.quote(method)
        val list = JSONArray()
        args?.forEach { list.put(toJsonValue(it)) }
        runOnMain { evaluateJavascript("window[$name]&&window[$name].apply(window,$list);", null) }
    }

    private fun runOnMain(task: Runnable) {
        // evaluateJavascript must run on the UI thread, so calls from other threads are posted to
        // it.
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else mainHandler.post(task)
    }

    private inner class Bridge {
        @JavascriptInterface
        fun call(methodName: String, argStr: String?): String {
            val args = if (argStr.isNullOrEmpty()) JSONObject() else JSONObject(argStr)
            // The last dot splits the name: "a.b.c" gives namespace "a.b" and method "c", and
            // "save" gives namespace "" and method "save".
            val dot = methodName.lastIndexOf('.')
            val target = javascriptObjects[if (dot < 0) "" else methodName.substring(0, dot)]
                ?: return answer(-1, "no object for $methodName")
            val name = methodName.substring(dot + 1)
            val data = args.opt("data") ?: JSONObject.NULL
            try {
                // getMethod needs the exact public signature (Object, CompletionHandler) and the
                // annotation; anything else falls through to "no method".
                findMethod(target, name, Any::class.java, CompletionHandler::class.java)?.let {
                    it.invoke(target, data, PageCallback(args.optString("_dscbstub")))
                    // This synchronous reply only says that the method started, and its result
                    // travels later through the callback.
                    return answer(0, null)
                }
            } catch (e: InvocationTargetException) {
                return answer(-1, e.targetException.toString())
            }
            return answer(-1, "no method $methodName")
        }
    }

    private inner class PageCallback(private val name: String) : CompletionHandler<Any?> {
        override fun complete(retValue: Any?) = send(retValue, true)

        override fun setProgressData(value: Any?) = send(value, false)

        private fun send(value: Any?, done: Boolean) {
            // Without a _dscbstub key the page asked for no answer, so nothing is sent.
            if (name.isEmpty()) return
            val callback = "window[${JSONObject.quote(name)}]"
            // complete deletes the page's callback after calling it, so later answers find
            // nothing, while setProgressData keeps it for further values.
            val script = "$callback&&$callback(${answer(0, value)});" + if (done) "delete $callback;" else ""
            runOnMain { evaluateJavascript(script, null) }
        }
    }

    companion object {
        private const val BRIDGE_NAME = "_dsbridge"

        private fun findMethod(target: Any, name: String, vararg types: Class<*>): Method? = try {
            target.javaClass.getMethod(name, *types).takeIf { it.isAnnotationPresent(JavascriptInterface::class.java) }
        } catch (e: NoSuchMethodException) {
            null
        }

        /**
         * answer(0, "ok") gives {"code":0,"data":"ok"}, and answer(-1, null) gives
         * {"code":-1,"data":null}.
         */
        private fun answer(code: Int, data: Any?): String =
            JSONObject().put("code", code).put("data", toJsonValue(data)).toString()

        /** JSON values and strings go as they are; any other object as its Gson form. */
        private fun toJsonValue(value: Any?): Any = when (value) {
            // Null becomes JSONObject.NULL because JSONObject.put with null removes the key. Gson
            // output is parsed back so that it nests as JSON rather than as a quoted string.
            null -> JSONObject.NULL
            is String, is Number, is Boolean, is JSONObject, is JSONArray -> value
            else -> JSONTokener(Gson().toJson(value)).nextValue()
        }
    }
}
