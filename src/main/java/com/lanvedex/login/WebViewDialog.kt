/*
 * Wraps a WebView that loads the check page as soon as the dialog is built, and reports on two
 * listeners: DialogLoadListener for whether the page itself loaded, and OnResultListener for the
 * outcome of the check. The page's JavaScript reaches getSlideData through this dialog, which is
 * registered under the name "android". That method parses the result on the thread that calls it,
 * then hands the four fields to the main thread through mainHandler.
 */
package com.lanvedex.login

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.fastjson.JSON
import com.lanvedex.databinding.DialogPersonMachineBinding
import com.lanvedex.libcommon.GlobalConstant

/**
 * 人机验证 Dialog: shows the slide check page (GlobalConstant.getPersonMachineUrl). When the check
 * passes, the page calls getSlideData on the "android" JavaScript interface with a JSON object
 * holding token, sessionId, sig and scene, which reach the OnResultListener on the main thread.
 */
class WebViewDialog(context: Context) : Dialog(context) {

    interface OnResultListener {
        fun onResult(token: String, sessionId: String, sig: String, scene: String)
    }

    private val bd = DialogPersonMachineBinding.inflate(LayoutInflater.from(context))
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Both listeners may stay unset, and their callbacks are then dropped. Loading starts in the
     * constructor, so set them right after construction, before the page's callbacks run on the
     * main thread.
     */
    private var loadListener: DialogLoadListener? = null
    private var resultListener: OnResultListener? = null

    init {
        setContentView(bd.root)
        bd.ivClose.setOnClickListener { dismiss() }
        initWebView()
    }

    fun setLoadListener(listener: DialogLoadListener) {
        loadListener = listener
    }

    fun setOnResultListener(listener: OnResultListener) {
        resultListener = listener
    }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    private fun initWebView() {
        bd.webView.settings.javaScriptEnabled = true
        bd.webView.addJavascriptInterface(this, "android")
        bd.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {}

            override fun onPageFinished(view: WebView?, url: String?) {
                loadListener?.loadSuccess()
            }

            // Only failures of the page itself count; a failed image or script inside the page
            // does not report loadFailed.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                if (request?.isForMainFrame == true) loadListener?.loadFailed()
            }
        }
        bd.webView.loadUrl(GlobalConstant.getPersonMachineUrl())
    }

    /**
     * Called by the page, off the main thread, once the slide check passes.
     */
    @JavascriptInterface
    fun getSlideData(result: String) {
        val data = JSON.parseObject(result)
        mainHandler.post {
            // A key the page leaves out arrives as an empty string, never as null.
            resultListener?.onResult(
                data.getString("token") ?: "",
                data.getString("sessionId") ?: "",
                data.getString("sig") ?: "",
                data.getString("scene") ?: ""
            )
        }
    }
}
