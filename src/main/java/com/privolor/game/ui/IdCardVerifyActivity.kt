/*
 * Collects a name and an ID number, checks them locally, and asks IdCardVerifyActivityViewModel to
 * verify them, with a loading state shown until the observed result arrives. A result that parses
 * as true sets passVerify to 1, opens MainActivity and finishes this screen; anything else shows a
 * failure toast. Two buttons switch between firstLayout and secondLayout, and a third clears
 * UserStorage and closes the screen.
 */
package com.privolor.game.ui

import android.content.Intent
import android.view.View
import com.privolor.game.R
import com.privolor.game.base.BaseActivity2
import com.privolor.game.databinding.ActivityIdCardVerifyBinding
import com.privolor.game.mvvm.IdCardVerifyActivityViewModel
import app.session.UserStorage
import app.util2.AppLogger
import app.util2.ToastUtils

class IdCardVerifyActivity : BaseActivity2<IdCardVerifyActivityViewModel, ActivityIdCardVerifyBinding>() {

    private val TAG = IdCardVerifyActivity::class.java.simpleName

    override fun getLayoutId(): Int {
        return R.layout.activity_id_card_verify
    }

    override fun initData() {
        mViewBind.thirdStrokeTextView.setOnClickListener{onVerifyClick(it)}
        mViewBind.secondStrokeTextView.setOnClickListener{showResultPanel(it)}
        mViewBind.fourthStrokeTextView.setOnClickListener{logoutAndExit(it)}
        mViewBind.firstStrokeTextView.setOnClickListener{showFormPanel(it)}
    }

    override fun initView() {
    }

    /**
     * Both inputs are trimmed first, so text of only spaces counts as empty. The checks run in
     * order (name empty, ID empty, then ID length) and stop at the first failure: a 10-character
     * ID is rejected and an 11-character one is sent. Each valid click starts a new request with
     * its own observer.
     */
    private fun onVerifyClick(view:View){
        val userName = mViewBind.firstEditText.text.toString().trim()
        val idCard = mViewBind.secondEditText.text.toString().trim()
        if (userName.isEmpty()){
            ToastUtils.showShortToast("姓名不可为空!")
            return
        }
        if (idCard.isEmpty()) {
            ToastUtils.showShortToast("身份证号码不可为空!")
            return
        }
        if (idCard.length < 11) {
            ToastUtils.showShortToast("输入了不正确的身份证号码")
            return
        }
        showLoading()
        mViewModel.idCardVerify(userName,idCard).observe(this){result->
            onVerifyResult(result)
        }
    }

    /**
     * hideLoading pairs with the showLoading call in onVerifyClick. Only the text true, in any
     * letter case, counts as success; null or any other text takes the failure branch.
     */
    private  fun onVerifyResult(result:String?){
        hideLoading()
        AppLogger.logInfo(TAG,result.toString())
        if (result?.toBoolean() == true){
            UserStorage.passVerify = 1
            val intent = Intent(this,MainActivity::class.java)
            startActivity(intent)
            finish()
        }else{
            ToastUtils.showShortToast("实名认证失败!")
        }
    }

    private fun showFormPanel(view: View){
        mViewBind.firstLayout.visibility = View.VISIBLE
        mViewBind.secondLayout.visibility = View.GONE
    }

    private fun showResultPanel(view: View) {
        mViewBind.firstLayout.visibility = View.GONE
        mViewBind.secondLayout.visibility = View.VISIBLE
    }

    private fun logoutAndExit(view: View) {
        UserStorage.clear()
        finish()
    }
}
