package com.privolor.game.mvvm.repository

import app.util2.GsonUtils
import com.privolor.game.bean.LoginData
import com.privolor.game.http.NetworkApi
import com.core.lib_base.data.bean.ApiResponse
import com.core.lib_base.network.BaseRepository

/**
 * This is Login Repository
 *
 */
class LoginRepository : BaseRepository() {

    /**
     * get verify code
     *
     * @param phone
     * @param captcha
     * @return ApiResponse<String>
     */
    suspend fun getVerifyCode(phone: String, captcha: String): ApiResponse<String> {
        // Unlike login, phone and captcha are passed straight as call arguments, not as a JSON body.
        return request { NetworkApi.getService().getVerifyCode(phone, captcha) }
    }

    /**
     * login
     *
     * @param phone
     * @param password
     * @param verifyCode
     * @param type
     * @return ApiResponse<LoginData>
     */
    suspend fun login(
        phone: String,
        password: String,
        verifyCode: String,
        type: String
    ): ApiResponse<LoginData> {
        return request {
            // All four keys are always sent, whatever type holds; this method never drops an
            // unused one, even an empty string.
            val body = HashMap<String, String>().run {
                this["phone"] = phone
                this["password"] = password
                this["verifyCode"] = verifyCode
                this["type"] = type
                GsonUtils.bean2Json(this)
            }
            NetworkApi.getService().login(NetworkApi.createRequestBody(body))
        }
    }
}
