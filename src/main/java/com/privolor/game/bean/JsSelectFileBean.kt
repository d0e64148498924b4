/*
 * File selection rule with a type, allowed extensions and a size value.
 */
package com.privolor.game.bean

import androidx.annotation.Keep

@Keep
data class JsSelectFileBean(
    val type: String,
    val ext: List<String>,
    val size: Long
)
