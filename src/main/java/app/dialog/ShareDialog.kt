/*
 * Shows a bottom sheet with two share rows and an exit icon. All three go to the one caller
 * listener, which must branch on view id, and the dialog never closes itself. The window is docked
 * at the bottom, full width, with no decor padding, so the layout reaches the screen edges.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.privolor.game.R

class ShareDialog(private val activity: Activity, private val listener: View.OnClickListener, themeResId: Int= R.style.BottomDialog) : Dialog(activity, themeResId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_share)
        //设置窗口弹出动画式和位置
        val window = window
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.BottomDialog_Animation)
        //设置窗口四边的间距
        window?.decorView?.setPadding(0, 0, 0, 0)

        // WRAP_CONTENT height makes the sheet only as tall as its contents.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        //设置点击事件
        findViewById<LinearLayout>(R.id.ly_wx).setOnClickListener(listener)
        findViewById<LinearLayout>(R.id.ly_fm).setOnClickListener(listener)
        findViewById<ImageView>(R.id.img_exit).setOnClickListener(listener)
    }
}
