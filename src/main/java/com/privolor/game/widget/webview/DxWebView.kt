/*
 * WebView built on DWebView that, in both constructors, creates a DxJsApi bridge bound to itself
 * and then applies one fixed configuration: JavaScript and DOM storage on, zoom off, multiple
 * windows allowed, a chrome client that grants only microphone capture, DxWebViewClient for
 * navigation and a custom User-Agent. The bridge object is registered with addJavascriptObject so
 * page scripts can call it. bindLifecycle ties the bridge's release to the owner's onStop. The
 * User-Agent reads BaseApp.context and BaseApp.application, so this view can only be built after
 * BaseApp.onCreate has run.
 */
package com.privolor.game.widget.webview

import android.app.Activity
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.AttributeSet
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.core.lib_base.base.BaseApp
import com.core.lib_base.widget.dsbridge.DWebView
import me.jessyan.autosize.AutoSize
import app.util2.AppLogger
import app.util2.DeviceUtils

class DxWebView : DWebView {
    /**
     * Assigned in each constructor before initSettings, because initSettings registers it with the
     * page bridge.
     */
    private lateinit var jsApi: DxJsApi

    constructor(ctx: Context) : super(ctx) {
        jsApi = DxJsApi(this, context)
        initSettings()
    }

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
        jsApi = DxJsApi(this, context)
        initSettings()
    }

    /**
     * Public; calling it again re-reads the already customized userAgentString, so the app prefix
     * would be prepended a second time.
     */
    fun initSettings() {
        settings.apply {
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            setSupportZoom(false)
            builtInZoomControls = false
            setDisplayZoomControls(false)
            setLoadsImagesAutomatically(true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                safeBrowsingEnabled = true
            }

            setJavaScriptCanOpenWindowsAutomatically(true)
            setSupportMultipleWindows(true)
            useWideViewPort = true
            loadWithOverviewMode = true
            allowFileAccess = true
        }
        fitsSystemWindows = true
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        settings.domStorageEnabled = true

        webChromeClient = PermissionWebChromeClient()
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // The last setLayerType call decides the final state, so the view ends
        // hardware-accelerated.
        setLayerType(View.LAYER_TYPE_HARDWARE, null)

        // 自定义 User-Agent：应用版本、系统与设备信息，后接系统默认 User-Agent
        val harmonyVersion = if (DeviceUtils.isHarmonyOs()) DeviceUtils.getHarmonyOsVersion() else "no"
        // Produces one comma-separated string, e.g.
        // LILYTribe/<versionName>,Android/<release>,Brand/<brand>,Model/<model>,HarmonyOS/<version
        // or no>,DeviceID/<ANDROID_ID>, followed by the WebView's default User-Agent.
        val userAgent = StringBuilder()
            .append("LILYTribe/")
            .append(DeviceUtils.getVersionName(BaseApp.context))
            .append(",Android/")
            .append(Build.VERSION.RELEASE)
            .append(",Brand/")
            .append(Build.BRAND)
            .append(",Model/")
            .append(Build.MODEL)
            .append(",HarmonyOS/$harmonyVersion")
            .append(",DeviceID/")
            .append(Settings.Secure.getString(BaseApp.application.contentResolver, Settings.Secure.ANDROID_ID))
            .append(",")
            .append(settings.userAgentString)
            .toString()
        // Must come after the builder above, because the builder reads the default userAgentString
        // as its tail.
        settings.userAgentString = userAgent
        AppLogger.logDebug("userAgentString", userAgent)

        webViewClient = DxWebViewClient()

        // The listener always returns true, marking every long press as handled.
        setOnLongClickListener(::consumeLongClick)
        setWebContentsDebuggingEnabled(false)
        addJavascriptObject(jsApi, "")
    }

    /**
     * View calls this during its own construction, so AutoSize's global density is reapplied as
     * the WebView is created and on every later call; when the context is not an Activity, the
     * cast throws ClassCastException, which is caught and only printed.
     */
    override fun setOverScrollMode(overScrollMode: Int) {
        super.setOverScrollMode(overScrollMode)
        try {
            AutoSize.autoConvertDensityOfGlobal(context as Activity)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * The observer is never removed, so release runs on every onStop of the owner, and each
     * bindLifecycle call adds another observer.
     */
    fun bindLifecycle(lifecycle: LifecycleOwner) {
        lifecycle.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                jsApi.release()
            }
        })
    }

    companion object {
        /**
         * Always returns true, whatever view is pressed.
         */
        private fun consumeLongClick(view: View) = true
    }

    private class PermissionWebChromeClient : WebChromeClient() {

        /**
         * For example, a request for video and audio capture is granted only audio capture, a
         * request for video alone is denied, and a null request is ignored.
         */
        override fun onPermissionRequest(request: PermissionRequest?) {
            request?.let {
                // Only audio capture is granted; a request without audio is denied.
                val resources = it.resources
                    .filter { resource -> resource == PermissionRequest.RESOURCE_AUDIO_CAPTURE }
                    .toTypedArray()
                if (resources.isEmpty()) it.deny() else it.grant(resources)
            }
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }
    }
}
