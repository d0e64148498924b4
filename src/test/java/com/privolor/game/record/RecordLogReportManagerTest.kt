/*
 * Checks the records RecordLogReportManager uploads to the local API server: the foreground and
 * background records that screen lifecycles produce, and the permission and network-ip records
 * that are sent at once. The server's record list outlives each test, so every test notes in seen
 * how many records are already there and looks only past that point. newRecords waits until enough
 * new ones have arrived and compares them with their last field cut off. seen must be taken after
 * TestHost.start, and moved forward after each checked record, so that later checks never count a
 * record twice.
 */
package com.privolor.game.record

import android.Manifest
import android.app.Activity
import app.session.UserStorage
import com.privolor.game.TestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.ApiServer

/** The usage and permission records the server receives. */
@RunWith(RobolectricTestRunner::class)
class RecordLogReportManagerTest {
    private val BACKGROUND = "app-DidEnterBackground|已经从前台进入后台"
    /**
     * Index in ApiServer.records() where this test's own records begin; everything before it came
     * from earlier tests or earlier steps.
     */
    private var seen = 0

    @Before
    fun start() {
        TestHost.start()
        seen = ApiServer.records().size
    }

    /** The records uploaded since the test began, without their times. */
    private fun newRecords(count: Int): List<String> {
        assertTrue(TestHost.idleUntil { ApiServer.records().size >= seen + count })
        // substringBeforeLast('|') drops only the final field, so a record such as "a|b|t"
        // compares as "a|b".
        return ApiServer.records().drop(seen).map { it.substringBeforeLast('|') }
    }

    @Test
    fun goingToTheBackgroundUploadsTheForegroundAndBackgroundRecords() {
        UserStorage.setRead(true)
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        // The pause gives a foreground record time to arrive if it were sent at once; the equality
        // then shows that nothing is uploaded while the screen stays in front.
        Thread.sleep(300)
        assertEquals(seen, ApiServer.records().size)
        screen.pause().stop()
        // takeLast: the buffer is the process's, so a record buffered by an earlier test may lead
        assertEquals(listOf("app-DidEnterForeground|已从后台进入前台", BACKGROUND), newRecords(2).takeLast(2))
    }

    @Test
    fun acceptingTheAgreementBetweenScreensRecordsNoFalseBackground() {
        // a first visit uploads what earlier tests left buffered
        UserStorage.setRead(true)
        Robolectric.buildActivity(Activity::class.java).setup().pause().stop()
        newRecords(2)
        // The count restarts here, so the check below sees only what the splash and next screens
        // produce.
        seen = ApiServer.records().size

        UserStorage.setRead(false)
        val splash = Robolectric.buildActivity(Activity::class.java).setup()
        UserStorage.setRead(true)
        val next = Robolectric.buildActivity(Activity::class.java).setup()
        // The splash stops while next is still started, which must not count as leaving the app;
        // only the later stop of next should bring a single background record.
        splash.pause().stop()
        next.pause().stop()
        assertEquals(listOf(BACKGROUND), newRecords(1))
    }

    @Test
    fun permissionResultsAndTheNetworkIpAreSentAtOnce() {
        // A true first argument gives the refused wording, and false the allowed wording; for the
        // unlabelled permission no record is expected in the list.
        RecordLogReportManager.reportPermissionResult(true, listOf(Manifest.permission.RECORD_AUDIO, "unlabelled"))
        assertEquals(listOf("permission-microphone|拒绝-麦克风"), newRecords(1))
        // Steps past the record just checked, so the next newRecords call looks only at the upload
        // that follows.
        seen++
        RecordLogReportManager.reportPermissionResult(false, listOf(Manifest.permission.CAMERA))
        assertEquals(listOf("permission-camera|允许-相机"), newRecords(1))
        seen++
        RecordLogReportManager.reportNetworkIp("example.org", "127.0.0.1")
        assertEquals(listOf("network-ip|example.org->127.0.0.1"), newRecords(1))
    }
}
