/*
 * Connects an H5 page in a DxWebView to the Tencent TAI oral evaluation SDK for recording and
 * scoring speech. onRecordStart fetches temporary credentials through DataRepository, then
 * startRecording checks the microphone permission, tells JS whether the start succeeded, installs
 * a listener and starts recording with evaluation. The listener collects audio fragments in
 * audioData and drives a volume indicator image. On the final evaluation, uploadAudio uploads the
 * bytes and sends the result, with its audio URL, as JSON to the callback given by onRecordEnd.
 * The shared stopRequested flag suppresses that upload, and SDK errors or stopRecording call the
 * page's recordCancel and reset the indicator.
 */
package com.privolor.game.audio

import android.Manifest
import android.view.View
import android.widget.ImageView
import com.privolor.game.R
import com.privolor.game.bean.AudioKey
import com.privolor.game.bean.JsCallBackBean
import com.privolor.game.mvvm.repository.DataRepository
import com.privolor.game.record.RecordLogReportManager
import com.privolor.game.widget.webview.DxWebView
import com.core.lib_base.base.BaseApp
import com.core.lib_base.base.activity.BaseVmActivity
import com.tencent.taisdk.TAIError
import com.tencent.taisdk.TAIOralEvaluation
import com.tencent.taisdk.TAIOralEvaluationData
import com.tencent.taisdk.TAIOralEvaluationListener
import com.tencent.taisdk.TAIOralEvaluationParam
import com.tencent.taisdk.TAIOralEvaluationRet
import com.tencent.taisdk.TAIRecorderParam
import kotlinx.coroutines.MainScope
import pub.devrel.easypermissions.EasyPermissions
import app.util2.AppLogger
import app.util2.GsonUtils
import app.util2.ToastUtils
import java.util.UUID

/**
 * 功能：对外暴露QCloud的开始录音，结束录音，通知H5录音取消
 *
 */
