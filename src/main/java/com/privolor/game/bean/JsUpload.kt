package com.privolor.game.bean

import meta.DataModel

/**
 * max is nullable, so readers must handle an absent limit.
 */
@DataModel
data class JsUpload(
    val rules: List<JsSelectFileBean>,
    val app:String,
    val max:Int?,
)
