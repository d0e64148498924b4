/*
 * Avatar result that pairs a url with a path for the image.
 */
package com.privolor.game.bean

import androidx.annotation.Keep

@Keep
data class AvatarData(
    val url: String,
    val path: String
)
