/*
 * Tests PrivacyActivity. The webTitle extra picks the protocol type used in the url loaded into
 * the content web view, and tapping the first layout finishes the activity.
 */
package com.privolor.game

import android.content.Intent
import com.privolor.game.ui.PrivacyActivity
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An agreement title picks the protocol page the server serves; the back bar closes. */
@RunWith(RobolectricTestRunner::class)
class PrivacyActivityTest {

    /**
     * A null title leaves the extra absent, which is a different case from an unknown title.
     */
    private fun open(title: String?): PrivacyActivity {
        TestHost.start()
        val intent = Intent(RuntimeEnvironment.getApplication(), PrivacyActivity::class.java)
        title?.let { intent.putExtra("webTitle", it) }
        return Robolectric.buildActivity(PrivacyActivity::class.java, intent).setup().get()
    }

    /**
     * The url Robolectric recorded as loaded into the content web view.
     */
    private fun loaded(activity: PrivacyActivity) = shadowOf(activity.mViewBind.contentWebView).lastLoadedUrl

    @Test
    fun titleLoadsItsProtocolAndBackCloses() {
        val activity = open("用户注册协议")
        assertEquals("用户注册协议", activity.mViewBind.titleText.text.toString())
        // The registration agreement title maps to type 8.
        assertEquals(AppConfig.getBaseUrl() + "api/cmscore/protocol?type=8", loaded(activity))
        activity.mViewBind.firstLayout.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun unknownTitleLoadsTypeZeroAndNoTitleTypeOne() {
        // An unrecognized title falls to type 0, while a missing extra gives type 1.
        assertEquals(AppConfig.getBaseUrl() + "api/cmscore/protocol?type=0", loaded(open("其他协议")))
        assertEquals(AppConfig.getBaseUrl() + "api/cmscore/protocol?type=1", loaded(open(null)))
    }
}
