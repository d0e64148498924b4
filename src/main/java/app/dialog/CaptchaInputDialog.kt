/*
 * Collects a typed code from a CaptchaInputView and hands it to a CaptchaSubmitListener. A text
 * watcher keeps `code` in step with the input, set only while the text has four or more
 * characters. The quit button only dismisses. The submit button always dismisses, then either
 * passes `code` on or shows a toast. Nothing reaches the caller unless setListener was called
 * before submit.
 */
package app.dialog

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import app.util2.ToastUtils
import com.privolor.game.R
import com.privolor.game.widget.CaptchaInputView
import com.privolor.game.widget.StrokeTextView

class CaptchaInputDialog(context: Context): BaseDialog(context) {

    private var listener: CaptchaSubmitListener? = null
    /**
     * Written only by the watcher and read only by onSubmitClicked; null until the input first
     * reaches four characters, and null again whenever it drops below four.
     */
    private var code: String? = null

    override val layoutId: Int get() {
        return R.layout.dialog_captcha_input
    }

    override fun initViews() {
        findViewById<CaptchaInputView>(R.id.captcha_input_view).isPwdVisiable = false
        findViewById<CaptchaInputView>(R.id.captcha_input_view).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // code holds the text only once it reaches four characters; shorter text
                // counts as no code.
                this@CaptchaInputDialog.code = if (s.toString().length >= 4) {
                    // The value comes from the view itself, so it matches what the input shows
                    // after this change; for example, typing a fifth character stores all five.
                    findViewById<CaptchaInputView>(R.id.captcha_input_view).text.toString()
                } else null
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        findViewById<StrokeTextView>(R.id.stv_quit).setOnClickListener{ onQuitClicked(it) }
        findViewById<StrokeTextView>(R.id.stv_back_to_verify).setOnClickListener{ onSubmitClicked(it) }
    }

    // 点击退出
    private fun onQuitClicked(view: View) {
        dismiss()
    }

    // 提交密码
    private fun onSubmitClicked(view: View) {
        // The dialog closes on every submit, whether or not a code is present, so the empty-code
        // toast appears after the dialog is already gone.
        dismiss()
        if (!TextUtils.isEmpty(code)) {
            // The watcher keeps only a code of four or more characters; without a listener it
            // is dropped.
            listener?.onSubmit(code!!)
        } else {
            // Reached whenever fewer than four characters are in the input; for example, three
            // digits leave `code` null and land here.
            ToastUtils.showShortToast("密码不能为空")
        }
    }

    /**
     * Replaces any earlier listener, so only the last one set receives codes.
     */
    fun setListener(listener: CaptchaSubmitListener) {
        this.listener = listener
    }

    interface CaptchaSubmitListener {
        fun onSubmit(code: String)
    }

}
