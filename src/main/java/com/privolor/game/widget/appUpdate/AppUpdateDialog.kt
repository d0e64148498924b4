/*
 * Shows an update prompt for an UpdateEntity that newInstance puts in the argument bundle under
 * the key data, and initView reads it back to fill the version name and update notes. The back key
 * is consumed and outside touches do not cancel, so the dialog closes only through its buttons.
 * When the entity is forced, confirmButton is hidden, leaving only the button that dismisses and
 * calls the update listener. Otherwise confirmButton records a skip in MyApp.
 */
package com.privolor.game.widget.appUpdate

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.privolor.game.MyApp
import com.privolor.game.databinding.DialogAppUpdateBinding
import com.core.lib_base.base.dialog.BaseVbDialog
import com.xuexiang.xupdate.entity.UpdateEntity

class AppUpdateDialog : BaseVbDialog<DialogAppUpdateBinding>() {
    interface OnUpdateListener {
        fun onUpdate();
    }

    private var updateEntity: UpdateEntity? = null
    private var updateListener: OnUpdateListener? = null

    private fun onIgnoreClick(v: View?) {
        MyApp.setSkipUpdate(true)
        dismiss()
    }

    private fun onConfirmClick(v: View?) {
        dismiss()
        updateListener?.onUpdate()
    }

    /**
     * Returning true consumes every back-key event, both down and up, so the dialog cannot be
     * backed out of; other keys pass through.
     */
    private fun onBackKeyPressed(dialog: DialogInterface, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return false
    }

    companion object Factory {
        fun newInstance(updateEntity: UpdateEntity): AppUpdateDialog {
            val bundle = Bundle()
            bundle.putParcelable("data", updateEntity)
            val dialog = AppUpdateDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun initView() {
        updateEntity = arguments?.getParcelable("data")
        setKeyListener(this::onBackKeyPressed)
        setOutsideTouchCancelable(false)
        viewBinding.messageText.text = "是否升级到" + updateEntity?.versionName + "版本？"
        viewBinding.titleText.text = updateEntity?.updateContent
        // isForce being false and a missing entity both keep the skip button visible.
        if (updateEntity?.isForce == true) {
            viewBinding.confirmButton.visibility = View.GONE
        } else {
            viewBinding.confirmButton.visibility = View.VISIBLE
        }
        // confirmButton skips (sets MyApp's skip-update switch and dismisses); cancelButton dismisses and
        // starts the update.
        viewBinding.confirmButton.setOnClickListener(this::onIgnoreClick)
        viewBinding.cancelButton.setOnClickListener(this::onConfirmClick)
    }

    fun setUpdateListener(listener: OnUpdateListener?) {
        this.updateListener = listener
    }

}
