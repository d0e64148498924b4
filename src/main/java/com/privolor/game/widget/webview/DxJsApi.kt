/*
 * Exposes native functions to the page in a DxWebView through @JavascriptInterface methods, each
 * taking a data argument and a CompletionHandler. A handler checks its input, does the native work
 * (user info, navigation, file upload, oral recording, image sharing, captcha entry) and, where it
 * replies, wraps payload, handler and this object in a JsResponse run on the main thread via
 * postToHandler. The recording helper, share dialog, pending image data and SDK API object are
 * created on first use and kept for later calls. The context must be a BaseActivity2, and
 * recording also casts it to BaseVmActivity.
 */
package com.privolor.game.widget.webview

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.ImageView

import app.dialog.CaptchaVerifyDialog
import app.dialog.ShareDialog
import app.session.UserStorage
import app.util2.AppLogger
import app.util2.DeviceUtils
import app.util2.GsonUtils
import app.util2.ToastUtils

import com.privolor.game.R
import com.privolor.game.audio.OralEvaluationHelper
import com.privolor.game.base.BaseActivity2
import com.privolor.game.bean.GameTokenBean
import com.privolor.game.bean.JsAudioBean
import com.privolor.game.bean.JsCallBackBean
import com.privolor.game.bean.JsUpload
import com.privolor.game.ui.MainActivity
import com.privolor.game.ui.MyPersonalActivity
import com.privolor.game.ui.SplashActivity
import com.privolor.game.widget.FileSelectUploadWidget
import com.core.lib_base.base.activity.BaseVmActivity
import com.core.lib_base.widget.dsbridge.CompletionHandler
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import config.AppConfig
import image.BitmapLoader
import org.json.JSONObject
import jsbridge.JsResponse
import app.activity.ActivityUtils

import java.lang.reflect.Method

class DxJsApi(private val webView: DxWebView, private val context: Context) {
    private val TAG = "DxJsApi"
    /**
     * Built when this object is constructed, so a context that is not a BaseActivity2 makes
     * construction fail with a ClassCastException.
     */
    private var fileSelectWidget = FileSelectUploadWidget(context as BaseActivity2<*, *>)
    /**
     * Stays null until the first recordPrepare; recordEnd, recordBreak and release all reuse it.
     */
    private var oralHelper: OralEvaluationHelper? = null

    // Named apart from getMainHandler() below, which the JVM would otherwise see twice.
    @get:JvmName("lazyMainHandler")
    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    companion object {
        private const val WX_APP_ID = "YOUR_WX_APP_ID"
    }

    /**
     * Stops recording only if a helper exists; the helper is kept so a later recordPrepare reuses
     * it.
     */
    fun release() {
        oralHelper?.stopRecording()
    }

    /**
     * Picks the first tag the value contains, checked in the order d1, d2, t1, t2, t3; a value
     * containing both "d2" and "t1" gives "d2", and one with none gives an empty string.
     */
    private fun resolveEnvironment(environment: String): String =
        when {
            environment.contains("d1") -> "d1"
            environment.contains("d2") -> "d2"
            environment.contains("t1") -> "t1"
            environment.contains("t2") -> "t2"
            environment.contains("t3") -> "t3"
            else -> ""
        }

    @JavascriptInterface
    fun hasNativeMethod(data: Any, function: CompletionHandler<Any?>) {
        // 判断给指定的 String 类型的 method是否存在，没有则返回 false。
        if (data is JSONObject) {
            // A missing methodName becomes an empty string, which no method matches, so the answer
            // is false.
            val methodName: String = data.optString("methodName")
            val isJsMethod = isJsMethod(methodName)
            // The lookup result rides as the data of a success bean; only a non-JSONObject
            // argument yields a failure bean.
            val okWithData = JsCallBackBean(true, isJsMethod).toJson()
            postToHandler(JsResponse(okWithData, function, false, this ))
        } else {
            val failure =
                JsCallBackBean(false, "parameter error, data is not JSONObject").toJson()
            postToHandler(JsResponse( failure, function, false,  this))
        }
    }

    private fun isJsMethod(methodName: String): Boolean {
        val method: Method? = try {
            DxJsApi::class.java.getMethod(methodName, Any::class.java, CompletionHandler::class.java)
        } catch (e: java.lang.Exception) {
            try {
                DxJsApi::class.java.getMethod(methodName, Any::class.java)
            } catch (e2: java.lang.Exception) {
                return false
            }
        }
        if (method == null) return false
        val annotation = method.getAnnotation(JavascriptInterface::class.java)
        if (annotation != null) return true
        return false
    }

