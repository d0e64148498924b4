/*
 * Pairs a QR code image string with its URL as a value type.
 */
package com.privolor.game.bean

data class QrCodeData(val image: String, val url: String)
