/*
 * Reads the url and title extras, shows the title, sets up the WebView and loads the url, all in
 * onCreate. The chrome client drives the progress bar and, only when no title came in, replaces
 * the toolbar title with the page's. The toolbar's back arrow finishes at once, while the back key
 * walks the page history first. The WebView is destroyed with the activity.
 */
package com.lanvedex.about.web

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenlatra.base.BaseAppCompatActivity
import com.lanvedex.R
import com.lanvedex.libcommon.RouteParam

/**
 * 网页: shows the page of the "w_u" extra under a title bar with the "w_t" title. An empty title
 * is replaced by the page's own title. Back steps back through the page history first.
 */
@Route(path = "/setting/web")
class WebActivity : BaseAppCompatActivity() {

    private lateinit var webView: WebView
    private lateinit var progressBar: ProgressBar
    private lateinit var tvTitle: TextView

    /**
     * Each call returns a new observer with no callbacks, so this screen adds no lifecycle work of
     * its own.
     */
    override fun getLifecycleObserver(): LifecycleObserver {
        return object : LifecycleObserver {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        webView = findViewById(R.id.web_view)
        progressBar = findViewById(R.id.pb_web)
        tvTitle = findViewById(R.id.tv_toolbar_title)

        // A missing extra becomes an empty string. An empty title is what switches on the page's
        // own title below.
        val url = intent.getStringExtra(RouteParam.WEB_URL) ?: ""
        val title = intent.getStringExtra(RouteParam.WEB_TITLE) ?: ""
        tvTitle.text = title
        findViewById<View>(R.id.ll_back).setOnClickListener { finish() }

        initWebView(title.isEmpty())
        webView.loadUrl(url)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(usePageTitle: Boolean) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Links open in this page instead of an outside browser.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                progressBar.progress = newProgress
                // Hidden at 100, the bar shows again when a later load reports lower progress.
                progressBar.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                // usePageTitle is fixed when the client is made, so a title passed in by the
                // caller is never overwritten.
                if (usePageTitle && !title.isNullOrEmpty()) tvTitle.text = title
            }
        }
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }
}
