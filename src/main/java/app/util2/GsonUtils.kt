/*
 * Converts between objects and JSON through one shared, default-configured Gson instance.
 */
package app.util2

import com.google.gson.Gson

object GsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun bean2Json(bean: Any?): String = gson.toJson(bean)

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T = gson.fromJson(json, clazz)
}
