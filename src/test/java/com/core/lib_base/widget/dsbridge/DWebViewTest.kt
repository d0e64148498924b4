/*
 * Robolectric tests drive the JavaScript bridge of the web view in HomeWebActivity without loading
 * a real page. call looks up the object registered as "_dsbridge", invokes its call(method, args)
 * by reflection, drains the main looper and parses the immediate reply. The answer sent back to
 * the page is then read from the script the WebView last evaluated. tap resets the double-tap
 * guard before a call, and answer pulls out the payload a named callback received. The upload and
 * recording tests sign in first and use TestHost.idleUntil to wait for answers that come back
 * asynchronously from the server.
 */
package com.core.lib_base.widget.dsbridge

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.webkit.WebView
import app.session.UserStorage
import app.util2.DeviceUtils
import com.core.lib_base.utils.PermissionUtils
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.privolor.game.R
import com.privolor.game.TestHost
import com.privolor.game.widget.CaptchaInputView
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL
import java.time.Duration

/** A page's call reaches DxJsApi through the bridge that DxWebView registers. */
@RunWith(RobolectricTestRunner::class)
class DWebViewTest {

    /**
     * Returns the bridge's immediate reply. Its code is 0 for a method that was dispatched and -1
     * for a refused one, as the tests assert. The page-facing answer goes separately through
     * evaluated JavaScript.
     */
    private fun call(webView: WebView, method: String, args: String): JSONObject {
        val bridge = shadowOf(webView).getJavascriptInterface("_dsbridge")
        // getJavascriptInterface returns an untyped object, so call(String, String) is found and
        // invoked reflectively. setAccessible lets the invocation go through even if the bridge
        // class is not public.
        val answer = bridge.javaClass.getMethod("call", String::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(bridge, method, args) as String
        // Idling runs the work the call posted, so lastEvaluatedJavascript already holds the
        // answer when the caller checks it.
        shadowOf(Looper.getMainLooper()).idle()
        return JSONObject(answer)
    }

    @Test
    fun pageCallsReachTheApiAndAnswerThroughTheirCallback() {
        // setup() takes the activity through create, start and resume, so the web view and its
        // bridge exist before the first call.
        val activity = Robolectric.buildActivity(HomeWebActivity::class.java).setup().get()
        val webView = activity.findViewById<WebView>(R.id.web_view)

        // progress answer: the page callback stays
        assertEquals(0, call(webView, "hasNativeMethod", """{"data":{"methodName":"upload"},"_dscbstub":"cb1"}""").getInt("code"))
        // The _dscbstub value names a window property, and the script guards it with &&, so the
        // call is skipped when the page has no such function.
        var script = shadowOf(webView).lastEvaluatedJavascript
        assertTrue(script, script.startsWith("window[\"cb1\"]&&window[\"cb1\"]("))
        // data true here says that a native method named upload is registered.
        assertTrue(script, script.contains("""\"status\":true,\"data\":true"""))
        assertFalse(script.contains("delete"))

        // complete answer: an object goes as JSON and the callback is removed
        UserStorage.token = "t-1"
        // The reply should carry the token set above, showing that the user object is serialized
        // with the current session values.
        call(webView, "getUserInfo", """{"_dscbstub":"cb2"}""")
        script = shadowOf(webView).lastEvaluatedJavascript
        assertTrue(script, script.contains("\"token\":\"t-1\"") && script.endsWith("delete window[\"cb2\"];"))

        // The screen name sits two levels deep under data. "usercenter" maps to
        // MyPersonalActivity, read from the intent Robolectric recorded.
        call(webView, "goPage", """{"data":{"data":"usercenter"}}""")
        assertEquals(MyPersonalActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // setLock: the lock dialog's four digits go to the page; shareWX: WeChat is absent here
        call(webView, "setLock", """{"_dscbstub":"lk"}""")
        // Typing four digits into the lock dialog's captcha field and then tapping the verify
        // button sends those digits to callback "lk".
        ShadowDialog.getLatestDialog().findViewById<CaptchaInputView>(R.id.captcha_input_view).setText("1234")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.stv_back_to_verify).performClick()
        // This answer has the bare form {"code":0,"data":...}, with no status wrapper and no
        // delete statement.
        assertEquals("window[\"lk\"]&&window[\"lk\"]({\"code\":0,\"data\":\"1234\"});", shadowOf(webView).lastEvaluatedJavascript)
        // The image is sent as a data URI. Tapping the WeChat row in the share dialog ends in the
        // not-installed toast instead of a share.
        call(webView, "shareWX", """{"data":{"data":"data:image/jpeg;base64,AA=="}}""")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ly_wx).performClick()
        assertEquals("抱歉，您尚未安装微信", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun onlyAnnotatedMethodsOfRegisteredNamespacesAnswer() {
        // Each test builds its own activity, so no callback or dialog from another test is
        // present.
        val webView = Robolectric.buildActivity(HomeWebActivity::class.java).setup().get()
            .findViewById<WebView>(R.id.web_view)
        // public but not @JavascriptInterface, unknown name, unknown namespace
        assertEquals(-1, call(webView, "release", "{}").getInt("code"))
        // A name that is not registered at all is refused the same way as a public method that
        // lacks the annotation.
        assertEquals(-1, call(webView, "noSuchMethod", "{}").getInt("code"))
        // The part before the dot is taken as a namespace. Only registered namespaces are
        // searched, so "other" is refused even though getUserInfo exists.
        assertEquals(-1, call(webView, "other.getUserInfo", "{}").getInt("code"))

        (webView as DWebView).callJsMethod("recordCancel", arrayOf("a\"b", 2))
        // callJsMethod escapes the embedded quote and passes the arguments as a JSON array through
        // apply. The page function therefore gets them as separate parameters, with window as
        // this.
        assertEquals("window[\"recordCancel\"]&&window[\"recordCancel\"].apply(window,[\"a\\\"b\",2]);",
            shadowOf(webView).lastEvaluatedJavascript)
    }

    /** The page's bridge calls are guarded against double taps; the clock restarts with each test. */
    private fun tap(webView: WebView, method: String, args: String) {
        // lastClickTime is static, so setLong(null, ...) resets it for the whole process.
        // Advancing the clock one second as well makes every call look like a fresh tap, not a
        // repeat within the guard window.
        DeviceUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        call(webView, method, args)
    }

    /** The value the page's callback got last ({"status":..,"data":..}), or null. */
    private fun answer(webView: WebView, callback: String): JSONObject? {
        // Nothing has been evaluated yet, so the answer counts as missing and idleUntil keeps
        // waiting.
        val script = shadowOf(webView).lastEvaluatedJavascript ?: return null
        // A script aimed at another callback means this callback has not been answered yet.
        if (!script.startsWith("window[\"$callback\"]")) return null
        // For window["up"]&&window["up"]({...}); the first "](" is the call's opening, so the text
        // up to the last ");" is the argument object. Its data field is itself a JSON string
        // holding status and data, hence the second parse.
        return JSONObject(JSONObject(script.substringAfter("](").substringBeforeLast(");")).getString("data"))
    }

    /**
     * Signs in first, so the activity starts with a stored session. The permissions are granted on
     * the application shadow before the activity exists.
     */
    private fun startSignedIn(vararg permissions: String) = TestHost.signIn("13800000020").let {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)
        // The page address comes in through the home_web_url extra.
        Robolectric.buildActivity(HomeWebActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            HomeWebActivity::class.java).putExtra("home_web_url", "http://127.0.0.1:1/page")).setup()
    }

