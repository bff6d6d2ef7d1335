/*
 * Shows one video page in a WebView and offers a WeChat share of the same URL. The page URL is
 * built from the videoId extra both for loading and for the share, so the two match. A share that
 * WeixinShareUtil reports as sent asks NewYearViewModel to add a share count, and every
 * mShareCount value then posts the videoId on the EventBus.
 */
package com.lanvedex.newyear

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import com.fenlatra.base.BaseAppCompatActivity
import com.lanvedex.R
import com.lanvedex.libcommon.GlobalConstant
import com.lanvedex.libcommon.event.SimpleEvent
import com.lanvedex.newyear.main.NewYearViewModel
import com.lanvedex.share.ShareDialogX
import com.lanvedex.share.WeixinShareUtil
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import org.simple.eventbus.EventBus

/**
 * 视频详情: the video page (GlobalConstant.getNewYearDetailUrl) of the "videoId" extra, titled with
 * the "name" extra. Sharing it to WeChat reports the share; once the server has counted it, the
 * "click_video_share" event lets the list that opened this page count it too.
 */
class NewYearDetailActivity : BaseAppCompatActivity() {

    private lateinit var webView: WebView
    private lateinit var mViewModel: NewYearViewModel
    private var videoId = ""
    private var name = ""

    override fun getLifecycleObserver(): LifecycleObserver {
        return object : LifecycleObserver {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_year_detail)
        // Missing extras fall back to empty strings, so later uses never see null.
        videoId = intent.getStringExtra("videoId") ?: ""
        name = intent.getStringExtra("name") ?: ""
        mViewModel = getViewModel(NewYearViewModel::class.java)

        findViewById<TextView>(R.id.tv_toolbar_title).text = name
        findViewById<View>(R.id.ll_back).setOnClickListener { finish() }
        findViewById<View>(R.id.tv_share).setOnClickListener { onClickShare() }
        // Registered before any share can happen, so each count result after a share is forwarded
        // with this page's videoId.
        mViewModel.mShareCount.observe(this, Observer {
            EventBus.getDefault().post(videoId, SimpleEvent.CLICK_VIDEO_SHARE)
        })
        initWebView()
        webView.loadUrl(GlobalConstant.getNewYearDetailUrl(videoId))
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        webView = findViewById(R.id.web_view)
        // JavaScript and DOM storage are turned on, and the plain WebViewClient keeps link
        // navigation inside this WebView.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
    }

    /**
     * The same share as the store's video list: this page, to a WeChat chat or the timeline.
     */
    private fun onClickShare() {
        val page = WXWebpageObject()
        page.webpageUrl = GlobalConstant.getNewYearDetailUrl(videoId)
        val shareMessage = WXMediaMessage(page)
        shareMessage.title = name
        shareMessage.description = "新年新气象，鼠年行好运"
        // The thumbnail is decoded from a bundled drawable each time the share dialog opens.
        shareMessage.setThumbImage(BitmapFactory.decodeResource(resources, R.drawable.ic_share_coupon_logo))
        ShareDialogX(this).apply {
            setOnItemClickListener(object : ShareDialogX.OnItemClickListener {
                override fun onWXSceneSession() {
                    // The count is only reported when the share call returns true.
                    if (WeixinShareUtil.shareWebpage2WXSceneSession(this@NewYearDetailActivity, shareMessage)) {
                        mViewModel.addShareCount(videoId)
                    }
                }

                override fun onWXSceneTimeline() {
                    if (WeixinShareUtil.shareWebpage2WXSceneTimeline(this@NewYearDetailActivity, shareMessage)) {
                        mViewModel.addShareCount(videoId)
                    }
                }
            })
            show()
        }
    }

    override fun onBackPressed() {
        // Back first steps through the WebView's own history and closes the activity only once
        // there is none.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        webView.destroy()
        super.onDestroy()
    }
}
