/*
 * Hosts the page from the "home_web_url" extra in a DxWebView that may need the microphone. The
 * page loads only once the microphone question is settled: at once if the permission is already
 * held, or otherwise from either EasyPermissions callback, so the page opens even after a denial.
 * Page script reaches the app through the "androidObject" bridge. The chrome client passes on only
 * audio capture requests. Every permission answer is also reported to RecordLogReportManager.
 */
package com.privolor.game.ui

import android.Manifest
import android.content.Intent
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.privolor.game.R
import com.privolor.game.base.BaseActivity2
import com.privolor.game.databinding.ActivityHomeWebBinding
import com.privolor.game.mvvm.HomeWebActivityViewModel
import com.privolor.game.record.RecordLogReportManager
import com.privolor.game.widget.webview.DxWebView
import pub.devrel.easypermissions.EasyPermissions
import app.session.UserStorage
import app.util2.ToastUtils

class HomeWebActivity : BaseActivity2<HomeWebActivityViewModel,ActivityHomeWebBinding>(),EasyPermissions.PermissionCallbacks {

    private val webView: DxWebView by lazy { mViewBind.webView }
    private val PERMISSIONS: Array<String> = arrayOf(Manifest.permission.RECORD_AUDIO)
    private val REQUEST_CODE: Int = 10001
    private var url:String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_home_web
    }

    override fun initView() {
        url = intent.getStringExtra("home_web_url")
        if (!EasyPermissions.hasPermissions(this, *PERMISSIONS)) {
            EasyPermissions.requestPermissions(this,
                "翻转天堂2017需要读取麦克风权限,用于部分关卡的音频录制",
                    REQUEST_CODE, *PERMISSIONS)
        } else {
            initWebView()
        }
        // This runs whether or not the page has loaded yet.
        webView.bindLifecycle(this)
    }

    override fun initData() {
    }

    private fun initWebView() {
        webView.webChromeClient = ChromeClient()
        webView.addJavascriptInterface(JsBridge(), "androidObject")
        // If the extra is missing, url!! throws here.
        webView.loadUrl(url!!)
    }

    inner class JsBridge {

            @JavascriptInterface
            public fun goLogin() {
                // The stored session is cleared before this screen closes and SplashActivity
                // opens.
                UserStorage.clear()
                finish() ; startActivity(Intent(this@HomeWebActivity,SplashActivity::class.java))
            }

            @JavascriptInterface
            public fun goUserCenter() {
                finish()
            }

    }

    private class ChromeClient : WebChromeClient() {

        override fun onPermissionRequest(request: PermissionRequest?){
            request?.let {
                // For example, a request for audio and video capture is granted audio only, and a
                // request for video alone is denied.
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


    override fun onDestroy() {
        super.onDestroy()
        try {
            (webView.parent as ViewGroup).removeView(webView)
            webView.removeAllViews()
            webView.destroy()
        } catch (ignore: Exception) {
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back walks the page history first and closes the screen only when no history is
            // left. Other keys return false without calling super.
            if (webView.canGoBack()) {
                webView.goBack(); return true
            } else finish(); return true
        }

        return false
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        if (requestCode == REQUEST_CODE) {
            ToastUtils.showShortToast("您拒绝了麦克风权限,部分关卡将无法正常游戏!")
            initWebView()
        }
        // The result is reported for every request code, not only REQUEST_CODE.
        RecordLogReportManager.reportPermissionResult(true, perms)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        if (requestCode == REQUEST_CODE) {
            initWebView()
        }
        RecordLogReportManager.reportPermissionResult(false, perms)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions sorts the grant results and calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }
}
