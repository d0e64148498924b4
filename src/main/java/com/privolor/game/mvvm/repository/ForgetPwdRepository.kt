/*
 * Wraps two password-recovery network calls in BaseRepository.request. One sends a phone number to
 * ask for a verify code. The other posts the phone, the code and both new password fields as one
 * JSON body.
 */
package com.privolor.game.mvvm.repository

import app.util2.GsonUtils
import com.privolor.game.http.NetworkApi
import com.core.lib_base.data.bean.ApiResponse
import com.core.lib_base.network.BaseRepository

/**
 * This is ForgetPwd Repository
 *
 */
class ForgetPwdRepository : BaseRepository() {

    /**
     * get verify code
     *
     * @param phone
     * @return ApiResponse<String>
     */
    suspend fun getCode(phone: String): ApiResponse<String> {
        // The phone number goes in as a direct call argument, and no JSON body is built.
        return request { NetworkApi.getService().getCode(phone) }
    }

    /**
     * forget pwd
     *
     * @param phone
     * @param verifyCode
     * @param newPassword
     * @param conPassword
     * @return ApiResponse<String>
     */
    suspend fun forgetPwd(
        phone: String,
        verifyCode: String,
        newPassword: String,
        conPassword: String
    ): ApiResponse<String> {
        return request {
            // run returns the JSON string from bean2Json, so body holds text rather than the map.
            val body = HashMap<String, String>().run {
                this["phone"] = phone
                this["verifyCode"] = verifyCode
                this["newPassword"] = newPassword
                this["conPassword"] = conPassword
                GsonUtils.bean2Json(this)
            }
            NetworkApi.getService().forgetPwd(NetworkApi.createRequestBody(body))
        }
    }
}
