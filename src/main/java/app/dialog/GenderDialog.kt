/*
 * Shows a gender picker as a full-width sheet that slides up from the bottom, with cancel,
 * confirm, boy and girl controls. All four controls report to the one listener the caller
 * supplies, so that listener must tell them apart by view id. The dialog keeps no selection and
 * never dismisses itself.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import com.privolor.game.R

/**
 * 选择性别
 */
class GenderDialog(private val activity: Activity, private var listener: View.OnClickListener, themeResId: Int = R.style.BottomDialog) : Dialog(activity, themeResId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_gender)
        //设置窗口弹出动画式和位置
        val window = window
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.BottomDialog_Animation)
        //设置窗口四边的间距
        window?.decorView?.setPadding(0, 0, 0, 0)

        // Full width plus zero decor padding lets the sheet reach both screen edges, and
        // WRAP_CONTENT keeps its height to what the layout needs.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        //设置监听事件
        findViewById<TextView>(R.id.sexcanle).setOnClickListener(listener)
        findViewById<TextView>(R.id.sexsure).setOnClickListener(listener)
        findViewById<RadioButton>(R.id.boy).setOnClickListener(listener)
        findViewById<RadioButton>(R.id.girl).setOnClickListener(listener)
    }


}