class OralEvaluationHelper(
    private val activity: BaseVmActivity<*>,
    private val webView: DxWebView,
) {
    /**
     * Created on the first start and reused afterwards; its listener is replaced on every start.
     */
    private var oralEvaluation: TAIOralEvaluation? = null
    /**
     * Set per recording to "<filename>-<current millis>.mp3" and used as the upload name.
     */
    private var fileName: String = ""
    /**
     * Filled by onEvaluationData; cleared at each start and after a successful upload.
     */
    private var audioData: ByteArray = ByteArray(0)
    private val tag = "OralEvaluationHelper"
    private val scope by lazy { MainScope() }
    private var indicatorView: ImageView? = null
    /**
     * Stays null until onRecordEnd runs; the ?. calls in uploadAudio then skip the invocation.
     */
    private var resultCallback: ((JsCallBackBean) -> Unit)? = null
    /**
     * Assigned in onRecordStart before startRecording reads it, because reading a lateinit var
     * before assignment throws.
     */
    private lateinit var startCallback: (JsCallBackBean) -> Unit

    @Volatile
    private var stopRequested: Boolean = false

    /**
     * Shows the silent image and hides the view; it touches views, so callers off the main thread
     * use postResetIndicator.
     */
    private fun resetIndicator() {
        indicatorView?.setImageResource(R.mipmap.icv_indicator_0)
        indicatorView?.visibility = View.GONE
    }

    private fun postResetIndicator() {
        activity.runOnUiThread { resetIndicator() }
    }

    private fun startRecording(key: AudioKey, refText: String, filename: String, mode: String, scoreCoeff: Double) {
        val hasPermission = EasyPermissions.hasPermissions(activity, Manifest.permission.RECORD_AUDIO)
        if (!hasPermission) {
            ToastUtils.showShortToast("不能录音，无麦克风权限")
            // Returns before any SDK object or listener is set up, and JS receives false.
            startCallback(JsCallBackBean(false, "无麦克风权限"))
            RecordLogReportManager.recordEvent("startrecord", "fail-开始录音；无麦克风权限", true)
            return
        }
        if (oralEvaluation == null) {
            oralEvaluation = TAIOralEvaluation()
        }
        indicatorView?.visibility = View.VISIBLE
        // JS hears of success before the SDK call, so a later SDK failure reaches the page through
        // onEvaluationError and recordCancel instead.
        startCallback(JsCallBackBean(true, "success"))
        oralEvaluation?.setListener(object : TAIOralEvaluationListener {
            override fun onEvaluationData(data: TAIOralEvaluationData, result: TAIOralEvaluationRet) {
                // Each += allocates a new array holding all previous fragments plus the new one.
                audioData += data.audio
            }

            override fun onEvaluationError(data: TAIOralEvaluationData, error: TAIError) {
                // 错误
                notifyRecordCancel()
                RecordLogReportManager.recordEvent("processrecord", "fail-录音过程;code:${error.code},desc:${error.desc}", true)
            }

            override fun onFinalEvaluationData(data: TAIOralEvaluationData, result: TAIOralEvaluationRet) {
                uploadAudio(result)
            }

            override fun onEndOfSpeech(endOfSpeech: Boolean) {
            }

            override fun onVolumeChanged(volume: Int) {
                // Runs on the UI thread because views are changed; for example, volume 25 falls in
                // 19..40 and shows icv_indicator_3, while values outside 0..120 leave the image
                // unchanged.
                activity.runOnUiThread {
                    val indicatorRes = when (volume) {
                        0 -> R.mipmap.icv_indicator_0
                        in 1..6 -> R.mipmap.icv_indicator_1
                        in 7..18 -> R.mipmap.icv_indicator_2
                        in 19..40 -> R.mipmap.icv_indicator_3
                        in 41..75 -> R.mipmap.icv_indicator_4
                        in 76..100 -> R.mipmap.icv_indicator_5
                        in 101..120 -> R.mipmap.icv_indicator_6
                        else -> null
                    }
                    if (indicatorRes != null) {
                        indicatorView?.setImageResource(indicatorRes)
                    }
                }
            }
        })
        fileName = "$filename-${System.currentTimeMillis()}.mp3"
        // Cleared at each start so that bytes from an earlier session are not uploaded with this
        // one.
        this.audioData = ByteArray(0)
        // 配置评测参数
        val exparams = TAIOralEvaluationParam()
        exparams.context = BaseApp.context
        exparams.sessionId = UUID.randomUUID().toString()
        exparams.appId = key.userId
        exparams.soeAppId = ""
        exparams.secretId = key.Credentials.TmpSecretId
        exparams.secretKey = key.Credentials.TmpSecretKey
        exparams.token = key.Credentials.Token
        exparams.workMode = 0
        // Only the exact string "freedom" selects 3; any other mode, including an empty one,
        // selects 2.
        if (mode == "freedom") {
            exparams.evalMode = 3
        } else {
            exparams.evalMode = 2
        }
        exparams.storageMode = 0
        exparams.fileType = 3
        exparams.serverType = 0
        exparams.textMode = 0
        exparams.scoreCoeff = scoreCoeff
        exparams.refText = refText
        // With workMode set to 0 just above, a timeout of 5 and 3 retries apply.
        if (exparams.workMode == 0) {
            // 超时时间
            exparams.timeout = 5
            // 重试次数
            exparams.retryTimes = 3
        } else {
            exparams.timeout = 30
            exparams.retryTimes = 0
        }

        // 配置录音参数
        val recorderParam = TAIRecorderParam()
        // 音频帧大小
        recorderParam.fragSize = 2048
        // 启动音频分片回调
        recorderParam.fragEnable = true
        // 启动端点检测
        recorderParam.vadEnable = true

        // 设置录音器参数
        oralEvaluation?.setRecorderParam(recorderParam)

        oralEvaluation?.startRecordAndEvaluation(exparams)
        RecordLogReportManager.recordEvent("startrecord", "success-开始录音")
    }

    /**
     * 功能：对H5暴露的开始录音接口
     */
    fun onRecordStart(refText: String, filename: String, mode: String, scoreCoeff: Double, imageView: ImageView?, jsCallStart: (JsCallBackBean) -> Unit) {
        RecordLogReportManager.recordEvent("start", "success-H5调用录音开始")
        this.startCallback = jsCallStart
        // The first lambda handles a failed credential request: it logs the failure and returns
        // false to JS, so recording never starts.
        activity.mViewModel.launchUI(true, {
            RecordLogReportManager.recordEvent("sdkinit", "fail-初始化SDK KEY;code:${it.getCode()},desc:${it.getError()}", true)
            jsCallStart.invoke(JsCallBackBean(false, it.getError()))
        }) {
            // 初始化SDK，成功后开始录音和评分
            val result = DataRepository().audioKey()
            RecordLogReportManager.recordEvent("sdkinit", "success-初始化SDK KEY")
            this@OralEvaluationHelper.indicatorView = imageView
            // Clears a stop left from the previous session, so this session's result is uploaded.
            stopRequested = false
            startRecording(result.data, refText, filename, mode, scoreCoeff)
        }
    }

    /**
     * 功能：对H5暴露的结束录音接口
     */
    fun onRecordEnd(stop: Boolean = false, jsCallBack: (JsCallBackBean) -> Unit) {
        // Callback and flag are stored before stopping, so the final-data callback triggered by
        // the stop sees them; stop = true discards the result.
        this.resultCallback = jsCallBack
        this.stopRequested = stop
        if (oralEvaluation?.isRecording == true) {
            oralEvaluation?.stopRecordAndEvaluation()
        }
        // The indicator is reset even when nothing was recording.
        postResetIndicator()
        RecordLogReportManager.recordEvent("endwithwebrecord", "success-通知录音结束")
    }

    /**
     * 功能：停止录音，通知H5录音取消
     */
    fun stopRecording() {
        // Acts only while recording; the flag is set before stopping so the final data is not
        // uploaded, and then H5 is told to cancel.
        if (oralEvaluation?.isRecording == true) {
            stopRequested = true
            oralEvaluation?.stopRecordAndEvaluation()
            notifyRecordCancel()
        }
    }

    private fun uploadAudio(result: TAIOralEvaluationRet) {
        if (stopRequested) return
        activity.mViewModel.launchUI(false, {
            RecordLogReportManager.recordEvent("uploadaudio", "fail-编码上传至服务器;code:${it.getCode()},desc:${it.getError()}", true)
            // 触发 JC 回调
            this.resultCallback?.invoke(JsCallBackBean(false, it.getError()))
        }) {
            RecordLogReportManager.recordEvent("uploadaudio", "success-编码成功上传至服务器")
            val repository = DataRepository()
            val response = repository.uploadAudio(audioData, fileName)
            // Takes the "url" field of the first response item; if that field is absent, audioUrl
            // becomes null.
            result.audioUrl = response.data[0].get("url")?.asString
            AppLogger.logDebug(tag, "URL：${result.audioUrl}")
            // Cleared only after a successful upload; after a failure, the bytes stay until the
            // next start.
            audioData = byteArrayOf()
            // 触发 JC 回调
            RecordLogReportManager.recordEvent("resultwithweb", "success-获取URL拼接结果返回H5", true)
            // The whole SDK result, including the added audioUrl, is serialized to JSON for the
            // page.
            this@OralEvaluationHelper.resultCallback?.invoke(JsCallBackBean(true, GsonUtils.bean2Json(result)))
        }
    }

    // 通知H5录音取消
    private fun notifyRecordCancel() {
        // recordCancel is called with no arguments.
        webView.callJsMethod("recordCancel", null)
        postResetIndicator()
    }
}
