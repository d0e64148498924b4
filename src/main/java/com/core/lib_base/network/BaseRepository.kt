/*
 * Base for repositories: apiCall and request both await the call, return the response only when
 * status is 0, and otherwise throw AppException.
 */
package com.core.lib_base.network

import com.core.lib_base.data.bean.ApiResponse

open class BaseRepository {

    /**
     * 执行请求，status 不为 0 时抛出带服务端状态码和消息的 AppException
     */
    suspend fun <T> apiCall(call: suspend () -> ApiResponse<T>): ApiResponse<T> {
        val response = call()
        if (response.status != 0) {
            throw AppException(response.status, response.msg)
        }
        return response
    }

    suspend fun <T> request(call: suspend () -> ApiResponse<T>): ApiResponse<T> = apiCall(call)
}
