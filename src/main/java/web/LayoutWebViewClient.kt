package web

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

/** Keeps links inside the WebView and shows [layout] once a page has finished loading. */
class LayoutWebViewClient(private val layout: View) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        layout.visibility = View.VISIBLE
    }
}
