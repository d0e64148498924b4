/*
 * Runs the login screen, which has a verification-code form and a password form shown as tabs,
 * plus a one-tap carrier login through the quick-login SDK. Tab handlers flip isVerifyCodeMode and
 * refill the phone field of the visible form from UserStorage. The login button sends the active
 * form to the view model. Every successful path, form or quick login, writes the session fields to
 * UserStorage and then routes by isPassVerify to ID-card verification or the main screen before
 * finishing. initView and initData wire the listeners, so they must run before any of the handlers
 * can fire.
 */
package com.privolor.game.ui

import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import app.session.UserStorage
import app.util2.AppLogger
import app.util2.ToastUtils
import com.privolor.game.MyApp
import com.privolor.game.R
import com.privolor.game.base.BaseActivity2
import com.privolor.game.bean.LoginData
import com.privolor.game.databinding.ActivityLoginBinding
import com.privolor.game.mvvm.LoginActivityViewModel
import com.privolor.game.mvvm.repository.SplashRepository
import com.netease.nis.quicklogin.QuickLogin
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener
import config.AppConfig
import app.login.OnOtherLoginListener
import app.login.QuickLoginUiConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.image.ImageLoader

/**
 * Two flags hold the screen state: agreedToTerms follows the agreement checkbox, and
 * isVerifyCodeMode records which form is active.
 */
class LoginActivity : BaseActivity2<LoginActivityViewModel, ActivityLoginBinding>() {

