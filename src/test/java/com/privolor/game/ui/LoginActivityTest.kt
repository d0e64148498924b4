/*
 * Runs LoginActivity end to end against the local API server: SMS-code login, the input checks
 * that refuse it, password login, and the forgotten-password path through ForgetPwdActivity. open
 * builds a new activity and returns it together with its view binding. The captcha and SMS code
 * are read back from ApiServer.lastCaptcha and ApiServer.smsCode, so startServer must run before
 * each test. Each test uses its own phone number, so codes and accounts do not carry over between
 * tests. toastAfter clears earlier toasts first, so the text it returns belongs to that one click.
 */
package com.privolor.game.ui

import android.os.Looper
import android.text.InputType
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.session.UserStorage
import com.privolor.game.TestHost
import com.privolor.game.databinding.ActivityLoginBinding
import com.privolor.game.mvvm.repository.IdCardVerifyRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.ApiServer
import java.time.Duration

/** SMS-code and password login through LoginActivity's own views, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @Before
    fun startServer() {
        TestHost.start()
    }

    private fun open(): Pair<LoginActivity, ActivityLoginBinding> {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        return activity to activity.mViewBind
    }

    @Test
    fun smsCodeLoginStoresTheSessionAndOpensTheRealNameCheck() {
        val (activity, views) = open()
        // the captcha image is fetched on start, and again on a tap
        assertTrue(TestHost.idleUntil { views.secondImageView.drawable != null })
        val first = ApiServer.lastCaptcha()
        // A tap on the captcha image asks for a new one, which shows up as lastCaptcha changing.
        views.secondImageView.performClick()
        assertTrue(TestHost.idleUntil { ApiServer.lastCaptcha() != first })

        val phone = "13900000001"
        views.fourthEditText.setText(phone)
        views.thirdEditText.setText(ApiServer.lastCaptcha())
        views.firstButton.performClick()
        assertTrue(TestHost.idleUntil { views.thirdTextView.visibility == View.VISIBLE })
        // The countdown starts at 59 seconds and keeps the send button unclickable. Idling 61
        // seconds of looper time runs the countdown out without waiting in real time.
        assertEquals("59 s", views.thirdTextView.text.toString())
        assertFalse(views.firstButton.isClickable)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals(View.GONE, views.thirdTextView.visibility)
        assertTrue(views.firstButton.isClickable)

        views.secondEditText.setText(ApiServer.smsCode(phone))
        views.firstCheckBox.isChecked = true
        views.secondButton.performClick()
        assertTrue(TestHost.idleUntil { activity.isFinishing })
        assertEquals(IdCardVerifyActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(phone, UserStorage.phone)
        assertTrue(UserStorage.userId > 0 && !UserStorage.token.isNullOrEmpty())
        // After an SMS-code login passVerify is 0, which is why the real-name check is opened
        // rather than the game.
        assertEquals(0, UserStorage.passVerify)
    }

    private fun toastAfter(click: View): String? {
        ShadowToast.reset()
        click.performClick()
        // Returns null when the click raised no toast.
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun codeLoginRefusesBadPhoneEmptyCaptchaEmptyCodeAndUnreadTerms() {
        val (activity, views) = open()
        views.fourthEditText.setText("12345")
        // The phone format is checked first on both buttons. After that, the send button checks
        // the captcha and the login button checks the code; the terms box is checked last.
        assertEquals("手机格式不正确!", toastAfter(views.firstButton))
        assertEquals("手机格式不正确!", toastAfter(views.secondButton))
        views.fourthEditText.setText("13900000002")
        assertEquals("图形验证码为空!", toastAfter(views.firstButton))
        assertEquals("验证码不可为空!", toastAfter(views.secondButton))
        views.secondEditText.setText("123456")
        assertEquals("请阅读并同意相关协议", toastAfter(views.secondButton))
        TestHost.idleUntil(300)
        // No SMS code was asked for, because each attempt was refused before reaching the server.
        assertNull(ApiServer.smsCode("13900000002"))
        assertFalse(activity.isFinishing)

        // each link of the terms stands on the words of the page it opens
        val terms = views.firstTextView.text as Spanned
        // Each clickable span opens a screen with a webTitle extra, and the span's own text must
        // be that title in book-title marks: a title X must span 《X》.
        terms.getSpans(0, terms.length, ClickableSpan::class.java).forEach {
            it.onClick(views.firstTextView)
            val title = shadowOf(activity).nextStartedActivity.getStringExtra("webTitle")
            assertEquals("《$title》", terms.subSequence(terms.getSpanStart(it), terms.getSpanEnd(it)).toString())
        }
    }

    /** A forgotten password, then a password login: a verified user who signed up by SMS resets the password, then logs in with it. */
    @Test
    fun forgottenPasswordIsResetThenLogsIn() {
        val phone = "13900000003"
        TestHost.signIn(phone)
        // Verifying the id here gives passVerify 1, which is why the later password login goes to
        // MainActivity.
        runBlocking { IdCardVerifyRepository().idCardVerify("张三", "11010519491231002X") }
        val (login, views) = open()
        // fourthLayout switches to the password tab, which fills in the phone that signed in.
        views.fourthLayout.performClick()
        assertEquals(View.VISIBLE, views.thirdLayout.visibility)
        assertEquals(View.GONE, views.secondLayout.visibility)
        assertEquals(phone, views.firstEditText.text.toString())

        views.fourthTextView.performClick()
        val intent = shadowOf(login).nextStartedActivity
        assertEquals(phone, intent.getStringExtra("phone"))
        val forget = Robolectric.buildActivity(ForgetPwdActivity::class.java, intent).setup().get()
        val form = forget.mViewBind
        // The phone is shown masked: the first three and last four digits stay, and the four in
        // between become asterisks.
        assertEquals("139****0003", form.secondTextView.text.toString())
        form.firstTextView.performClick()
        // The send view is disabled while its countdown runs; unlike on the login screen, its text
        // has no space before the s.
        assertTrue(TestHost.idleUntil { !form.firstTextView.isEnabled })
        assertEquals("59s", form.firstTextView.text.toString())
        form.firstEditText.setText(ApiServer.smsCode(phone))
        form.secondEditText.setText("abc12345")
        form.thirdEditText.setText("abc12345")
        form.firstStrokeTextView.performClick()
        assertTrue(TestHost.idleUntil { forget.isFinishing })
        assertEquals("密码修改成功!", ShadowToast.getTextOfLatestToast())

        // show/hide box
        views.secondCheckBox.isChecked = true
        // Ticking the box turns password masking off and switches the field's input class to plain
        // text.
        assertFalse(views.fifthEditText.transformationMethod is PasswordTransformationMethod)
        assertEquals(InputType.TYPE_CLASS_TEXT, views.fifthEditText.inputType and InputType.TYPE_MASK_CLASS)
        views.secondCheckBox.isChecked = false
        assertTrue(views.fifthEditText.transformationMethod is PasswordTransformationMethod)

        views.firstCheckBox.isChecked = true
        views.fifthEditText.setText("abc12346")
        views.secondButton.performClick()
        // The server refuses the wrong password with this toast, and the screen stays open.
        assertTrue(TestHost.idleUntil { ShadowToast.getTextOfLatestToast() == "手机号或密码错误" })
        assertFalse(login.isFinishing)

        views.fifthEditText.setText("abc12345")
        views.secondButton.performClick()
        assertTrue(TestHost.idleUntil { login.isFinishing })
        // The remember box was not ticked, so no password was stored.
        assertNull(UserStorage.password)
        // the password is kept only with the remember box ticked
        val (again, second) = open()
        second.fourthLayout.performClick()
        second.firstCheckBox.isChecked = true
        second.fifthEditText.setText("abc12345")
        // thirdCheckBox is the remember box; with it ticked, the password typed is stored on
        // success.
        second.thirdCheckBox.isChecked = true
        second.secondButton.performClick()
        assertTrue(TestHost.idleUntil { again.isFinishing })
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        assertEquals("abc12345", UserStorage.password)
        assertEquals(1, UserStorage.passVerify)
    }

    @Test
    fun passwordLoginAndForgotLinkRefuseBadInput() {
        val (activity, views) = open()
        views.fourthLayout.performClick()
        // The forgot link first needs a phone, and then one in a valid format.
        assertEquals("请先输入手机号!", toastAfter(views.fourthTextView))
        views.firstEditText.setText("2390000000")
        assertEquals("手机格式不正确!", toastAfter(views.fourthTextView))
        assertEquals("手机格式不正确!", toastAfter(views.secondButton))
        views.firstEditText.setText("13900000004")
        assertEquals("密码不可为空!", toastAfter(views.secondButton))
        views.fifthEditText.setText("abc12345")
        assertEquals("请阅读并同意相关协议", toastAfter(views.secondButton))
        // None of the refused taps started another screen.
        assertNull(shadowOf(activity).nextStartedActivity)
        // back on the code tab, the phone typed is filled in
        views.firstLayout.performClick()
        assertEquals(View.VISIBLE, views.secondLayout.visibility)
        // Switching back to the code tab copies the phone typed on the password tab into the code
        // tab's phone field.
        assertEquals("13900000004", views.fourthEditText.text.toString())
    }
}
