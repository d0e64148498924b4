/*
 * Shows a bottom sheet with take-photo, album, video and cancel options. All four go to one caller
 * listener, which must branch on view id and dismiss the dialog itself. The window is set up like
 * the other bottom sheets: docked at the bottom, full width, with no decor padding.
 * setTakePhotoVisible can hide the photo option.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.privolor.game.R

/**
 * 拍照、相册、视频选择器
 */
class PhotoPickDialog(private val activity: Activity,
                      private var listener: View.OnClickListener,
                      themeResId: Int = R.style.BottomDialog) : Dialog(activity, themeResId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_photo_pick)
        //设置窗口弹出动画式和位置
        val window = window
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.BottomDialog_Animation)
        //设置窗口四边的间距
        window?.decorView?.setPadding(0, 0, 0, 0)

        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        //设置监听事件
        findViewById<TextView>(R.id.tv_take_photo).setOnClickListener(listener)
        findViewById<TextView>(R.id.tv_from_album).setOnClickListener(listener)
        findViewById<TextView>(R.id.tv_cancle).setOnClickListener(listener)
        findViewById<TextView>(R.id.tv_take_video).setOnClickListener(listener)
    }

    /**
     * Call this only after the dialog has been shown, because the views exist only once onCreate
     * has set the content view. The divider is toggled together with the row, so hiding the photo
     * option leaves no stray line behind.
     */
    fun setTakePhotoVisible(visible: Boolean) {
        if (visible) {
            findViewById<TextView>(R.id.tv_take_photo).visibility = View.VISIBLE
            findViewById<View>(R.id.view_line).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_take_photo).visibility = View.GONE
            findViewById<View>(R.id.view_line).visibility = View.GONE
        }
    }
}
