/*
 * Keeps one shared list of the activities passed to push, in push order. removeActivity drops
 * every entry of exactly that class and keeps subclasses, and finishAllActivities finishes them
 * all and then forgets them.
 */
package app.util2

import android.app.Activity

/**
 * 已创建且未销毁的页面，按创建顺序
 */
class ActivityStack private constructor() {
    private val activities = mutableListOf<Activity>()

    /** 最后创建的页面；没有页面时抛出 NoSuchElementException */
    val topActivity: Activity
        get() = activities.last()

    fun push(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activityClass: Class<out Activity>) {
        activities.removeAll { it.javaClass == activityClass }
    }

    fun finishAllActivities() {
        // Finishing walks a copy, so a removal triggered while an activity finishes cannot change
        // the list being walked.
        activities.toList().forEach { it.finish() }
        activities.clear()
    }

    companion object {
        private val instance = ActivityStack()

        @JvmStatic
        fun getInstance(): ActivityStack = instance
    }
}
