/*
 * Shows toasts with the application context, so callers need no activity; call these from the main
 * thread.
 */
package app.util2

import android.widget.Toast
import com.core.lib_base.base.BaseApp

object ToastUtils {
    @JvmStatic
    fun showShortToast(message: String?) {
        Toast.makeText(BaseApp.context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showLongToast(message: String?) {
        Toast.makeText(BaseApp.context, message, Toast.LENGTH_LONG).show()
    }
}
