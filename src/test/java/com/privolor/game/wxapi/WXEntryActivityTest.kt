package com.privolor.game.wxapi

import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** WeChat's answer reaches WXEntryActivity, the SDK hands it over and the screen closes. */
@RunWith(RobolectricTestRunner::class)
class WXEntryActivityTest {

    @Test
    fun handsWeChatAnswerToTheSdkAndFinishes() {
        val app = RuntimeEnvironment.getApplication()
        // what WeChat sends back after a share, built by the SDK's own message channel
        val answer = Bundle().also { SendMessageToWX.Resp().toBundle(it) }
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID"
            bundle = answer
        })
        val intent: Intent = shadowOf(app).nextStartedActivity.putExtra("wx_token_key", "com.tencent.mm.openapi.token")
        assertTrue(Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup().get().isFinishing)
    }
}
