/*
 * Two-button confirmation dialog: stv_quit only dismisses, and stv_back_to_verify dismisses and
 * then notifies the listener. Without setListener, confirming just closes the dialog.
 */
package app.dialog

import android.content.Context
import android.view.View
import com.privolor.game.R
import com.privolor.game.widget.StrokeTextView

class ConfirmQuitDialog(context: Context): BaseDialog(context) {

    private var listener: ConfirmListener? = null

    override val layoutId: Int get() {
        return R.layout.dialog_confirm_quit
    }

    override fun initViews() {
        findViewById<StrokeTextView>(R.id.stv_quit).setOnClickListener { onQuitClicked(it) }
        findViewById<StrokeTextView>(R.id.stv_back_to_verify).setOnClickListener { onConfirmClicked(it) }
    }

    private fun onQuitClicked(view: View) {
        dismiss()
    }

    private fun onConfirmClicked(view: View) {
        // Dismissal comes first, so onConfirm runs with this dialog already closed.
        dismiss()
        listener?.onConfirm()
    }

    fun setListener(listener: ConfirmListener) {
        this.listener = listener
    }

    interface ConfirmListener {
        fun onConfirm()
    }


}
