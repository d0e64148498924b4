/*
 * A Dialog whose only content is a ProgressBar, on a transparent window background so that only
 * the spinner shows. dismissLoading calls dismiss only while the dialog is showing, so it can be
 * called again without harm.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar

/**
 * 请求中的加载框：居中转圈，不可取消
 */
class LoadingDialog(context: Context) : Dialog(context) {
    init {
        setContentView(ProgressBar(context))
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /** 恢复初始状态：点返回键和外部都不关闭 */
    fun reset() {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    fun dismissLoading() {
        if (isShowing) dismiss()
    }
}
