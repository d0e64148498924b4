/*
 * Works on the app's internal cache directory and, when external storage is mounted, its external
 * cache directory. hasCache deletes both trees, and getCacheSize totals them into a readable
 * string.
 */
package app.util2

import com.core.lib_base.base.BaseApp

object CacheManager {
    fun hasCache(): Boolean {
        val fileHelper = StorageUtils.FileHelper
        val context = BaseApp.context
        var success = fileHelper.deleteDir(context.cacheDir)
        if (fileHelper.isSdCardMounted()) {
            // deleteDir runs before the && is checked, so the external tree is still removed after
            // an internal failure. The result is true only if every attempted deletion succeeded.
            success = fileHelper.deleteDir(context.externalCacheDir) && success
        }
        return success
    }

    fun getCacheSize(): String {
        val fileHelper = StorageUtils.FileHelper
        val context = BaseApp.context
        var size = fileHelper.getDirSize(context.cacheDir)
        if (fileHelper.isSdCardMounted() && context.externalCacheDir != null) {
            size += fileHelper.getDirSize(context.externalCacheDir!!)
        }
        return fileHelper.formatSize(size.toDouble())
    }
}
