/*
 * Base fragment that inflates getLayoutId, runs initView and then initData on the new view, and
 * then subscribes to the "isConnected" event bus channel. Each true value on that channel calls
 * onNetworkConnected.
 */
package com.core.lib_base.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.jeremyliao.liveeventbus.LiveEventBus

abstract class BaseFragment : Fragment() {
    private val tag = javaClass.simpleName
    open lateinit var rootView: View
    abstract fun getLayoutId(): Int
    abstract fun initView(view: View)
    abstract fun initData()
    abstract fun onNetworkConnected()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // rootView is set only here, so reading it before onCreateView throws.
        rootView = inflater.inflate(getLayoutId(), null, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
        //监听网络连接状态的改变
        observeConnection()
    }

    /**
     * A false value is ignored, so subclasses get no callback when the connection drops.
     */
    private fun onConnectionChanged(fragment: BaseFragment, isConnected: Boolean) {
        //连接网络成功
        if (isConnected) {
            fragment.onNetworkConnected()
        }
    }

    /**
     * This is open so subclasses can replace the subscription. It runs after initView and
     * initData, so both have finished before any value arrives.
     */
    open fun observeConnection() {
        // Tied to the view, so a recreated view does not add a second observer.
        LiveEventBus.get("isConnected", Boolean::class.java).observe(
            viewLifecycleOwner, { t -> onConnectionChanged(this, t) })
    }
}
