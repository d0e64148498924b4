/*
 * Runs the password-reset flow. getCode requests a verification code for a phone number. forgetPwd
 * then submits the phone, the code and both password entries. Each call publishes the response's
 * data on its own event field.
 */
package com.privolor.game.mvvm

import androidx.lifecycle.LiveData
import com.privolor.game.mvvm.repository.ForgetPwdRepository
import com.core.lib_base.base.viewmodel.BaseViewModel
import com.core.lib_base.utils.SingleLiveEvent

class ForgetPwdActivityViewModel : BaseViewModel() {
    private var repository = ForgetPwdRepository()
    private var codeResult = SingleLiveEvent<String>()
    private var pwdResult = SingleLiveEvent<String>()

    /**
     * Returns codeResult at once. Repeated calls reuse that same object, and its value changes
     * whenever a launched request assigns one.
     */
    fun getCode(phone: String): LiveData<String> {
        launchUI {
            val response = repository.getCode(phone)
            codeResult.value = response.data
        }
        return codeResult
    }

    /**
     * Both password entries are passed on to the repository unchanged.
     */
    fun forgetPwd(
        phone: String,
        code: String,
        pwd: String,
        pwdConfirm: String,
    ): LiveData<String> {
        launchUI {
            val response = repository.forgetPwd(phone, code, pwd, pwdConfirm)
            pwdResult.value = response.data
        }
        return pwdResult
    }
}
