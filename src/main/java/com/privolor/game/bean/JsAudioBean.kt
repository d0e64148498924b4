/*
 * Script audio request with mode, text, audio file name and score coefficient.
 */
package com.privolor.game.bean

import androidx.annotation.Keep

@Keep
data class JsAudioBean(
    val mode: String,
    val text: String,
    val audioFileName: String,
    val ScoreCoeff: Double
)
