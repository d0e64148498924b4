/*
 * Drives a profile and settings screen with three tabs (personal details, settings and about),
 * switched by recoloring the tab buttons and toggling panel visibility. Data comes from LiveData
 * requests on the view model, observed with this activity as owner. Results are written into
 * UserStorage and into views fetched through findCachedView. Most edits open a dialog whose
 * listener sends a request and updates the screen once a value arrives. Permission requests go
 * through EasyPermissions, whose callbacks either reopen the photo picker or start microphone
 * level monitoring; setMicChecked starts and stops that monitoring, and onStop ends it.
 */
package com.privolor.game.ui

import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.privolor.game.R
import com.privolor.game.audio.AudioRecordMonitor
import com.privolor.game.base.BaseActivity2
import com.privolor.game.bean.AvatarData
import com.privolor.game.bean.PersonalData
import com.privolor.game.databinding.ActivityMyPersonalBinding
import com.privolor.game.mvvm.MyPersonalViewModel
import com.privolor.game.record.RecordLogReportManager
import com.privolor.game.ui.dialog.BirthDayDialog
import com.privolor.game.ui.dialog.ChangeNumberDialog
import com.privolor.game.ui.dialog.RealNameInformationDialog
import com.privolor.game.widget.appUpdate.updateV2.VersionData
import com.core.lib_base.base.BaseApp
import com.core.lib_base.utils.PermissionUtils
import de.hdodenhof.circleimageview.CircleImageView
import app.dialog.CaptchaInputDialog
import app.dialog.CaptchaPwdDialog
import app.dialog.CaptchaVerifyDialog
import app.dialog.ConfirmQuitDialog
import app.dialog.GenderDialog
import app.dialog.PhotoPickDialog
import app.dialog.SettingsPermissionDialog
import app.dialog.VerifyCodeDialog
import app.http.HttpRequest
import app.image.ImageLoader
import app.session.UserStorage
import app.util2.AppLogger
import app.util2.BitmapCompressUtils
import app.util2.CacheManager
import app.util2.CommonUtils
import app.util2.DeviceUtils
import app.util2.StorageUtils
import app.util2.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pub.devrel.easypermissions.EasyPermissions
import java.io.File

/**
 * Acts as the click listener for most tappable views and as the EasyPermissions callback target
 * for runtime permission results; initView, initData and getLayoutId are hooks overridden from the
 * supertypes.
 */
