/*
 * Runs the launch screen, which shows a simulated loading bar and then routes the user. A worker
 * thread posts rising progress values to a main-looper Handler; when the final message arrives,
 * the screen either continues or first shows the user agreement dialog. Continuing sends a
 * logged-in user to ID verification or the main page, and otherwise checks phone-state permission
 * before one-tap login. One-tap login prefetches the number, gets a token, exchanges it with the
 * server through SplashRepository and saves the session in UserStorage. A failure, a denied
 * permission or choosing another login method opens LoginActivity instead.
 */
package com.privolor.game.ui

import android.Manifest
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.lifecycleScope
import app.dialog.UserAgreementDialog
import app.login.OnOtherLoginListener
import app.login.QuickLoginUiConfig
import app.session.UserStorage
import app.util2.AppLogger
import app.util2.ToastUtils
import com.privolor.game.MyApp
import com.privolor.game.base.BaseActivity2
import com.privolor.game.databinding.ActivitySplashBinding
import com.privolor.game.mvvm.SplashActivityViewModel
import com.privolor.game.mvvm.repository.SplashRepository
import com.privolor.game.record.RecordLogReportManager
import com.netease.nis.quicklogin.QuickLogin
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pub.devrel.easypermissions.EasyPermissions
import java.lang.ref.WeakReference
import kotlin.concurrent.thread
import kotlin.random.Random

/**
 * 启动页面
 */
class SplashActivity : BaseActivity2<SplashActivityViewModel, ActivitySplashBinding>(), EasyPermissions.PermissionCallbacks {
    /**
     * The only permission checked before one-tap login.
     */
    private val permissions = arrayOf(
        Manifest.permission.READ_PHONE_STATE
    )
    /**
     * Passed to EasyPermissions when asking; the result callbacks below never check it.
     */
    private val requestCode = 10001

    private var handler: ProgressHandler? = null

    /**
     * Marks the final progress message; ordinary updates use 0x111, which handleMessage treats
     * like any other value.
     */
    private val doneWhat = 0x222

