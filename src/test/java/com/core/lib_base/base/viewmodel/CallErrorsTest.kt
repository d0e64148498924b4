/*
 * Follows failures from three starting points: a real request from ForgetPwdActivity, blocks that
 * throw inside BaseViewModel.launchUI, and ApiExceptionHandler.toApiException called directly.
 * Each case checks the resulting error code and message, which listener receives the failure, and
 * whether a toast appears. The last test builds the app's client and Retrofit setup with an
 * interceptor that answers by itself, so a malformed JSON body reaches the converter without any
 * network traffic.
 */
package com.core.lib_base.base.viewmodel

import android.content.Intent
import android.os.Looper
import api.ApiService
import app.network.ApiExceptionHandler
import com.core.lib_base.network.AppException
import com.core.lib_base.network.Error
import com.google.gson.JsonParseException
import com.privolor.game.TestHost
import com.privolor.game.http.NetworkApi
import com.privolor.game.ui.ForgetPwdActivity
import dialog.LoadingDialog
import kotlinx.coroutines.CancellationException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import java.net.ConnectException
import java.net.SocketTimeoutException
import javax.net.ssl.SSLException

/** Failed calls reach errorLiveData, errorCall and the user. */
@RunWith(RobolectricTestRunner::class)
class CallErrorsTest {

    @Test
    fun aRefusedCallHidesTheLoadingAndToastsTheServersMessage() {
        TestHost.start()
        val intent = Intent(RuntimeEnvironment.getApplication(), ForgetPwdActivity::class.java)
            .putExtra("phone", "13900000151")
        // Clicking firstTextView starts the request whose failure the test follows.
        val activity = Robolectric.buildActivity(ForgetPwdActivity::class.java, intent).setup().get()
        activity.mViewBind.firstTextView.performClick()
        // The local server may answer inside the click, so the loading must have shown, not still show.
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading is LoadingDialog)
        // idleUntil must report that the loading dialog was dismissed, after which the toast
        // carries the server's message.
        assertTrue(TestHost.idleUntil { !loading.isShowing })
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun errorCallGetsTheAppExceptionAndOnlyShownErrorsAreToasted() {
        val model = BaseViewModel()
        var failure: Throwable? = null
        // observeForever needs no lifecycle owner, so the value posted to errorLiveData is
        // captured directly.
        model.errorLiveData.observeForever { failure = it }
        val got = ArrayList<AppException>()

        val refused = AppException(7, "refused")
        // With false as the first argument, an AppException reaches errorLiveData and errorCall as
        // the same instance, and no toast is shown.
        model.launchUI(false, { got.add(it) }) { throw refused }
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(refused, failure)
        assertSame(refused, got[0])
        assertNull(ShadowToast.getLatestToast())

        // A cancellation becomes COROUTINES_CANCEL and stays silent even with true.
        model.launchUI(true, { got.add(it) }) { throw CancellationException("left") }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Error.COROUTINES_CANCEL.code, got[1].getCode())
        assertNull(ShadowToast.getLatestToast())

        // A timeout with true becomes TIMEOUT_ERROR and is toasted with that error's message.
        model.launchUI(true, { got.add(it) }) { throw SocketTimeoutException() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Error.TIMEOUT_ERROR.code, got[2].getCode())
        assertEquals(Error.TIMEOUT_ERROR.message, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun eachKindOfFailureHasItsError() {
        val kinds = mapOf(
            ConnectException() to Error.NETWORK_ERROR,
            JsonParseException("x") to Error.PARSE_ERROR,
            SSLException("x") to Error.SSL_ERROR,
            IllegalStateException() to Error.UNKNOWN
        )
        // Each converted exception carries the mapped code and message and keeps the original
        // failure as its cause.
        kinds.forEach { (failure, error) ->
            val converted = ApiExceptionHandler.toApiException(failure, false)
            assertEquals(error.code, converted.getCode())
            assertEquals(error.message, converted.errorMessage)
            assertSame(failure, converted.cause)
        }

        // a JSON-labelled body that does not parse, through the app's own client, is a parse error
        TestHost.start()
        // This interceptor comes after the ones configureClient adds and returns its own 200
        // response without calling proceed, so no request leaves the client.
        val client = NetworkApi.configureClient(OkHttpClient.Builder()).addInterceptor {
            Response.Builder().request(it.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("{broken".toResponseBody("application/json".toMediaType())).build()
        }.build()
        val service = NetworkApi.configureBuilder(Retrofit.Builder()).client(client).build().create(ApiService::class.java)
        var got: AppException? = null
        // launchUI turns the converter's failure into an AppException for errorCall, and idleUntil
        // waits until that has arrived.
        BaseViewModel().launchUI(false, { got = it }) { service.getPersonal(1) }
        assertTrue(TestHost.idleUntil { got != null })
        assertEquals(Error.PARSE_ERROR.code, got!!.getCode())
    }
}
