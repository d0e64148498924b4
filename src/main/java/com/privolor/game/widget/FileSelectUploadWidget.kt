/*
 * Lets a caller choose or capture images and videos, checks them against per-request type,
 * extension and size rules, and uploads them, returning the server's JSON through a callback.
 * selectAndUpload stores the rules, the app value, the maximum count and the callback, then shows
 * the source dialog, requesting permissions first when they are missing. Each dialog choice opens
 * the PictureSelector camera, its gallery or the system video recorder. Every result passes
 * isSupportedExtension and a size check, which shows a toast and stops on failure, before upload
 * or uploadBatchImg sends it through the activity's view model. The rule, app and callback fields
 * are per-request state that every result handler reads.
 */
package com.privolor.game.widget

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.dialog.PhotoPickDialog
import app.util2.AppLogger
import app.util2.BitmapCompressUtils
import app.util2.GlideImageEngine
import app.util2.StorageUtils
import app.util2.ToastUtils
import com.privolor.game.R
import com.privolor.game.base.BaseActivity2
import com.privolor.game.bean.JsSelectFileBean
import com.privolor.game.bean.JsUpload
import com.privolor.game.mvvm.repository.DataRepository
import com.core.lib_base.utils.PermissionUtils
import com.google.gson.JsonObject
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.immersive.ImmersiveManager
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import app.fileprovider.FileProviderUtils
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener
import java.io.File

/**
 * Each launcher is registered in the constructor, and AndroidX allows registerForActivityResult
 * only before the activity is STARTED, so the widget has to be created during the activity's
 * setup. The activity must also provide showLoading and mViewModel.launchUI, which both upload
 * paths call.
 */
class FileSelectUploadWidget(private val activity: BaseActivity2<*,*>) {
    private val logTag = "FileSelectWidget"

    // 启动文件自动选择activity
    private val pickFileLauncher = activity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { onActivityResult(it) }

    // 启动拍视频activity
    private val takeVideoLauncher = activity.registerForActivityResult(
        ActivityResultContracts.TakeVideo()){ onTakeVideo(it) }

    /**
     * Content uri of the fixed photo file that createPhotoFile builds under the app's Pictures
     * directory; onTakePicture decodes the captured image from it.
     */
    private var photoUri: Uri? = null

    // 启动拍照activity
    private val takePhotoLauncher = activity.registerForActivityResult(
        ActivityResultContracts.TakePicture()){ onTakePicture(it) }

    //拍照/相册选择弹窗
    private var bottomDialog: PhotoPickDialog? = null

    /**
     * Target file for the system video recorder, chosen in onDialogClick just before launch and
     * read back in onTakeVideo.
     */
    private var cameraVideoFile: File? = null

