/*
 * When run with a null handler, nothing happens; otherwise exactly one of complete or
 * setProgressData is called with data.
 */
package jsbridge

import com.core.lib_base.widget.dsbridge.CompletionHandler
import com.privolor.game.widget.webview.DxJsApi

/**
 * 在主线程把结果交回页面：complete 为 true 时结束这次调用，否则只传值
 */
class JsResponse(
    private val data: Any?,
    private val function: CompletionHandler<Any?>?,
    private val complete: Boolean,
    val js: DxJsApi
) : Runnable {
    override fun run() {
        if (complete) function?.complete(data) else function?.setProgressData(data)
    }
}
