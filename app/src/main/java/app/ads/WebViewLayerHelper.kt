package app.ads

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

/** Hands the web views that render an ad to a callback, e.g. to change their layer type. */
class WebViewLayerHelper {
    fun interface WebViewCallback {
        fun onWebView(webView: WebView?)
    }

    companion object {
        fun applyTo(view: View, callback: WebViewCallback) {
            if (view is WebView) {
                callback.onWebView(view)
            } else if (view is ViewGroup) {
                for (i in 0 until view.childCount) applyTo(view.getChildAt(i), callback)
            }
        }
    }
}
