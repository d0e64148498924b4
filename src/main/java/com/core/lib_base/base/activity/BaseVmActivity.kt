/*
 * Sets the activity's content view, then gets its view model from ViewModelProvider and runs
 * initView, initData and initListener in that order. A subclass either returns a ready view from
 * createView or leaves it null, in which case the layout from getLayoutId is used.
 */
package com.core.lib_base.base.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.core.lib_base.base.viewmodel.BaseViewModel
import reflect.getViewModelClass

abstract class BaseVmActivity<VM : BaseViewModel> : AppCompatActivity() {
    lateinit var mViewModel: VM
    abstract fun getLayoutId(): Int

    open fun createView(): View? = null
    abstract fun initView()
    abstract fun initData()
    abstract fun initListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView returns Unit, so the elvis branch runs only when createView returns null.
        createView()?.let {
            setContentView(it)
        } ?: setContentView(getLayoutId())
        initialize(savedInstanceState)
    }

    private fun initialize(savedInstanceState: Bundle?) {
        // This is assigned before the init hooks run, so they can read mViewModel; reading it any
        // earlier throws.
        mViewModel = createViewModel()
        initView()
        initData()
        initListener()
    }

    private fun createViewModel(): VM {
        return ViewModelProvider(this).get(getViewModelClass(this))
    }
}
