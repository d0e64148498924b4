/*
 * Application entry point. After the base class sets up, onCreate starts record log reporting and
 * configures XUpdate with UpdateParser for parsing and HTTP. The companion holds process-wide
 * state: the skip-update choice, a QuickLogin instance created lazily, and a check of the
 * debuggable flag.
 */
package com.privolor.game

import android.content.pm.ApplicationInfo
import app.util.UpdateParser
import com.core.lib_base.base.BaseApp
import com.netease.nis.quicklogin.QuickLogin
import com.privolor.game.record.RecordLogReportManager
import com.xuexiang.xupdate.XUpdate

class MyApp : BaseApp() {

    companion object {
        /** 用户选择跳过本次更新后不再提示 */
        private var skipUpdate = false

        /**
         * Built on the first getQuickLogin call and reused afterwards.
         */
        private val quickLoginInstance by lazy { QuickLogin.getInstance(application) }

        fun getQuickLogin(): QuickLogin = quickLoginInstance

        fun isDebug(): Boolean = (application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

        /**
         * Held only in memory, so a new process asks about updates again.
         */
        fun setSkipUpdate(skip: Boolean) {
            skipUpdate = skip
        }

        fun isSkipUpdate(): Boolean = skipUpdate
    }

    override fun onCreate() {
        super.onCreate()
        RecordLogReportManager.init()
        XUpdate.get()
            .setIUpdateParser(UpdateParser())
            .setIUpdateHttpService(UpdateParser.createUpdateService())
            .init(this)
    }

    override fun getCancelAdaptActivities(): List<Class<*>>? = null
}
