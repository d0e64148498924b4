/*
 * Activity that receives WeChat SDK callbacks: onCreate creates the IWXAPI, and both the launch
 * intent and any intent delivered through onNewIntent are passed to handleIntent with this
 * activity as the handler. The SDK then calls onReq or onResp, and each of them finishes the
 * activity, so it closes after one dispatched event while showing the splash layout.
 */
package com.privolor.game.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.privolor.game.R
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.modelmsg.WXMusicVideoObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : Activity(), IWXAPIEventHandler {
    /**
     * Null until onCreate; the safe calls skip intent handling if it is absent.
     */
    private var api: IWXAPI? = null
    private fun handleMusicVideo(req: ShowMessageFromWX.Req) {
        val obj = req.message.mediaObject
        if (obj is WXMusicVideoObject) {
            val musicVideoObject = obj as WXMusicVideoObject
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_layout)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        api?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls return the newest one.
        setIntent(intent)
        api?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        // A null request throws NullPointerException here; request types other than show-message
        // go straight to finish.
        when (req!!.type) {
            ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX -> handleMusicVideo(req as ShowMessageFromWX.Req)
        }
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        // Closes on any response without inspecting it.
        finish()
    }
}
