/*
 * Base dialog fragment that inflates a view binding as its content, lays the window out full
 * width, content height and centered, and calls initView once the view exists. showDialog
 * dismisses an instance that is already added before showing it again. The helpers at the end
 * change the live dialog and do nothing while there is no dialog.
 */
package com.core.lib_base.base.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.privolor.game.R
import com.core.lib_base.ext.inflateBindingWithParent
import app.util2.AppLogger

/**
 * 描述：基类Dialog
 */
abstract class BaseVbDialog<VB : ViewBinding> : AppCompatDialogFragment() {
    lateinit var viewBinding: VB

    private fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View {
        viewBinding = this.inflateBindingWithParent(inflater, container, false)
        return viewBinding.root
    }

    //重写show方法以解决：
    //java.lang.IllegalStateException: Fragment already added
    fun showDialog(manager: FragmentManager) {
        if (isAdded) {
            AppLogger.logDebug("devuser", "已经添加过了，先移除再show，就不会出现Fragment already added的错误")
            this.dismissAllowingStateLoss()
        }
        // The tag is the class's simple name, so every instance of one subclass shares it.
        super.show(manager, this.javaClass.simpleName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the framework builds the dialog, or it does not
        // take effect.
        setStyle(STYLE_NO_TITLE, R.style.Dialog_Base)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.apply {
            decorView.setPadding(0, 0, 0, 0)
            // Assigning the attributes back, rather than only changing them, makes the window
            // apply the new values.
            this.attributes = this.attributes.apply {
                //设置内容展示宽
                width = ViewGroup.LayoutParams.MATCH_PARENT
                //设置内容展示高
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
                y = 0
            }
        }
        // viewBinding only exists from here on, so initView in onViewCreated can use it.
        return inflateView(inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //初始化View
        initView()
    }

    protected abstract fun initView()


    /**
     * 点击外部区域是否可以取消
     */
    fun setOutsideTouchCancelable(canCancelable: Boolean) {
        // This overrides the true set in onCreateView, and it only works once the dialog exists.
        dialog?.setCanceledOnTouchOutside(canCancelable)
    }

    /**
     * 按键监听
     *
     * return true 不再响应系统处理逻辑，重写系统按键
     */
    fun setKeyListener(listener: DialogInterface.OnKeyListener?) {
        // Passing null removes the listener.
        dialog?.setOnKeyListener(listener)
    }

}
