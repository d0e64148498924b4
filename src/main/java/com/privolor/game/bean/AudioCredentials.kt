package com.privolor.game.bean

import meta.DataModel

/**
 * Capitalised names stay as they are; field-name-based mapping reads these exact keys.
 */
@DataModel
data class AudioCredentials(
    val TmpSecretId: String,
    val TmpSecretKey: String,
    val Token: String
)
