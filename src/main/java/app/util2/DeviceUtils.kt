/*
 * Device and app helpers: version info from the package manager, network and OS checks,
 * bitmap-to-PNG bytes, phone masking, a DNS lookup and a double-click guard. The only state is the
 * last click time, which every caller shares.
 */
package app.util2

import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.os.SystemClock
import com.core.lib_base.base.BaseApp
import java.io.ByteArrayOutputStream
import java.net.InetAddress

object DeviceUtils {
    /**
     * It starts at 0, so the first check is not a fast click unless the device booted less than
     * 500 ms ago.
     */
    private var lastClickTime = 0L

    @JvmStatic
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    @Suppress("DEPRECATION")
    @JvmStatic
    fun getVersionCode(context: Context): Int =
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    @Suppress("DEPRECATION")
    fun isWifiConnected(): Boolean {
        val manager = BaseApp.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the result is null, which compares unequal and yields false.
        return manager.activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI
    }

    /** PNG 字节，needRecycle 为 true 时随后回收 bitmap */
    fun bitmapToPngBytes(bitmap: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        // PNG is lossless, so the quality value has no effect on the bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) bitmap.recycle()
        return output.toByteArray()
    }

    /** 手机号中间四位隐藏：13812345678 -> 138****5678 */
    fun phoneEncrypt(phone: String): String =
        if (phone.length == 11) phone.replaceRange(3, 7, "****") else phone

    /** 域名解析出的 IP（网络请求，不可在主线程调用） */
    fun getHostName(domain: String): String = InetAddress.getByName(domain).hostAddress ?: ""

    fun isHarmonyOs(): Boolean = try {
        // The class is looked up by reflection. Where the class or method is absent, the exception
        // branch returns false, and the brand is compared ignoring case.
        val buildEx = Class.forName("com.huawei.system.BuildEx")
        "harmony".equals(buildEx.getMethod("getOsBrand").invoke(buildEx)?.toString(), true)
    } catch (e: Exception) {
        false
    }

    fun getHarmonyOsVersion(): String = try {
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
            .invoke(null, "hw_sc.build.platform.version")?.toString() ?: ""
    } catch (e: Exception) {
        ""
    }

    /** 距上次点击不足 500 毫秒算作重复点击 */
    fun isFastDoubleClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // The time is stored even for a fast click, so taps 400 ms apart keep counting as repeated
        // for as long as the series lasts.
        val fast = now - lastClickTime < 500
        lastClickTime = now
        return fast
    }
}
