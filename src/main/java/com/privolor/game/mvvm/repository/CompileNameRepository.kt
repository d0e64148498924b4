/*
 * Sends a nickname change to the server, with the network call wrapped in BaseRepository's
 * apiCall.
 */
package com.privolor.game.mvvm.repository

import app.util2.GsonUtils
import com.privolor.game.http.NetworkApi
import com.core.lib_base.data.bean.ApiResponse
import com.core.lib_base.network.BaseRepository

class CompileNameRepository : BaseRepository() {

    suspend fun changeNickName(userId: String, nickName: String): ApiResponse<String> {
        return apiCall {
            // The user id and the nickname are serialised into a JSON object under the keys id and
            // cnName.
            val map = HashMap<String, String>()
            map["id"] = userId
            map["cnName"] = nickName

            NetworkApi.getService().changeNickName(NetworkApi.createRequestBody(GsonUtils.bean2Json(map)))
        }
    }
}
