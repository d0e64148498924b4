package com.privolor.game.bean

import meta.DataModel

/**
 * isPassVerify is an Int, not a Boolean; callers compare its value.
 */
@DataModel
data class LoginData(
    val name: String,
    val phone: String,
    val token: String,
    val userId: Int,
    val isPassVerify: Int,
)
