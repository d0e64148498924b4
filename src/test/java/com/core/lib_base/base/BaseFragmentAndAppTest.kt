/*
 * Probe records BaseFragment's callbacks in call order, so one list shows inflation, setup and
 * network notices. The fragment is added to a Robolectric activity, fed isConnected events through
 * LiveEventBus, and then detached and attached again to recreate its view. The second test checks
 * that BaseApp's app-wide provider hands out a single AppViewModel instance.
 */
package com.core.lib_base.base

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.core.lib_base.base.fragment.BaseFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import com.privolor.game.mvvm.AppViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseFragmentAndAppTest {

    class Probe : BaseFragment() {
        val calls = mutableListOf<String>()
        override fun getLayoutId() = android.R.layout.simple_list_item_1
        /**
         * Records whether the view passed in is the fragment's rootView.
         */
        override fun initView(view: View) { calls += "view:" + (view === rootView) }
        override fun initData() { calls += "data" }
        override fun onNetworkConnected() { calls += "connected" }
    }

    @Test
    fun fragmentInflatesInitsAndHearsConnection() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val probe = Probe()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, probe).commitNow()
        // commitNow runs the lifecycle at once, and initView comes before initData.
        assertEquals(listOf("view:true", "data"), probe.calls)

        // Only the true event produces connected; false adds nothing.
        LiveEventBus.get("isConnected", Boolean::class.java).post(false)
        LiveEventBus.get("isConnected", Boolean::class.java).post(true)
        // Events are delivered through the main looper, so it is drained before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("view:true", "data", "connected"), probe.calls)

        // a recreated view listens once, as the first one did
        activity.supportFragmentManager.beginTransaction().detach(probe).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(probe).commitNow()
        LiveEventBus.get("isConnected", Boolean::class.java).post(true)
        shadowOf(Looper.getMainLooper()).idle()
        // initView and initData run again for the new view.
        assertEquals(listOf("view:true", "data", "connected", "view:true", "data", "connected"), probe.calls)
    }

    @Test
    fun oneAppViewModelPerApplication() {
        val app = RuntimeEnvironment.getApplication() as BaseApp
        val first = app.getAppViewModelProvider().get(AppViewModel::class.java)
        assertSame(first, app.getAppViewModelProvider().get(AppViewModel::class.java))
    }
}
