/*
 * Shows one agreement page in a WebView. The webTitle extra sets both the screen title and the
 * protocol type sent to the server, and tapping firstLayout closes the screen. Links open inside
 * the same WebView.
 */
package com.privolor.game.ui

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.privolor.game.R
import com.privolor.game.base.BaseActivity2
import com.privolor.game.databinding.ActivityPrivacyBinding
import com.privolor.game.mvvm.PrivacyActivityViewModel
import config.AppConfig

class PrivacyActivity : BaseActivity2<PrivacyActivityViewModel, ActivityPrivacyBinding>(), View.OnClickListener {
    private var webTitle: String? = null
    private var pageType: Int = 0

    override fun initData() {
        // Each of the eight recognised titles maps to a type from 1 to 8. An unrecognised title is
        // still shown as the screen title but leaves pageType at 0.
        webTitle = intent.getStringExtra("webTitle")
        if (webTitle != null) {
            if (webTitle == "用户服务协议") {
                pageType = 1
            } else if (webTitle == "用户隐私协议") {
                pageType = 2
            } else if (webTitle == "用户退款协议") {
                pageType = 3
            } else if (webTitle == "天翼账号隐私协议") {
                pageType = 4
            } else if (webTitle == "联通账号隐私协议") {
                pageType = 5
            } else if (webTitle == "移动账号隐私协议") {
                pageType = 6
            } else if (webTitle == "儿童隐私协议") {
                pageType = 7
            } else if (webTitle == "用户注册协议") {
                pageType = 8
            }
            mViewBind.titleText.text = webTitle
        }
        mViewBind.contentWebView .webViewClient = PrivacyWebViewClient()
        val webSettings: WebSettings = mViewBind.contentWebView .getSettings()

        //设置WebView支持JavaScript,启用js方法
        webSettings.setJavaScriptEnabled(true)
        //是否支持手势缩放，默认true
        webSettings.setSupportZoom(false)
        //是否使用内置缩放机制，默认false
        webSettings.setBuiltInZoomControls(true)
        //是否使用广域视图端口
        webSettings.setUseWideViewPort(true)
        //是否以概览模式加载页面
        webSettings.setLoadWithOverviewMode(true)
        //设置默认编码
        webSettings.setDefaultTextEncodingName("utf-8")
        //是否允许在js中开启窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        //是否开启html本地存储
        webSettings.setDomStorageEnabled(true)

        //获取页面焦点
        mViewBind.contentWebView .requestFocus()

        // A null or empty title loads type 1. A non-empty title that matched none of the eight
        // loads type=0, because pageType stayed at its initial value.
        if (!TextUtils.isEmpty(webTitle)) {
            mViewBind.contentWebView .loadUrl(AppConfig.getBaseUrl()  + "api/cmscore/protocol?type=" + pageType)
        } else {
            mViewBind.contentWebView .loadUrl(AppConfig.getBaseUrl()  + "api/cmscore/protocol?type=1")
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    override fun initView() {
        // Clicks go through onClick, which handles only first_Layout.
        mViewBind.firstLayout.setOnClickListener {
            this.onClick(it)
        }
    }

    class PrivacyWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?):Boolean{
            // Returning false lets the WebView load every URL it navigates to itself, instead of
            // handing it to another app.
            return  false
        }
    }



    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.first_Layout -> finish()
        }
    }
}
