/*
 * Gives subclasses a dialog styled with Dialog_Base whose content comes from their layoutId, and
 * then calls their initViews.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.privolor.game.R

abstract class BaseDialog(context: Context) : Dialog(context, R.style.Dialog_Base) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initViews runs only after the layout is set, so its findViewById calls can reach the
        // inflated views.
        setContentView(layoutId)
        initViews()
    }

    /**
     * 返回对话框布局 id
     *
     * @return 对话框布局 id
     */
    protected abstract val layoutId: Int

    /**
     * 初始化视图
     */
    protected abstract fun initViews()
}
