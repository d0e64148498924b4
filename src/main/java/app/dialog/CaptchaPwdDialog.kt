package app.dialog

import android.content.Context
import android.graphics.Paint
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import app.util2.ToastUtils
import com.privolor.game.R
import com.privolor.game.widget.CaptchaInputView
import com.privolor.game.widget.StrokeTextView

/**
 * 验证密码
 */
class CaptchaPwdDialog(context: Context): BaseDialog(
    context) {

    /**
     * onSubmit receives exactly four characters, and onCancel is triggered only by the
     * forget-password link, never by quit.
     */
    interface CaptchaActionListener {
        fun onSubmit(captcha: String)
        fun onCancel()
    }

    private var listener: CaptchaActionListener? = null
    /**
     * Mirrors the input text after each change, including the empty string after clearInput; it is
     * null only before the first change.
     */
    private var captcha: String? = null

    override val layoutId: Int get() {
        return R.layout.dialog_captcha_pwd
    }

    override fun initViews() {
        // Assigning `flags` replaces all existing paint flags with underline alone, rather than
        // adding underline to them.
        findViewById<TextView>(R.id.tv_forget_pwd).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        findViewById<CaptchaInputView>(R.id.captcha_input_view).isPwdVisiable = false
        findViewById<CaptchaInputView>(R.id.captcha_input_view).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                captcha = findViewById<CaptchaInputView>(R.id.captcha_input_view).text.toString()
                // Once four or more characters are present, the keyboard is hidden, and this
                // repeats on every later change while the length stays at four or more.
                if (captcha!!.length >= 4 && context != null) {
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(findViewById<CaptchaInputView>(R.id.captcha_input_view).windowToken, 0)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        findViewById<StrokeTextView>(R.id.stv_quit).setOnClickListener{ onQuitClicked(it) }
        findViewById<StrokeTextView>(R.id.stv_back_to_verify).setOnClickListener{ onVerifyClicked(it) }
        findViewById<TextView>(R.id.tv_forget_pwd).setOnClickListener{ onForgetClicked(it) }

    }


    // 点击退出
    private fun onQuitClicked(view: View) {
        dismiss()
        // Clearing after dismiss empties the input, and the watcher then sets `captcha` to that
        // empty text, so a stale value is not submitted later.
        clearInput()
    }

    // 提交密码
    private fun onVerifyClicked(view: View) {
        // Only a length of exactly four passes; for example, three characters fall through to the
        // toast.
        if (!TextUtils.isEmpty(captcha) && captcha!!.length == 4) {
            listener ?: return
            // The dialog is not dismissed on a valid submit; it stays open after onSubmit returns.
            return listener!!.onSubmit(captcha!!)
        }
        ToastUtils.showShortToast("请输入密码")
    }

    // 点击忘记密码
    private fun onForgetClicked(view: View) {
        // Unlike quit, this path leaves the typed input in place.
        dismiss()
        listener ?: return
        listener!!.onCancel()
    }

    fun clearInput() {
        findViewById<CaptchaInputView>(R.id.captcha_input_view).setText("")
    }

    fun setListener(listener: CaptchaActionListener) {
        this.listener = listener
    }

}
