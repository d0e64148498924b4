package app.login

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.netease.nis.quicklogin.helper.UnifyUiConfig

/** The look of the one-tap login page: it carries an "other login" link that calls the listener. */
object QuickLoginUiConfig {
    fun create(context: Context, listener: OnOtherLoginListener): UnifyUiConfig {
        val otherLogin = TextView(context).apply {
            text = "其他方式登录"
            gravity = Gravity.CENTER
            setOnClickListener { listener.onOtherLogin() }
        }
        return UnifyUiConfig.Builder().addCustomView(otherLogin).build(context)
    }
}
