/*
 * Mutable token holder; reading environment before it is assigned throws an exception.
 */
package com.privolor.game.bean

class GameTokenBean {
    var token: String? = null
    var userId: Int =0
    var visitorFlag: Boolean = false
    lateinit var environment :String
}
