package com.privolor.game.mvvm.repository

import com.core.lib_base.network.AppException
import com.privolor.game.TestHost
import config.AppConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ApiServer
import java.net.URL

/** J4 through NetworkApi: a new phone logs in with the SMS code the server sent; a wrong code fails. */
@RunWith(RobolectricTestRunner::class)
class LoginRepositoryTest {

    @Before
    fun startServer() {
        TestHost.start()
    }

    @Test
    fun newPhoneLogsInWithTheIssuedSmsCode() = runBlocking {
        val phone = "13812345678"
        // the captcha image as LoginActivity loads it
        val png = URL(AppConfig.getBaseUrl() + "/api/usercenter/common/app/captcha").readBytes()
        assertEquals(0x89.toByte(), png[0])
        val repository = LoginRepository()
        assertEquals(0, repository.getVerifyCode(phone, ApiServer.lastCaptcha()!!).status)
        val code = ApiServer.smsCode(phone)!!

        val wrong = code.map { '0' + (it - '0' + 1) % 10 }.joinToString("")
        try {
            repository.login(phone, "", wrong, "2")
            fail("a wrong code logged in")
        } catch (e: AppException) {
            assertEquals(1, e.getCode())
        }

        val data = repository.login(phone, "", code, "2").data
        assertEquals(phone, data.phone)
        assertEquals(0, data.isPassVerify)
        assertTrue(data.userId > 0 && data.token.isNotEmpty())
    }
}
