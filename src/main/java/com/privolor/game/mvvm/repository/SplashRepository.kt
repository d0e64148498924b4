package com.privolor.game.mvvm.repository

import app.util2.GsonUtils
import com.privolor.game.bean.LoginData
import com.privolor.game.http.NetworkApi
import com.core.lib_base.data.bean.ApiResponse
import com.core.lib_base.network.BaseRepository

/**
 * This is Splash Repository
 *
 */
class SplashRepository : BaseRepository() {

    /**
     * quick login
     *
     * @param token
     * @param accessToken
     * @return ApiResponse<LoginData>
     */
    suspend fun quickLogin(token: String, accessToken: String): ApiResponse<LoginData> {
        return request {
            // Same login endpoint and JSON body shape as LoginRepository.login, but only token,
            // accessToken and a fixed type are sent; phone, password and verifyCode never are.
            val body = HashMap<String, String>().run {
                this["token"] = token
                this["accessToken"] = accessToken
                this["type"] = "3" // login type used for quick login
                GsonUtils.bean2Json(this)
            }
            NetworkApi.getService().login(NetworkApi.createRequestBody(body))
        }
    }
}
