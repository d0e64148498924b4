/*
 * Base activity for screens built on a view model and a view binding. It keeps one reusable
 * loading dialog: showLoading creates the dialog lazily and shows it again, and initListener
 * observes the view model's error and success streams so that either result dismisses it. onCreate
 * applies window flags before the superclass runs. Both showing and hiding do nothing once the
 * activity is finishing or destroyed.
 */
package com.privolor.game.base

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import com.core.lib_base.base.activity.BaseVmVbActivity
import com.core.lib_base.base.viewmodel.BaseViewModel
import dialog.LoadingDialog

/**
 * Base activity that shows a loading dialog and hides it once the view model
 * reports either an error or a result.
 */
abstract class BaseActivity2<VM : BaseViewModel, VB : ViewBinding> : BaseVmVbActivity<VM, VB>() {
    /**
     * Created on the first showLoading call, reused afterwards, and reset before each show.
     */
    private var loadingDialog: LoadingDialog? = null

    private val className: String = javaClass.simpleName
    fun hideLoading() {
        if (isActivityGone(this)) return
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog?.dismissLoading()
        }
    }

    fun showLoading() {
        if (isActivityGone(this)) return
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.reset()
        loadingDialog?.show()
    }

    override fun initListener() {
        // Observing with this activity as owner ties both subscriptions to its lifecycle.
        mViewModel.errorLiveData.observe(this) { e -> onErrorObserved(this, e) }
        mViewModel.successLiveData.observe(this) { o -> onResultObserved(this, o) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The pan input mode and the fullscreen flag are applied before super.onCreate runs.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
    }

    private fun onErrorObserved(activity: BaseActivity2<*,*>?, e: Throwable?) {
        hideLoading()
    }

    private fun onResultObserved(activity: BaseActivity2<*,*>?, o: Any?) {
        hideLoading()
    }

    protected fun isActivityGone(activity: Activity?): Boolean {
        // A null activity counts as gone.
        return ((activity == null) || activity.isFinishing
                || activity.isDestroyed)
    }

    fun getClassName(): String {
        return className
    }

    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
}
