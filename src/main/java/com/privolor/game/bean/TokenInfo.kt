/*
 * Wraps a single token string in a data class with value equality.
 */
package com.privolor.game.bean

data class TokenInfo(val token: String)
