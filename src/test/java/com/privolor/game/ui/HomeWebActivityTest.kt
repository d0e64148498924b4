/*
 * Starts HomeWebActivity with a page url and checks four things: how it asks for RECORD_AUDIO, how
 * it answers the page's own permission requests, how it treats the back key, and what its
 * JavaScript bridge does. Request is a PermissionRequest that only remembers the answer it gets,
 * either the resources granted or a denial. A test hands it to the WebView's WebChromeClient and
 * reads the answer back. The activity is always built through start, so the API server is running
 * first.
 */
package com.privolor.game.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.KeyEvent
import android.webkit.PermissionRequest
import android.webkit.WebView
import app.session.UserStorage
import com.privolor.game.R
import com.privolor.game.TestHost
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The web page screen asks for the microphone, loads its page either way, walks history. */
@RunWith(RobolectricTestRunner::class)
class HomeWebActivityTest {
    private val url = "http://127.0.0.1:1/page"

    /**
     * Starts the server before the activity is created, then passes the page through the
     * home_web_url extra.
     */
    private fun start() = TestHost.start().let { Robolectric.buildActivity(HomeWebActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), HomeWebActivity::class.java).putExtra("home_web_url", url)).setup().get() }

    /** A page's permission request that records the answer; MainActivityTest uses it too. */
    internal class Request(private val asked: Array<String>) : PermissionRequest() {
        /**
         * Stays null until grant is called, then holds exactly the resources that were granted.
         */
        var granted: Array<String>? = null
        var denied = false
        override fun getOrigin(): Uri = Uri.parse("http://127.0.0.1:1/")
        override fun getResources() = asked
        override fun grant(resources: Array<String>) { granted = resources }
        override fun deny() { denied = true }
    }

    @Test
    fun deniedMicrophoneStillLoadsAndPageGetsOnlyAudio() {
        val activity = start()
        val webView = activity.findViewById<WebView>(R.id.web_view)
        // Without the permission, the screen asks for RECORD_AUDIO first and loads nothing until
        // the answer comes.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
        assertNull(shadowOf(webView).lastLoadedUrl)
        // The answer is given under request code 10001; a denial still loads the page.
        activity.onRequestPermissionsResult(10001, arrayOf(Manifest.permission.RECORD_AUDIO), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(url, shadowOf(webView).lastLoadedUrl)

        val both = Request(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE))
        shadowOf(webView).webChromeClient.onPermissionRequest(both)
        // Of video plus audio, only audio is granted.
        assertArrayEquals(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE), both.granted)
        val video = Request(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
        shadowOf(webView).webChromeClient.onPermissionRequest(video)
        // A request for video alone is denied outright, with nothing granted.
        assertTrue(video.denied && video.granted == null)

        shadowOf(webView).setCanGoBack(true)
        // With history to go back to, the back key steps back in the WebView and the screen stays
        // open; without it, the same key finishes the screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null)
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertFalse(activity.isFinishing)
        shadowOf(webView).setCanGoBack(false)
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun grantedMicrophoneLoadsAtOnceAndBridgeLeaves() {
        // Granting the permission before the screen starts means the page loads at once, with no
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        UserStorage.token = "t"
        val activity = start()
        val webView = activity.findViewById<WebView>(R.id.web_view)
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        // The bridge is the object the activity registered under the name androidObject.
        val bridge = shadowOf(webView).getJavascriptInterface("androidObject") as HomeWebActivity.JsBridge
        bridge.goUserCenter()
        assertTrue(activity.isFinishing)
        bridge.goLogin()
        // goLogin clears the stored token and starts SplashActivity.
        assertNull(UserStorage.token)
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
