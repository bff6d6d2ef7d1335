/*
 * Shows the about screen and wires each of its rows to a destination. onCreate inflates the layout
 * before initPageView runs, because every findViewById there looks up a view in that layout. The
 * agreement and information rows open a web page through LBRouter, each with a URL from
 * GlobalConstant and a title from resources. The log-out row starts a separate flow, and the back
 * icon closes the activity. The activity is registered under a router path so other screens can
 * open it.
 */
package com.lanvedex.about

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenlatra.base.BaseAppCompatActivity
import com.lanvedex.R
import com.lanvedex.libcommon.GlobalConstant
import com.lanvedex.util.LBRouter

/**
 * des:关于
 */
@Route(path = "/setting/about")
class AboutHomeActivity : BaseAppCompatActivity() {
    /**
     * SetTextI18n is suppressed because the version label is set from a hard-coded string rather
     * than a string resource.
     */
    @SuppressLint("SetTextI18n")
    private fun initPageView() {
        findViewById<TextView>(R.id.tv_version).text = "当前版本号:1.14.0"
        findViewById<ImageView>(R.id.ll_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_toolbar_title).text = resources.getString(R.string.title_about)
        findViewById<RelativeLayout>(R.id.rl_rights_reserved).setOnClickListener {// 著作权
            // Each row follows the same pattern. The URL getter and the title lookup sit inside
            // the lambda, so both are evaluated on every click rather than once at setup.
            LBRouter.navigateToWeb(GlobalConstant.getRightReservedUrl(), resources.getString(R.string.text_rights_info))
        }
        findViewById<RelativeLayout>(R.id.rl_license_agreement).setOnClickListener {// 授权协议
            LBRouter.navigateToWeb(GlobalConstant.getLicenseAgreementUrl(), resources.getString(R.string.license_agreement))
        }
        findViewById<RelativeLayout>(R.id.rl_special_note).setOnClickListener {// 特别说明
            LBRouter.navigateToWeb(GlobalConstant.getSpecialNoteUrl(), resources.getString(R.string.text_special_note))
        }
        findViewById<RelativeLayout>(R.id.rl_service_agreement).setOnClickListener {// 服务协议
            LBRouter.navigateToWeb(GlobalConstant.getServiceAgreementUrl(), resources.getString(R.string.text_service_agreement))
        }
        findViewById<RelativeLayout>(R.id.rl_privacy_policy).setOnClickListener {// 隐私政策
            LBRouter.navigateToWeb(GlobalConstant.getPrivacyPolicyUrl(), resources.getString(R.string.text_privacy_policy))
        }
        findViewById<RelativeLayout>(R.id.rl_certificate_information).setOnClickListener {// 证照信息
            LBRouter.navigateToWeb(GlobalConstant.getCertificateInformationUrl(), resources.getString(R.string.text_certificate_information))
        }
        findViewById<RelativeLayout>(R.id.rl_log_out).setOnClickListener {// 注销
            // Unlike the web rows, the log-out row hands this activity to LBRouter instead of a
            // URL and a title.
            LBRouter.navigateToLoginOut(this)
        }
    }


    /**
     * Returns an observer with no annotated methods, so the base class receives one that reacts to
     * no lifecycle events.
     */
    override fun getLifecycleObserver(): LifecycleObserver {
        return object : LifecycleObserver {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_home)
        initPageView()
    }
}
