/*
 * Sends an ID card name and number to the server as a JSON body through BaseRepository.request and
 * returns the wrapped string response.
 */
package com.privolor.game.mvvm.repository

import app.util2.GsonUtils
import com.privolor.game.http.NetworkApi
import com.core.lib_base.data.bean.ApiResponse
import com.core.lib_base.network.BaseRepository

/**
 * This is IdCardVerify Repository
 *
 */
class IdCardVerifyRepository : BaseRepository() {

    /**
     * id card verify
     *
     * @param cardName
     * @param cardNumber
     * @return ApiResponse<String>
     */
    suspend fun idCardVerify(cardName: String, cardNumber: String): ApiResponse<String> {
        return request {
            // run yields the JSON text of the two-key map, which createRequestBody then wraps for
            // the call.
            val body = HashMap<String, String>().run {
                this["cardName"] = cardName
                this["cardNumber"] = cardNumber
                GsonUtils.bean2Json(this)
            }
            NetworkApi.getService().idCardVerify(NetworkApi.createRequestBody(body))
        }
    }
}
