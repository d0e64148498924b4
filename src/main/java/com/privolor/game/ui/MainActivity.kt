/*
 * Hosts the game page in a WebView and exposes JsBridge to it as androidObject, so the page can
 * read a session token, log out, open the lock dialog, open the personal center and share an image
 * to WeChat. initData wires the WebView and the lock dialog, loads the home page, fetches the user
 * profile and checks for updates. onResume uploads device data and redraws the cached avatar and
 * name, which the fetched profile then overwrites. Bridge calls arrive off the UI thread, so those
 * that touch views switch to it with runOnUiThread. Back needs two presses within two seconds to
 * close the screen.
 */
package com.privolor.game.ui

import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import com.privolor.game.MyApp
import com.privolor.game.R
import com.privolor.game.base.BaseActivity2
import com.privolor.game.bean.GameTokenBean
import com.privolor.game.bean.PersonalData
import com.privolor.game.databinding.ActivityMainBinding
import com.privolor.game.mvvm.MyPersonalViewModel
import com.privolor.game.widget.appUpdate.AppUpdateDialog
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.dialog.CaptchaVerifyDialog
import app.dialog.ShareDialog
import app.session.UserStorage
import app.util2.DeviceUtils
import app.util2.GsonUtils
import app.util.ProgressHelper
import com.xuexiang.xupdate.XUpdate
import service.UpdateService
import java.io.File
import app.util2.ToastUtils
import app.http.HttpRequest
import config.AppConfig
import image.BitmapLoader
import app.image.ImageLoader
import web.LayoutWebViewClient
import me.jessyan.autosize.AutoSizeCompat
import org.json.JSONObject
import java.util.concurrent.FutureTask