    @JavascriptInterface
    fun getUserInfo(data: Any?, function: CompletionHandler<Any?>) {
        // The visitor flag is always false, and the environment is reduced by resolveEnvironment.
        val userInfo = GameTokenBean().apply {
            token = UserStorage.token
            environment = resolveEnvironment(AppConfig.environment)
            userId = UserStorage.userId
            visitorFlag = false
        }

        // The only reply in this class sent with complete set to true.
        postToHandler(JsResponse(userInfo, function = function, complete = true, js = this))
    }

    @JavascriptInterface
    fun goPage(data: Any, function: CompletionHandler<Any?>?) {
        // Non-JSONObject input and unknown page names are ignored, and no reply goes to the page.
        if (data !is JSONObject) return
        val pageName = data.optString("data")

        when (pageName) {
            "home" -> {
                val intent = Intent(context, MainActivity::class.java)
                context.startActivity(intent)

            }
            "login" -> {
                // Stored session data is cleared before the splash screen opens.
                UserStorage.clear()
                val intent = Intent(context, SplashActivity::class.java)
                context.startActivity(intent)
            }
            "usercenter" -> {
                val intent = Intent(context, MyPersonalActivity::class.java)
                context.startActivity(intent)
            }
        }
    }
    @JavascriptInterface
    fun upload(jsData: Any, function: CompletionHandler<Any?>) {
        // A call judged a rapid repeat returns at once and the page gets no reply.
        if (DeviceUtils.isFastDoubleClick()) return
        AppLogger.logDebug(TAG, jsData.toString())
        try {
            // File selection shows UI, so it runs on the main thread; when already there it runs
            // inline and its exceptions are caught here, but once posted they are not.
            runOnMainThread { uploadFile(jsData, this, function) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun uploadFile(
        jsData: Any,
        js: DxJsApi,
        function: CompletionHandler<Any?>
    ) {
        // The argument is turned back into JSON text and parsed into a JsUpload; a null parse ends
        // the call with no reply.
        val uploadJson: String = jsData.toString()
        val upload = GsonUtils.fromJson(uploadJson, JsUpload::class.java)
        upload?.let {
            js.fileSelectWidget.selectAndUpload(
                upload
            ) {
                val callback: String = it.toString()
                // Success means the result's string form is non-empty, so an empty result gives
                // false with that empty result as payload.
                val okWithData = JsCallBackBean(!TextUtils.isEmpty(callback), it).toJson()
                postToHandler(JsResponse(okWithData, function, complete = false, js = js))
            }
        }
    }

    @JavascriptInterface
    fun recordPrepare(data: Any, function: CompletionHandler<Any?>) {
        if (DeviceUtils.isFastDoubleClick()) return // 快速点击判断

        if (data !is JSONObject) return // 参数判断

        // The audio request comes as a JSON string nested under the "data" key, not as the object
        // itself.
        val json: String = data.optString("data")
        val rawBean = GsonUtils.fromJson(json, JsAudioBean::class.java)

        rawBean?.let {
            // Built once from the context cast to BaseVmActivity, then shared by every later
            // recording call.
            if (oralHelper == null) {
                // 1.拿到 Activity context
                val activity = context as BaseVmActivity<*>
                // 2.初始化助手
                oralHelper = OralEvaluationHelper(activity, webView)

            }
            val oralHelper = oralHelper

            // The alert icon is searched under the WebView's parent, so that parent's subtree must
            // hold ivHealthAlert for the helper to get the view.
            val root  = webView.parent as View

            val alertIconView = root.findViewById<ImageView>(R.id.ivHealthAlert)

            // Each bean the helper hands back is forwarded to the page with complete false.
            oralHelper?.onRecordStart(it.text, it.audioFileName, it.mode, it.ScoreCoeff, alertIconView) { jsCallBackBean ->
                postToHandler(JsResponse(jsCallBackBean.toJson(), function, complete = false, js = this) )
            }

        }
    }

    @JavascriptInterface
    fun recordEnd(data: Any, function: CompletionHandler<Any?>) {
        if (DeviceUtils.isFastDoubleClick()) return

        // If recordPrepare never ran, the helper is null and the page gets no reply.
        oralHelper?.onRecordEnd { jsCallBackBean ->
            postToHandler(JsResponse(jsCallBackBean.toJson(), function, complete = false, js = this) )
        }
    }

    @JavascriptInterface
    fun recordBreak(data: Any, function: CompletionHandler<Any?>) {
        if (DeviceUtils.isFastDoubleClick()) return
        // stop = true with an empty callback, so nothing is reported to the page.
        oralHelper?.onRecordEnd(stop = true){}
    }

    @JavascriptInterface
    fun shareWX(data: Any, function: CompletionHandler<Any?>) {
        runOnMainThread { registerWxAndShare(this, data) }
    }

    private var shareDialog: ShareDialog? = null
    // 当前待分享的图片数据，分享弹窗复用时使用最新一次传入的数据
    private var shareImageData: String = ""
    private fun registerWxAndShare(js: DxJsApi, data: Any) {
        // The API object is created and registered once, before the argument check, so even a
        // malformed call leaves it ready.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(js.context, WX_APP_ID, false)
            wxApi?.registerApp(WX_APP_ID)
        }
        if (data !is JSONObject) return

        val imageData: String =  data.optString("data")
        // Only the exact JPEG data-URI prefix is removed; any other prefix is passed on unchanged.
        val base64 = imageData.replace("data:image/jpeg;base64,", "")
        showShareDialog(base64)
    }
    private var wxApi: IWXAPI? = null

    private fun showShareDialog(imageData: String) {
        // Stored before the reuse check because the click handler reads this field at click time,
        // so a reopened dialog shares the newest image.
        shareImageData = imageData
        if (shareDialog != null) {
            shareDialog?.show()
            return
        }

        val activity = context as BaseActivity2<*, *>
        // With the activity gone no dialog is created, though the image data is already stored.
        if (ActivityUtils.isActivityDestroyed(activity)) return
        shareDialog = ShareDialog(activity, { view ->
            when (view.id) {
                // Scene 0 sends to a chat session and 1 to the timeline, as mapped in
                // shareImageToWx.
                R.id.ly_wx -> {
                    if (shareDialog != null && shareDialog!!.isShowing) {
                        shareDialog!!.dismiss()
                        shareImageToWx(shareImageData, 0)
                    }
                }
                R.id.ly_fm -> {
                    if (shareDialog != null && shareDialog!!.isShowing) {
                        shareDialog!!.dismiss()
                        shareImageToWx(shareImageData, 1)
                    }
                }
                R.id.img_exit -> {
                    if (shareDialog != null && shareDialog!!.isShowing) {
                        shareDialog!!.dismiss()
                    }
                }
            }
        })
        shareDialog?.show()
    }

    private fun shareImageToWx(imageData: String, scene: Int) {
        // Non-null here because registerWxAndShare creates the API before any dialog can be shown.
        val isWXAppInstalled = wxApi!!.isWXAppInstalled
        if (!isWXAppInstalled) {
            ToastUtils.showShortToast("抱歉，您尚未安装微信")
            return
        }

        // A bitmap that cannot be loaded ends the share with no message.
        val bitmap = BitmapLoader.load(imageData) ?: return

        val wxImageObject = WXImageObject(bitmap)
        val wxMediaMessage = WXMediaMessage()
        wxMediaMessage.mediaObject = wxImageObject

        //缩略图
        val thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true)
        // The full-size bitmap is recycled only after both WXImageObject and the 150x150 thumbnail
        // have been built from it.
        bitmap.recycle()

        wxMediaMessage.thumbData = DeviceUtils.bitmapToPngBytes(thumbBmp, true)

        val req = SendMessageToWX.Req().apply {
            // A millisecond timestamp keeps transaction ids apart between shares.
            transaction = "img" + System.currentTimeMillis()
            message = wxMediaMessage
        }

        // Any scene other than 0 goes to the timeline.
        if (scene == 0) req.scene = SendMessageToWX.Req.WXSceneSession
        else req.scene = SendMessageToWX.Req.WXSceneTimeline

        wxApi?.sendReq(req)
    }

    @JavascriptInterface
    fun setLock(data: Any?, function: CompletionHandler<Any?>) {
        runOnMainThread { showLockDialog(this, function) }
    }

    private fun showLockDialog(js: DxJsApi, function: CompletionHandler<Any?>) {
        // A new dialog is built on every call; none is kept in a field.
        val captchaVerifyDialog = CaptchaVerifyDialog(js.context)
        captchaVerifyDialog.setListener(object :
            CaptchaVerifyDialog.CaptchaVerifyListener {
            override fun onSubmit(captchaCode: String) {
                // The code is sent to the page before the dialog is dismissed and its input
                // cleared.
                postToHandler(JsResponse(captchaCode, function, false, js))
                captchaVerifyDialog.dismiss()
                captchaVerifyDialog.clearInput()
            }
        })
        captchaVerifyDialog.show()
    }

    /**
     * Runs inline on the main looper, otherwise posts to the main handler, so a reply made from
     * main-thread code is delivered before the caller continues.
     */
    private fun runOnMainThread(runnable: Runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run()
        } else {
            getMainHandler().post(runnable)
        }
    }


    /**
     * Every JsResponse reply in this class passes through here.
     */
    private fun postToHandler(task: Runnable) {
        runOnMainThread(task)
    }


    private fun getMainHandler(): Handler {
        return mainHandler
    }}
