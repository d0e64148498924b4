/*
 * Lets the user edit their nickname. The field is prefilled from UserStorage. The confirm button
 * sends the trimmed text, with the stored user id, to the view model. When the reply arrives, the
 * nickname is stored locally and the screen closes.
 */
package com.privolor.game.ui

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.privolor.game.R
import com.privolor.game.base.BaseActivity2
import com.privolor.game.databinding.ActivityCompileNameBinding
import com.privolor.game.mvvm.CompileNameViewModel
import app.session.UserStorage
import app.util2.AppLogger
import app.util2.CommonUtils
import app.util2.ToastUtils

class CompileNameActivity : BaseActivity2<CompileNameViewModel, ActivityCompileNameBinding>(),View.OnClickListener {

    private val TAG = this::class.java.simpleName
    private var nickname: String? = null
    private var userId: Int = 0

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.complinenameback -> {
                finish()
            }
            R.id.btn_sure -> {
                // Trimming comes first, so an input of only spaces counts as empty and is
                // rejected.
                nickname = findViewById<EditText>(R.id.complie_edit).text.toString().trim()
                if (CommonUtils.isEmpty(nickname)) {
                    ToastUtils.showShortToast("请输入您的昵称")
                    return
                } else {
                    // The user id is sent as text, so 42 becomes "42".
                    mViewModel.updateNickInformation(userId.toString(), nickname!!).observe(this) {
                        onNameSaved(it)
                    }
                }
            }
        }
    }

    private fun onNameSaved(message: String) {
        hideLoading()
        AppLogger.logInfo(TAG, message)
        ToastUtils.showShortToast(message)
        // The local copy changes only after a reply arrives, and the reply text is shown as it is.
        UserStorage.nickname = nickname!!
        finish()
    }

    override fun initView() {
    }

    override fun initData() {
        // The id is read once here, so later changes to UserStorage.userId while this screen is
        // open are not seen.
        userId = UserStorage.userId
        findViewById<ImageView>(R.id.complinenameback).setOnClickListener(this)
        findViewById<Button>(R.id.btn_sure).setOnClickListener(this)
        val storedNickname = UserStorage.nickname
        if (CommonUtils.isNotEmpty(storedNickname)) findViewById<EditText>(R.id.complie_edit).setText(storedNickname)
        CommonUtils.setInputFilters(findViewById<EditText>(R.id.complie_edit))
    }
}