    /**
     * Every message updates the bar and the percent label; only the done message also decides
     * where to go next.
     */
    inner class ProgressHandler(activity: SplashActivity) : Handler(Looper.getMainLooper()) {
        private val activityRef = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Messages are skipped once the weak reference has been cleared.
            if (activityRef.get() != null) {
                mViewBind.loadingProgress.progress = msg.arg1
                mViewBind.versionText.text = "${msg.arg1}%"
                // 加载完毕
                if (msg.what == doneWhat && !isActivityGone(this@SplashActivity)) {
                    // A null flag counts as not read, so the dialog shows until the user confirms
                    // once.
                    if (UserStorage.isRead == true) {
                        navigateNext()
                    } else {
                        getPrivacyDialogInstance().show()
                    }
                }
            }
        }
    }

    override fun initData() {
        handler = ProgressHandler(this@SplashActivity)
    }

    override fun initView() {
        // Messages sent while handler is still null are dropped, so the Handler created in
        // initData must exist before this thread first posts.
        thread {
            var progress = 0
            while (true) {
                // Random.nextInt(5) returns 0 to 4, so each 100 ms tick adds 0, 3, 6, 9 or 12. At
                // an average of 6 per tick, the loop ends after about 17 ticks.
                progress += 3 * Random.nextInt(5)
                try {
                    Thread.sleep(100)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val message = Message()
                // Overshoot is clamped. For example, 96 + 9 = 105 is reported as exactly 100 with
                // doneWhat.
                if (progress < 100) {
                    message.arg1 = progress
                    message.what = 0x111
                    handler?.sendMessage(message)
                } else {
                    message.arg1 = 100
                    message.what = doneWhat
                    handler?.sendMessage(message)
                    // After the done message is queued, the field is cleared, so onDestroy has no
                    // handler left to purge.
                    handler = null

                    // 加载完毕，退出循环
                    break
                }
            }
        }
        // Confirming saves the agreement and continues. Cancelling saves the refusal and closes
        // the page, so the dialog appears again on the next launch.
        getPrivacyDialogInstance().setListener(object : UserAgreementDialog.Listener {
            override fun onConfirm() {
                UserStorage.setRead(true)
                navigateNext()
            }
            override fun onCancel() {
                UserStorage.setRead(false)
                finish()
            }
        })
    }

    // 延迟初始化，只有在第一次访问时才会创建
    private val _privacyDialog by lazy {
        UserAgreementDialog(this)
    }

    // 为了方便调用，可以提供一个获取实例的方法
    private fun getPrivacyDialogInstance(): UserAgreementDialog {
        return _privacyDialog
    }

    /**
     * A userId above 0 counts as logged in. Any passVerify other than 1, including null, leads to
     * ID verification.
     */
    private fun navigateNext() {
        // 已登录：实名认证未通过进入实名认证页面，否则进入首页
        // 未登录：检测权限后一键登录
        val userId = UserStorage.userId
        if (userId > 0) {
            if(UserStorage.passVerify!=1){
                val main = Intent(this@SplashActivity, IdCardVerifyActivity::class.java)
                startActivity(main)
            }else{
                val main = Intent(this@SplashActivity, MainActivity::class.java)
                startActivity(main)
            }
            finish()
        } else {
            // 判断权限
            loginPermission()
        }
    }

    private val quickLogin by lazy {
        MyApp.getQuickLogin()
    }

    // 为了方便调用，可以提供一个获取实例的方法
    private fun getQuickLoginInstance(): QuickLogin {
        return quickLogin
    }

    /**
     * If the permission is already held, login starts at once. Otherwise the answer returns
     * through onRequestPermissionsResult to onPermissionsGranted or onPermissionsDenied.
     */
    private fun loginPermission() {
        //检测权限并调用
        if (EasyPermissions.hasPermissions(this, *permissions)) {
            quickLogin()
        } else {
            // 没有权限，需要向用户请求
            EasyPermissions.requestPermissions(
                this,
                "翻转天堂2017需要读取设备状态权限,用于一键登录功能", requestCode,
                *permissions
            )
        }

    }

    private fun quickLogin() {
        // Choosing another login method closes the authorization page and this activity, then
        // opens account login.
        val uiConfig = QuickLoginUiConfig.create(this@SplashActivity, object : OnOtherLoginListener {
            override fun onOtherLogin() {
                //关闭选中弹框
                getQuickLoginInstance().quitActivity()
                finish()
                val intent = Intent(this@SplashActivity, LoginActivity::class.java)
                startActivity(intent)
            }
        })

        // 应用配置
        getQuickLoginInstance().setUnifyUiConfig(uiConfig)

        // 一键登录，取号
        getQuickLoginInstance().prefetchMobileNumber(object : QuickLoginPreMobileListener() {
            override fun onGetMobileNumberError(YDToken: String?, msg: String?) {
                finish()
                AppLogger.logInfo("quickLogin", "--易盾token--onGetMobileNumberError--->$YDToken--msg-->$msg")
                val intent = Intent(this@SplashActivity, LoginActivity::class.java)
                startActivity(intent)
                getQuickLoginInstance().quitActivity()
            }

            override fun onGetMobileNumberSuccess(YDToken: String?, mobileNumber: String?) {
                AppLogger.logInfo(getClassName(), "易盾token$YDToken=======mobileNumber======$mobileNumber")
                getQuickLoginInstance().onePass(object : QuickLoginTokenListener() {
                    // 取消获取token时的回调
                    override fun onCancelGetToken() {
                        getQuickLoginInstance().quitActivity()
                        if (!this@SplashActivity.isFinishing) {
                            finish()
                        }
                    }

                    // 错误时候的回调
                    override fun onGetTokenError(YDToken: String?, msg: String?) {
                        AppLogger.logInfo("quickLogin", "----onGetTokenError--->$YDToken--msg-->$msg")
                        ToastUtils.showShortToast("一键登录失败,请换作账密登录")
                        val intent = Intent(this@SplashActivity, LoginActivity::class.java)
                        startActivity(intent)
                        getQuickLoginInstance().quitActivity()
                        finish()
                    }

                    // 获取到运营商的token时候的回调
                    override fun onGetTokenSuccess(YDToken: String?, accessCode: String?) {
                        AppLogger.logInfo("quickLogin", "获取运营商token" + YDToken + "=======accessCode======" + accessCode)
                        // Runs on the main thread, where the event value may be set and pages opened.
                        lifecycleScope.launch(Dispatchers.Main) {

                            val repository = SplashRepository()
                            try {
                                // A null token or access code throws here. The catch below then
                                // treats it like any server failure.
                                val response = repository.quickLogin(YDToken!!, accessCode!!)
                                val loginData = response.data

                                AppLogger.logInfo("quickLogin", loginData.toString())

                                // The session is saved before navigating, so navigateNext reads
                                // these values on the next launch.
                                UserStorage.token = loginData.token
                                UserStorage.userName = loginData.name
                                UserStorage.phone = loginData.phone
                                UserStorage.userId = loginData.userId
                                UserStorage.passVerify = loginData.isPassVerify
                                // 关闭授权页面
                                getQuickLoginInstance().quitActivity()
                                // Only 0 leads to verification here, whereas navigateNext sends
                                // every value other than 1 there. For example, 2 opens
                                // MainActivity now but IdCardVerifyActivity on the next launch.
                                if (loginData.isPassVerify == 0) {
                                    // 未认证实名
                                    val main = Intent(this@SplashActivity, IdCardVerifyActivity::class.java)
                                    startActivity(main)
                                    finish()
                                } else {
                                    val main = Intent(this@SplashActivity, MainActivity::class.java)
                                    startActivity(main)
                                    finish()
                                }


                            } catch (e: Exception) {
                                AppLogger.logInfo("quickLogin", e.toString())
                                ToastUtils.showShortToast("一键登录失败,请换作账密登录")
                                val intent = Intent(this@SplashActivity, LoginActivity::class.java)
                                startActivity(intent)
                                getQuickLoginInstance().quitActivity()
                                finish()
                            }
                        }
                    }

                })
            }

        })
    }


    /**
     * The report flag is false on grant and true on denial.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        quickLogin()
        RecordLogReportManager.reportPermissionResult(false, perms)
    }

    /**
     * Denial skips one-tap login and goes straight to account login.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        val intent = Intent(this@SplashActivity, LoginActivity::class.java)
        startActivity(intent)
        finish()
        RecordLogReportManager.reportPermissionResult(true, perms)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the system result so EasyPermissions can call the granted or denied callback
        // above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending progress messages, but only while the worker has not yet cleared
        // handler.
        handler?.removeCallbacksAndMessages(null)
    }


}