class MainActivity : BaseActivity2<MyPersonalViewModel, ActivityMainBinding>(){
    /**
     * Every getToken call reuses this object and overwrites all four fields before serialising it.
     */
    private val gameTokenBean = GameTokenBean()
    private val homeUrl = AppConfig.getHomeUrl()
    private var lastBackPressTime = 0L
    /**
     * Built on first access, which happens when initData sets its listener.
     */
    private val lockDialog: CaptchaVerifyDialog by lazy { CaptchaVerifyDialog(this) }
    private var wxShareDialog: ShareDialog? = null
    /**
     * Holds the path from the newest share2WX call; the dialog's click handler reads it at click
     * time.
     */
    private var sharePath = ""
    private var wxApi: IWXAPI? = null

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is detached from its parent before it is destroyed. Any exception, including
        // a failed cast when it has no parent, is printed and ignored.
        try {
            val parent = mViewBind.webView.getParent() as ViewGroup
            parent.removeView(mViewBind.webView)
            mViewBind.webView.removeAllViews()
            mViewBind.webView.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getResources(): Resources {
        // Density is reapplied on every resource lookup, so values read through this activity use
        // the AutoSize scaling.
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
        return super.getResources()
    }

    //供网页调用的接口
    inner class JsBridge{
        @JavascriptInterface
        fun getToken():String {
            // JavascriptInterface methods run on a WebView background thread, but the WebView URL
            // must be read on the UI thread. The FutureTask runs there, and get blocks this thread
            // until the URL is known. The token JSON is returned only when that URL has the home
            // page's origin; otherwise the result is an empty string.
            val currentUrlTask = FutureTask<String?> { mViewBind.webView.url }
            runOnUiThread(currentUrlTask)
            if (!isHomeOrigin(currentUrlTask.get())) return ""
            gameTokenBean.token = UserStorage.token
            gameTokenBean.environment = parseEnvironment(AppConfig.getEnvironment())
            gameTokenBean.userId = UserStorage.userId
            gameTokenBean.visitorFlag = false
            return  GsonUtils.bean2Json(gameTokenBean)
        }

        @JavascriptInterface
        fun  goLogin(){
            // Clears the session and finishes before starting SplashActivity, so back from the
            // splash screen does not return here.
            UserStorage.clear()
            finish()
            val intent = Intent(this@MainActivity,SplashActivity::class.java)
            startActivity(intent)

        }
        @JavascriptInterface
        fun awakenLock(){
            runOnUiThread {
                lockDialog.show()
            }
        }
        @JavascriptInterface
        fun goUserCenter(){
            val intent = Intent(this@MainActivity,MyPersonalActivity::class.java)
            startActivity(intent)
        }
        @JavascriptInterface
        fun share2WX(basepath:String){
            // The dialog must be built and shown on the UI thread.
            runOnUiThread { showShareDialog(basepath) }
        }
    }


    override fun onResume() {
        super.onResume()
        uploadEquipment()
        val avatar = UserStorage.headImg
        val userName = UserStorage.userName
        showUserInfo(avatar,userName)
    }

    //应用安装激活硬件数据
    private fun uploadEquipment() {
        // Runs on every resume outside debug builds; osType 1 matches the value sent in the update
        // check.
        if (MyApp.isDebug()) return  //debug下不统计

        HttpRequest.with(this@MainActivity)
            .url("api/cmscore/equipment/v/up")
            .param("version", DeviceUtils.getVersionName(this@MainActivity))
            .param("osType", 1)
            .execute()
    }

    override fun initData() {
        mViewBind.webView.webViewClient = LayoutWebViewClient(mViewBind.webLayout)
        // Registered before loadUrl(homeUrl) because an added interface only becomes visible to
        // pages loaded after it.
        mViewBind.webView.addJavascriptInterface(JsBridge(),"androidObject")
        lockDialog.setListener(object : CaptchaVerifyDialog.CaptchaVerifyListener{
            override fun onSubmit(password:String) {
                // JSONObject.quote turns the password into an escaped JavaScript string literal,
                // so a double quote inside it stays part of the single argument. The dialog is
                // then closed and its input cleared for the next use.
                mViewBind.webView.loadUrl("javascript:window.appSdk.confirmLock(${JSONObject.quote(password)})")
                lockDialog.dismiss()
                lockDialog.clearInput()
            }
        })
        mViewBind.webView.loadUrl(homeUrl)
        loadUserInfo()
        checkUpdate()
    }

    //检查更新，新版本弹窗；跳过后不再提示
    private fun checkUpdate() {
        val url = AppConfig.getBaseUrl() + "api/cmscore/version?osType=1&version=" + DeviceUtils.getVersionName(this)
        XUpdate.checkUpdate(url) { entity ->
            if (MyApp.isSkipUpdate() || isActivityGone(this)) return@checkUpdate
            val dialog = AppUpdateDialog.newInstance(entity)
            dialog.setUpdateListener(object : AppUpdateDialog.OnUpdateListener {
                override fun onUpdate() {
                    XUpdate.download(this@MainActivity, entity, object : UpdateService.DownloadCallback {
                        override fun onStart() = ProgressHelper.showDialog(this@MainActivity, "正在下载新版本", false)
                        // Progress is treated as a fraction, so 0.42 is shown as 42.
                        override fun onProgress(progress: Float, total: Long) = ProgressHelper.updateProgress((progress * 100).toInt())
                        override fun onSuccess(file: File) = ProgressHelper.dismissDialog()
                        override fun onError(error: Throwable) {
                            ProgressHelper.dismissDialog()
                            ToastUtils.showShortToast("下载失败")
                        }
                    })
                }
            })
            dialog.showDialog(supportFragmentManager)
        }
    }

    override fun initView() {
        wxApi = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID",false)
    }

    private fun  loadUserInfo(){
        // The observed profile replaces the cached avatar and name that onResume drew.
        mViewModel.refreshInformation(UserStorage.userId.toLong()).observe(this){result->
            onUserInfoLoaded(result)
        }
        // Tapping the web layout opens MyPersonalActivity, the same screen the page reaches
        // through goUserCenter.
        mViewBind.webLayout.setOnClickListener { openPersonalCenter(it) }
    }

    private fun onUserInfoLoaded(personalData: PersonalData){
        showUserInfo(personalData.headImg,personalData.cnName)
    }

    /**
     * Called from onResume with cached values and again with the fetched profile. Each call builds
     * a fresh blue background with an 80-pixel corner radius.
     */
    private fun showUserInfo(avatar:String?,userName:String?){
        ImageLoader.load(mViewBind.imageView,avatar,R.mipmap.ic_placeholder)
        val drawable = GradientDrawable()
        drawable.setColor(getColor(R.color.cl_2E7FFF))
        drawable.cornerRadius = 80f
        mViewBind.view.background = drawable
        mViewBind.textView.text = userName
    }

    private fun openPersonalCenter(view: View?){
        val intent = Intent(this@MainActivity,MyPersonalActivity::class.java)
        startActivity(intent)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress()
            return true
        }
        // Other keys return false without calling the superclass.
        return false
    }

