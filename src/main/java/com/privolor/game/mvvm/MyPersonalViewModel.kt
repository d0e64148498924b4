/*
 * Exposes profile, password, game-lock, logout, verification-code, QR code and version requests to
 * the UI as observable results. Each public method starts a coroutine through launchUI, awaits one
 * MyPersonalRepository call, and writes one field of the response (data or msg) into its own
 * SingleLiveEvent. It returns that event right away, before the request finishes, so callers must
 * observe the returned LiveData rather than read its value. Repeated calls to a method return the
 * same event object. Apart from the single repository, the methods share no state.
 */
package com.privolor.game.mvvm

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import com.privolor.game.bean.AvatarData
import com.privolor.game.bean.PersonalData
import com.privolor.game.bean.QrCodeData
import com.privolor.game.mvvm.repository.MyPersonalRepository
import com.privolor.game.widget.appUpdate.updateV2.VersionData
import com.core.lib_base.base.viewmodel.BaseViewModel
import com.core.lib_base.utils.SingleLiveEvent
import java.io.File

/**
 * Suppresses the lint check that would flag the handlers below, which assign response fields
 * straight into typed events.
 */
@SuppressLint("NullSafeMutableLiveData")
class MyPersonalViewModel : BaseViewModel() {

    /**
     * A single repository instance created with the view model serves every request method.
     */
    private val repository = MyPersonalRepository()


    //上传头像
    private val avatars = SingleLiveEvent<List<AvatarData>>()

    /**
     * Uploads the file through getAvatar and publishes the returned list. The event gets its value
     * only when the coroutine completes, not when this method returns.
     */
    fun getHeadAvatar(path: File): LiveData<List<AvatarData>> {
        launchUI {
            val avatar = repository.getAvatar(path)
            avatars.value = avatar.data
        }
        return avatars
    }


    //更新个人信息
    private val informationUpdate = SingleLiveEvent<String>()

    /**
     * Despite the general label, this sends only the sex change and publishes the response message
     * (msg), not its data.
     */
    fun updateInformation(id: String, sex: String): LiveData<String> {
        launchUI {
            val change = repository.changeSex(id, sex)
            informationUpdate.value = change.msg
        }
        return informationUpdate
    }


    //更新个人信息Birthday
    private val birthdayUpdate = SingleLiveEvent<String>()

    /**
     * Works the same way as updateInformation but for the birthday, publishing msg into its own
     * event.
     */
    fun updateBirthdayInformation(id: String, birthday: String): LiveData<String> {
        launchUI {
            val change = repository.changeBirthday(id, birthday)
            birthdayUpdate.value = change.msg
        }
        return birthdayUpdate
    }
    //更新个人信息HeadImg
    private val headImgUpdate = SingleLiveEvent<String>()

    /**
     * Sends the head image value given by the caller and publishes the response message.
     */
    fun updateheadImgInformation(id: String, headImg: String): LiveData<String> {
        launchUI {
            val change = repository.changeHeadImg(id, headImg)
            headImgUpdate.value = change.msg
        }
        return headImgUpdate
    }

    //获取个人信息
    private val personalData = SingleLiveEvent<PersonalData>()

    /**
     * Takes a Long id, unlike the String ids of the update methods, and publishes the response's
     * data object.
     */
    fun refreshInformation(id: Long): LiveData<PersonalData> {
        launchUI {
            val information = repository.getPersonal(id)
            personalData.value = information.data

        }
        return personalData
    }

    //修改状态消息
    private val statusMessage = SingleLiveEvent<String>()

    // 重置密码密码
    private val submitPasswordMessage = SingleLiveEvent<String>()

    /**
     * Passes both password entries to the repository unchanged and publishes its message.
     */
    fun getSubmitPassword(newPassword: String, conPassword: String): LiveData<String> {
        launchUI {
            val submitPassword =
                repository.getStudyResetPassword(newPassword, conPassword)
            submitPasswordMessage.value = submitPassword.msg

        }
        return submitPasswordMessage
    }

    // -------------------------------------------------------游戏锁---------------------------------------------------------------
    //设置游戏密码
    private val openGameLockInfo = SingleLiveEvent<String>()

    /**
     * Calls the same getGameLockReset as getCloseGameLockInfo and getResetGameLock, so the action
     * depends only on the type the caller passes. A separate event keeps each screen from
     * receiving the others' results.
     */
    fun getOpenGameLockInfo(type: String, gameLock: String): LiveData<String> {
        launchUI {
            val gameLockInfo =
                repository.getGameLockReset(type, gameLock)
            openGameLockInfo.value = gameLockInfo.data

        }
        return openGameLockInfo
    }


    //解锁清除游戏
    private val closeGameLockInfo = SingleLiveEvent<String>()

    /**
     * Same repository call as the open and reset methods, but the result goes into the close
     * event.
     */
    fun getCloseGameLockInfo(type: String, gameLock: String): LiveData<String> {
        launchUI {
            val gameLockInfo =
                repository.getGameLockReset(type, gameLock)
            closeGameLockInfo.value = gameLockInfo.data

        }
        return closeGameLockInfo
    }


    //用户退出登录
    private val logoutResult = SingleLiveEvent<String>()
    /**
     * Publishes the data field of the logout response, not its message.
     */
    fun getForUserLogout(userId: String): LiveData<String> {
        launchUI {
            val logoutResultData = repository.getUserLogout(userId)
            logoutResult.value = logoutResultData.data

        }
        return logoutResult
    }


    //获取验证码
    private val verifyCode = SingleLiveEvent<String>()
    /**
     * Sends the captcha code and publishes the data field of the response.
     */
    fun getVerifyCode(captchaCode: String): LiveData<String> {
        launchUI {
            val verifyCodeResultData = repository.getVerifyCode(captchaCode)
            verifyCode.value = verifyCodeResultData.data

        }
        return verifyCode
    }


    //开关开启和关闭
    private val lockChange = SingleLiveEvent<String>()
    fun getLockChange(code: String): LiveData<String> {
        launchUI {
            // The switch change is sent through getChangeNumber with the caller's code.
            val lockChangeResultData = repository.getChangeNumber(code)
            lockChange.value = lockChangeResultData.data

        }
        return lockChange
    }

    //重置游戏
    private val resetGameLock = SingleLiveEvent<String>()

    /**
     * A third entry to getGameLockReset, whose result goes only to the reset event.
     */
    fun getResetGameLock(type: String, gameLock: String): LiveData<String> {
        launchUI {
            val gameLockInfo =
                repository.getGameLockReset(type, gameLock)
            resetGameLock.value = gameLockInfo.data

        }
        return resetGameLock
    }

    //二维码
    private val qrCode = SingleLiveEvent<QrCodeData>()
    /**
     * Takes no arguments and publishes the QR code payload from the response.
     */
    fun getQrCode(): LiveData<QrCodeData> {
        launchUI {
            val qrCodeResultData = repository.getToQrCode()
            qrCode.value = qrCodeResultData.data

        }
        return qrCode
    }
    //版本信息
    private val version = SingleLiveEvent<VersionData>()
    /**
     * Publishes the version data used by the update flow and takes no arguments.
     */
    fun getVersion(): LiveData<VersionData> {
        launchUI {
            val versionResultData = repository.getVersion()
            version.value = versionResultData.data

        }
        return version
    }
}
