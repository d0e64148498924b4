/*
 * Collects two alphanumeric strings and passes them to a registered listener on confirm: account
 * comes from the new-number input and password from the old-number input. Both text watchers copy
 * both fields after any edit, so the stored values stay current whichever field changed. When
 * either field loses focus, it is re-read and checked with CommonUtils.isPasswordValid and an
 * eight-character minimum, and that field's label is shown or hidden to match. Confirm only checks
 * that neither value is empty, so setConfirmListener must be called first or the values go
 * nowhere.
 */
package com.privolor.game.ui.dialog

import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.View
import app.util2.CommonUtils
import app.util2.ToastUtils
import com.privolor.game.databinding.DialogChangeNumberBinding
import com.core.lib_base.base.dialog.BaseVbDialog

class ChangeNumberDialog : BaseVbDialog<DialogChangeNumberBinding>() {
    interface OnAccountConfirmListener {
        fun onConfirm(account: String, password: String)
    }

    private var confirmListener: OnAccountConfirmListener? = null

    private fun setAccount(value: String) {
        account = value
    }

    private fun setPassword(value: String) {
        password = value
    }

    private var account: String? = null

    private var password: String? = null

    /**
     * Both focus handlers write this, so it holds the result for whichever non-empty field lost
     * focus last; onSubmitClick does not read it.
     */
    private var valid = false

    private fun onAccountFocusChanged(v: View?, hasFocus: Boolean) {
        if (hasFocus == false) {
            account = viewBinding.changeNumberNewInput.text.toString()
            if (!TextUtils.isEmpty(account)) {
                valid = CommonUtils.isPasswordValid(account.toString())
                // The label shows when the value fails isPasswordValid or is shorter than 8
                // characters; for example, a 7-character value that passes the check still shows
                // it.
                if (!valid || account!!.length < 8) {
                    viewBinding.changeNumberNewLabel.visibility = View.VISIBLE
                } else {
                    viewBinding.changeNumberNewLabel.visibility = View.GONE
                }
            } else {
                // An empty field hides the label rather than flagging it, and leaves valid
                // unchanged.
                viewBinding.changeNumberNewLabel.visibility = View.GONE
            }
        }
    }

    private fun onPasswordFocusChanged(v: View?, hasFocus: Boolean) {
        if (hasFocus == false) {
            password = viewBinding.changeNumberOldInput.text.toString()
            if (!TextUtils.isEmpty(password)) {
                valid = CommonUtils.isPasswordValid(password.toString())
                if (!valid || password!!.length < 8) {
                    viewBinding.changeNumberOldLabel.visibility = View.VISIBLE
                } else {
                    viewBinding.changeNumberOldLabel.visibility = View.GONE
                }
            } else {
                viewBinding.changeNumberOldLabel.visibility = View.GONE
            }
        }
    }

    private fun onCancelClick(v: View?) {
        dismiss()
    }

    /**
     * Both values start null, and TextUtils.isEmpty treats null as empty, so tapping confirm
     * before typing shows the toast; a successful confirm leaves the dialog open.
     */
    private fun onSubmitClick(v: View?) {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtils.showShortToast("参数不能为空")
            return
        }
        confirmListener?.onConfirm(account.toString(), password.toString())
    }

    /**
     * DigitsKeyListener accepts only what getAcceptedChars returns, so typing is limited to the
     * characters in chars.
     */
    class AlphanumericKeyListener(private val chars: String) : DigitsKeyListener() {
        override fun getAcceptedChars(): CharArray {
            return chars.toCharArray()
        }

        override fun getInputType(): Int {
            return InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
    }

    class SecondAlphanumericKeyListener(private val chars: String) : DigitsKeyListener() {
        override fun getAcceptedChars(): CharArray {
            return chars.toCharArray()
        }

        override fun getInputType(): Int {
            return InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
    }

    override fun initView() {
        // Upper- and lower-case Latin letters plus digits, so the key listener rejects spaces and
        // symbols.
        val first = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890"
        viewBinding.changeNumberNewInput.setKeyListener(AlphanumericKeyListener(first))
        val second = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890"
        viewBinding.changeNumberOldInput.setKeyListener(SecondAlphanumericKeyListener(second))
        viewBinding.changeNumberNewInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Reads both views instead of just s, so an edit to either field refreshes both stored
            // values.
            override fun afterTextChanged(s: Editable) {
                setAccount(viewBinding.changeNumberNewInput.text.toString())
                setPassword(viewBinding.changeNumberOldInput.text.toString())
            }

        })
        viewBinding.changeNumberOldInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                setAccount(viewBinding.changeNumberNewInput.text.toString())
                setPassword(viewBinding.changeNumberOldInput.text.toString())
            }

        })
        viewBinding.changeNumberNewInput.setOnFocusChangeListener(this::onAccountFocusChanged)
        viewBinding.changeNumberOldInput.setOnFocusChangeListener(this::onPasswordFocusChanged )
        viewBinding.changeNumberCancelButton.setOnClickListener(this::onCancelClick)
        viewBinding.changeNumberConfirmButton.setOnClickListener(this::onSubmitClick)
    }

    /**
     * Setting empty text fires both watchers, so account and password become empty strings as
     * well.
     */
    fun clearInput() {
        viewBinding.changeNumberOldInput.setText("")
        viewBinding.changeNumberNewInput.setText("")
    }

    fun setConfirmListener(listener: OnAccountConfirmListener) {
        this.confirmListener = listener
    }

}