    private val tag: String = LoginActivity::class.java.simpleName
    /**
     * Only onAgreeCheckChanged sets this flag. Both form logins refuse to send a request while it
     * is false, but the quick-login path never reads it.
     */
    private var agreedToTerms = false
    /**
     * Starts true, so the code form is active when the screen opens. onLoginClick, fillSavedPhone
     * and handleLoginSuccess all read it.
     */
    private var isVerifyCodeMode = true
    //60秒倒计时，间隔1秒
    val timer: CountDownTimer by lazy {
        // The timer runs for 60000 ms and ticks every 1000 ms. It is lazy, so the object is
        // created on first use; onSendCodeClick starts it and onDestroy cancels it.
        object : CountDownTimer(60 * 1000, 1000) {

            //计时过程显示
            override fun onTick(millisUntilFinished: Long) {

                // Integer division drops the remainder. For example, 59400 ms left gives 59, so
                // the text reads "59 s".
                mViewBind.thirdTextView.text = "${millisUntilFinished / 1000} s"

            }
            //计时完毕时触发
            override fun onFinish() {

                // Reverses what onSendCodeClick did: the countdown text is hidden and the
                // send-code button accepts clicks again.
                timer.cancel()
                mViewBind.thirdTextView.visibility = View.GONE
                mViewBind.firstButton.isClickable = true

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A countdown still running stops with the screen.
        timer.cancel()
    }

    /**
     * Shows the code form, hides the password form and swaps the tab colours and underline views.
     * The flag must be set before fillSavedPhone, because fillSavedPhone uses it to pick the field
     * to fill.
     */
    private fun showVerifyCodeTab(view: View) {
        mViewBind.secondLayout.visibility = View.VISIBLE
        mViewBind.thirdLayout.visibility = View.GONE
        mViewBind.secondTextView.setTextColor(resources.getColor(R.color.divider_color))
        mViewBind.firstView.visibility = View.VISIBLE
        mViewBind.fifthTextView.setTextColor(resources.getColor(R.color.loginTab))
        mViewBind.secondView.visibility = View.GONE
        //切换验证码登录模式
        isVerifyCodeMode = true
        fillSavedPhone()
    }

    /**
     * Reads the phone from firstEditText, the password form's phone field. The phone must be
     * non-empty and match the mobile pattern before it is handed to ForgetPwdActivity as the
     * "phone" extra.
     */
    private fun onForgetPasswordClick(view: View) {
        val phoneNum = mViewBind.firstEditText.text.toString().trim()
        if (phoneNum.isEmpty()) {
            ToastUtils.showShortToast("请先输入手机号!")
        } else if (phoneNum.matches("[1][3456789]\\d{9}".toRegex())) {
            val intent = Intent(this, ForgetPwdActivity::class.java)
            intent.putExtra("phone", phoneNum)
            startActivity(intent)
            //重置模式
            isVerifyCodeMode = false
        } else {
            ToastUtils.showShortToast("手机格式不正确!")
        }
    }

    /**
     * Mirrors showVerifyCodeTab for the password form: it shows thirdLayout, moves the tab
     * highlight and refills the password form's phone field.
     */
    private fun showPasswordTab(view: View) {
        mViewBind.secondLayout.visibility = View.GONE
        mViewBind.thirdLayout.visibility = View.VISIBLE
        mViewBind.secondTextView.setTextColor(resources.getColor(R.color.loginTab))
        mViewBind.firstView.visibility = View.GONE
        mViewBind.fifthTextView.setTextColor(resources.getColor(R.color.divider_color))
        mViewBind.secondView.visibility = View.VISIBLE
        //密码登录模式
        isVerifyCodeMode = false
        fillSavedPhone()
    }

    /**
     * Does nothing when no phone is stored. Otherwise the code mode fills fourthEditText and the
     * password mode fills firstEditText. Setting the text also fires that field's TextWatcher.
     */
    private fun fillSavedPhone() {
        val savedPhone = UserStorage.phone
        if (savedPhone == null) return
        if (isVerifyCodeMode()) {
            mViewBind.fourthEditText.setText(savedPhone)
        } else {
            mViewBind.firstEditText.setText(savedPhone)
        }
    }

    /**
     * Sends the click to the login method of whichever form the mode flag names.
     */
    private fun onLoginClick(view: View) {
        if (isVerifyCodeMode) {
            loginWithVerifyCode()
        } else {
            loginWithPassword()
        }
    }

    /**
     * The phone comes from the code form's fourthEditText, and the image captcha answer from
     * thirdEditText. An invalid phone or an empty captcha answer shows a toast and sends no
     * request.
     */
    private fun onSendCodeClick(view: View) {
        val phoneNum = mViewBind.fourthEditText.text.toString().trim()
        val code = mViewBind.thirdEditText.text.toString().trim()
        if (phoneNum.matches("[1][3456789]\\d{9}".toRegex())) {

            if (code.isEmpty()) {
                ToastUtils.showShortToast("图形验证码为空!")
                return
            }

            showLoading()
            // Each emitted response hides the loading view, disables the send button and starts
            // the 60-second countdown. The timer's onFinish re-enables the button.
            mViewModel.getVerifyCode(phoneNum, code).observe(this) { json ->
                hideLoading()
                AppLogger.logInfo("getVerifyCode", json)
                //更新UI
                mViewBind.thirdTextView.visibility = View.VISIBLE
                mViewBind.firstButton.isClickable = false
                timer.start()
            }
        } else {
            ToastUtils.showShortToast("手机格式不正确!")
        }
    }

    /**
     * Stores the token, name, phone, user id and verification flag. The password is kept only in
     * password mode with the remember checkbox (thirdCheckBox) ticked. finish() removes this
     * screen, so Back does not return to it.
     */
    private fun handleLoginSuccess(data: LoginData) {
        UserStorage.token = data.token
        UserStorage.userName = data.name
        UserStorage.phone = data.phone
        UserStorage.userId = data.userId
        UserStorage.passVerify = data.isPassVerify
        if (!isVerifyCodeMode && mViewBind.thirdCheckBox.isChecked) {

            UserStorage.password = mViewBind.fifthEditText.text.toString().trim()
        }
        // A value of 0 goes to ID-card verification. Any other value goes to the main screen.
        if (data.isPassVerify == 0) {
            //实名
            startActivity(Intent(this, IdCardVerifyActivity::class.java))
        } else {
            startActivity(Intent(this, MainActivity::class.java))
        }
        finish()
    }

    /**
     * Checks run in order: phone format, then a non-empty SMS code, then agreement. The first
     * check that fails shows its toast and returns before showLoading.
     */
    private fun loginWithVerifyCode() {
        val phoneNum = mViewBind.fourthEditText.text.toString().trim()
        val code = mViewBind.secondEditText.text.toString().trim()
        //验证手机格式
        if (!phoneNum.matches("[1][3456789]\\d{9}".toRegex())) {
            ToastUtils.showShortToast("手机格式不正确!")
            return
        }
        //验证验证码
        if (code.isEmpty()) {
            ToastUtils.showShortToast("验证码不可为空!")
            return
        }

        if (!agreedToTerms) {
            ToastUtils.showShortToast("请阅读并同意相关协议")
            return
        }

        showLoading()
        // The code form sends an empty password, the SMS code and "2" as the last argument.
        mViewModel.login(phoneNum, "", code, "2").observe(this) { data ->
            hideLoading()
            AppLogger.logInfo(tag, data.toString())
            handleLoginSuccess(data)
        }
    }

    /**
     * Uses the same order of checks as loginWithVerifyCode, but reads the password form's fields.
     */
    private fun loginWithPassword() {
        val phone = mViewBind.firstEditText.text.toString().trim()
        val pwd = mViewBind.fifthEditText.text.toString().trim()
        //验证手机格式
        if (!phone.matches("[1][3456789]\\d{9}".toRegex())) {
            ToastUtils.showShortToast("手机格式不正确!")
            return
        }
        //验证密码
        if (pwd.isEmpty()) {
            ToastUtils.showShortToast("密码不可为空!")
            return
        }

        if (!agreedToTerms) {
            ToastUtils.showShortToast("请阅读并同意相关协议")
            return
        }
        showLoading()
        // The password form sends the password, an empty code and "1" as the last argument.
        mViewModel.login(phone, pwd, "", "1").observe(this) { data ->
            hideLoading()
            AppLogger.logInfo(tag, data.toString())
            if (mViewBind.thirdCheckBox.isChecked) UserStorage.password = pwd
            handleLoginSuccess(data)
        }
    }

    //一键登录
    private val quickLogin: QuickLogin by lazy {
        // The SDK instance comes from MyApp and is fetched only when the quick-login flow first
        // touches it.
        MyApp.getQuickLogin()
    }

    /**
     * The flow has two stages: prefetchMobileNumber first, then onePass for the carrier token only
     * after the number succeeds. The token pair is then exchanged with the server through
     * SplashRepository.
     */
    private fun startOneKeyLogin() {
        quickLogin.setUnifyUiConfig(
            QuickLoginUiConfig.create(
                this@LoginActivity,
                object : OnOtherLoginListener {
                    // The "other login" choice closes the SDK page, finishes this instance and
                    // opens a new LoginActivity.
                    override fun onOtherLogin() {
                        quickLogin.quitActivity()
                        finish()
                        startActivity(Intent(this@LoginActivity, LoginActivity::class.java))
                    }
                })
        )

        quickLogin.prefetchMobileNumber(object : QuickLoginPreMobileListener() {
            override fun onGetMobileNumberSuccess(YDToken: String?, mobileNumber: String?) {
                AppLogger.logInfo(
                    getClassName(),
                    "易盾token=======mobileNumber======" + mobileNumber
                )
                quickLogin.onePass(object : QuickLoginTokenListener() {
                    override fun onGetTokenSuccess(YDToken: String?, accessCode: String?) {
                        AppLogger.logInfo("quickLogin", "获取运营商token")
                        // The launch runs on Main, so the storage writes, navigation and toasts
                        // happen on the UI thread while quickLogin is suspended.
                        GlobalScope.launch(Dispatchers.Main) {
                            val repository = SplashRepository()
                            try {
                                // A null token or access code throws here. It is caught below
                                // together with any request failure.
                                val loginData = repository.quickLogin(YDToken!!, accessCode!!).data
                                AppLogger.logInfo("quickLogin", loginData.toString())
                                UserStorage.token = loginData.token
                                UserStorage.userName = loginData.name
                                UserStorage.phone = loginData.phone
                                UserStorage.userId = loginData.userId
                                UserStorage.passVerify = loginData.isPassVerify
                                // The SDK page is closed before this screen navigates and
                                // finishes.
                                quickLogin.quitActivity()
                                if (loginData.isPassVerify == 0) {
                                    //实名
                                    startActivity(
                                        Intent(
                                            this@LoginActivity,
                                            IdCardVerifyActivity::class.java
                                        )
                                    )
                                } else {
                                    startActivity(
                                        Intent(
                                            this@LoginActivity,
                                            MainActivity::class.java
                                        )
                                    )
                                }

                                finish()

                            } catch (e: Exception) {

                                // Any exception leads to a toast, a new LoginActivity for the form
                                // login, and the finish of this instance.
                                ToastUtils.showShortToast("一键登录失败,请换作账密登录")
                                startActivity(
                                    Intent(
                                        this@LoginActivity,
                                        LoginActivity::class.java
                                    )
                                )
                                finish()
                                AppLogger.logInfo("quickLogin", e.toString())
                            }
                        }

                    }

                    // A token failure falls back the same way as the catch above: toast, a new
                    // LoginActivity, then the SDK page is closed and this instance finishes.
                    override fun onGetTokenError(YDToken: String?, msg: String?) {
                        AppLogger.logInfo("quickLogin", "----onGetTokenError--->" + YDToken + "--msg-->" + msg)
                        ToastUtils.showShortToast("一键登录失败,请换作账密登录")
                        startActivity(
                            Intent(
                                this@LoginActivity,
                                LoginActivity::class.java
                            )
                        )
                        quickLogin.quitActivity()

                        finish()
                    }

                    override fun onCancelGetToken() {
                        quickLogin.quitActivity()
                        // The isFinishing check stops finish() from being called again on an
                        // activity that is already ending.
                        if (!isFinishing) finish()
                    }
                })
            }

            // A failure at the number stage only shows a toast and closes the SDK page, so this
            // screen stays open.
            override fun onGetMobileNumberError(YDToken: String?, msg: String?) {
                ToastUtils.showShortToast("一键登录失败,请换作账密登录")
                AppLogger.logInfo(
                    "quickLogin",
                    "--易盾token--onGetMobileNumberError--->" + YDToken + "--msg-->" + msg
                )
                quickLogin.quitActivity()
            }
        })

    }

    private fun onOneKeyClick(view: View) {
        startOneKeyLogin()
    }

    private fun onCaptchaClick(view: View) {
        // Tapping the image reloads the captcha from the same AppConfig base-URL path and replaces
        // the picture.
        ImageLoader.load(mViewBind.secondImageView, AppConfig.getBaseUrl() + "/api/usercenter/common/app/captcha")
    }

    private fun onAgreeCheckChanged(button: CompoundButton, checked: Boolean) {
        agreedToTerms = checked
    }

    private fun setupAgreementText() {
        // The text has 29 characters. The three bracketed titles sit at indices 5–12, 13–20 and
        // 21–28, and each is made a red clickable span that opens PrivacyActivity with its title.
        val ssbuilder = SpannableStringBuilder("登录即同意《用户注册协议》《用户隐私协议》《儿童隐私协议》")
        var clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // widget is TextView
                val intent = Intent(this@LoginActivity, PrivacyActivity::class.java)
                intent.putExtra("webTitle","用户注册协议")
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(this@LoginActivity, R.color.red1)
            }
        }
        // The first "《" is at index 5, so the span covers 5 to 13 (end exclusive), which is the 8
        // characters of the first bracketed title.
        val firstStart = "登录即同意《用户注册协议》《用户隐私协议》《儿童隐私协议》".indexOf("《", 0, ignoreCase = false)
        ssbuilder.setSpan(
            clickableSpan,
            firstStart,
            firstStart + 8,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@LoginActivity, PrivacyActivity::class.java)
                intent.putExtra("webTitle","用户隐私协议")
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(this@LoginActivity, R.color.red1)
            }
        }
        // These fixed indices cover the second bracketed title, 13 to 21. The start is inclusive,
        // so text inserted at index 13 would join the span.
        ssbuilder.setSpan(
            clickableSpan,
            13,
            21,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // The last "《" is at index 21, so the span runs from 21 to 29, which is the end of the
        // string.
        val thirdStart = "登录即同意《用户注册协议》《用户隐私协议》《儿童隐私协议》".lastIndexOf("《", ignoreCase = false)
        clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@LoginActivity, PrivacyActivity::class.java)
                intent.putExtra("webTitle","儿童隐私协议")
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(this@LoginActivity, R.color.red1)
            }
        }
        ssbuilder.setSpan(
            clickableSpan,
            thirdStart,
            thirdStart + 8,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // ClickableSpan.onClick fires only with LinkMovementMethod set on the TextView. The white
        // highlight hides the tap highlight.
        mViewBind.firstTextView.movementMethod = LinkMovementMethod.getInstance()
        mViewBind.firstTextView.highlightColor = ContextCompat.getColor(this, R.color.white)
        mViewBind.firstTextView.text = ssbuilder



    }


    /**
     * Besides wiring the tab, forget-password and quick-login clicks, this loads the captcha image
     * once so it shows before any tap.
     */
    override fun initView() {
        setupAgreementText()
        mViewBind.firstLayout.setOnClickListener(this::showVerifyCodeTab)
        mViewBind.fourthTextView.setOnClickListener(this::onForgetPasswordClick)
        mViewBind.fourthLayout.setOnClickListener(this::showPasswordTab)
        mViewBind.firstImageView.setOnClickListener(this::onOneKeyClick)
        ImageLoader.load(mViewBind.secondImageView, AppConfig.getBaseUrl() + "/api/usercenter/common/app/captcha")
        mViewBind.secondImageView.setOnClickListener(this::onCaptchaClick)
    }

    override fun initData() {
        mViewBind.secondButton.setOnClickListener(this::onLoginClick)
        // Set up checkbox listener
        mViewBind.secondCheckBox.setOnCheckedChangeListener { _, b->
            if(b){
                // The second checkbox switches the password field between visible and masked input
                // types.
                mViewBind.fifthEditText.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            }else{
                mViewBind.fifthEditText.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
        }

        mViewBind.firstButton.setOnClickListener(this::onSendCodeClick)
        mViewBind.firstCheckBox.setOnCheckedChangeListener(this::onAgreeCheckChanged)


        // The Next key on the password form's phone field moves focus to the password field.
        mViewBind.firstEditText.nextFocusDownId = R.id.fifthEditText
        mViewBind.firstEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {


            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                if (editable != null) {
                    // Only the length is checked here, not the format. When the text reaches 11
                    // characters, it is stored as the saved phone and focus moves to the password.
                    if (editable.length == 11) {
                        UserStorage.phone = editable.toString()
                        mViewBind.firstEditText.clearFocus()
                        mViewBind.fifthEditText.requestFocus()

                    }
                }
            }
        })
        // On the code form, the Next key and the watcher below move focus from the phone field to
        // the captcha field.
        mViewBind.fourthEditText.nextFocusDownId = R.id.thirdEditText
        mViewBind.fourthEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {


            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                if (editable != null) {
                    // Works the same as the password-form watcher: 11 characters are stored as the
                    // phone and focus moves to the captcha answer.
                    if (editable.length == 11) {
                        UserStorage.phone = editable.toString()
                        mViewBind.fourthEditText.clearFocus()
                        mViewBind.thirdEditText.requestFocus()

                    }
                }
            }
        })
        // The mode still holds its initial true value here, so a stored phone goes into the code
        // form's field.
        fillSavedPhone()
    }

    /**
     * Read by fillSavedPhone. It returns the same flag the tab handlers set.
     */
    fun isVerifyCodeMode(): Boolean {
        return isVerifyCodeMode
    }
}
