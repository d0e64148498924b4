package com.privolor.game

import android.os.Looper
import android.provider.Settings
import app.session.UserStorage
import com.privolor.game.bean.LoginData
import com.privolor.game.mvvm.repository.LoginRepository
import config.AppConfig
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ApiServer
import java.net.URL

/** The host's part for tests: a device id, the local API server, the main looper, a session. */
object TestHost {

    /** Gives the device an id (HeaderInterceptor sends it) and points the app at the server. */
    fun start(): String {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "test0device0id01")
        return ApiServer.start(0).also { System.setProperty("api.base", it) }
    }

    /** Runs the main looper until [done] holds or [millis] pass; calls answer on other threads. */
    fun idleUntil(millis: Long = 5_000, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + millis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            if (System.currentTimeMillis() > end) return false
            Thread.sleep(20)
        }
    }

    /** Logs a phone in with the SMS code the server sent and stores the session as LoginActivity does. */
    fun signIn(phone: String): LoginData = runBlocking {
        start()
        URL(AppConfig.getBaseUrl() + "api/usercenter/common/app/captcha").readBytes()
        val repository = LoginRepository()
        repository.getVerifyCode(phone, ApiServer.lastCaptcha()!!)
        val data = repository.login(phone, "", ApiServer.smsCode(phone)!!, "2").data
        UserStorage.setRead(true)
        UserStorage.token = data.token
        UserStorage.userName = data.name
        UserStorage.phone = data.phone
        UserStorage.userId = data.userId
        UserStorage.passVerify = data.isPassVerify
        data
    }
}
