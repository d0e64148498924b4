/*
 * Builds analytics records as "key|message|timestamp" strings and sends them through
 * DataRepository on a background coroutine. recordEvent holds events in one buffer until a caller
 * asks for an upload. The lifecycle tracker that init registers feeds a second buffer with
 * foreground and background records. Permission results and network addresses are not buffered and
 * upload at once. init must run before reportPermissionResult, because the permission label map is
 * filled only there.
 */
package com.privolor.game.record

import android.Manifest
import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.privolor.game.mvvm.repository.DataRepository
import com.core.lib_base.base.BaseApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.session.UserStorage
import app.util2.AppLogger

object RecordLogReportManager {
    private val logBuffer = ArrayList<String>()
    /**
     * This buffer has no size limit and grows until some recordEvent call passes triggerUpload =
     * true.
     */
    private val eventBuffer = ArrayList<String>()
    /**
     * Maps each permission name to its record key and label. Both storage permissions share the
     * key "permission-storage", so a request for both gives two records with the same key.
     */
    private val permissionLabels = HashMap<String, Pair<String, String>>()
    private val TAG = this::class.java.simpleName

    fun init() {
        // Calling init twice would register a second tracker, so each transition would be logged
        // twice.
        BaseApp.application.registerActivityLifecycleCallbacks(AppLifecycleTracker())
        permissionLabels[Manifest.permission.RECORD_AUDIO] = Pair("permission-microphone", "麦克风")
        permissionLabels[Manifest.permission.CAMERA] = Pair("permission-camera", "相机")
        permissionLabels[Manifest.permission.READ_PHONE_STATE] = Pair("permission-deviceStatus", "设备状态")
        permissionLabels[Manifest.permission.WRITE_EXTERNAL_STORAGE] = Pair("permission-storage", "存储")
        permissionLabels[Manifest.permission.READ_EXTERNAL_STORAGE] = Pair("permission-storage", "存储")
    }

    fun recordEvent(type: String, message: String, triggerUpload: Boolean = false) {
        val record = buildRecord("record-$type", message)
        eventBuffer.add(record)
        AppLogger.logDebug(TAG, record)
        if (triggerUpload) {
            // The buffer is copied before it is cleared, because upload reads the list later on
            // another thread. Passing eventBuffer itself would hand that thread an emptied list.
            val snapshot = ArrayList<String>()
            snapshot.addAll(eventBuffer)
            eventBuffer.clear()
            upload(snapshot)
            AppLogger.logDebug(TAG, "$snapshot")
        }
    }

    fun reportNetworkIp(host: String, ipName: String) {
        upload(listOf(buildRecord("network-ip", "$host->$ipName")))
    }

    fun reportPermissionResult(deniedResult: Boolean, perms: List<String>) {
        val data = ArrayList<String>()
        // mapNotNull drops permissions that have no label. If none match, upload still runs with
        // an empty list.
        perms.mapNotNull { permissionLabels[it] }.forEach { (key, label) ->
            val message = buildRecord(key, (if (deniedResult) "拒绝-" else "允许-") + label)
            data.add(message)
            AppLogger.logDebug(TAG, message)
        }
        upload(data)
    }

    /**
     * For example, ("network-ip", "a.com->b") becomes "network-ip|a.com->b|<epoch millis>".
     */
    private fun buildRecord(key: String, message: String): String =
        "$key|$message|${System.currentTimeMillis()}"

    // Uploads the buffered records when forced or once 20 have accumulated
    private fun bufferLog(key: String, message: String, triggerUpload: Boolean) {
        val record = buildRecord(key, message)
        logBuffer.add(record)
        // With 19 records buffered, the 20th add reaches the limit and all 20 go out in one batch.
        if (triggerUpload || logBuffer.size >= 20) {
            val snapshot = ArrayList<String>()
            snapshot.addAll(logBuffer)
            logBuffer.clear()
            upload(snapshot)
        }
    }

    private fun upload(records: List<String>) {
        // Each batch gets its own coroutine on the IO dispatcher and a new DataRepository. A
        // failure is only logged by its message, and that batch is not retried.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                DataRepository().reportRecord(records)
            } catch (throwable: Throwable) {
                AppLogger.logInfo(TAG, throwable.message)
            }
        }
    }

    class AppLifecycleTracker : Application.ActivityLifecycleCallbacks {
        private var activityCount = 0
        private var foreground = true
        private var started = true

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

        }

        override fun onActivityStarted(activity: Activity) {
            // Starts and stops are always counted, so they stay paired when the agreement is
            // accepted between them; records wait for the agreement.
            // Only the first started activity logs a foreground record. It waits in the buffer
            // until a background record or 20 records force an upload.
            if (activityCount == 0 && UserStorage.isRead == true) bufferLog("app-DidEnterForeground", "已从后台进入前台", false)
            activityCount++
            foreground = true
            started = false
        }

        override fun onActivityResumed(activity: Activity) {

        }

        override fun onActivityPaused(activity: Activity) {

        }

        override fun onActivityStopped(activity: Activity) {
            // For example, A starts (0→1, logged), B starts (1→2), A stops (2→1), B stops (1→0).
            // Only that last stop logs a record, and its forced upload also sends the buffered
            // foreground record.
            activityCount--
            if (activityCount == 0 && UserStorage.isRead == true) {
                bufferLog("app-DidEnterBackground", "已经从前台进入后台", true)
                foreground = false
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        override fun onActivityDestroyed(activity: Activity) {

        }
    }
}