    /**
     * Example: a press at 10000 ms shows the toast and stores that time. Another press at 11500 ms
     * is within 2000 ms and finishes the screen; a press at 12500 ms instead would toast again and
     * restart the window. The first press always shows the toast, since lastBackPressTime starts
     * at 0.
     */
    private fun handleBackPress() {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastBackPressTime > 2000) {
            lastBackPressTime = currentTime
            ToastUtils.showShortToast("再按一次退出")
        } else {
            finish()
        }
    }


    private fun isHomeOrigin(url: String?): Boolean {
        if (url == null) return false
        val current = Uri.parse(url)
        val home = Uri.parse(homeUrl)
        return current.scheme.equals(home.scheme, ignoreCase = true) &&
                current.host.equals(home.host, ignoreCase = true) &&
                current.port == home.port
    }

    //从环境名中取出环境标识
    private fun  parseEnvironment(name:String):String{
        // Checks for d1, d2, t1, t2 and t3 in that order and returns the first one found anywhere
        // in the name. A name holding both d2 and t1 yields d2; a name holding none yields an
        // empty string.
        return  if (name.contains("d1")){
            "d1"
        }else if(name.contains("d2")){
            "d2"
        }else if(name.contains("t1")){
            "t1"
        }else if(name.contains("t2")){
            "t2"
        }else if(name.contains("t3")){
            "t3"
        }else{
            ""
        }
    }

    /**
     * Appends the current millisecond time to srcData, so "img" gives something like img12345; a
     * null srcData gives the time alone.
     */
    private  fun buildRequestId(srcData:String?):String{
        return  if (srcData == null)
            System.currentTimeMillis().toString()
        else srcData+System.currentTimeMillis()
    }

    private  fun shareImageToWx(uri:String,scene:Int){
        if (!wxApi!!.isWXAppInstalled) {
            ToastUtils.showShortToast("抱歉，您尚未安装微信")
            return
        }
        val srcBitmap = BitmapLoader.load(uri)
        val imgObj = WXImageObject(srcBitmap)
        val msg = WXMediaMessage()
        msg.mediaObject = imgObj
        // The 150 by 150 thumbnail is scaled from srcBitmap before srcBitmap is recycled, since
        // scaling reads its pixels.
        val thumbBmp = Bitmap.createScaledBitmap(srcBitmap, 150, 150, true)
        srcBitmap.recycle()
        msg.thumbData = DeviceUtils.bitmapToPngBytes(thumbBmp,true)
        val req = SendMessageToWX.Req()
        req.transaction = buildRequestId("img")
        req.message = msg
        // Scene 0 sends to a chat and any other value posts to the timeline. This matches the
        // ly_wx and ly_fm buttons, which pass 0 and 1.
        if (scene == 0){
            req.scene = SendMessageToWX.Req.WXSceneSession
        }else{
            req.scene = SendMessageToWX.Req.WXSceneTimeline
        }
        wxApi!!.sendReq(req)
    }


    private fun showShareDialog(path:String){
        // The dialog is built on the first call and then reused for later calls; it shares the
        // newest path.
        sharePath = path
        if (wxShareDialog == null){
            wxShareDialog = ShareDialog(this, {view:View->
                when(view.id){
                    R.id.ly_wx ->{
                        // A share starts only when the dialog was showing and has just been
                        // dismissed.
                        if (dismissWxShareDialogIfShowing()) {
                            shareImageToWx(sharePath,0)
                        }
                    }
                    R.id.ly_fm ->{
                        if (dismissWxShareDialogIfShowing()) {
                            shareImageToWx(sharePath,1)
                        }
                    }
                    R.id.img_exit ->{
                        dismissWxShareDialogIfShowing()
                    }
                }
            })
            wxShareDialog!!.show()
        }else{
            wxShareDialog!!.show()
        }
    }

    //分享弹窗正在显示时关闭它并返回true
    private fun dismissWxShareDialogIfShowing():Boolean{
        // Returns false when the dialog was never built or is hidden, so a click then shares
        // nothing.
        if (wxShareDialog == null) return false
        if (!wxShareDialog!!.isShowing) return false
        wxShareDialog!!.dismiss()
        return  true
    }

}
