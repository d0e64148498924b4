/*
 * Resets the password for a phone number passed in the intent. One button requests a verification
 * code and starts a countdown on that button once the request answers. The submit button checks
 * the code and both passwords locally before asking the view model to reset, and the screen closes
 * on the reply. The phone is shown in the form DeviceUtils.phoneEncrypt returns, while the raw
 * value goes into requests.
 */
package com.privolor.game.ui

import android.view.View
import com.privolor.game.R
import com.privolor.game.base.BaseActivity2
import com.privolor.game.databinding.ActivityForgetPwdBinding
import com.privolor.game.mvvm.ForgetPwdActivityViewModel
import app.util2.AppLogger
import app.util2.CommonUtils
import app.util2.CountdownTimer
import app.util2.DeviceUtils
import app.util2.ToastUtils

class ForgetPwdActivity : BaseActivity2<ForgetPwdActivityViewModel, ActivityForgetPwdBinding>() {

    private var countdownHelper: CountdownTimer? = null
    private val TAG = this::class.java.simpleName
    private var phone = ""
    private var encryptedPhone = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_forget_pwd
    }

    override fun initView() {
        // A missing "phone" extra becomes the text "null", because toString is called on a null
        // String?.
        phone = intent.getStringExtra("phone").toString()
        encryptedPhone = DeviceUtils.phoneEncrypt(phone)
        mViewBind.secondTextView.text = encryptedPhone
    }

    override fun initData() {
        mViewBind.firstTextView.setOnClickListener(this::onSendCodeClick)
        mViewBind.secondStrokeTextView.setOnClickListener(this::onBackClick)
        mViewBind.firstStrokeTextView.setOnClickListener(this::onSubmitClick)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A countdown still running stops with the screen.
        countdownHelper?.removeCallbacksAndMessages(null)
    }

    private fun onSendCodeClick(view: View) {
        // The timer is built on the first tap and reused by later taps.
        if (countdownHelper == null) {
            countdownHelper = CountdownTimer(mViewBind.firstTextView)
        }
        showLoading()
        mViewModel.getCode(phone).observe(this) {
            onSendCodeResult(it)
        }
    }

    private fun onSendCodeResult(result: String) {
        countdownHelper?.start()
        hideLoading()
        AppLogger.logDebug(TAG, result)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onSubmitClick(view: View) {
        submitPasswordReset()
    }

    private fun submitPasswordReset() {
        val code = mViewBind.firstEditText.text.toString().trim()
        val newPwd = mViewBind.secondEditText.text.toString().trim()
        val confirmPwd = mViewBind.thirdEditText.text.toString().trim()

        if (code.isEmpty()) {
            ToastUtils.showShortToast("验证码不可为空!") ; return
        }
        // For example, "abc1234" has 7 characters, fails the length check and shows
        // fourthTextView. Each check that passes hides its own hint again, so an old hint clears.
        if (!CommonUtils.isPasswordValid(newPwd) || newPwd.length < 8) {
            mViewBind.fourthTextView.visibility = View.VISIBLE ; return
        } else {
            mViewBind.fourthTextView.visibility = View.INVISIBLE
        }
        if (!CommonUtils.isPasswordValid(confirmPwd) || confirmPwd.length < 8) {
            mViewBind.thirdTextView.visibility = View.VISIBLE ; return
        } else {
            mViewBind.thirdTextView.visibility = View.INVISIBLE
        }
        // Equality is checked last, so the mismatch toast appears only when both entries are valid
        // on their own.
        if (newPwd != confirmPwd) {
            ToastUtils.showShortToast("两次输入的密码不一致!"); return
        }

        showLoading()
        mViewModel.forgetPwd(phone, code, newPwd, confirmPwd).observe(this) {
            onPasswordResetResult(it)
        }
    }

    private fun onPasswordResetResult(result: String) {
        hideLoading()
        AppLogger.logDebug(TAG, result)
        // The result text is only logged, and the toast text is fixed.
        ToastUtils.showShortToast("密码修改成功!")
        finish()
    }
}
