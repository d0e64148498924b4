/*
 * Tests the app update flow against the local ApiServer. @Before signs in and publishes 1.2.0,
 * newer than the 1.0.0 the parser test treats as current, so MainActivity's check finds an update
 * and shows AppUpdateDialog. @After puts the static version, force and skip flags back, so later
 * tests see no update. promptOf waits for the dialog fragment by tag. The last two tests call
 * UpdateParser and the service it builds directly.
 */
package com.privolor.game

import android.app.ProgressDialog
import android.content.res.Resources
import android.view.View
import android.widget.TextView
import app.util.UpdateParser
import com.privolor.game.ui.MainActivity
import com.privolor.game.widget.appUpdate.AppUpdateDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import server.ApiServer
import service.UpdateService
import java.io.File

/** The update check MainActivity starts, its dialog, the download, and the update service. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    /**
     * Kept for the user info requests in the service test.
     */
    private var userId = 0

    @Before
    fun newVersion() {
        userId = TestHost.signIn("13900000171").userId
        ApiServer.latestVersion = "1.2.0"
    }

    @After
    fun noNewVersion() {
        ApiServer.latestVersion = "1.0.0"
        ApiServer.forceUpdate = false
        MyApp.setSkipUpdate(false)
    }

    private fun promptOf(activity: MainActivity): AppUpdateDialog? {
        // The wait result is ignored. If no prompt appears within three seconds the lookup returns
        // null, which the skip test relies on.
        TestHost.idleUntil(3_000) { activity.supportFragmentManager.findFragmentByTag("AppUpdateDialog") != null }
        return activity.supportFragmentManager.findFragmentByTag("AppUpdateDialog") as AppUpdateDialog?
    }

    @Test
    fun aNewerVersionIsOfferedAndDownloadedWithProgress() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val prompt = promptOf(activity)!!
        assertEquals("是否升级到1.2.0版本？", prompt.viewBinding.messageText.text.toString())
        assertEquals(View.VISIBLE, prompt.viewBinding.confirmButton.visibility)

        // In this dialog the cancel button is the one that starts the download, as the apk file
        // and progress dialog that follow show.
        prompt.viewBinding.cancelButton.performClick()
        // The apk is stored under cacheDir/xupdate and named after the offered version.
        val apk = File(activity.cacheDir, "xupdate/update-1.2.0.apk")
        // Finished means the apk exists and the last dialog is a progress dialog that has been
        // dismissed.
        assertTrue(TestHost.idleUntil { apk.isFile && ShadowDialog.getLatestDialog().let { it is ProgressDialog && !it.isShowing } })
        val progress = ShadowDialog.getLatestDialog() as ProgressDialog
        assertEquals(100, progress.progress)
        // percentages, not megabytes
        val number = progress.findViewById<TextView>(Resources.getSystem().getIdentifier("progress_number", "id", "android"))
        // Full progress reads 100/100.
        assertEquals("100/100", number.text.toString())
        assertEquals("Application package app-1.2.0.apk", apk.readText())
    }

    @Test
    fun aForcedUpdateCannotBeSkippedAndASkipEndsThePrompts() {
        // A forced update hides the confirm button, so the prompt cannot be skipped.
        ApiServer.forceUpdate = true
        val forced = promptOf(Robolectric.buildActivity(MainActivity::class.java).setup().get())!!
        assertEquals(View.GONE, forced.viewBinding.confirmButton.visibility)

        ApiServer.forceUpdate = false
        val prompt = promptOf(Robolectric.buildActivity(MainActivity::class.java).setup().get())!!
        // Confirm sets the skip flag, so a later MainActivity shows no prompt.
        prompt.viewBinding.confirmButton.performClick()
        assertTrue(MyApp.isSkipUpdate())
        assertNull(promptOf(Robolectric.buildActivity(MainActivity::class.java).setup().get()))
    }

    @Test
    fun theParserOffersOnlyANewerPublishedVersion() {
        val parser = UpdateParser()
        fun answer(status: Int, version: String, force: Int) =
            """{"status":$status,"msg":"","data":{"version":"$version","isForceUpdate":$force,"desc":"d","downloadUrl":"u"}}"""
        // A non-zero status yields no result at all.
        assertNull(parser.parseJson(answer(1, "2.0.0", 0)))
        // An empty version also yields no result.
        assertNull(parser.parseJson(answer(0, "", 0)))
        // Version 1.0.0 is not newer, so there is no update even with the force flag set.
        assertFalse(parser.parseJson(answer(0, "1.0.0", 1)).isHasUpdate)
        val forced = parser.parseJson(answer(0, "1.0.1", 1))
        assertTrue(forced.isHasUpdate && forced.isForce)
        assertEquals("u", forced.downloadUrl)
    }

    @Test
    fun getAndPostReachTheServerWithTheSessionHeaders() {
        val service = UpdateParser.createUpdateService()
        val answers = ArrayList<String>()
        val callback = object : UpdateService.RequestCallback {
            override fun onSuccess(result: String) { answers.add(result) }
            override fun onError(error: Throwable) { answers.add(error.toString()) }
        }
        // A request for the signed-in user's own info, built from the configured base url.
        val info = config.AppConfig.getBaseUrl() + "api/usercenter/user/info"
        service.get(info, mapOf("id" to userId), callback)
        // The post sends the id in the query string and an empty body.
        service.post("$info?id=$userId", HashMap(), callback)
        // Waits until both callbacks have fired, whichever of them it is.
        assertTrue(TestHost.idleUntil { answers.size == 2 })
        // An error would be recorded as its toString and fail this prefix check, so both requests
        // must have succeeded.
        answers.forEach { assertTrue(it, it.startsWith("{\"status\":0,")) }
    }
}
