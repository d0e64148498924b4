/*
 * Drives ProgressHelper through its static calls on a Robolectric activity and reads each shown
 * dialog back through ShadowDialog.
 */
package app.util

import android.app.Activity
import android.app.ProgressDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ProgressHelperTest {

    @Test
    fun showUpdateAndCloseAtMax() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ProgressHelper.showDialog(activity, "download", true)
        val dialog = ShadowDialog.getLatestDialog() as ProgressDialog
        ProgressHelper.updateProgress(40)
        assertEquals(40, dialog.progress)
        assertTrue(dialog.isShowing)
        // Reaching 100 closes the dialog; the later update to 50 only has to pass without
        // throwing.
        ProgressHelper.updateProgress(100)
        assertFalse(dialog.isShowing)
        ProgressHelper.updateProgress(50)

        // A null title and false also give a dialog that is showing, and dismissDialog closes it.
        ProgressHelper.showDialog(activity, null, false)
        val second = ShadowDialog.getLatestDialog()
        assertTrue(second.isShowing)
        ProgressHelper.dismissDialog()
        assertFalse(second.isShowing)
    }
}
