/*
 * Carries a failure's numeric code and message: either the server's status and msg, or the pair
 * from a local Error kind.
 */
package com.core.lib_base.network

/**
 * 请求失败：服务端的状态码和消息，或本地错误的类型
 */
class AppException(private val code: Int, val errorMessage: String, cause: Throwable? = null) :
    Exception(errorMessage, cause) {

    constructor(error: Error, cause: Throwable?) : this(error.code, error.message, cause)

    fun getCode(): Int = code

    fun getError(): String = errorMessage
}
