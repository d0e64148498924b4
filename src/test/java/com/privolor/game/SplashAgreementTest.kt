/*
 * Tests SplashActivity's first start. The progress bar runs to 100% and then the agreement dialog
 * opens. The tests check the confirm rule, the three agreement links that open PrivacyActivity,
 * and the cancel path that leaves UserStorage.isRead false.
 */
package com.privolor.game

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.CheckBox
import android.widget.TextView
import app.session.UserStorage
import com.privolor.game.ui.PrivacyActivity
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

/** The first start shows the user agreement; confirm works only once the box is ticked. */
@RunWith(RobolectricTestRunner::class)
class SplashAgreementTest {

    /**
     * Returns once a dialog exists or ten seconds have passed.
     */
    private fun startUntilAgreement(): SplashActivity {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // the splash bar fills on its own thread; its messages arrive on the main looper
        TestHost.idleUntil(10_000) { ShadowDialog.getLatestDialog() != null }
        return activity
    }

    @Test
    fun firstStartShowsAgreementAndConfirmNeedsTheTick() {
        val activity = startUntilAgreement()
        // The text next to the bar shows 100% when the bar is full.
        assertEquals("100%", activity.mViewBind.versionText.text.toString())
        assertEquals(100, activity.mViewBind.loadingProgress.progress)
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        assertTrue(dialog.isShowing)

        // Confirming without the tick only shows a toast, and the dialog stays open.
        dialog.findViewById<android.view.View>(R.id.stv_confirm)!!.performClick()
        assertEquals("请勾选协议", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)

        dialog.findViewById<CheckBox>(R.id.cb_agree)!!.isChecked = true
        dialog.findViewById<android.view.View>(R.id.stv_confirm)!!.performClick()
        // Lets the work posted by the confirm click run before the dialog and storage are checked.
        TestHost.idleUntil(0)
        assertFalse(dialog.isShowing)
        // Agreeing is remembered, so later starts skip the dialog.
        assertEquals(true, UserStorage.isRead)
        // no stored user: the phone-state permission is asked next
        assertNotNull(shadowOf(activity).lastRequestedPermission)
    }

    @Test
    fun linksOpenTheAgreementsAndCancelClosesUnread() {
        val activity = startUntilAgreement()
        val dialog = ShadowDialog.getLatestDialog()
        val text = dialog.findViewById<TextView>(R.id.tv_agree_web)!!
        val spanned = text.text as Spanned
        // Each clickable span is tapped in turn, and the screen it opens is checked.
        val titles = spanned.getSpans(0, text.text.length, ClickableSpan::class.java).map {
            it.onClick(text)
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(PrivacyActivity::class.java.name, intent.component!!.className)
            // each link stands on the words of the page it opens
            val title = intent.getStringExtra("webTitle")
            // The linked text is the page title wrapped in 《》.
            assertEquals("《$title》", spanned.subSequence(spanned.getSpanStart(it), spanned.getSpanEnd(it)).toString())
            title
        }
        // There are exactly three agreements, with no duplicates.
        assertEquals(setOf("用户注册协议", "用户隐私协议", "儿童隐私协议"), titles.toSet())

        dialog.findViewById<android.view.View>(R.id.stv_cancel)!!.performClick()
        assertFalse(dialog.isShowing)
        // Cancelling leaves the agreement unread and closes the splash.
        assertEquals(false, UserStorage.isRead)
        assertTrue(activity.isFinishing)
    }
}
