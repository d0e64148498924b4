/*
 * Inflates a view binding through inflateBinding and gives its root to BaseVmActivity as the
 * content view, keeping the binding in mViewBind for subclasses.
 */
package com.core.lib_base.base.activity

import android.view.View
import androidx.viewbinding.ViewBinding
import com.core.lib_base.base.viewmodel.BaseViewModel
import com.core.lib_base.ext.inflateBinding

abstract class BaseVmVbActivity<VM : BaseViewModel, VB : ViewBinding> :
    BaseVmActivity<VM>() {

    lateinit var mViewBind: VB

    override fun getLayoutId(): Int {
        // This value is never read, because createView here never returns null.
        return 0
    }

    override fun createView(): View? {
        mViewBind = this.inflateBinding(layoutInflater)
        return mViewBind.root
    }
}
