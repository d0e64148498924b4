/*
 * Upload request with file rules, an app name and an optional max.
 */
package com.privolor.game.bean

import androidx.annotation.Keep

@Keep
data class JsUpload(
    val rules: List<JsSelectFileBean>,
    val app:String,
    val max:Int?,
)
