/*
 * Temporary secret id, secret key and session token for audio access.
 */
package com.privolor.game.bean

import androidx.annotation.Keep

@Keep
data class AudioCredentials(
    val TmpSecretId: String,
    val TmpSecretKey: String,
    val Token: String
)