    @Test
    fun uploadAppliesTheRulesAndSendsTheServerAnswersBack() {
        // Every permission the album and camera paths may check is granted up front.
        val activity = startSignedIn(*PermissionUtils.getPermissions(), Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).get()
        val webView = activity.findViewById<WebView>(R.id.web_view)
        // Sizes are compared with the files' byte lengths. So a 20-byte mp4 exceeds the video
        // limit of 10, while a 5-byte jpg passes the image limit of 1000.
        tap(webView, "upload", """{"data":{"app":"game1","max":3,"rules":[{"type":"img","ext":["jpg","png"],"size":1000},""" +
            """{"type":"video","ext":["mp4"],"size":10}]},"_dscbstub":"up"}""")
        // Choosing the album opens the picture selector. Its settings are then read from the
        // SelectorProviders singleton.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_from_album).performClick()
        val config = SelectorProviders.getInstance().selectorConfig
        assertEquals(3, config.maxSelectNum)
        // ofAll follows from the rules listing both images and video. 3 comes from max in the
        // request.
        assertEquals(SelectMimeType.ofAll(), config.chooseMode)
        val dir = activity.cacheDir
        // Writes a real file of the given size, so that both the size check and the later upload
        // see actual content.
        fun media(name: String, size: Int, mime: String) = LocalMedia.create().apply {
            realPath = File(dir, name).apply { writeBytes(ByteArray(size) { it.toByte() }) }.path
            mimeType = mime
        }
        // 20 bytes against a video limit of 10 gives the too-large toast.
        config.onResultCallListener.onResult(arrayListOf(media("v.mp4", 20, "video/mp4")))
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("视频太大"))
        // avi is not in the video rule's extensions, so the format toast appears.
        config.onResultCallListener.onResult(arrayListOf(media("v.avi", 5, "video/avi")))
        assertEquals("文件格式不支持，请重新选择", ShadowToast.getTextOfLatestToast())
        // Resetting means the next assertion sees only the toast raised by the mixed selection.
        ShadowToast.reset()
        // One file with a disallowed extension (bmp) refuses the whole selection.
        config.onResultCallListener.onResult(arrayListOf(media("a.jpg", 5, "image/jpeg"), media("b.bmp", 5, "image/bmp")))
        assertEquals("文件格式不支持，请重新选择", ShadowToast.getTextOfLatestToast())
        // After every refusal above, the page still received no answer at all.
        assertEquals(null, shadowOf(webView).lastEvaluatedJavascript)