    //启动申请权限activity
    private var permissionLauncher = activity.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()) { onPermissionsResult(it) }

    /**
     * Set only when a request rule's type contains "img"; its size is compared with File.length(),
     * so it is a byte limit, and ext lists the accepted extensions without the dot.
     */
    private var imageRule: JsSelectFileBean? = null
    /**
     * Set only when a rule's type contains "video" but not "img"; a null value means the request
     * allows no video, which changes the gallery media type and hides its camera entry.
     */
    private var videoRule: JsSelectFileBean? = null
    /**
     * Receives a list of JsonObject after an upload; the lambda passed to launchUI as its second
     * argument invokes it with an empty string instead.
     */
    private var callback: ((Any?) -> Unit)? = null
    /**
     * Sent with every upload request; while it is null, both upload methods return before showing
     * loading or invoking the callback.
     */
    private var headerApp: String? = null
    // 保存拍摄获得的bitmap文件名称
    private val bitmapFileName = "h5_take_photo"
    // 图片选择个数， 默认1
    private var maxSelectNum = 1

    /* --------------------------- 方法区START ---------------------------------- */
    // 拍照
    private fun onTakePicture(result: Boolean) {
        // TakePicture reports false when no image was written, for example after a cancel, so
        // nothing is decoded.
        if (!result) return
        try {
            if (photoUri == null) createPhotoFile()
            // MediaStore.Images.Media.getBitmap is deprecated from API 28 (P), so ImageDecoder is
            // used there and the old call only below it.
            val bitmap = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P){
                MediaStore.Images.Media.getBitmap(activity.contentResolver, photoUri) // 方式一

            }else{
                ImageDecoder.decodeBitmap(ImageDecoder.createSource(activity.contentResolver, photoUri!!))
            }
            if (bitmap == null) return
            // compressToSize may return null, and the original bitmap is then saved unchanged. The
            // original is recycled only when a different bitmap came back, so the one about to be
            // saved is never recycled.
            val compressedBitmap = BitmapCompressUtils.compressToSize(bitmap, imageRule!!.size) ?: bitmap
            if (compressedBitmap != bitmap) bitmap.recycle()
            val imgFile = StorageUtils.FileHelper.saveBitmap(compressedBitmap, bitmapFileName)
            if (imgFile == null) return
            AppLogger.logDebug(logTag, "${imgFile.length()} ${imgFile.path}")
            // Compression is no guarantee. With a 2,097,152-byte limit, a saved file of 2,500,000
            // bytes gives the size toast and is deleted rather than uploaded.
            if (imgFile.length() <= imageRule!!.size) {
                upload(imgFile)
            } else {
                showSizeExceeded(imageRule!!.size, false)
                imgFile.delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // 系统文件选择结果
    private fun onActivityResult(result: ActivityResult) {
        // A cancelled picker returns no data intent or no uri, and the method then ends silently.
        val intent = result.data
        val uri = intent?.data ?: return
        try {
            // The content type picks the branch: any type containing "video" with a video rule,
            // exactly "image/gif", or everything else, which is decoded as a still image.
            val contentType = activity.contentResolver.getType(uri) ?: return
            AppLogger.logDebug(logTag, "类型：" + contentType)
            var file: File? = null
            // Videos are checked as the file behind the uri, by extension and by size against the
            // video rule, and are never re-encoded.
            if (contentType.contains("video") && videoRule != null) {
                val path = getPathFromUri(uri)
                file = File(path)
                val ext = file.extension
                if (!isSupportedExtension(ext, true)) {
                    return
                }

                if (file.length() > videoRule!!.size) {
                    showSizeExceeded(videoRule!!.size, true)
                    return
                }
            } else if (contentType == "image/gif") {
                // GIFs are checked as raw files, since decoding to a Bitmap and saving again would
                // keep only one frame.
                val filePath = getPathFromUri(uri)
                file = File(filePath)
                val extension = file.extension
                if (!isSupportedExtension(extension, false)) {
                    return
                }

                if (file.length() > imageRule!!.size) {
                    showSizeExceeded(imageRule!!.size, false)
                    return
                }
            } else {
                // 兼容图片文件大小约束
                val bitmap = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P){
                    // Other images are decoded, shrunk toward the image limit and saved under
                    // bitmapFileName, so the uploaded file is the re-encoded copy and not the
                    // picked original.
                    MediaStore.Images.Media.getBitmap(activity.contentResolver, uri) // 方式一

                }else{
                    ImageDecoder.decodeBitmap(ImageDecoder.createSource(activity.contentResolver, uri))
                }
                if (bitmap != null) {
                    val compressedBitmap = BitmapCompressUtils.compressToSize(bitmap, imageRule!!.size) ?: bitmap
                    if (compressedBitmap != bitmap) bitmap.recycle()
                    file = StorageUtils.FileHelper.saveBitmap(compressedBitmap, bitmapFileName)
                    if (file != null) {
                        AppLogger.logDebug("takeFileLauncher", "${file.length()} ${file.path}")
                        if (file.length() > imageRule!!.size) {
                            showSizeExceeded(imageRule!!.size, false)
                            file.delete()
                            return
                        }
                    }
                }
            }
            // file is still null when decoding gave no bitmap or saving failed. The content type
            // is passed on as the upload mime type and decides between the image and video
            // endpoints.
            if (file?.exists() == true) upload(file, contentType, contentType.contains("video"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // 打开相机
    private fun openCamera() {
        // The camera opens in image mode, and each captured photo goes through
        // compressCameraResults before onResult sees it.
        PictureSelector.create(activity)
            .openCamera(SelectMimeType.ofImage())
            .setCompressEngine(object : CompressFileEngine {
                override fun onStartCompress(context: Context, list: ArrayList<Uri>, callback: OnKeyValueResultCallbackListener) =
                    compressCameraResults(context, list, callback)
            })
            .forResultActivity(object: OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    try {
                        // Restores the translucent status bar on return from the selector, whether
                        // it ended with a result or a cancel.
                        setStatusBarTranslucent()
                        if (result.isEmpty()) return
                        // The video path applies only to a single item while a video rule exists;
                        // anything else is validated and uploaded as an image batch.
                        if (result.size == 1 && videoRule != null) {
                            val mimeType = result[0].mimeType
                            if (mimeType.contains("video")) {
                                val file = File(result[0].realPath)
                                val ext = file.extension
                                if(!isSupportedExtension(ext, true)) return
                                if(file.length() > videoRule!!.size) {
                                    showSizeExceeded(videoRule!!.size, true)
                                    return
                                }
                                // 选中一个视频
                                upload(file, result[0].mimeType, true)
                                return
                            }
                        }
                        // 选中一个图片
                        result.forEach {
                            if(TextUtils.isEmpty(it.compressPath)
                                && !isSupportedExtension(it.realPath.substringAfterLast(".", ""), false)
                            ) return
                            // The size check uses the compressed file when it exists, otherwise
                            // the original, which is the same file uploadBatchImg sends.
                            if(File(it.compressPath?: it.realPath).length() > imageRule!!.size) {
                                showSizeExceeded(imageRule!!.size, false)
                                return
                            }
                        }
                        uploadBatchImg(result)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onCancel() {
                    setStatusBarTranslucent()
                }
            })
    }
    // 打开图库
    private fun openGallery() {
        // With both rules the gallery shows images and videos; with only a video rule it shows
        // videos; in every other case, even with no rules, it shows images.
        val mediaType = if (imageRule != null && videoRule != null) {
            // 能同时兼容图片和视频
            SelectMimeType.ofAll()
        } else if (videoRule != null) SelectMimeType.ofVideo()
        else SelectMimeType.ofImage()
        // A maxSelectNum of 1 gives single-selection mode and any other value gives multiple
        // selection. The in-gallery camera tile appears only when the request has no video rule.
        PictureSelector.create(activity)
            .openGallery(mediaType)
            .setImageEngine(GlideImageEngine.getInstance())
            .setMaxSelectNum(maxSelectNum)
            .setSelectionMode(if(maxSelectNum == 1) SelectModeConfig.SINGLE else SelectModeConfig.MULTIPLE)
            .setImageSpanCount(6)
            .isDisplayCamera(videoRule==null)
            .setCompressEngine(object:CompressFileEngine{
                override fun onStartCompress(context: Context, list: ArrayList<Uri>, callback: OnKeyValueResultCallbackListener) =
                    compressGalleryResults(context, list, callback)
            })
            .forResult(object: OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    try {
                        setStatusBarTranslucent()
                        if (result.isEmpty()) return
                        // Same flow as the camera result: one video with a video rule is uploaded
                        // alone, and any other selection is validated item by item and uploaded as
                        // one batch.
                        if (result.size == 1 && videoRule != null) {//单个视频
                            val mimeType = result[0].mimeType
                            if (mimeType.contains("video")) {
                                val file = File(result[0].realPath)
                                val ext = file.extension
                                if(!isSupportedExtension(ext, true)) return
                                if(file.length() > videoRule!!.size) {
                                    showSizeExceeded(videoRule!!.size, true)
                                    return
                                }
                                // 选中一个视频
                                upload(file, result[0].mimeType, true)
                                return
                            }
                        }
                        // 选中多个图片
                        result.forEach {
                            // As in openCamera, a failing item ends onResult, so a multi-selection
                            // uploads either every image or none.
                            if(TextUtils.isEmpty(it.compressPath)
                                && !isSupportedExtension(it.realPath.substringAfterLast(".", ""), false)
                            ) return
                            if(File(it.compressPath?: it.realPath).length() > imageRule!!.size) {
                                showSizeExceeded(imageRule!!.size, false)
                                return
                            }
                        }
                        uploadBatchImg(result)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onCancel() {
                    setStatusBarTranslucent()
                }
            })
    }
    // 图片压缩
    private fun compressCameraResults(context: Context, list: ArrayList<Uri>, callback: OnKeyValueResultCallbackListener) {
        // Luban leaves files under the ignoreBy threshold, which it counts in kilobytes, as they
        // are, and it skips any path the filter rejects, meaning empty paths and .gif files. A
        // failed compression is reported with a null path, so the item stays uncompressed rather
        // than being dropped.
        Luban.with(context)
            .load(list)
            .ignoreBy(1000)
            .filter{ path-> shouldCompressCamera(path)}
            .setCompressListener(object :OnNewCompressListener{
                override fun onStart() {}

                override fun onError(source: String?, e: Throwable?) {
                    callback.onCallback(source, null)
                }

                override fun onSuccess(source: String?, compressFile: File) {
                    callback.onCallback(source, compressFile.absolutePath)
                }
            })
            .launch()
    }
    // 空路径和gif不压缩
    private fun shouldCompressCamera(path: String?): Boolean =
        !TextUtils.isEmpty(path) && !path!!.toLowerCase().endsWith(".gif")

    /**
     * Same Luban setup and callback mapping as compressCameraResults, applied to gallery picks
     * through shouldCompressGallery.
     */
    private fun compressGalleryResults(context: Context, list: ArrayList<Uri>, callback: OnKeyValueResultCallbackListener) {
        Luban.with(context)
            .load(list)
            .ignoreBy(1000)
            .filter{ path-> shouldCompressGallery(path)}
            .setCompressListener(object :OnNewCompressListener{
                override fun onStart() {}

                override fun onError(source: String?, e: Throwable?) {
                    callback.onCallback(source, null)
                }

                override fun onSuccess(source: String?, compressFile: File) {
                    callback.onCallback(source, compressFile.absolutePath)
                }
            })
            .launch()
    }
    // 空路径和gif不压缩
    private fun shouldCompressGallery(path: String?): Boolean =
        !TextUtils.isEmpty(path) && !path!!.toLowerCase().endsWith(".gif")

    /**
     * The thumbnail from the TakeVideo contract is ignored, and the recording is read from
     * cameraVideoFile. When the recorder is cancelled, the file deleted before launch is absent,
     * so nothing is uploaded.
     */
    private fun onTakeVideo(thumbnail: Bitmap?) {
        try {
            cameraVideoFile?.let {
                // A recording over the video limit is deleted right after the size toast; one
                // within it is uploaded as a video.
                if (it.length() > videoRule!!.size) {
                    showSizeExceeded(videoRule!!.size, true)
                    it.delete()
                    AppLogger.logDebug(logTag, "视频太大:${it.length()}")
                } else if (it.exists()) upload(it, "video/mp4", true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    //上传文件
    private fun upload(file: File, mimeType: String = "image/jpeg", isVideo: Boolean = false) {
        // Without an app value there is no request, no loading indicator and no callback.
        if(headerApp == null) return
        activity.showLoading()
        activity.mViewModel.launchUI(true, {
            callback?.invoke("")
        }) {
            // isVideo alone chooses the repository call. The mime type is only passed along, with
            // "image/jpeg" as the default for files saved from bitmaps.
            val response =  if(!isVideo) {
                DataRepository().uploadImage(headerApp!!, file, mimeType)
            } else {
                DataRepository().uploadVideo(headerApp!!, file, mimeType)
            }
            // Only the first element of response.data is used.
            val responseData: JsonObject = response.data[0]
            AppLogger.logDebug(logTag, "responseData：$responseData")
            // The callback gets a one-element list, the same shape as a batch result.
            callback?.invoke(listOf(responseData))
        }
    }
    // 批量图片上传
    private fun uploadBatchImg(list: List<LocalMedia>) {
        if(headerApp == null) return
        activity.showLoading()
        activity.mViewModel.launchUI(true, {
            callback?.invoke("")
        }) {
            // Images upload one after another inside the same launchUI block, and the callback
            // runs once, after every upload has returned.
            val arr = arrayListOf<JsonObject>()
            var index = 0
            list.forEach {
                // sort is 1-based and follows the selection order, so three picked images are sent
                // as 1, 2 and 3, and their results sit in arr in that order.
                index++
                // 上传序号
                val sort = index
                // The compressed file is sent when one exists, otherwise the original, matching
                // the size check done before.
                val response = DataRepository().uploadImage(headerApp!!, File(it.compressPath?: it.realPath), it.mimeType, sort)
                val responseData: JsonObject = response.data[0]
                arr.add(responseData)
            }
            arr.forEach {
                AppLogger.logDebug(logTag, "responseData：$it")
            }
            callback?.invoke(arr)
        }
    }
    //文件格式校验
    private fun isSupportedExtension(extension: String, isVideo: Boolean): Boolean {
        // The extension comes without its dot, from File.extension or substringAfterLast, and is
        // an empty string for a name without a dot.
        if(isVideo){
            // Both checks show their own toast, so callers just return on false. The video rule
            // must be set here, or !! throws.
            if (!videoRule!!.ext.contains(extension)) {
                ToastUtils.showLongToast("文件格式不支持，请重新选择")
                return false
            }
            return true
        }
        // Without an image rule no image extension is supported.
        if (imageRule?.ext?.contains(extension) != true) {
            ToastUtils.showLongToast("文件格式不支持，请重新选择")
            return false
        }
        return true
    }
    //文件大小提示错误
    private fun showSizeExceeded(size: Long, isVideo: Boolean){
        // Formats the byte limit for display, and the toast names a video or an image according to
        // isVideo.
        ToastUtils.showLongToast("${if(isVideo) "视频太大" else "图片太大"}，不要超过${StorageUtils.FileHelper.formatSize(size.toDouble())}")
    }
    //获取文件路径
    private fun getPathFromUri(uri: Uri): String{
        // A null cursor makes the path fall back to uri.path.
        val cursor = activity.contentResolver.query(uri, null, null, null,null)
        // Without a cursor the uri's own path is used. Otherwise the "_data" column of the first
        // row is read, and the cursor is closed even when that read throws.
        val path = if (cursor == null) uri.path!! else cursor.use {
            cursor.moveToFirst()
            // getColumnIndex returns -1 when the provider has no "_data" column, and getString
            // then throws, which the calling handlers catch and print.
            val idx = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
            cursor.getString(idx)
        }
        AppLogger.logDebug(logTag, "path:$path")
        return path
    }
    //创建相机存储拍摄文件
    private fun createPhotoFile(){
        // The fixed name means each photo overwrites the last one, and the file lives in
        // app-specific external storage, shared with the camera app through a FileProvider uri.
        val photoDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val path = "$photoDir/h5_upload_img.jpg"
        photoUri = FileProviderUtils.getUriForFile(activity, File(path))
    }
    //设置底部弹窗
    private fun showBottomDialog(){
        // The dialog is built once and reused across requests, while the take-photo entry's
        // visibility is reapplied on every show from the current image rule.
        if(bottomDialog == null){
            bottomDialog = PhotoPickDialog(activity, { onDialogClick(it) })
        }
        bottomDialog!!.show()
        bottomDialog!!.setTakePhotoVisible(imageRule != null)
    }
    /**
     * Permissions are checked again for each choice, and the gallery needs both storage
     * permissions. The camera or gallery opens only if the dialog is still showing, since the
     * dismiss call is tied to that check.
     */
    private fun onDialogClick(view: View){
        when(view.id){
            R.id.tv_take_photo -> {//拍照
                if (!PermissionUtils.hasPermissions(activity, Manifest.permission.CAMERA)) {
                    ToastUtils.showShortToast("不能拍摄，没有相机权限")
                    return
                }
                bottomDialog?.let {
                    if(it.isShowing){
                        it.dismiss()
                        openCamera()
                    }
                }
            }
            R.id.tv_from_album -> {//相册
                if (!PermissionUtils.hasPermissions(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                ) {
                    ToastUtils.showShortToast("不能访问相册，没有存储权限")
                    return
                }
                bottomDialog?.let {
                    if(it.isShowing){
                        it.dismiss()
                        openGallery()
                    }
                }
            }
            R.id.tv_take_video -> {//拍摄
                if (!PermissionUtils.hasPermissions(activity,Manifest.permission.CAMERA)) {
                    ToastUtils.showShortToast("不能拍摄，没有相机权限")
                    return
                }
                // The file is stored before launch so onTakeVideo can find and size-check it. It
                // sits in app-specific storage under a fixed name; the last recording is deleted
                // first, so a cancelled camera leaves nothing to upload.
                cameraVideoFile = File(activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES),
                    "h5_upload_video.mp4").apply { delete() }
                // The recorder writes into this FileProvider uri, and TakeVideo then calls
                // onTakeVideo.
                takeVideoLauncher.launch(FileProviderUtils.getUriForFile(activity, cameraVideoFile!!))
            }
            // Cancel only closes the dialog, and the callback is not invoked.
            R.id.tv_cancle -> bottomDialog?.let { if(it.isShowing) it.dismiss() }
        }

    }
    // 权限申请后onResult参数
    private fun onPermissionsResult(permissions: Map<String, Boolean>){
        // Handle permission request result
        val allPermissionsGranted = permissions.values.all { it == true }
        // all() is true for an empty map, so an empty permission result also opens the dialog.
        // When any permission is denied, an alert offers to close or to open the settings page.
        if (allPermissionsGranted) {
            // 所有权限都已授予
            showBottomDialog()
        } else {
            AlertDialog.Builder(activity)
                .setMessage("不授予权限，将无法使用该功能哦~")
                .setNegativeButton("知道了", ::onPermissionDenied)
                .setPositiveButton("去授权", ::openAppSettings)
                .show()
        }
    }

    // 仅关闭弹窗
    private fun onPermissionDenied(dialog: DialogInterface, which: Int) {
    }
    //跳转权限设置页面
    private fun openAppSettings(dialog: DialogInterface, which: Int) {
        // Opens the app's system details page so permissions can be granted by hand.
        // FLAG_ACTIVITY_NEW_TASK starts it as a separate task.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", activity.packageName, null)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        activity.startActivity(intent)
    }
    /**
     * Public entry point for each request. Clears both rules first so none carry over from an
     * earlier call.
     */
    fun selectAndUpload(callBean: JsUpload, callback: (Any?) -> Unit) {
        this.callback = callback
        this.headerApp = callBean.app
        // A missing max falls back to one, which means single selection in the gallery.
        maxSelectNum = callBean.max ?: 1
        imageRule = null
        videoRule = null
        // A type containing "img" always becomes the image rule, even if it also contains "video".
        // When several rules match the same kind, the last one wins.
        callBean.rules.forEach {
            if(it.type.contains("img")) imageRule = it else {
                if(it.type.contains("video")) videoRule = it
            }
        }
        val permissions = PermissionUtils.getPermissions()
        // When every permission is already held the dialog opens at once. Otherwise the rationale
        // comes first, and the system request's result arrives in onPermissionsResult.
        if(PermissionUtils.hasPermissions(activity, *permissions))
            showBottomDialog()
        else PermissionUtils.requestPermissionsWithRationale(activity, "示例应用需要拍照、存储、录音权限") {
            permissionLauncher.launch(PermissionUtils.getPermissions())
        }
    }
    /**
     * Called from every selector result and cancel to restore the translucent status bar on the
     * host activity.
     */
    private fun setStatusBarTranslucent(){
        ImmersiveManager.translucentStatusBar(activity, true)
    }
    /* --------------------------- 方法区END ---------------------------------- */

}