class MyPersonalActivity : BaseActivity2<MyPersonalViewModel, ActivityMyPersonalBinding>(), View.OnClickListener,
    EasyPermissions.PermissionCallbacks {
    private val tag = MyPersonalActivity::class.java.simpleName
    /**
     * Built on first use; its confirm listener is attached in initView.
     */
    private val logOutDialog by lazy { ConfirmQuitDialog(this) }
    /**
     * Request code for the storage permission request made when the avatar is tapped.
     * onPermissionsDenied matches it, and onPermissionsGranted treats any code other than
     * micRequestCode as this one.
     */
    private val photoRequestCode = 10001
    /**
     * Created lazily by showBottomDialog and reused on later taps.
     */
    private var bottomDialog: PhotoPickDialog? = null
    private var sexDialog: GenderDialog? = null
    /**
     * 0 means nothing chosen yet, 1 male and 2 female, matching showSexText. It persists across
     * dialog openings, so a second opening starts from the previous choice.
     */
    private var selectedSex = 0
    /**
     * Filled from UserStorage in initData and sent as a string with profile updates and logout.
     */
    private var userId = 0
    /**
     * Kept distinct from photoRequestCode so the permission callbacks can tell the microphone
     * request apart.
     */
    private val micRequestCode = 10002
    private val recordAudioPermission = Manifest.permission.RECORD_AUDIO
    private val changeNumberDialog by lazy { ChangeNumberDialog() }
    private val realNameInformationDialog by lazy { RealNameInformationDialog() }
    /**
     * Shown when the lock is on; its submit turns the lock off, and its cancel leads into the
     * password reset steps.
     */
    private val closeGameLockDialog by lazy { CaptchaPwdDialog(this) }
    /**
     * Shown when the lock is off; its submit turns the lock on.
     */
    private val openGameLockDialog by lazy { CaptchaVerifyDialog(this) }
    /**
     * Verification-code step of resetting the game lock password, reached from the close dialog's
     * cancel.
     */
    private val changeLockDialog by lazy { VerifyCodeDialog(this) }
    /**
     * Last step of the reset, shown after the code is verified; it takes the new lock password.
     */
    private val forgetDialog by lazy { CaptchaInputDialog(this) }
    private val birthDayDialog by lazy { BirthDayDialog(this) }
    /**
     * Starts at 3, which matches neither branch of the switch_game click handler. The switch
     * therefore ignores taps until bindPersonalData or a lock dialog sets it to 0 or 1.
     */
    private var gameLockStatus: Int = 3
    /**
     * Set to the picked timestamp before the update request, then read back when the response
     * arrives to format the label.
     */
    private var birthday: Long? = 0

    /**
     * Shows the avatar source picker, building it on the first call and reusing it afterwards.
     */
    private fun showBottomDialog() {
        //启动dialog
        if (bottomDialog != null) {
            bottomDialog!!.show()
        } else {
            bottomDialog = PhotoPickDialog(this, { v: View ->
                when (v.id) {
                    R.id.tv_from_album -> {
                        // Picking from the album needs both storage permissions; if either is
                        // missing, the tap only shows a toast.
                        val hasWriteExternal = EasyPermissions
                            .hasPermissions(
                                this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                        if (!hasWriteExternal) {
                            ToastUtils.showShortToast("不能访问相册，没有存储权限")
                        } else {
                            // Acts only if the dialog is still visible, dismissing it before
                            // launching the picker. Request code 2 is what onActivityResult
                            // expects for album results.
                            bottomDialog?.let { d ->
                                if (d.isShowing()) {
                                    d.dismiss()
                                    CommonUtils.pickMedia(this, 2)
                                }
                            }
                        }
                    }

                    R.id.tv_take_photo -> {
                        // The camera permission is checked separately here, because the head_pic
                        // tap requested only storage permissions.
                        val hasCamera = EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)
                        if (!hasCamera) {
                            ToastUtils.showShortToast("不能拍照，没有相机权限")
                        } else {
                            bottomDialog?.let { d ->
                                if (d.isShowing()) {
                                    d.dismiss()
                                    // Request code 1 and this file name must match what
                                    // onActivityResult decodes from the app's external pictures
                                    // directory.
                                    CommonUtils.openCamera(this, 1, "image.jpg")
                                }
                            }
                        }
                    }

                    R.id.tv_cancle -> {
                        bottomDialog?.let { d ->
                            if (d.isShowing) {
                                d.dismiss()
                            }
                        }
                    }
                }
            })
            bottomDialog?.show()
        }
    }

    private fun showSexDialog() {
        if (sexDialog != null) {
            sexDialog!!.show()
        } else {
            sexDialog = GenderDialog(this, { v: View? ->
                sexDialog?.let { d ->
                    when (v?.id) {
                        // Choosing a gender only records it; nothing is sent until the confirm
                        // button is pressed.
                        R.id.boy -> if (d.isShowing()) selectedSex = 1
                        R.id.girl -> if (d.isShowing()) selectedSex = 2
                        R.id.sexcanle -> if (d.isShowing()) d.dismiss()
                        R.id.sexsure -> if (d.isShowing()) {
                            d.dismiss()
                            // Confirming with nothing chosen (selectedSex still 0) just closes the
                            // dialog.
                            if (selectedSex == 1 || selectedSex == 2) {
                                showLoading()
                                // The observer reads selectedSex when the response arrives, so the
                                // label shows whatever value is held at that moment.
                                mViewModel.updateInformation(userId.toString(), selectedSex.toString()).observe(this) {
                                    hideLoading()
                                    AppLogger.logInfo(tag, it.toString())
                                    ToastUtils.showShortToast(it)
                                    showSexText(selectedSex)
                                }
                            }
                        }
                    }
                }
            })
            sexDialog?.show()
        }
    }

    /**
     * Any value other than 1, including 0 for unset, shows the female label.
     */
    private fun showSexText(sex: Int) {
        if (sex == 1) {
            findCachedView<TextView>(R.id.personal_sex).text = "男"
        } else {
            findCachedView<TextView>(R.id.personal_sex).text = "女"
        }
    }

    /**
     * Second half of the avatar flow: the uploaded image's URL is saved to the profile, then
     * stored in UserStorage and shown in the header image.
     */
    private fun handleAvatarUploaded(data: List<AvatarData>) {
        showLoading()
        // Expects at least one entry and uses only the first; an empty list throws
        // IndexOutOfBoundsException here.
        val imageData = data[0]
        val imgUrl = imageData.url
        mViewModel.updateheadImgInformation(userId.toString(), imgUrl).observe(this) {
            hideLoading()
            AppLogger.logInfo(tag, it.toString())
            ToastUtils.showShortToast(it)
            //保存头像数据
            UserStorage.headImg=imgUrl
            ImageLoader.load(findCachedView<CircleImageView>(R.id.img_head), data[0].url)
        }
    }

    /**
     * Copies the loaded profile into UserStorage first and then into the views, so anything
     * reading UserStorage sees the same values as the screen.
     */
    private fun bindPersonalData(data: PersonalData) {
        // Falls back to cnName when nickName is empty; for example, nickName "" with cnName "Li"
        // stores and shows "Li".
        if (CommonUtils.isNotEmpty(data.nickName)) {
            UserStorage.nickname = data.nickName
        } else {
            UserStorage.nickname = data.cnName
        }
        UserStorage.idCardName = data.idCardName
        UserStorage.idCard = data.idCard
        UserStorage.gameLockStatus = data.gameLockStatus
        UserStorage.headImg = data.headImg

        gameLockStatus = data.gameLockStatus
        findCachedView<TextView>(R.id.tv_nickname).text = UserStorage.nickname
        // 0 shows the lock as off and 1 as on. Any other value leaves the switch and tip text
        // unchanged, although gameLockStatus still takes the new value.
        if (data.gameLockStatus == 0) {
            findCachedView<TextView>(R.id.tv_switch_tips).text = "开启后玩游戏需输入游戏锁密码解锁"
            findCachedView<ImageView>(R.id.switch_game).setImageResource(R.drawable.icon_switch_off)
        } else if (data.gameLockStatus == 1) {
            findCachedView<TextView>(R.id.tv_switch_tips).text = "关闭需验证游戏锁密码"
            findCachedView<ImageView>(R.id.switch_game).setImageResource(R.drawable.icon_switch_on)
        }
        showSexText(data.sex)
        UserStorage.sex = data.sex
        findCachedView<TextView>(R.id.tv_birthday).text = CommonUtils.formatTime(data.birthday, "yyyy-MM-dd")
        ImageLoader.load(findCachedView<CircleImageView>(R.id.img_head), data.headImg)
        // The button that opens the service web page is shown only when havePaidOrder is nonzero.
        if (data.havePaidOrder == 0) {
            findCachedView<Button>(R.id.btn_ie_jump).visibility = View.GONE
        } else {
            findCachedView<Button>(R.id.btn_ie_jump).visibility = View.VISIBLE
        }
    }

    /**
     * Compares the server version name with the installed one by plain string inequality, so any
     * different string counts as newer. A null or empty server version is treated as up to date.
     */
    private fun handleVersionUpdate(data: VersionData) {
        val serverVersionName = data.version
        if (!serverVersionName.isNullOrEmpty() && serverVersionName != DeviceUtils.getVersionName(this)) {
            // Reports the installed version to the server; no download or dialog starts from here.
            HttpRequest.with(this)
                .url("api/cmscore/equipment/v/up")
                .param("version", DeviceUtils.getVersionName(this))
                .param("osType", 1)
                .execute()
        } else {
            ToastUtils.showShortToast("已是最新版本")
        }
    }

    /**
     * Starts or stops the live microphone level display. It is called only through setMicChecked,
     * which filters out repeated states.
     */
    private fun handleNoiseLevel(on: Boolean) {
        if (on) {
            val hasRecordAudio = EasyPermissions.hasPermissions(this, recordAudioPermission)
            // Without the permission, turning monitoring on does nothing here; the click handler
            // requests the permission first.
            if (hasRecordAudio) {
                findCachedView<CheckBox>(R.id.cb_check_mic).text = "结束"
                lifecycleScope.launch {
                    // Each reported level is written straight to the progress bar.
                    AudioRecordMonitor.getNoiseLevel { level: Int ->
                        findCachedView<ProgressBar>(R.id.pb_audio).progress = level
                    }
                }
            }
        } else {
            AudioRecordMonitor.stopMonitor()
            findCachedView<CheckBox>(R.id.cb_check_mic).text = "开始"
            val pb = findCachedView<ProgressBar?>(R.id.pb_audio)
            // The reset is queued with post. The view is fetched as nullable, hence the safe call.
            pb?.post { pb.progress = 0 }
        }
    }

    override fun initData() {
        // The value is copied into this field, which the logout listener reads after
        // UserStorage.clear().
        userId = UserStorage.userId
        // Loads the profile; bindPersonalData fills the views and UserStorage when it arrives.
        showLoading()
        mViewModel.refreshInformation(userId.toLong()).observe(this) { data ->
            bindPersonalData(data)
        }
        // Runs on the IO dispatcher because the host lookup blocks. Any failure is only printed
        // and never reaches the screen.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val domain = "media.example"
                val ip: String = DeviceUtils.getHostName(domain)
                //解析域名并上报解析到的 IP
                RecordLogReportManager.reportNetworkIp(domain, ip)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Handles the results of the camera (request 1) and the album (request 2), both launched from
     * the picker dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Anything other than RESULT_OK, including a cancel, returns here.
        if (resultCode != RESULT_OK || resultCode == RESULT_CANCELED) {
            return
        }
        if (requestCode == 1) {
            //相机
            val bitmap = BitmapFactory.decodeFile(
                getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + "/" + "image.jpg"
            ) ?: return
            // Scales with 300 by 300 as the target size; if scaling returns null, the original
            // bitmap is saved instead.
            var scaled = BitmapCompressUtils.scaleBitmap(bitmap, 300.0, 300.0)
            if (scaled == null) {
                scaled = bitmap
            }
            // The original is recycled only when scaling produced a different bitmap, so the
            // bitmap about to be saved is never recycled.
            if (scaled != bitmap) {
                bitmap.recycle()
            }
            // The file name carries the user id; for example, userId 42 gives "uploadimage42". A
            // null result from saveBitmap is ignored by uploadImage.
            uploadImage(StorageUtils.FileHelper.saveBitmap(scaled, "uploadimage$userId"))
        } else if (requestCode == 2) {
            //相册
            try {
                val selectedImage = data?.data
                // Reads the picked URI through MediaStore; a read failure throws into the catch
                // below, and no upload happens.
                val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, selectedImage) ?: return
                var scaled = BitmapCompressUtils.scaleBitmap(bitmap, 300.0, 300.0)
                if (scaled == null) {
                    scaled = bitmap
                }
                if (scaled != bitmap) {
                    bitmap.recycle()
                }
                uploadImage(StorageUtils.FileHelper.saveBitmap(scaled, "uploadimage$userId"))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Empty URLs are ignored; the URL is passed to HomeWebActivity under the "home_web_url" extra.
     */
    private fun openWebPage(targetUrl: String) {
        if (!TextUtils.isEmpty(targetUrl)) {
            val intent = Intent(this, HomeWebActivity::class.java)
            intent.putExtra("home_web_url", targetUrl)
            startActivity(intent)
        }
    }

    /**
     * First half of the avatar flow: uploads the file, then hands the returned list to
     * handleAvatarUploaded.
     */
    private fun uploadImage(formData: File?) {
        if (null == formData) return
        showLoading()
        mViewModel.getHeadAvatar(formData).observe(this) { avatars ->
            hideLoading()
            AppLogger.logInfo(tag, avatars.toString())
            handleAvatarUploaded(avatars)
        }
    }

    /**
     * Dispatches clicks for the views registered in initView; ids without a branch do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back_personal_lin -> {
                finish()
            }

            // Selecting the personal tab highlights its button, dims the other two, shows only its
            // own panel and stops microphone monitoring.
            R.id.btn_mypersonal -> {
                findCachedView<Button>(R.id.btn_mypersonal).setBackgroundResource(R.drawable.bt_left_shape)
                findCachedView<Button>(R.id.btn_mypersonal).setTextColor(
                    ContextCompat.getColor(
                        this, R.color.colorT_Title
                    )
                )
                findCachedView<Button>(R.id.btn_setting).setBackgroundResource(R.drawable.bt_mid_shape)
                findCachedView<Button>(R.id.btn_setting).setTextColor(ContextCompat.getColor(this, R.color.colorBaseT))
                findCachedView<Button>(R.id.btn_about_us).setBackgroundResource(R.drawable.bt_mid_shape)
                findCachedView<Button>(R.id.btn_about_us).setTextColor(ContextCompat.getColor(this, R.color.colorBaseT))
                findCachedView<LinearLayout>(R.id.lin_personal).visibility = View.VISIBLE
                findCachedView<RelativeLayout>(R.id.lin_setting).visibility = View.GONE
                findCachedView<LinearLayout>(R.id.lin_about_us).visibility = View.GONE
                setMicChecked(false)
            }

            // The settings tab follows the same pattern but leaves microphone monitoring as it is.
            R.id.btn_setting -> {
                findCachedView<Button>(R.id.btn_mypersonal).setBackgroundResource(R.drawable.bt_mid_shape)
                findCachedView<Button>(R.id.btn_mypersonal).setTextColor(ContextCompat.getColor(this, R.color.colorBaseT))
                findCachedView<Button>(R.id.btn_setting).setBackgroundResource(R.drawable.bt_left_shape)
                findCachedView<Button>(R.id.btn_setting).setTextColor(
                    ContextCompat.getColor(
                        this, R.color.colorT_Title
                    )
                )
                findCachedView<Button>(R.id.btn_about_us).setBackgroundResource(R.drawable.bt_mid_shape)
                findCachedView<Button>(R.id.btn_about_us).setTextColor(ContextCompat.getColor(this, R.color.colorBaseT))
                findCachedView<LinearLayout>(R.id.lin_personal).visibility = View.GONE
                findCachedView<RelativeLayout>(R.id.lin_setting).visibility = View.VISIBLE
                findCachedView<LinearLayout>(R.id.lin_about_us).visibility = View.GONE
            }

            // The about tab follows the same pattern and, like the personal tab, stops microphone
            // monitoring.
            R.id.btn_about_us -> {
                findCachedView<Button>(R.id.btn_mypersonal).setBackgroundResource(R.drawable.bt_mid_shape)
                findCachedView<Button>(R.id.btn_mypersonal).setTextColor(ContextCompat.getColor(this, R.color.colorBaseT))
                findCachedView<Button>(R.id.btn_setting).setBackgroundResource(R.drawable.bt_mid_shape)
                findCachedView<Button>(R.id.btn_setting).setTextColor(ContextCompat.getColor(this, R.color.colorBaseT))
                findCachedView<Button>(R.id.btn_about_us).setBackgroundResource(R.drawable.bt_left_shape)
                findCachedView<Button>(R.id.btn_about_us).setTextColor(
                    ContextCompat.getColor(this, R.color.colorT_Title)
                )
                findCachedView<LinearLayout>(R.id.lin_personal).visibility = View.GONE
                findCachedView<RelativeLayout>(R.id.lin_setting).visibility = View.GONE
                findCachedView<LinearLayout>(R.id.lin_about_us).visibility = View.VISIBLE
                setMicChecked(false)
            }

            // Only storage permissions are checked before opening the picker; the camera
            // permission is checked when that option is chosen. If the request is granted,
            // onPermissionsGranted opens the picker.
            R.id.head_pic -> {
                //进来先判断有没有相机和相册访问权限
                val hasStorage = EasyPermissions.hasPermissions(
                    this, *PermissionUtils.storagePermissions
                )
                if (hasStorage) {
                    showBottomDialog()
                } else {
                    EasyPermissions.requestPermissions(
                        this, "翻转天堂2017需要拍照及存储权限", photoRequestCode, *(PermissionUtils.storagePermissions)
                    )
                }
            }

            R.id.sex_select -> {
                showSexDialog()
            }

            R.id.switch_game -> {
                // 0 means the lock is off, so a tap offers to turn it on; 1 means it is on, so a
                // tap offers to turn it off.
                if (gameLockStatus == 0) {
                    openGameLockDialog.show()
                } else if (gameLockStatus == 1) {
                    closeGameLockDialog.show()
                }
            }

            R.id.rl_change_number -> {
                changeNumberDialog.showDialog(supportFragmentManager)
            }

            R.id.rl_real -> {
                realNameInformationDialog.showDialog(supportFragmentManager)
            }

            R.id.tv_nickname -> startActivity(Intent(this, CompileNameActivity::class.java))

            R.id.rl_birth -> {
                birthDayDialog.show()
            }

            R.id.rl_check_version -> {
                // The result is cast to VersionData; a value of any other type throws
                // ClassCastException.
                mViewModel.getVersion().observe(this) { data ->
                    val version = data as VersionData
                    AppLogger.logInfo(tag, version.toString())
                    handleVersionUpdate(version)
                }
            }

            R.id.btn_ie_jump -> {
                showLoading()
                // Opens the returned URL in the in-app web page through openWebPage.
                mViewModel.getQrCode().observe(this) { data ->
                    AppLogger.logDebug(tag, data.url)
                    val serviceWebUrl = data.url
                    openWebPage(serviceWebUrl)
                }
            }

            // Both agreement rows open PrivacyActivity; only the webTitle extra differs.
            R.id.rl_registration -> {
                val intent = Intent(this, PrivacyActivity::class.java)
                intent.putExtra("webTitle", "用户注册协议")
                startActivity(intent)
            }

            R.id.rl_privacy -> {
                val intent = Intent(this, PrivacyActivity::class.java)
                intent.putExtra("webTitle", "用户隐私协议")
                startActivity(intent)
            }

            // By the time this runs, the checkbox has already toggled itself, so isChecked holds
            // the state the user asked for.
            R.id.cb_check_mic -> {
                val hasPermission = EasyPermissions.hasPermissions(this, recordAudioPermission)
                if (hasPermission) {
                    setMicChecked(findCachedView<CheckBox>(R.id.cb_check_mic).isChecked)
                } else {
                    // Without the permission, the tick is undone and the permission is requested;
                    // onPermissionsGranted then turns monitoring on.
                    findCachedView<CheckBox>(R.id.cb_check_mic).isChecked = false
                    EasyPermissions.requestPermissions(
                        this, "翻转天堂2017需要读取麦克风权限,用于监测麦克风是否可用", micRequestCode, recordAudioPermission
                    )
                }
            }

            R.id.tv_write_off -> {
                // Asks for confirmation; the positive button shows a toast saying the request was
                // submitted.
                AlertDialog.Builder(this)
                    .setMessage("确定要注销您的账号吗？")
                    .setPositiveButton("确定") { dialog, which ->
                        ToastUtils.showShortToast("您的注销申请已提交，请等待审核结果")
                    }
                    .setNegativeButton("取消", null)
                    .show()
            }

            R.id.btn_logout -> {
                logOutDialog.show()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        // Forwards results to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        //把结果交给 EasyPermissions 处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // For the storage request, shows a dialog pointing to system settings when
        // somePermissionDenied reports true for the denied list. For the microphone request, only
        // a toast is shown.
        if (requestCode == photoRequestCode) {
            //没有权限
            if (EasyPermissions.somePermissionDenied(this, *perms.toTypedArray())) {
                val settingsPermissionDialog = SettingsPermissionDialog(this)
                settingsPermissionDialog.show()
            }
        }
        if (requestCode == micRequestCode) {
            ToastUtils.showShortToast("不能检测，没有麦克风录音权限")
        }
        // Every denial is reported with true as the first argument, and grants below with false.
        RecordLogReportManager.reportPermissionResult(true, perms)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // Any code other than micRequestCode is treated as the storage request and opens the photo
        // picker.
        if (requestCode == micRequestCode) {
            setMicChecked(true)
        } else {
            //权限允许
            showBottomDialog()
        }
        RecordLogReportManager.reportPermissionResult(false, perms)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_personal
    }

    override fun initView() {
        // The nickname first shows UserStorage.userName until the profile data or onResume
        // replaces it.
        findCachedView<TextView>(R.id.tv_nickname).text = UserStorage.userName
        findCachedView<TextView>(R.id.tv_version).text = "当前版本(${DeviceUtils.getVersionName(BaseApp.context)})"
        findCachedView<LinearLayout>(R.id.back_personal_lin).setOnClickListener(this)
        findCachedView<Button>(R.id.btn_mypersonal).setOnClickListener(this)
        findCachedView<Button>(R.id.btn_setting).setOnClickListener(this)
        findCachedView<RelativeLayout>(R.id.head_pic).setOnClickListener(this)
        findCachedView<RelativeLayout>(R.id.sex_select).setOnClickListener(this)
        findCachedView<RelativeLayout>(R.id.rl_change_number).setOnClickListener(this)
        findCachedView<RelativeLayout>(R.id.rl_clear_num).setOnClickListener(this)
        findCachedView<Button>(R.id.btn_logout).setOnClickListener(this)
        findCachedView<RelativeLayout>(R.id.rl_real).setOnClickListener(this)
        findCachedView<RelativeLayout>(R.id.rl_game_open).setOnClickListener(this)
        findCachedView<ImageView>(R.id.switch_game).setOnClickListener(this)
        findCachedView<RelativeLayout>(R.id.rl_check_version).setOnClickListener(this)
        findCachedView<Button>(R.id.btn_about_us).setOnClickListener(this)
        findCachedView<RelativeLayout>(R.id.rl_registration).setOnClickListener(this)
        findCachedView<RelativeLayout>(R.id.rl_privacy).setOnClickListener(this)
        findCachedView<View>(R.id.rl_birth).setOnClickListener(this)
        findCachedView<TextView>(R.id.tv_nickname).setOnClickListener(this)
        val tvClearNum = findCachedView<TextView>(R.id.tv_clear_num)
        tvClearNum.text = CacheManager.getCacheSize()
        // Replaces the click listener set on this same view above, so onClick never receives this
        // id. The size label is refreshed only when CacheManager.hasCache() is true, while the
        // toast shows either way.
        findCachedView<RelativeLayout>(R.id.rl_clear_num).setOnClickListener { view: View? ->
            if (CacheManager.hasCache()) {
                findCachedView<TextView>(R.id.tv_clear_num).text = CacheManager.getCacheSize()
            }
            ToastUtils.showShortToast("清理成功")
        }
        findCachedView<Button>(R.id.btn_ie_jump).setOnClickListener(this)
        // Clears UserStorage first, then sends the logout request; the response is only logged.
        logOutDialog.setListener(object : ConfirmQuitDialog.ConfirmListener {
            override fun onConfirm() {
                UserStorage.clear()
                mViewModel.getForUserLogout(userId.toString()).observe(this@MyPersonalActivity) {
                    AppLogger.logInfo(tag, it.toString())
                    hideLoading()
                }
            }
        })
        // Sends the new and confirmed passwords; once a response arrives, the dialog closes and
        // its fields are cleared.
        changeNumberDialog.setConfirmListener(object : ChangeNumberDialog.OnAccountConfirmListener {
            override fun onConfirm(newPassword: String, conPassword: String) {
                showLoading()
                mViewModel.getSubmitPassword(newPassword, conPassword).observe(this@MyPersonalActivity) {
                    hideLoading()
                    AppLogger.logInfo(tag, it.toString())
                    ToastUtils.showShortToast(it)
                    changeNumberDialog.dismiss()
                    changeNumberDialog.clearInput()
                }
            }
        })
        // Turns the lock on with "1" and the typed password. Once any response arrives, the local
        // status and switch are set to on; the response itself is only logged.
        openGameLockDialog.setListener(object : CaptchaVerifyDialog.CaptchaVerifyListener {
            override fun onSubmit(password: String) {
                showLoading()
                mViewModel.getOpenGameLockInfo("1", password).observe(this@MyPersonalActivity) {
                    hideLoading()
                    AppLogger.logInfo(tag, it.toString())
                    ToastUtils.showShortToast("开启游戏锁")
                    openGameLockDialog.clearInput()
                    openGameLockDialog.dismiss()
                    gameLockStatus = 1
                    findCachedView<TextView>(R.id.tv_switch_tips).text = "关闭需验证游戏锁密码"
                    findCachedView<ImageView>(R.id.switch_game).setImageResource(R.drawable.icon_switch_on)
                }
            }
        })
        // Mirrors the open flow using "0", setting the status and the switch to off.
        closeGameLockDialog.setListener(object : CaptchaPwdDialog.CaptchaActionListener {
            override fun onSubmit(password: String) {
                showLoading()
                mViewModel.getCloseGameLockInfo("0", password).observe(this@MyPersonalActivity) {
                    hideLoading()
                    AppLogger.logInfo(tag, it.toString())
                    ToastUtils.showShortToast("关闭游戏锁")
                    closeGameLockDialog.clearInput()
                    closeGameLockDialog.dismiss()
                    gameLockStatus = 0
                    findCachedView<TextView>(R.id.tv_switch_tips).text = "开启后玩游戏需输入游戏锁密码解锁"
                    findCachedView<ImageView>(R.id.switch_game).setImageResource(R.drawable.icon_switch_off)
                }
            }

            // Cancelling the close dialog starts the reset path: first the verification code, then
            // the new lock password.
            override fun onCancel() {
                changeLockDialog.show()
            }
        })

        changeLockDialog.setListener(object : VerifyCodeDialog.VerifyCodeListener {
            // Sends the entered value to request a verification code; a toast follows any
            // response.
            override fun onRequestSmsCode(code: String) {
                showLoading()
                mViewModel.getVerifyCode(code).observe(this@MyPersonalActivity) {
                    hideLoading()
                    ToastUtils.showShortToast("发送成功")
                }
            }

            // After the code is submitted and a response arrives, moves on to forgetDialog to
            // enter the new lock password.
            override fun onVerifyCode(code: String) {
                showLoading()
                mViewModel.getLockChange(code).observe(this@MyPersonalActivity) {
                    hideLoading()
                    ToastUtils.showShortToast("提交成功")
                    changeLockDialog.dismiss()
                    forgetDialog.show()
                }
            }
        })
        forgetDialog.setListener(object : CaptchaInputDialog.CaptchaSubmitListener {
            // Resets the lock password with "1" as the first argument; gameLockStatus is not
            // changed here.
            override fun onSubmit(gameLock: String) {
                showLoading()
                mViewModel.getResetGameLock("1", gameLock).observe(this@MyPersonalActivity) {
                    hideLoading()
                    ToastUtils.showShortToast("修改成功")
                    forgetDialog.dismiss()
                }
            }
        })
        birthDayDialog.setListener(object : BirthDayDialog.OnDateChangedListener {
            // The picked timestamp is sent as a decimal string and, once a response arrives, shown
            // in yyyy-MM-dd form.
            override fun onDateSelected(timeStamp: Long) {
                showLoading()
                birthday = timeStamp
                mViewModel.updateBirthdayInformation(userId.toString(), timeStamp.toString()).observe(this@MyPersonalActivity) {
                    hideLoading()
                    AppLogger.logInfo(tag, it.toString())
                    ToastUtils.showShortToast(it)
                    findCachedView<TextView>(R.id.tv_birthday).text =
                        CommonUtils.formatTime(birthday!!, "yyyy-MM-dd")
                }
            }
        })
        findCachedView<CheckBox>(R.id.cb_check_mic).setOnClickListener(this)
        findCachedView<TextView>(R.id.tv_write_off).setOnClickListener(this)
    }
    /**
     * Single entry point for the microphone toggle. It keeps the checkbox in step and calls
     * handleNoiseLevel only when the state actually changes: false to true starts monitoring,
     * while true to true does nothing.
     */
    private fun setMicChecked(value: Boolean) {
        findCachedView<CheckBox>(R.id.cb_check_mic).isChecked = value
        if (value == recording) {
            return
        }
        recording = value
        handleNoiseLevel(value)
    }

    /**
     * Whether monitoring is running, as tracked by setMicChecked.
     */
    private var recording: Boolean = false

    /**
     * Refreshes the nickname on every return to the screen, for example after CompileNameActivity.
     * An empty stored nickname leaves the label as it is.
     */
    override fun onResume() {
        super.onResume()
        //再次拿出 刷新
        val nickName = UserStorage.nickname
        if (CommonUtils.isNotEmpty(nickName)) {
            findCachedView<TextView>(R.id.tv_nickname).text = nickName
        }
    }

    /**
     * Stops monitoring whenever the activity stops, so the microphone is not left in use while the
     * screen is hidden.
     */
    override fun onStop() {
        super.onStop()
        if (recording) {
            setMicChecked(false)
        }
    }

    // Looks a view up once by id and keeps it for later calls
    @Suppress("UNCHECKED_CAST")
    fun <V : View?> findCachedView(id: Int): V {
        // A cache hit skips findViewById.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            // Ids that are not found are not cached, so later calls look them up again and may
            // still return null.
            if (view != null) {
                viewCache[id] = view
            }
        }
        // The cast is unchecked; asking for the wrong view type fails with ClassCastException
        // where the result is used.
        return view as V
    }

}
