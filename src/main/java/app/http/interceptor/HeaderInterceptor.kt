package app.http.interceptor

import android.os.Build
import android.provider.Settings
import app.session.UserStorage
import app.util2.DeviceUtils
import b4.c0_2
import b4.w_2
import com.core.lib_base.base.BaseApp
import java.io.IOException

class HeaderInterceptor : w_2 {

    @Throws(IOException::class)
    override fun intercept(chain: w_2.a_2): c0_2 {
        // The token is read on every request, so a new or cleared token applies from the next call
        // on.
        val token = UserStorage.getToken()
        var newBuilder = chain.request().i()
        newBuilder.d("source", "200")
        val app: String? = chain.request().d("app")
        // A caller-supplied app value is kept; "200" is used only when the request has none.
        if (app == null) {
            newBuilder.d("app", "200")
        } else {
            newBuilder.d("app", app)
        }
        newBuilder.d("DX-Device", getDeviceId())
        // A null or empty token leaves the header out rather than sending a blank one.
        if (!token.isNullOrEmpty()) {
            newBuilder.d("token", token)
        }
        newBuilder.d("User-Agent", getUserAgent())
        return chain.a(newBuilder.b())
    }

    companion object {

        /**
         * Example with version 1.2.0 on Android 13 over Wi-Fi:
         * exampleapp/1.2.0,Version/1.2.0,Android/13,Brand/…,Model/…,NetWork/WIFI.
         */
        fun getUserAgent(): String {
            val version = DeviceUtils.getVersionName(BaseApp.getAppContext())
            val userAgent = StringBuilder()
            userAgent.apply {
                append("exampleapp/").append(version)
                append(",Version/").append(version)
                append(",Android/").append(Build.VERSION.RELEASE)
                append(",Brand/").append(Build.BRAND)
                append(",Model/").append(Build.MODEL)
                var net = "WWAN"
                // Anything other than Wi-Fi, including no connection at all, is reported as WWAN.
                if (DeviceUtils.isWifiConnected()) net = "WIFI"
                append(",NetWork/").append(net)
            }
            return userAgent.toString()
        }


        fun getDeviceId(): String {
            var id: String = Settings.Secure.getString(
                BaseApp.getApplication().contentResolver,
                Settings.Secure.ANDROID_ID
            )
            return id
        }
    }
}
