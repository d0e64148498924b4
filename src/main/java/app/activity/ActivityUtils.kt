/*
 * Single null-safe check combining the activity's finishing and destroyed states.
 */
package app.activity

import android.app.Activity

object ActivityUtils {
    /**
     * 为空、正在结束或已销毁都算不可用
     */
    fun isActivityDestroyed(activity: Activity?): Boolean =
        activity == null || activity.isFinishing || activity.isDestroyed
}
