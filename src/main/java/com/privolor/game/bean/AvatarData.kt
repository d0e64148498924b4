package com.privolor.game.bean

import meta.DataModel

/**
 * Both fields are non-null Strings with no default value.
 */
@DataModel
data class AvatarData(
    val url: String,
    val path: String
)