        // Both files pass their rules, so they are uploaded and the server's answer goes to
        // callback "up".
        config.onResultCallListener.onResult(arrayListOf(media("a.jpg", 5, "image/jpeg"), media("b.png", 7, "image/png")))
        assertTrue(TestHost.idleUntil { answer(webView, "up") != null })
        val files = answer(webView, "up")!!.also { assertTrue(it.getBoolean("status")) }.getJSONArray("data")
        // Downloading each returned url and comparing lengths 5 and 7 shows that both files
        // reached the server whole and in selection order.
        assertEquals(listOf(5, 7), (0..1).map { URL(files.getJSONObject(it).getString("url")).readBytes().size })

        // a recording within the video limit is uploaded and its url answered
        tap(webView, "upload", """{"data":{"app":"game1","max":1,"rules":[{"type":"video","ext":["mp4"],"size":10}]},"_dscbstub":"vid"}""")
        // Recording a video starts the camera for a result. The request is read back from the
        // shadow.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_take_video).performClick()
        val camera = shadowOf(activity).nextStartedActivityForResult
        // The file is written where the app expects the recording. At 6 bytes it is under the
        // limit of 10.
        File(activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "h5_upload_video.mp4").writeBytes(ByteArray(6))
        // The result carries no data intent, so the upload relies only on the file the app points
        // the camera at.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null)
        assertTrue(TestHost.idleUntil { answer(webView, "vid") != null })
        assertEquals(6, URL(answer(webView, "vid")!!.getJSONArray("data").getJSONObject(0).getString("url")).readBytes().size)

        // several videos under a video rule alone are refused with the format toast
        tap(webView, "upload", """{"data":{"app":"game1","max":2,"rules":[{"type":"video","ext":["mp4"],"size":10}]},"_dscbstub":"vids"}""")
        // A video rule alone applies to several files, here max 2.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_from_album).performClick()
        // Cleared so the toast checked below can only come from this selection.
        ShadowToast.reset()
        SelectorProviders.getInstance().selectorConfig.onResultCallListener
            .onResult(arrayListOf(media("c.mp4", 5, "video/mp4"), media("d.mp4", 5, "video/mp4")))
        assertEquals("文件格式不支持，请重新选择", ShadowToast.getTextOfLatestToast())

        // a cancelled camera after that recording sends nothing to the page
        tap(webView, "upload", """{"data":{"app":"game1","max":1,"rules":[{"type":"video","ext":["mp4"],"size":10}]},"_dscbstub":"none"}""")
        // Opens the camera again for callback "none".
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_take_video).performClick()
        // RESULT_CANCELED should leave the page callback unanswered.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        // The short one-second bound keeps the test quick. A false result means no answer arrived
        // within it.
        assertFalse(TestHost.idleUntil(1_000) { answer(webView, "none") != null })
    }

    @Test
    fun recordEndUploadsTheAudioBreakUploadsNothingAndStopCancels() {
        // Only the microphone permission is needed for recording.
        val controller = startSignedIn(Manifest.permission.RECORD_AUDIO)
        val webView = controller.get().findViewById<WebView>(R.id.web_view)
        // Prepares a recording on callback cb and ends it with the given bridge method. It returns
        // the uploaded audioUrl, or null for a break or when end is null; a null end leaves the
        // recording running.
        fun record(cb: String, end: String?): String? {
            // The recording options are a JSON string nested inside data, not an object.
            tap(webView, "recordPrepare", """{"data":{"data":"{\"mode\":\"freedom\",\"text\":\"hi\",\"audioFileName\":\"q1\",\"ScoreCoeff\":1.0}"},"_dscbstub":"$cb"}""")
            // The recorder is ready once callback cb is answered with "success".
            assertTrue(TestHost.idleUntil { answer(webView, cb)?.getString("data") == "success" })
            // The recording runs a short time before it is ended.
            Thread.sleep(100)
            // A null end returns right here, with the recording still running.
            tap(webView, end ?: return null, """{"_dscbstub":"$cb"}""")
            // A break answers nothing with a url, so there is nothing to wait for.
            if (end == "recordBreak") return null
            // The final answer's data is a JSON string that includes audioUrl.
            assertTrue(TestHost.idleUntil { answer(webView, cb)?.optString("data")?.contains("audioUrl") == true })
            return JSONObject(answer(webView, cb)!!.getString("data")).getString("audioUrl")
        }
        val first = record("r1", "recordEnd")!!
        // Reading the url shows that the server serves the uploaded audio.
        URL(first).readBytes()
        record("r2", "recordBreak")
        // Leaves time for any upload the break might start to reach the server before the third
        // recording. If one did, the numbering check below would catch it.
        Thread.sleep(300)
        val third = record("r3", "recordEnd")!!
        // the server numbers its files: nothing came between the two ends
        val number = { url: String -> url.substringAfterLast('/').substringBefore('_').toInt() }
        // For example, if the first file is numbered 7, the third must be 8.
        assertEquals(number(first) + 1, number(third))

        // The fourth recording is left running.
        record("r4", null)
        // Pausing and stopping the activity must cancel the running recording by calling the
        // page's recordCancel.
        controller.pause().stop()
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("window[\"recordCancel\"]"))
    }
}
