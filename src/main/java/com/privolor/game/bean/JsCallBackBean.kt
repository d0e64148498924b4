/*
 * Callback payload with a status flag and any data, turned into JSON through GsonUtils.
 */
package com.privolor.game.bean

import androidx.annotation.Keep
import app.util2.GsonUtils

@Keep
data class JsCallBackBean(val status:Boolean,val data:Any?){
    fun toJson():String{
        return GsonUtils.bean2Json(this);
    }
}
