/*
 * Holds a user's profile fields as a data class; every field is read-only except birthday, which
 * is a var and can be reassigned after construction.
 */
package com.privolor.game.bean

data class PersonalData(val cnName: String,
                        val idCard: String,
                        val gameLockStatus: Int,
                        val sex: Int,
                        var birthday: Long,
                        val headImg: String,
                        val havePaidOrder: Int,
                        val idCardName: String,
                        val nickName: String,)
