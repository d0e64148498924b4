/*
 * Fills IdCardVerifyActivity's name and id fields under a session from TestHost.signIn, and checks
 * the local refusals, the server's refusal and a pass. The verify lambda sets both fields and taps
 * the submit view, so each call is one attempt. UserStorage.passVerify shows what the server's
 * answer left behind. The second test checks that the two panel tabs toggle each other and that
 * the logout view clears the session.
 */
package com.privolor.game.ui

import android.view.View
import app.session.UserStorage
import com.privolor.game.TestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The real-name check through IdCardVerifyActivity's views, with a signed-in session. */
@RunWith(RobolectricTestRunner::class)
class IdCardVerifyActivityTest {

    @Test
    fun checksThenVerifiesAndOpensTheGame() {
        TestHost.signIn("13900000801")
        val activity = Robolectric.buildActivity(IdCardVerifyActivity::class.java).setup().get()
        val views = activity.mViewBind
        val verify = { name: String, id: String ->
            views.firstEditText.setText(name)
            views.secondEditText.setText(id)
            views.thirdStrokeTextView.performClick()
        }
        // Checks come in this order: an empty name, then a blank id, then an id of only ten
        // characters, which is refused before anything is sent.
        verify("", "11010519491231002X")
        assertEquals("姓名不可为空!", ShadowToast.getTextOfLatestToast())
        verify("张三", " ")
        assertEquals("身份证号码不可为空!", ShadowToast.getTextOfLatestToast())
        verify("张三", "1101051949")
        assertEquals("输入了不正确的身份证号码", ShadowToast.getTextOfLatestToast())

        // long enough to be sent, but the server refuses the check digit
        verify("张三", "110105194912310021")
        assertTrue(TestHost.idleUntil { ShadowToast.getTextOfLatestToast() == "实名认证失败!" })
        assertFalse(activity.isFinishing)
        // A refused check leaves passVerify at 0 and keeps the screen open.
        assertEquals(0, UserStorage.passVerify)

        verify("张三", "11010519491231002X")
        assertTrue(TestHost.idleUntil { activity.isFinishing })
        // The id ending in X passes: passVerify becomes 1 and MainActivity is started.
        assertEquals(1, UserStorage.passVerify)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun panelsSwitchAndLogoutClearsTheSession() {
        TestHost.signIn("13900000802")
        val activity = Robolectric.buildActivity(IdCardVerifyActivity::class.java).setup().get()
        val views = activity.mViewBind
        // Each tab shows its own layout and sets the other one to GONE.
        views.secondStrokeTextView.performClick()
        assertEquals(View.GONE, views.firstLayout.visibility)
        assertEquals(View.VISIBLE, views.secondLayout.visibility)
        views.firstStrokeTextView.performClick()
        assertEquals(View.VISIBLE, views.firstLayout.visibility)
        assertEquals(View.GONE, views.secondLayout.visibility)

        views.fourthStrokeTextView.performClick()
        assertTrue(activity.isFinishing)
        // Logout resets userId to 0 and token to null.
        assertEquals(0, UserStorage.userId)
        assertEquals(null, UserStorage.token)
    }
}
