/*
 * Starts login and verification-code requests in coroutines through launchUI, and stores each
 * response's data field in a SingleLiveEvent holder. Each call returns the same shared holder, so
 * observers also see the results of later calls.
 */
package com.privolor.game.mvvm

import androidx.lifecycle.LiveData
import com.privolor.game.bean.LoginData
import com.privolor.game.mvvm.repository.LoginRepository
import com.core.lib_base.base.viewmodel.BaseViewModel
import com.core.lib_base.utils.SingleLiveEvent

class LoginActivityViewModel:BaseViewModel() {
    private val loginData = SingleLiveEvent<LoginData>()
    private var repository = LoginRepository()

    private val verifyCodeData = SingleLiveEvent<String>()

    fun getVerifyCode(
        phone: String,
        captcha: String
    ):LiveData<String>{
        launchUI {
            val verifyCode = repository.getVerifyCode(phone, captcha)
            verifyCodeData.value = verifyCode.data
        }
        // The holder is returned before the request finishes, and the value arrives later when the
        // coroutine sets it.
        return verifyCodeData
    }

    fun login(
        phone: String,
        password: String,
        verifyCode: String,
        type: String
    ): LiveData<LoginData> {
        launchUI {
            val login = repository.login(phone, password, verifyCode, type)
            loginData.value = login.data
        }
        return loginData
    }

}
