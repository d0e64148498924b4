/*
 * Runs a two-step phone check. It shows the stored phone number and a captcha image, then sends
 * the typed captcha to the listener to request an SMS code. After that it sends the typed SMS code
 * to the listener to be checked. Both text watchers refresh graphicCode and codeText from both
 * fields after any edit. The acquire button also starts a countdown held in smsTimer, which is
 * created on first use and then reused.
 */
package app.dialog

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import config.AppConfig
import app.image.ImageLoader
import app.session.UserStorage
import app.util2.CountdownTimer
import app.util2.ToastUtils
import com.privolor.game.R
import com.privolor.game.widget.StrokeTextView

class VerifyCodeDialog(context: Context) : BaseDialog(context) {

    private var listener: VerifyCodeListener? = null
    /**
     * Built lazily on the acquire_code TextView and kept for the life of the dialog, so repeated
     * taps call start on the same timer instead of making a new one.
     */
    private var smsTimer: CountdownTimer? = null
    /**
     * Stays null until either field is first edited. TextUtils.isEmpty treats null and "" alike,
     * so both cases reach the toast.
     */
    private var graphicCode: String? = null
    private var codeText: String? = null

    override val layoutId: Int
        get() = R.layout.dialog_verify_code

    override fun initViews() {
        //手机号
        if (UserStorage.phone != null) {
            findViewById<TextView>(R.id.tv_userphone).text = UserStorage.phone
        }
        //获取图形验证码
        ImageLoader.load(findViewById<ImageView>(R.id.iv_image), AppConfig.getBaseUrl() + "/api/usercenter/common/app/captcha")
        // Tapping the image loads the captcha URL again.
        findViewById<ImageView>(R.id.iv_image).setOnClickListener(View.OnClickListener { view -> this.onCaptchaClick(view) })
        //验证码限制
        findViewById<EditText>(R.id.edt_graphicacode).keyListener =
            AcceptedCharsKeyListener("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890")
        //输入框监听
        findViewById<EditText>(R.id.edt_graphicacode).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Reading both fields here, rather than just s, keeps the two values in step whichever
            // field changed last.
            override fun afterTextChanged(s: Editable) {
                codeText = findViewById<EditText>(R.id.editText_code).text.toString()
                graphicCode = findViewById<EditText>(R.id.edt_graphicacode).text.toString()
            }
        })
        //输入框监听
        findViewById<EditText>(R.id.editText_code).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                codeText = findViewById<EditText>(R.id.editText_code).text.toString()
                graphicCode = findViewById<EditText>(R.id.edt_graphicacode).text.toString()
            }
        })
        //获取短信验证码
        findViewById<TextView>(R.id.acquire_code).setOnClickListener(View.OnClickListener { view ->
            this.onAcquireCodeClick(
                view
            )
        })
        findViewById<StrokeTextView>(R.id.stv_back_to_verify).setOnClickListener(View.OnClickListener { view ->
            this.onBackToVerifyClick(
                view
            )
        })
        findViewById<StrokeTextView>(R.id.stv_quit).setOnClickListener(View.OnClickListener { view -> this.onQuitClick(view) })
    }

    private fun onCaptchaClick(view: View) {
        ImageLoader.load(findViewById<ImageView>(R.id.iv_image), AppConfig.getBaseUrl() + "/api/usercenter/common/app/captcha")
    }

    private fun onAcquireCodeClick(view: View) {
        // The SMS request and the countdown both need a non-empty captcha. The countdown starts
        // even when no listener is set.
        if (!TextUtils.isEmpty(graphicCode)) {
            if (listener != null) {
                listener!!.onRequestSmsCode(graphicCode!!)
            }
            if (smsTimer == null) {
                smsTimer = CountdownTimer(findViewById<TextView>(R.id.acquire_code))
            }
            smsTimer?.start()
        } else {
            ToastUtils.showShortToast("图形验证码不能为空")
        }
    }


    private fun onBackToVerifyClick(view: View) {
        // codeText is the SMS field's text as of the last edit to either field, so an untouched or
        // cleared field gives the toast.
        if (!TextUtils.isEmpty(codeText)) {
            if (listener != null) {
                listener!!.onVerifyCode(codeText!!)
            }
        } else {
            ToastUtils.showShortToast("验证码不能为空")
        }
    }

    private fun onQuitClick(view: View) {
        dismiss()
    }

    fun setListener(listener: VerifyCodeListener) {
        this.listener = listener
    }

    interface VerifyCodeListener {

        /**
         * 请求验证码
         */
        fun onRequestSmsCode(code: String)

        /**
         * 提交短信验证码
         */
        fun onVerifyCode(codeText: String)

    }

    /**
     * Limits an EditText to the characters in chars; any other character is filtered out.
     */
    class AcceptedCharsKeyListener(private val chars: String) : DigitsKeyListener() {

        override fun getAcceptedChars(): CharArray {
            return chars.toCharArray()
        }

        /**
         * Reports a text input type with the password variation to the keyboard.
         */
        override fun getInputType(): Int {
            return android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
    }
}
