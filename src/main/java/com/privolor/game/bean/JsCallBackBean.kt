package com.privolor.game.bean

import meta.DataModel
import app.util2.GsonUtils

@DataModel
data class JsCallBackBean(val status:Boolean,val data:Any?){
    /**
     * Serialises both status and data; a null data goes through GsonUtils as is.
     */
    fun toJson():String{
        return GsonUtils.bean2Json(this);
    }
}
