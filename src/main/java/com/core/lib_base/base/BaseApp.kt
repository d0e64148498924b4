/*
 * Application base that, in onCreate, publishes itself and its application context through
 * companion fields, creates an app-wide ViewModelStore and then starts AutoSize screen adaptation,
 * MMKV storage and activity tracking. Because the application is its own ViewModelStoreOwner,
 * ViewModels from getAppViewModelProvider live as long as the process rather than any one
 * activity. Subclasses only have to name the activities that AutoSize should leave alone. The
 * companion fields and the store are assigned in onCreate, so reading them before it runs throws
 * UninitializedPropertyAccessException.
 */
package com.core.lib_base.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.tencent.mmkv.MMKV
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig
import app.util2.ActivityStack

abstract class BaseApp : Application(), ViewModelStoreOwner {

    companion object {

        /**
         * Assigned in onCreate; other code, such as DxWebView building its User-Agent, reads it
         * statically and needs onCreate to have run first.
         */
        lateinit var application: Application

        lateinit var context: Context

    }

    private lateinit var appViewModelStore: ViewModelStore

    private var viewModelFactory: ViewModelProvider.Factory? = null

    /**
     * Builds the factory on the first call and caches it in viewModelFactory, so every later
     * provider reuses that same factory.
     */
    private fun getViewModelFactory(): ViewModelProvider.Factory {
        if (viewModelFactory == null) {
            viewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(this)
        }
        return viewModelFactory as ViewModelProvider.Factory
    }

    /**
     * A new provider is built per call, but all of them share appViewModelStore, so asking twice
     * for the same ViewModel class returns the same instance.
     */
    fun getAppViewModelProvider(): ViewModelProvider {
        return ViewModelProvider(this, getViewModelFactory())
    }

    /**
     * Each returned class is excluded from AutoSize adaptation; null or an empty list excludes
     * nothing.
     */
    abstract fun getCancelAdaptActivities(): List<Class<*>>?

    private fun initLibraries() {
        //初始化AndroidAutoSize
        initAutoSize()
        //存储框架
        MMKV.initialize(this)

        // Registered during onCreate, so every activity created afterwards is recorded in
        // ActivityStack.
        registerActivityLifecycleCallbacks(ActivityTracker())

    }

    /**
     * 初始化AndroidAutoSize
     */
    private fun initAutoSize() {
        // Initialization runs before the configuration chain below, which then adjusts the global
        // AutoSizeConfig instance.
        AutoSize.checkAndInit(this)
        AutoSizeConfig.getInstance()
            .setExcludeFontScale(true) //不跟随系统字体大小调整
            .setBaseOnWidth(false) //方向
            .setDesignHeightInDp(375)
            .setDesignWidthInDp(667)
            .setLog(false) //是否打印AutoSize的内部日志
            .setCustomFragment(true)
            .externalAdaptManager
            .apply {
                // Calls the subclass's list once, at startup; changes to the list later have no
                // effect.
                getCancelAdaptActivities()?.forEach {
                    this.addCancelAdaptOfActivity(it)
                }
            }
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before initLibraries so that anything started from there can already read
        // application and context.
        application = this
        context = application.applicationContext
        appViewModelStore = ViewModelStore()
        initLibraries()
    }

    /**
     * Returns the store created in onCreate; calling it earlier throws because the field is
     * lateinit.
     */
    override fun getViewModelStore(): ViewModelStore {
        return appViewModelStore
    }

    /**
     * 注册Activity生命中周期回调
     */
    class ActivityTracker : ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            ActivityStack.getInstance().push(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Passes the activity's class rather than the instance to ActivityStack.
            ActivityStack.getInstance().removeActivity(activity.javaClass)
        }

        override fun onActivityPaused(activity: Activity) {

        }

        override fun onActivityResumed(activity: Activity) {

        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        override fun onActivityStarted(activity: Activity) {

        }

        override fun onActivityStopped(activity: Activity) {

        }
    }
}
