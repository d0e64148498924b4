/*
 * Fills a read-only dialog with the ID-card name and ID-card number from UserStorage when the view
 * is built; its only button dismisses.
 */
package com.privolor.game.ui.dialog

import android.view.View
import app.session.UserStorage
import com.privolor.game.databinding.DialogRealBinding
import com.core.lib_base.base.dialog.BaseVbDialog

class RealNameInformationDialog : BaseVbDialog<DialogRealBinding>() {
    private fun onCloseClick(v: View?) {
        dismiss()
    }

    override fun initView() {
        viewBinding.realMessageText.text = UserStorage.idCardName
        viewBinding.realTitleText.text = UserStorage.idCard
        viewBinding.realConfirmButton.setOnClickListener(this::onCloseClick)
    }

}
