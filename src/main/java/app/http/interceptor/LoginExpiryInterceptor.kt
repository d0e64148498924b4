package app.http.interceptor

import android.content.Intent
import app.activity.ActivityUtils
import app.session.UserStorage
import app.util2.ActivityStack
import app.util2.GsonUtils
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.Interceptor
import com.privolor.game.ui.SplashActivity
import com.core.lib_base.data.bean.ApiResponse
import java.io.IOException

class LoginExpiryInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())
        var response = originalResponse
        runCatching {
            // A null at any step makes this comparison false, so non-JSON or bodiless responses
            // are returned as they came.
            val subtype = originalResponse.body?.contentType()?.subtype
            if (subtype.equals("json", true)) {
                val mediaType = originalResponse.body?.contentType()
                val bodyString = originalResponse.body?.string()
                // The body was consumed above, so it is wrapped again for the caller.
                val wrappedBody = if (bodyString != null) bodyString.toResponseBody(mediaType) else null
                response = originalResponse.newBuilder().body(wrappedBody).build()
                val obj = GsonUtils.fromJson(
                    bodyString,
                    ApiResponse::class.java
                )
                // A session-ending code restarts the app while the caller still receives the
                // response; a body that does not parse reaches the caller all the same.
                handleAuthError(obj.status)
            }
        }
        return response
    }

    /**
     * Only the two codes below act; every other status is ignored.
     */
    private fun handleAuthError(code: Int) {
        // These codes end the session: clear the user and restart from the splash screen.
        when (code) {
            -101101013,
            -101101005 -> {
                val activity = ActivityStack.getInstance().topActivity
                // Nothing happens if the top activity is reported destroyed, since it is the
                // context used to start the splash screen.
                if (!ActivityUtils.isActivityDestroyed(activity)) {
                    ActivityStack.getInstance().finishAllActivities()
                    UserStorage.clear()
                    val intent = Intent(activity, SplashActivity::class.java)
                    activity.startActivity(intent)
                }
            }
        }
    }
}
