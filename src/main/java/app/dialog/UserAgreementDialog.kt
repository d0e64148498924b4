/*
 * Asks the user to accept three agreements before going on. A checkbox drives the agreed flag.
 * Confirm closes the dialog and calls onConfirm only while the box is ticked; otherwise it shows a
 * toast. Cancel always closes the dialog and calls onCancel. The back key and outside taps are
 * blocked, so these two buttons are the only ways out. The agreement sentence holds three
 * clickable spans, and each one opens PrivacyActivity with its title as the webTitle extra.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util2.ToastUtils
import com.privolor.game.R
import com.privolor.game.ui.PrivacyActivity
import com.privolor.game.widget.StrokeTextView

class UserAgreementDialog(context: Context) : BaseDialog(context) {

    /**
     * Holds the constructor context; the links start PrivacyActivity from this context instead of
     * from getContext().
     */
    private val hostContext: Context
    /**
     * Optional. While it is null, both buttons still close the dialog but nothing is reported.
     */
    private var listener: Listener? = null
    /**
     * Mirrors the checkbox and starts false, so confirm is refused until the user ticks the box.
     */
    private var agreed: Boolean = false

    override val layoutId: Int
        get() = R.layout.dialog_user_agreement

    init {
        hostContext = context
    }

    override fun initViews() {
        // 监听返回按钮点击
        setOnKeyListener { dialog, keyCode, event -> onKey(dialog, keyCode, event) }
        // 禁止点击对话框外部消失
        setCanceledOnTouchOutside(false)
        // 设置协议文本
        setupAgreementText()
        // 设置点击事件监听器
        findViewById<StrokeTextView>(R.id.stv_cancel).setOnClickListener { this.onCancelClick(it) }
        findViewById<StrokeTextView>(R.id.stv_confirm).setOnClickListener { this.onConfirmClick(it) }
        findViewById<CheckBox>(R.id.cb_agree).setOnCheckedChangeListener { buttonView, isChecked ->
            this.onAgreeChanged(
                buttonView,
                isChecked
            )
        }
    }

    /**
     * Returning true for every back-key event, both down and up, consumes it, so the dialog is not
     * cancelled. Other keys return false and are handled as usual.
     */
    private fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }

    private fun onCancelClick(view: View) {
        // The dialog is dismissed before the callback, so the listener runs with the dialog
        // already closed.
        dismiss()
        if (listener != null) {
            listener!!.onCancel()
        }
    }

    private fun onConfirmClick(view: View) {
        if (agreed) {
            dismiss()
            if (listener != null) {
                listener!!.onConfirm()
            }
        } else {
            ToastUtils.showShortToast("请勾选协议")
        }
    }

    private fun onAgreeChanged(buttonView: CompoundButton, isChecked: Boolean) {
        agreed = isChecked
    }

    private fun setupAgreementText() {
        // The first 《 is at index 7, and each bracketed title is 8 characters long. The spans
        // therefore cover 7..15, 15..23 and 23..31 of this 31-character string. Changing the text
        // means updating the hard-coded 15 and 23.
        val str = "我已阅读并同意《用户注册协议》《用户隐私协议》《儿童隐私协议》"
        val spannableString = SpannableStringBuilder(str)

        // 设置"《用户注册协议》"为可点击且有颜色变化的文本
        val userAgreementStart = str.indexOf("《")

        // 添加可点击的 ClickableSpan
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(getContext(), PrivacyActivity::class.java)
                intent.putExtra("webTitle", "用户注册协议")
                getHostContext().startActivity(intent)
            }

            // Not calling super skips ClickableSpan's default underline and link color, so each
            // link is marked only by the red1 color.
            override fun updateDrawState(ds: TextPaint) {
                if (getContext() != null) {
                    ds.color = ContextCompat.getColor(getContext(), R.color.red1) // 设置文字颜色
                }
            }
        }, userAgreementStart, userAgreementStart + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) // 设置span的范围

        // 设置"《用户隐私协议》"为可点击且有颜色变化的文本
        // 添加可点击的 ClickableSpan
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(getContext(), PrivacyActivity::class.java)
                intent.putExtra("webTitle", "用户隐私协议")
                getHostContext().startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                if (getContext() != null) {
                    ds.color = ContextCompat.getColor(getContext(), R.color.red1) // 设置文字颜色
                }
            }
        }, 15, 23, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) // 设置span的范围


        // 从最后一个"《"起的文本设为"儿童隐私协议"链接
        val thirdAgreementStart = str.lastIndexOf("《")
        // lastIndexOf finds the last 《 at 23, so this span runs from 23 to 31 and ends exactly at
        // the end of the string.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(getContext(), PrivacyActivity::class.java)
                intent.putExtra("webTitle", "儿童隐私协议")
                getHostContext().startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                if (getContext() != null) {
                    ds.color = ContextCompat.getColor(getContext(), R.color.red1) // 设置文字颜色
                }
            }
        }, thirdAgreementStart, thirdAgreementStart + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 将 SpannableString 设置到 TextView
        val tvAgreeWeb = findViewById<TextView>(R.id.tv_agree_web)
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpans, so none of
        // the links would open.
        tvAgreeWeb.movementMethod = LinkMovementMethod.getInstance() // 设置该方法以允许点击效果

        tvAgreeWeb.highlightColor =
            ContextCompat.getColor(getContext(), R.color.white) // 设置点击时文字的背景颜色

        tvAgreeWeb.text = spannableString // 设置文本
    }


    fun getHostContext(): Context {
        return hostContext
    }

    /**
     * Replaces any earlier listener. Set it before the user can tap a button, or those taps are
     * not reported.
     */
    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Callbacks for the two exit buttons; each one is called after the dialog has been dismissed.
     */
    interface Listener {

        /**
         * 点击确认
         */
        fun onConfirm()

        /**
         * 点击放弃
         */
        fun onCancel()

    }

}
