/*
 * Checks MainActivity after TestHost.signIn: the game page it loads, the page's permission
 * requests (only the microphone is granted), the user name badge, the back key and the
 * androidObject bridge. The bridge test covers several steps: the token is handed only to the home
 * origin; a lock code is passed back to the page through a javascript: url; a picture is shared;
 * and the screen navigates away. For sharing, an IWXAPI built with java.lang.reflect.Proxy is set
 * into the private wxApi field by reflection, so the test can collect each sendReq call.
 */
package com.privolor.game.ui

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.WebView
import android.widget.TextView
import app.session.UserStorage
import com.privolor.game.R
import com.privolor.game.TestHost
import com.privolor.game.widget.CaptchaInputView
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import config.AppConfig
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.ApiServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.lang.reflect.Proxy
import java.util.Base64
import kotlin.concurrent.thread
import javax.imageio.ImageIO

/** The game screen, its user badge and the page's window.androidObject. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun showsGameAndUserThenRefreshesFromServer() {
        val login = TestHost.signIn("13800000010")
        // The stored name is first set to something else, so the wait below proves the name shown
        // came from the server's answer. An equipment report is also expected when the screen
        // starts.
        UserStorage.userName = "stored"
        val reports = ApiServer.equipmentReports().size
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val webView = activity.findViewById<WebView>(R.id.web_view)
        val name = activity.findViewById<TextView>(R.id.text_view)
        assertEquals(AppConfig.getHomeUrl(), shadowOf(webView).lastLoadedUrl)
        // the game page gets the microphone and nothing else
        val both = HomeWebActivityTest.Request(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE))
        shadowOf(webView).webChromeClient.onPermissionRequest(both)
        assertArrayEquals(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE), both.granted)
        assertTrue(TestHost.idleUntil { name.text == login.name && ApiServer.equipmentReports().size > reports })
        // onResume shows what is stored again
        UserStorage.userName = "renamed"
        // onResume shows the stored name at once, without waiting for the server.
        controller.pause().resume()
        assertEquals("renamed", name.text)

        // The web_layout view opens MyPersonalActivity.
        activity.findViewById<View>(R.id.web_layout).performClick()
        assertEquals(MyPersonalActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // A first back press only toasts, and a second press finishes the screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null)
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun androidObjectGivesTokenToHomeOriginOnlyAndRunsItsActions() {
        val login = TestHost.signIn("13800000011")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val webView = activity.findViewById<WebView>(R.id.web_view)
        val bridge = shadowOf(webView).getJavascriptInterface("androidObject") as MainActivity.JsBridge

        assertEquals(login.token, JSONObject(bridge.getToken()).getString("token"))
        // Loading the same page under localhost changes the origin, so getToken returns an empty
        // string.
        webView.loadUrl(AppConfig.getHomeUrl().replace("127.0.0.1", "localhost"))
        assertEquals("", bridge.getToken())

        bridge.awakenLock()
        val lock = ShadowDialog.getLatestDialog()
        // The four digits typed in the lock dialog reach the page as a quoted argument of
        // window.appSdk.confirmLock, and the dialog closes.
        lock.findViewById<CaptchaInputView>(R.id.captcha_input_view).setText("1234")
        lock.findViewById<View>(R.id.stv_back_to_verify).performClick()
        assertEquals("javascript:window.appSdk.confirmLock(\"1234\")", shadowOf(webView).lastLoadedUrl)
        assertFalse(lock.isShowing)

        // the page's calls come on the bridge's own thread
        thread { bridge.share2WX("data:image/png;base64,AA==") }.join()
        // share2WX ran on another thread, so the main looper is idled to run what it posted before
        // the share dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ly_wx).performClick()
        assertEquals("抱歉，您尚未安装微信", ShadowToast.getTextOfLatestToast())
        // with WeChat present each share sends the picture the page sent last
        val sent = ArrayList<SendMessageToWX.Req>()
        // Every method returns true; only sendReq calls are kept.
        val wechat = Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, method, args ->
            if (method.name == "sendReq") sent.add(args[0] as SendMessageToWX.Req)
            true
        }
        MainActivity::class.java.getDeclaredField("wxApi").apply { isAccessible = true }.set(activity, wechat)
        // PNGs of 1x1 and 2x2 pixels have different bytes. The two pictures sent therefore differ
        // only if each share uses the picture the page sent with it.
        listOf(1, 2).forEach { size ->
            val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", it) }
            bridge.share2WX("data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()))
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.ly_wx).performClick()
        }
        val pictures = sent.map { (it.message.mediaObject as WXImageObject).imageData }
        assertFalse(pictures[0].contentEquals(pictures[1]))

        bridge.goUserCenter()
        assertEquals(MyPersonalActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        bridge.goLogin()
        assertNull(UserStorage.token)
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // goLogin also finishes the screen.
        assertTrue(activity.isFinishing)
    }
}
