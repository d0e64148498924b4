package com.privolor.game.bean

import meta.DataModel

/**
 * Nests AudioCredentials; the mixed-case names must keep their exact spelling.
 */
@DataModel
data class AudioKey(
    val RequestId: String,
    val ExpiredTime: Long,
    val Credentials: AudioCredentials,
    val userId: String
)
