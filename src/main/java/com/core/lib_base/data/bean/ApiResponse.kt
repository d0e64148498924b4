package com.core.lib_base.data.bean

/**
 * 服务端统一返回结构：status 为 0 表示成功
 */
data class ApiResponse<T>(val status: Int, val msg: String, val data: T)
