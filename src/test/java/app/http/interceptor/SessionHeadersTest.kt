/*
 * send makes a real call to the version endpoint. Its client is set up by
 * NetworkApi.configureClient plus one last interceptor that records the outgoing request, so the
 * test sees the headers left after all of the app's interceptors. The second test signs in, opens
 * an activity, and calls getPersonal through the app's service twice: first with a valid token for
 * another user's id, then with a stale token.
 */
package app.http.interceptor

import android.app.Activity
import app.session.UserStorage
import com.privolor.game.TestHost
import com.privolor.game.http.NetworkApi
import com.privolor.game.ui.IdCardVerifyActivity
import com.privolor.game.ui.SplashActivity
import config.AppConfig
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The headers every API call carries, and the end of an expired session. */
@RunWith(RobolectricTestRunner::class)
class SessionHeadersTest {

    /** A client built as NetworkApi builds its own; the last interceptor sees what is sent. */
    private fun send(request: Request.Builder): Request {
        var sent: Request? = null
        val client = NetworkApi.configureClient(OkHttpClient.Builder())
            .addInterceptor { sent = it.request(); it.proceed(it.request()) }.build()
        // The response is closed at once, because only the recorded request is checked.
        client.newCall(request.url(AppConfig.getBaseUrl() + "api/cmscore/version").build()).execute().close()
        return sent!!
    }

    @Test
    fun everyCallCarriesTheHeadersAndTheTokenOnlyWhenStored() {
        TestHost.start()
        val anonymous = send(Request.Builder())
        // Both headers equal AppConfig.getAppId().
        assertEquals("200", anonymous.header("source"))
        assertEquals("200", anonymous.header("app"))
        assertEquals("test0device0id01", anonymous.header("DX-Device"))
        assertTrue(anonymous.header("User-Agent")!!.startsWith("exampleapp/1.0.0,Version/1.0.0,Android/"))
        assertNull(anonymous.header("token"))

        UserStorage.token = "abc"
        // An app header set by the caller is kept rather than replaced by the default.
        val signedIn = send(Request.Builder().header("app", "10"))
        assertEquals("10", signedIn.header("app"))
        assertEquals("abc", signedIn.header("token"))
    }

    @Test
    fun anExpiredSessionIsClearedAndTheAppRestartsAtTheSplash() {
        val login = TestHost.signIn("13900000141")
        val activity: Activity = Robolectric.buildActivity(IdCardVerifyActivity::class.java).setup().get()
        val service = NetworkApi.getService()

        // another failing status passes unchanged
        val other = runBlocking { service.getPersonal(login.userId.toLong() + 1) }
        // A failing status other than -101101013 leaves the stored token and the activity
        // untouched.
        assertEquals(1, other.status)
        assertEquals(login.token, UserStorage.token)
        assertFalse(activity.isFinishing)

        // With the stale token the call returns the expired status, and that clears the stored
        // token, finishes the activity and starts SplashActivity.
        UserStorage.token = "stale"
        val expired = runBlocking { service.getPersonal(login.userId.toLong()) }
        assertEquals(-101101013, expired.status)
        assertEquals("登录已过期，请重新登录", expired.msg)
        assertNull(UserStorage.token)
        assertTrue(activity.isFinishing)
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
