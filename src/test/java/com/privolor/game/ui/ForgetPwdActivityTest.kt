/*
 * Drives ForgetPwdActivity's form through a series of reset attempts that each have one wrong
 * input, and checks the hint view or toast that refuses it. The activity is started with a phone
 * extra, the way LoginActivity starts it. The last step waits a little and then checks that the
 * screen is still open, showing no refused attempt went through to finish it.
 */
package com.privolor.game.ui

import android.content.Intent
import android.view.View
import com.privolor.game.TestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The forgotten-password checks: each refused input stops the reset before the server is asked. */
@RunWith(RobolectricTestRunner::class)
class ForgetPwdActivityTest {

    @Test
    fun resetRefusesEmptyCodeWeakPasswordsAndAMismatch() {
        TestHost.start()
        val intent = Intent(RuntimeEnvironment.getApplication(), ForgetPwdActivity::class.java).putExtra("phone", "13900000005")
        val activity = Robolectric.buildActivity(ForgetPwdActivity::class.java, intent).setup().get()
        val form = activity.mViewBind
        form.firstStrokeTextView.performClick()
        // With the code field still empty, the code check comes before any password check.
        assertEquals("验证码不可为空!", ShadowToast.getTextOfLatestToast())

        form.firstEditText.setText("123456")
        // Each of these is refused as weak: letters only, digits only, seven characters, and
        // letters with digits and an underscore; fourthTextView is the hint that shows for them.
        for (weak in listOf("abcdefgh", "12345678", "abc1234", "abc_12345")) {
            form.secondEditText.setText(weak)
            form.firstStrokeTextView.performClick()
            assertEquals(weak, View.VISIBLE, form.fourthTextView.visibility)
        }
        form.secondEditText.setText("abc12345")
        form.thirdEditText.setText("abc1234")
        form.firstStrokeTextView.performClick()
        // Once the password passes, its hint hides and thirdTextView marks the confirmation that
        // differs from it.
        assertEquals(View.INVISIBLE, form.fourthTextView.visibility)
        assertEquals(View.VISIBLE, form.thirdTextView.visibility)

        // Clears earlier toasts, so the mismatch toast checked below is known to come from this
        // click.
        ShadowToast.reset()
        form.thirdEditText.setText("abc12346")
        form.firstStrokeTextView.performClick()
        assertEquals(View.INVISIBLE, form.thirdTextView.visibility)
        assertEquals("两次输入的密码不一致!", ShadowToast.getTextOfLatestToast())
        // Gives any request that slipped through time to finish the screen before checking that it
        // stays open.
        TestHost.idleUntil(300)
        assertFalse(activity.isFinishing)
    }
}
