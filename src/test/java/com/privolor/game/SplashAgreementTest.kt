package com.privolor.game

import android.os.Looper
import android.widget.CheckBox
import app.session.UserStorage
import com.privolor.game.ui.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J1: the first start shows the user agreement; confirm works only once the box is ticked. */
@RunWith(RobolectricTestRunner::class)
class SplashAgreementTest {

    @Test
    fun firstStartShowsAgreementAndConfirmNeedsTheTick() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // the splash bar fills on its own thread; its messages arrive on the main looper
        val deadline = System.currentTimeMillis() + 10_000
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        assertTrue(dialog.isShowing)

        dialog.findViewById<android.view.View>(R.id.stv_confirm)!!.performClick()
        assertEquals("请勾选协议", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)

        dialog.findViewById<CheckBox>(R.id.cb_agree)!!.isChecked = true
        dialog.findViewById<android.view.View>(R.id.stv_confirm)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertEquals(true, UserStorage.isRead)
        // no stored user: the phone-state permission is asked next
        assertNotNull(shadowOf(activity).lastRequestedPermission)
    }
}
