/*
 * Same flow as the password dialog, but without a forget link and with a single-method listener.
 * The watcher mirrors the input into `captcha` and hides the keyboard at four or more characters.
 * Submit forwards exactly four characters without dismissing, and quit dismisses and clears.
 */
package app.dialog

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.util2.ToastUtils
import com.privolor.game.R
import com.privolor.game.widget.CaptchaInputView
import com.privolor.game.widget.StrokeTextView

class CaptchaVerifyDialog(context: Context):BaseDialog(context) {

    interface CaptchaVerifyListener {
        fun onSubmit(captcha: String)
    }

    private var listener: CaptchaVerifyListener? = null
    /**
     * Set on every text change, including empty after clearInput; null only before the first
     * change.
     */
    private var captcha: String? = null

    override val layoutId: Int get() {
        return R.layout.dialog_captcha_verify
    }

    override fun initViews() {
        findViewById<CaptchaInputView>(R.id.captcha_input_view).isPwdVisiable = false
        findViewById<CaptchaInputView>(R.id.captcha_input_view).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                captcha = findViewById<CaptchaInputView>(R.id.captcha_input_view).text.toString()
                // Hiding repeats on every change while the length is four or more, not only on
                // reaching four.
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
        findViewById<StrokeTextView>(R.id.stv_back_to_verify).setOnClickListener{ onSubmitClicked(it) }
    }


    // 点击退出
    private fun onQuitClicked(view: View) {
        dismiss()
        // The clear runs after dismiss; the watcher then records the empty text, so a later submit
        // shows the toast instead of reusing the old code.
        clearInput()
    }

    // 提交密码
    private fun onSubmitClicked(view: View) {
        // Exactly four characters are required even though the keyboard hides at four or more; for
        // example, "123" shows the toast.
        if (!TextUtils.isEmpty(captcha) && captcha!!.length == 4) {
            listener ?: return
            // A valid submit keeps the dialog open, and no dismissal happens here.
            return listener!!.onSubmit(captcha!!)
        }
        ToastUtils.showShortToast("请输入密码")
    }


    fun clearInput() {
        findViewById<CaptchaInputView>(R.id.captcha_input_view).setText("")
    }

    fun setListener(listener: CaptchaVerifyListener) {
        this.listener = listener
    }

}
