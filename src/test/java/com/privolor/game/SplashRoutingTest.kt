/*
 * Tests where SplashActivity sends the user and how one-tap login behaves. Quick login reads its
 * carrier token from a system property, and ApiServer binds that token to a phone number.
 * splashAnswering marks the agreement as read, waits for the phone-state request and answers it.
 * The outcome is read from the next started activity, UserStorage and the reports recorded by the
 * server.
 */
package com.privolor.game

import android.Manifest
import android.content.pm.PackageManager
import app.session.UserStorage
import com.netease.nis.quicklogin.QuickLogin
import com.privolor.game.mvvm.repository.IdCardVerifyRepository
import com.privolor.game.ui.IdCardVerifyActivity
import com.privolor.game.ui.LoginActivity
import com.privolor.game.ui.MainActivity
import com.privolor.game.ui.SplashActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.ApiServer

/** Splash routing and one-tap login, against the stub server and the quick-login stand-in. */
@RunWith(RobolectricTestRunner::class)
class SplashRoutingTest {

    /**
     * The permission the splash asks for when no user is stored.
     */
    private val phoneState = arrayOf(Manifest.permission.READ_PHONE_STATE)

    @After
    fun clearToken() {
        // The token is a system property, so it is cleared after each test and does not carry over
        // to the next one.
        System.clearProperty(QuickLogin.TOKEN_PROPERTY)
    }

    private fun splashUntilDone(): SplashActivity {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The splash is done once it finishes or asks for a permission.
        TestHost.idleUntil(10_000) { activity.isFinishing || shadowOf(activity).lastRequestedPermission != null }
        return activity
    }

    /** A first start that agrees and answers the phone-state request. */
    private fun splashAnswering(grant: Boolean): SplashActivity {
        TestHost.start()
        UserStorage.setRead(true)
        val activity = splashUntilDone()
        assertEquals(phoneState.toList(), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Granting on the shadow as well makes later permission checks agree with the result
        // passed in.
        if (grant) shadowOf(activity).grantPermissions(*phoneState)
        // 10001 is the request code the result is delivered under.
        activity.onRequestPermissionsResult(10001, phoneState, intArrayOf(result))
        return activity
    }

    private fun nextScreen(activity: SplashActivity): String? =
        shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun storedUserSkipsAgreementAndGoesByVerification() {
        TestHost.signIn("13800000001")
        var activity = splashUntilDone()
        // A stored user skips the agreement, so no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog())
        // A signed-in user who has not passed verification goes to ID-card verification.
        assertEquals(IdCardVerifyActivity::class.java.name, nextScreen(activity))
        assertTrue(activity.isFinishing)

        // Once passVerify is 1, the splash opens MainActivity instead.
        UserStorage.passVerify = 1
        activity = splashUntilDone()
        assertEquals(MainActivity::class.java.name, nextScreen(activity))
    }

    @Test
    fun deniedPhoneStateOpensLoginAndIsReported() {
        val activity = splashAnswering(grant = false)
        assertEquals(LoginActivity::class.java.name, nextScreen(activity))
        assertTrue(activity.isFinishing)
        // A denial is reported to the server with the deny marker.
        assertTrue(TestHost.idleUntil { ApiServer.records().any { it.startsWith("permission-deviceStatus|拒绝-设备状态|") } })
    }

    @Test
    fun grantedPhoneStateLogsInWithTheCarrierToken() {
        System.setProperty(QuickLogin.TOKEN_PROPERTY, "carrier-token-1")
        // Binding the token to a number makes the server accept this one-tap login.
        ApiServer.bindQuickLoginToken("carrier-token-1", "13800000002")
        val activity = splashAnswering(grant = true)
        assertTrue(TestHost.idleUntil { activity.isFinishing })
        assertEquals(IdCardVerifyActivity::class.java.name, nextScreen(activity))
        assertEquals("13800000002", UserStorage.phone)
        assertTrue(UserStorage.userId > 0 && !UserStorage.token.isNullOrEmpty())
        // A newly logged-in user starts unverified, so verification comes next.
        assertEquals(0, UserStorage.passVerify)
        assertTrue(TestHost.idleUntil { ApiServer.records().any { it.startsWith("permission-deviceStatus|允许-设备状态|") } })
    }

    @Test
    fun loginScreenOneTapOpensMainForAVerifiedUser() {
        TestHost.signIn("13800000003")
        // The ID card is verified first, so the one-tap login returns passVerify 1.
        runBlocking { IdCardVerifyRepository().idCardVerify("张三", "11010519491231002X") }
        System.setProperty(QuickLogin.TOKEN_PROPERTY, "carrier-token-3")
        ApiServer.bindQuickLoginToken("carrier-token-3", "13800000003")
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // firstImageView starts the one-tap login.
        activity.mViewBind.firstImageView.performClick()
        assertTrue(TestHost.idleUntil { activity.isFinishing })
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(1, UserStorage.passVerify)
    }

    @Test
    fun quickLoginFailuresOpenTheLoginScreen() {
        // no carrier: the number can't be had
        var activity = splashAnswering(grant = true)
        assertTrue(TestHost.idleUntil(10_000) { activity.isFinishing })
        assertEquals(LoginActivity::class.java.name, nextScreen(activity))
        assertTrue(activity.isFinishing)

        // the permission is held now; the server refuses a token it doesn't know
        System.setProperty(QuickLogin.TOKEN_PROPERTY, "unknown-token")
        activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(TestHost.idleUntil(10_000) { ShadowToast.getTextOfLatestToast() != null })
        assertEquals("一键登录失败,请换作账密登录", ShadowToast.getTextOfLatestToast())
        assertEquals(LoginActivity::class.java.name, nextScreen(activity))
        // The failed login stores no user.
        assertEquals(0, UserStorage.userId)
    }
}
