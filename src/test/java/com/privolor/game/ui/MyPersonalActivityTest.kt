/*
 * Covers MyPersonalActivity and the screens and dialogs it opens, each test under its own phone
 * number signed in by open. open waits for tv_switch_tips to be filled, which is the sign that the
 * personal data has arrived. The helpers text, click and started all read the current controller,
 * so assigning a new controller moves them to a new instance of the screen. Plain dialogs are
 * reached through ShadowDialog.getLatestDialog, and fragment dialogs by their tag. When a test
 * needs a given answer from ApiServer, it sets the server up before that step, as with
 * markPaidOrder or latestVersion.
 */
package com.privolor.game.ui

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.session.UserStorage
import app.util2.DeviceUtils
import com.privolor.game.R
import com.privolor.game.TestHost
import com.privolor.game.http.NetworkApi
import com.privolor.game.ui.dialog.ChangeNumberDialog
import com.privolor.game.widget.CaptchaInputView
import config.AppConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.ApiServer
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.util.Calendar
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicBoolean

/** The nickname and the personal centre through MyPersonalActivity's own views and dialogs, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class MyPersonalActivityTest {

    private lateinit var controller: ActivityController<MyPersonalActivity>
    /**
     * A getter, so it always returns the activity of the latest controller.
     */
    private val activity get() = controller.get()

    /** Signs [phone] in and opens the personal centre once its data has arrived. */
    private fun open(phone: String): MyPersonalActivity {
        TestHost.signIn(phone)
        controller = Robolectric.buildActivity(MyPersonalActivity::class.java).setup()
        assertTrue(TestHost.idleUntil { text(R.id.tv_switch_tips).isNotEmpty() })
        return activity
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    private fun click(id: Int) = activity.findViewById<View>(id).performClick()
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    private fun Dialog.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * Replaces the whole text instead of appending to it, so a second try in the same dialog
     * starts from empty.
     */
    private fun Dialog.type(id: Int, text: String) = findViewById<CaptchaInputView>(id).text.let { it.replace(0, it.length, text) }
    /**
     * Waits up to the default five seconds for exactly that latest toast, and returns false if it
     * never comes.
     */
    private fun toastIs(text: String) = TestHost.idleUntil { ShadowToast.getTextOfLatestToast() == text }
    /**
     * Takes the next started intent and removes it from the queue, so each call returns the one
     * after.
     */
    private fun started(): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun loadsDataAndOpensTabsAndRows() {
        // Set before open, so the paid order is known when the data loads; it is what makes the
        // customer-service button show.
        ApiServer.markPaidOrder("13900000901")
        open("13900000901")
        // The default nickname is the prefix followed by the phone's last four digits: 13900000901
        // gives 用户0901.
        assertEquals("用户0901", UserStorage.nickname)
        assertEquals("用户0901", text(R.id.tv_nickname))
        // A lock status of 0 shows the tip for turning the lock on.
        assertEquals(0, UserStorage.gameLockStatus)
        assertEquals("开启后玩游戏需输入游戏锁密码解锁", text(R.id.tv_switch_tips))

        // btn_setting swaps the personal panel for the settings panel, and about-us then swaps
        // settings for its own panel.
        click(R.id.btn_setting)
        assertEquals(View.GONE, activity.findViewById<LinearLayout>(R.id.lin_personal).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<RelativeLayout>(R.id.lin_setting).visibility)
        click(R.id.btn_about_us)
        assertEquals(View.VISIBLE, activity.findViewById<LinearLayout>(R.id.lin_about_us).visibility)
        assertEquals(View.GONE, activity.findViewById<RelativeLayout>(R.id.lin_setting).visibility)

        click(R.id.rl_registration)
        assertEquals("用户注册协议", started().getStringExtra("webTitle"))
        click(R.id.rl_privacy)
        assertEquals("用户隐私协议", started().getStringExtra("webTitle"))

        // customer service, shown to a user with a paid order, opens the url of the QR-code data in the web screen
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btn_ie_jump).visibility)
        // The url arrives from a network answer, so the start is waited for with peek, which
        // leaves the intent in the queue for started().
        click(R.id.btn_ie_jump)
        assertTrue(TestHost.idleUntil { shadowOf(activity).peekNextStartedActivity() != null })
        val web = started()
        assertEquals(HomeWebActivity::class.java.name, web.component!!.className)
        assertEquals(AppConfig.getBaseUrl() + "api/cmscore/customer/service", web.getStringExtra("home_web_url"))

        // check version: the same version toasts, another one is reported with the installed version
        val installed = DeviceUtils.getVersionName(activity)
        // The installed version reported as latest gives the up-to-date toast. The same version
        // with .1 appended counts as different and sends an equipment report whose version field
        // is the installed one.
        ApiServer.latestVersion = installed
        click(R.id.rl_check_version)
        assertTrue(toastIs("已是最新版本"))
        ApiServer.latestVersion = "$installed.1"
        val reports = ApiServer.equipmentReports().size
        click(R.id.rl_check_version)
        assertTrue(TestHost.idleUntil { ApiServer.equipmentReports().size > reports })
        assertEquals(installed, ApiServer.equipmentReports().last()["version"])

        // The positive button confirms the write-off; idling the looper lets the answer's toast
        // show.
        click(R.id.tv_write_off)
        (dialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("您的注销申请已提交，请等待审核结果", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun nicknameTapOpensTheEditorWhichSavesTheName() {
        open("13900000902")
        click(R.id.tv_nickname)
        val intent = started()
        assertEquals(CompileNameActivity::class.java.name, intent.component!!.className)
        val editor = Robolectric.buildActivity(CompileNameActivity::class.java, intent).setup().get()
        val edit = editor.findViewById<EditText>(R.id.complie_edit)
        edit.setText("")
        editor.findViewById<Button>(R.id.btn_sure).performClick()
        assertEquals("请输入您的昵称", ShadowToast.getTextOfLatestToast())
        // typed one by one: spaces, "|" and digits are dropped, ten characters at most
        listOf("小", " ", "|", "明", "7", "abcdefghijk").forEach { edit.text.append(it) }
        // What survives is 小, 明, and the first eight of the eleven letters, since the two
        // characters before them leave eight of the ten places.
        assertEquals("小明abcdefgh", edit.text.toString())
        editor.findViewById<Button>(R.id.btn_sure).performClick()
        assertTrue(TestHost.idleUntil { editor.isFinishing })
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast())
        assertEquals("小明abcdefgh", UserStorage.nickname)
        // Pausing and resuming shows the name from storage again.
        controller.pause().resume()
        assertEquals("小明abcdefgh", text(R.id.tv_nickname))

        // a new visit shows the name the server now has
        UserStorage.nickname = null
        controller = Robolectric.buildActivity(MyPersonalActivity::class.java).setup()
        assertTrue(TestHost.idleUntil { text(R.id.tv_nickname) == "小明abcdefgh" })
    }

    /**
     * NATIVE graphics mode makes bitmap encoding and decoding real, so the size of the uploaded
     * picture can be measured.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun avatarFromCameraAndAlbumIsScaledAndUploaded() {
        open("13900000903")
        // Android 13+ refuses the storage permissions below to apps that target it
        assertTrue(activity.applicationInfo.targetSdkVersion < 33)
        click(R.id.head_pic)
        // WRITE_EXTERNAL_STORAGE is the last of the permissions asked for.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).lastRequestedPermission.requestedPermissions.last())
        val perms = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(activity.application).grantPermissions(*perms)
        // IntArray(3) is all zeros, which is PERMISSION_GRANTED for each of the three permissions.
        activity.onRequestPermissionsResult(10001, perms, IntArray(3))
        val picker = dialog()
        assertTrue(picker.isShowing)

        val photo = File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "image.jpg")
        // The picture is written before the tap, so a picture exists when the camera result comes
        // back with no data.
        FileOutputStream(photo).use { Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        picker.click(R.id.tv_take_photo)
        assertFalse(picker.isShowing)
        val camera = shadowOf(activity).nextStartedActivityForResult
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.action)
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null)
        assertTrue(TestHost.idleUntil { UserStorage.headImg?.startsWith(AppConfig.getBaseUrl()) == true })
        val first = UserStorage.headImg!!
        val uploaded = URL(first).readBytes()
        val scaled = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.size)
        // The upload is halved on each side: 600x400 becomes 300x200.
        assertEquals(300 to 200, scaled.width to scaled.height)

        click(R.id.head_pic)
        picker.click(R.id.tv_from_album)
        val album = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, album.intent.action)
        // The album result carries the same file's uri; its upload yields a different headImg
        // under files/.
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        assertTrue(TestHost.idleUntil { UserStorage.headImg != first })
        assertTrue(UserStorage.headImg!!.startsWith(AppConfig.getBaseUrl() + "files/"))
    }

    @Test
    fun sexAndBirthdayAreSaved() {
        open("13900000904")
        click(R.id.sex_select)
        val sex = dialog()
        // Confirming without a choice just closes the dialog.
        sex.click(R.id.sexsure)
        assertFalse(sex.isShowing)
        click(R.id.sex_select)
        ShadowToast.reset()
        sex.click(R.id.girl)
        sex.click(R.id.sexsure)
        // sex 0 shows "女" too: the answer is waited for by its toast
        assertTrue(toastIs("修改成功"))
        assertEquals("女", text(R.id.personal_sex))

        click(R.id.rl_birth)
        // The year NumberPicker is the first child of the first LinearLayout inside the
        // dateTimePicker.
        val birthday = dialog()
        // the picker ends at today
        val year = birthday.findViewById<View>(R.id.dateTimePicker).let {
            ((it as android.view.ViewGroup).getChildAt(0) as LinearLayout).getChildAt(0) as NumberPicker
        }
        val today = Calendar.getInstance()
        assertEquals(today.get(Calendar.YEAR), year.maxValue)
        // Confirming without a change saves today, shown in yyyy-MM-dd form.
        birthday.click(R.id.sexsure)
        val shown = android.text.format.DateFormat.format("yyyy-MM-dd", today).toString()
        assertTrue(TestHost.idleUntil { text(R.id.tv_birthday) == shown })
        // a new visit reads it back from the server
        controller = Robolectric.buildActivity(MyPersonalActivity::class.java).setup()
        assertTrue(TestHost.idleUntil { text(R.id.tv_birthday) == shown && text(R.id.personal_sex) == "女" })
    }

    @Test
    fun gameLockOpensClosesAndIsResetThroughTheSmsCode() {
        val phone = "13900000905"
        open(phone)
        click(R.id.switch_game)
        val open = dialog()
        // Three digits are refused with a toast, and four turn the lock on.
        open.type(R.id.captcha_input_view, "123")
        open.click(R.id.stv_back_to_verify)
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast())
        open.type(R.id.captcha_input_view, "1234")
        open.click(R.id.stv_back_to_verify)
        assertTrue(TestHost.idleUntil { text(R.id.tv_switch_tips) == "关闭需验证游戏锁密码" })
        assertFalse(open.isShowing)

        // closing needs the lock password; a wrong one leaves the lock on
        click(R.id.switch_game)
        val close = dialog()
        // The wrong password leaves the tip unchanged, so the lock is still on.
        close.type(R.id.captcha_input_view, "9999")
        close.click(R.id.stv_back_to_verify)
        assertTrue(toastIs("游戏锁密码错误"))
        assertEquals("关闭需验证游戏锁密码", text(R.id.tv_switch_tips))
        // all four code boxes show in full
        val boxes = close.findViewById<ViewGroup>(R.id.captcha_input_view)
        // The first box begins inside the view's left edge and the fourth box ends inside its
        // width.
        assertTrue(boxes.getChildAt(0).left >= 0 && boxes.getChildAt(3).right <= boxes.width)

        // forgot: SMS code behind the captcha, then a new lock
        close.click(R.id.tv_forget_pwd)
        val verify = dialog()
        // A new dialog opens for the SMS check, separate from the lock dialog.
        assertNotEquals(close, verify)
        assertEquals(phone, verify.findViewById<TextView>(R.id.tv_userphone).text.toString())
        // the captcha box asks for a text keyboard
        assertEquals(InputType.TYPE_CLASS_TEXT, verify.findViewById<EditText>(R.id.edt_graphicacode).inputType and InputType.TYPE_MASK_CLASS)
        verify.click(R.id.acquire_code)
        // Both empty checks come before the server is asked.
        assertEquals("图形验证码不能为空", ShadowToast.getTextOfLatestToast())
        verify.click(R.id.stv_back_to_verify)
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast())
        // Fetching the captcha url directly makes the captcha typed next the one
        // ApiServer.lastCaptcha reports.
        URL(AppConfig.getBaseUrl() + "api/usercenter/common/app/captcha").readBytes()
        verify.findViewById<EditText>(R.id.edt_graphicacode).setText(ApiServer.lastCaptcha())
        verify.click(R.id.acquire_code)
        assertTrue(toastIs("发送成功"))
        // The captcha field is at least half as wide as the captcha image beside it.
        assertTrue(verify.findViewById<View>(R.id.edt_graphicacode).width >= verify.findViewById<View>(R.id.iv_image).width / 2)
        verify.findViewById<EditText>(R.id.editText_code).setText(ApiServer.smsCode(phone))
        verify.click(R.id.stv_back_to_verify)
        assertTrue(TestHost.idleUntil { !verify.isShowing })
        // Passing the SMS check opens the dialog for setting a new lock.
        val reset = dialog()
        // Two digits are refused with the empty-password toast; show is called before the next
        // try, so the dialog is on screen for it.
        reset.type(R.id.captcha_input_view, "56")
        reset.click(R.id.stv_back_to_verify)
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast())
        reset.show()
        reset.type(R.id.captcha_input_view, "5678")
        reset.click(R.id.stv_back_to_verify)
        assertTrue(toastIs("修改成功"))

        click(R.id.switch_game)
        // The dialog object from before is typed into again; the switch shows it once more, and
        // the new lock 5678 turns the lock off.
        close.type(R.id.captcha_input_view, "5678")
        close.click(R.id.stv_back_to_verify)
        assertTrue(TestHost.idleUntil { text(R.id.tv_switch_tips) == "开启后玩游戏需输入游戏锁密码解锁" })
    }

    @Test
    fun changePasswordDialogChecksAndSaves() {
        open("13900000906")
        click(R.id.rl_change_number)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Idling the looper commits the fragment transaction, so the dialog can be found by its
        // tag.
        val dialog = activity.supportFragmentManager.findFragmentByTag("ChangeNumberDialog") as ChangeNumberDialog
        val views = dialog.viewBinding
        views.changeNumberConfirmButton.performClick()
        assertEquals("参数不能为空", ShadowToast.getTextOfLatestToast())
        views.changeNumberNewInput.setText("abcdefgh")
        // The focus-loss check is called directly. Letters alone show the label, while letters
        // with digits hide it.
        views.changeNumberNewInput.onFocusChangeListener.onFocusChange(views.changeNumberNewInput, false)
        assertEquals(View.VISIBLE, views.changeNumberNewLabel.visibility)
        views.changeNumberNewInput.setText("abcd1234")
        views.changeNumberNewInput.onFocusChangeListener.onFocusChange(views.changeNumberNewInput, false)
        assertEquals(View.GONE, views.changeNumberNewLabel.visibility)
        views.changeNumberOldInput.setText("abcd1234")
        views.changeNumberConfirmButton.performClick()
        assertTrue(toastIs("密码修改成功"))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // After success, the fragment is removed and the new-password field is emptied.
        assertFalse(dialog.isAdded)
        assertEquals("", views.changeNumberNewInput.text.toString())
    }

    @Test
    fun realNameInfoMicCheckClearCacheAndLogout() {
        open("13900000907")
        UserStorage.idCardName = "张三"
        UserStorage.idCard = "11010519491231002X"
        click(R.id.rl_real)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val real = activity.supportFragmentManager.findFragmentByTag("RealNameInformationDialog") as DialogFragment
        assertEquals("张三", real.requireView().findViewById<TextView>(R.id.real_messageText).text.toString())
        // The id number is shown in real_titleText, and the name in real_messageText.
        assertEquals("11010519491231002X", real.requireView().findViewById<TextView>(R.id.real_titleText).text.toString())

        // mic check: permission first, then the level goes into the bar until the tab is left
        val hold = AtomicBoolean(false)
        val held = Semaphore(0)
        // Each read fills the requested range with 1000 and reports the full size. While hold is
        // set, a read first waits for a permit on held, so one read can be kept in flight.
        val loud = object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(buffer: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                if (hold.get()) held.acquire()
                buffer.fill(1000, offset, offset + size)
                return size
            }
        }
        ShadowAudioRecord.setSourceProvider { loud }
        click(R.id.btn_setting)
        val mic = activity.findViewById<CheckBox>(R.id.cb_check_mic)
        val bar = activity.findViewById<ProgressBar>(R.id.pb_audio)
        mic.performClick()
        // Without the permission the box stays unticked, and RECORD_AUDIO is asked for under
        // request code 10002.
        assertFalse(mic.isChecked)
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        activity.onRequestPermissionsResult(10002, arrayOf(Manifest.permission.RECORD_AUDIO), IntArray(1))
        assertTrue(mic.isChecked)
        // A steady level of 1000 shows as 60 on the bar.
        assertTrue(TestHost.idleUntil { bar.progress == 60 })
        // a level read while the tab is left does not come back after the reset
        hold.set(true)
        // With hold set, the next read blocks. Leaving the tab unticks the box and resets the bar.
        // The blocked read is released only afterwards, and must not write its level back; the bar
        // set to 5 later staying at 5 shows no reads go on.
        TestHost.idleUntil(300)
        click(R.id.btn_mypersonal)
        assertFalse(mic.isChecked)
        TestHost.idleUntil(300)
        held.release()
        TestHost.idleUntil(300)
        assertEquals(0, bar.progress)
        bar.progress = 5
        TestHost.idleUntil(300)
        assertEquals(5, bar.progress)
        // Clears the source provider so it does not reach other tests.
        ShadowAudioRecord.clearSource()

        // clear cache: the size is shown on start and again after clearing
        File(activity.cacheDir, "big.bin").writeBytes(ByteArray(3 shl 20))
        // 3 shl 20 bytes is 3 MB, so the size the new screen shows ends in MB.
        controller = Robolectric.buildActivity(MyPersonalActivity::class.java).setup()
        assertTrue(text(R.id.tv_clear_num).endsWith("MB"))
        click(R.id.rl_clear_num)
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast())
        // After clearing, the size reads 0KB and the file is gone.
        assertEquals("0KB", text(R.id.tv_clear_num))
        assertFalse(File(activity.cacheDir, "big.bin").exists())

        // logout: confirm clears the session; the server ends the user's sessions and answers the
        // token-less logout as expired
        val token = UserStorage.token
        click(R.id.btn_logout)
        dialog().click(R.id.stv_back_to_verify)
        // Confirming clears the session at once: userId is already 0 before any answer comes.
        assertEquals(0, UserStorage.userId)
        // the expiry is handled on the call's thread: finishing comes just before the splash starts
        assertTrue(TestHost.idleUntil { activity.isFinishing && shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals(SplashActivity::class.java.name, started().component!!.className)
        UserStorage.token = token
        // With the old token put back, a call is answered with TOKEN_EXPIRED, which shows the
        // server ended that session.
        assertEquals(ApiServer.TOKEN_EXPIRED, runBlocking { NetworkApi.getService().getPersonal(1) }.status)
    }
}
