/*
 * Login result with name, phone, token, user id and a verification value.
 */
package com.privolor.game.bean

import androidx.annotation.Keep

@Keep
data class LoginData(
    val name: String,
    val phone: String,
    val token: String,
    val userId: Int,
    val isPassVerify: Int,
)
