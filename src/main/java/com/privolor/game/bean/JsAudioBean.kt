package com.privolor.game.bean

import meta.DataModel

/**
 * ScoreCoeff is a Double; names must match incoming keys exactly.
 */
@DataModel
data class JsAudioBean(
    val mode: String,
    val text: String,
    val audioFileName: String,
    val ScoreCoeff: Double
)
