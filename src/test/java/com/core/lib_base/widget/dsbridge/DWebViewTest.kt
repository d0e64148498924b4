package com.core.lib_base.widget.dsbridge

import android.os.Looper
import android.webkit.WebView
import app.session.UserStorage
import com.privolor.game.R
import com.privolor.game.ui.HomeWebActivity
import com.privolor.game.ui.MyPersonalActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J12: a page's call reaches DxJsApi through the bridge that DxWebView registers. */
@RunWith(RobolectricTestRunner::class)
class DWebViewTest {

    private fun call(webView: WebView, method: String, args: String): JSONObject {
        val bridge = shadowOf(webView).getJavascriptInterface("_dsbridge")
        val answer = bridge.javaClass.getMethod("call", String::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(bridge, method, args) as String
        shadowOf(Looper.getMainLooper()).idle()
        return JSONObject(answer)
    }

    @Test
    fun pageCallsReachTheApiAndAnswerThroughTheirCallback() {
        val activity = Robolectric.buildActivity(HomeWebActivity::class.java).setup().get()
        val webView = activity.findViewById<WebView>(R.id.web_view)

        // progress answer: the page callback stays
        assertEquals(0, call(webView, "hasNativeMethod", """{"data":{"methodName":"upload"},"_dscbstub":"cb1"}""").getInt("code"))
        var script = shadowOf(webView).lastEvaluatedJavascript
        assertTrue(script, script.startsWith("window[\"cb1\"]&&window[\"cb1\"]("))
        assertTrue(script, script.contains("""\"status\":true,\"data\":true"""))
        assertFalse(script.contains("delete"))

        // complete answer: an object goes as JSON and the callback is removed
        UserStorage.token = "t-1"
        call(webView, "getUserInfo", """{"_dscbstub":"cb2"}""")
        script = shadowOf(webView).lastEvaluatedJavascript
        assertTrue(script, script.contains("\"token\":\"t-1\"") && script.endsWith("delete window[\"cb2\"];"))

        call(webView, "goPage", """{"data":{"data":"usercenter"}}""")
        assertEquals(MyPersonalActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun onlyAnnotatedMethodsOfRegisteredNamespacesAnswer() {
        val webView = Robolectric.buildActivity(HomeWebActivity::class.java).setup().get()
            .findViewById<WebView>(R.id.web_view)
        // public but not @JavascriptInterface, unknown name, unknown namespace
        assertEquals(-1, call(webView, "release", "{}").getInt("code"))
        assertEquals(-1, call(webView, "noSuchMethod", "{}").getInt("code"))
        assertEquals(-1, call(webView, "other.getUserInfo", "{}").getInt("code"))

        (webView as DWebView).callJsMethod("recordCancel", arrayOf("a\"b", 2))
        assertEquals("window[\"recordCancel\"]&&window[\"recordCancel\"].apply(window,[\"a\\\"b\",2]);",
            shadowOf(webView).lastEvaluatedJavascript)
    }
}
