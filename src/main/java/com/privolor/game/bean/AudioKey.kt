/*
 * Audio key response with request id, expiry time, credentials and user id.
 */
package com.privolor.game.bean

import androidx.annotation.Keep

@Keep
data class AudioKey(
    val RequestId: String,
    val ExpiredTime: Long,
    val Credentials: AudioCredentials,
    val userId: String
)
