/*
 * Adds fixed and per-device headers to each request passing through, then proceeds down the chain
 * with the rebuilt request. The token is read from UserStorage on each call, and the companion
 * builds the User-Agent and device id afresh per request, so network type and login state reflect
 * the moment of sending.
 */
package app.http.interceptor

import android.os.Build
import android.provider.Settings
import app.session.UserStorage
import app.util2.DeviceUtils
import okhttp3.Response
import okhttp3.Interceptor
import com.core.lib_base.base.BaseApp
import java.io.IOException

class HeaderInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = UserStorage.token
        var newBuilder = chain.request().newBuilder()
        newBuilder.header("source", "200")
        // An app header already set by the caller is kept; only a missing one gets the default.
        val app: String? = chain.request().header("app")
        if (app == null) {
            newBuilder.header("app", "200")
        } else {
            newBuilder.header("app", app)
        }
        newBuilder.header("DX-Device", getDeviceId())
        // A null or empty token leaves the token header off.
        if (!token.isNullOrEmpty()) {
            newBuilder.header("token", token)
        }
        newBuilder.header("User-Agent", getUserAgent())
        return chain.proceed(newBuilder.build())
    }

    companion object {

        fun getUserAgent(): String {
            val version = DeviceUtils.getVersionName(BaseApp.context)
            val userAgent = StringBuilder()
            userAgent.apply {
                append("exampleapp/").append(version)
                append(",Version/").append(version)
                append(",Android/").append(Build.VERSION.RELEASE)
                append(",Brand/").append(Build.BRAND)
                append(",Model/").append(Build.MODEL)
                // Network is WIFI only when Wi-Fi is connected at call time, otherwise WWAN.
                var net = "WWAN"
                if (DeviceUtils.isWifiConnected()) net = "WIFI"
                append(",NetWork/").append(net)
            }
            return userAgent.toString()
        }


        fun getDeviceId(): String {
            return Settings.Secure.getString(
                BaseApp.application.contentResolver,
                Settings.Secure.ANDROID_ID
            )
        }
    }
}
