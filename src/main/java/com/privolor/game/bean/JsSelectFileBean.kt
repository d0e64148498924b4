package com.privolor.game.bean

import meta.DataModel

/**
 * One entry of JsUpload.rules; size is a Long, so large values fit.
 */
@DataModel
data class JsSelectFileBean(
    val type: String,
    val ext: List<String>,
    val size: Long
)
