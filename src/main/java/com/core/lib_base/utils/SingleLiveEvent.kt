/*
 * LiveData that hands each set value to one observer, once. setValue raises a shared pending flag,
 * and the newest observer's wrapper clears it as it delivers.
 */
package com.core.lib_base.utils

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 每次设置的值只分发一次：同一事件上的多个观察者中只有最后注册的那个收到
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)
    private var latest: Observer<in T>? = null

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Older wrappers stay registered but fail the latest check, so they receive nothing.
        latest = observer
        super.observe(owner) { t ->
            if (latest === observer && pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }

    @MainThread
    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }
}
