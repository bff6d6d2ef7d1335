/*
 * Shows the detail screen for one coupon. It reads the coupon, an id-type flag and an optional
 * admin uid from the launching intent, asks CouponDetailViewModel for fresh detail, and renders
 * the coupon that comes back. Detail results and claim results both replace the held coupon and
 * rerun initData. A StateLayout around the content shows loading first, an error on network
 * failure, and the content once data is rendered; retry reloads. The action button either claims
 * the coupon, sometimes after a follow-the-shop prompt, or, once it is claimed, opens the use flow
 * within its validity window.
 */
package com.lanvedex.couponCenter

import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.fenlatra.base.BaseTitleBarActivity
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.umeng.analytics.MobclickAgent
import com.lanvedex.R
import com.lanvedex.data.entity.coupon.CouponBean
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.libcommon.GlobalConstant
import com.lanvedex.share.ShareDialogX
import com.lanvedex.share.WeixinShareUtil
import com.lanvedex.util.LBRouter

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CouponDetailActivity : BaseTitleBarActivity() {

    private lateinit var coupon: CouponBean
    private var fromPage: String = "0"

    private lateinit var mViewModel: CouponDetailViewModel
    private var adminUid: String? = null
    lateinit var stateManager: StateLayout

    val format = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.get_coupon_detail_activity)

        // The root stays hidden until the first detail result arrives. initData is only called
        // from the observers, so the intent's copy is never rendered directly.
        findViewById<RelativeLayout>(R.id.root).visibility = View.INVISIBLE

        // The intent coupon only supplies ids for the requests. A missing or differently typed
        // extra throws here.
        coupon = intent.getParcelableExtra<Parcelable>("coupon") as CouponBean
        // The "couponIdType" extra must be present, or the !! throws. Its value decides which id
        // getData sends.
        fromPage = intent.getStringExtra("couponIdType")!!
        adminUid = intent.getStringExtra("adminUid")

        findViewById<TextView>(R.id.tv_share).setOnClickListener { onClickShare() }
        findViewById<TextView>(R.id.tv_use).setOnClickListener { onClickUse() }

        initStateLayout()
        mViewModel = getViewModel(CouponDetailViewModel::class.java)
        // Any request-state emission dismisses the progress that receive() shows.
        mViewModel.getRequestState().observe(this, androidx.lifecycle.Observer {
            dismissProgress()
        })
        mViewModel.getMCouponDetail().observe(this, androidx.lifecycle.Observer {
            if (it != null) {
                findViewById<RelativeLayout>(R.id.root).visibility = View.VISIBLE
                coupon = it
                initData()
            }
        })
        // A claim result is applied like a detail result. When its receiveNum is positive, the
        // button text switches from claim to use.
        mViewModel.getReceiveCoupon().observe(this, androidx.lifecycle.Observer {
            if (it != null) {
                coupon = it
                initData()
            }
        })
        mViewModel.getNetworkError().observe(this, androidx.lifecycle.Observer{
            if(it){
                showNetErrorView()
            }
        })
        getData()
    }

    /**
     * For "0" the request uses templateId; for any other value it uses the coupon's own id. The
     * flag is passed along in both cases.
     */
    private fun getData() {
        if(fromPage == "0"){
            mViewModel.getCouponDetail(coupon.templateId, fromPage)
        }else {
            mViewModel.getCouponDetail(coupon.id, fromPage)
        }
    }

    private fun initStateLayout() {
        // The wrapper starts in loading. The showContent call in initData ends that state, and
        // retry puts it back.
        stateManager = StateLayout(this).wrap(findViewById<RelativeLayout>(R.id.layout_content)).showLoading()
        stateManager.getErrorView().findViewById<TextView>(R.id.tv_retry).setOnClickListener {
            stateManager.showLoading()
            getData()
        }
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onEvent(getContext(), "Page_Coupon_Detail")
    }

    /**
     * For example, a value of 100 gives "100", three characters, so 53f. A value of 1000 gives
     * 35f, so longer amounts get smaller text.
     */
    private fun getMoneyTextSize(m: String): Float {
        return if (m.length > 3) 35f else 53f
    }

    private fun initData() {
        stateManager.showContent()

        findViewById<TextView>(R.id.tv_money).textSize = getMoneyTextSize(coupon.couponValue.toString())
        findViewById<TextView>(R.id.tv_money).text = "¥${coupon.couponValue}"

        //限制条件
        //0代表无条件使用
        if (coupon.usingRequirement == 0) {
            findViewById<TextView>(R.id.tv_condition).text = resources.getText(R.string.text_coupon_unlimited)
        } else {
            findViewById<TextView>(R.id.tv_condition).text = "满${coupon.usingRequirement}元可用"
        }

        findViewById<TextView>(R.id.tv_type).text = coupon.couponName

        //备注
        if ("" == coupon.remark) {
            findViewById<TextView>(R.id.tv_remark).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_remark).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_remark).text = "• 备注：${coupon.remark}"
        }

        //使用限制
        if (coupon.limitDes.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_limit_des).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_limit_des).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_limit_des).text = "• 使用限制：${coupon.limitDes}"
        }

        //限领
        if (coupon.restrictNum > 0) {
            findViewById<TextView>(R.id.tv_coupon_recipe_restrict).text = "• 限制领取：每人限${coupon.restrictNum}张"
        } else {
            findViewById<TextView>(R.id.tv_coupon_recipe_restrict).text = "• 限制领取：无限制"
        }

        // Sharing is offered only for type "0". INVISIBLE keeps the button's space in the layout.
        if (coupon.type == "0") {
            findViewById<TextView>(R.id.tv_share).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_share).visibility = View.INVISIBLE
        }

        // An admin coupon with no start time shows a relative validity in days after claiming. All
        // other coupons show start and end millis formatted as yyyy/MM/dd HH:mm.
        if (coupon.isAdmin && coupon.startTime == 0L) {
            findViewById<TextView>(R.id.tv_time).text = "领取后" + coupon.validDate + "天内有效"
        } else {
            findViewById<TextView>(R.id.tv_time).text =
                format.format(Date(coupon.startTime)) + "至" +
                        format.format(Date(coupon.endTime)) + "时间段内使用有效，请尽快使用"
        }

        // A positive receiveNum means the coupon is already claimed. onClickUse uses the same
        // test.
        if (coupon.receiveNum > 0) {
            findViewById<TextView>(R.id.tv_use).text = "立即使用"
        } else {
            findViewById<TextView>(R.id.tv_use).text = "立即领取"
        }
    }

    fun showNetErrorView() {
        stateManager.showError()
    }

    private fun onClickShare() {
        MobclickAgent.onEvent(this, "Event_Share_Coupon")
        // 初始化一个WXWebpageObject对象
        val webPage = WXWebpageObject()
        // The share link is built from templateId, not from the coupon's own id.
        webPage.webpageUrl = GlobalConstant.getCouponShareUrl(coupon.templateId)
        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        val msg = WXMediaMessage(webPage)
        msg.title = "【好物汇】送您一张${coupon.couponValue}元代金券，快点击查看吧！"
        msg.description = "好物汇领券中心@你"
        val thumb = BitmapFactory.decodeResource(resources, R.drawable.ic_share_coupon_logo)
        msg.setThumbImage(thumb)
        // The message is built before the dialog opens. Both options send the same message, one to
        // a chat session and one to the timeline.
        val dialog = ShareDialogX(this)
        dialog.setOnItemClickListener(object : ShareDialogX.OnItemClickListener {
            override fun onWXSceneSession() {
                WeixinShareUtil.shareWebpage2WXSceneSession(getContext(), msg)
            }

            override fun onWXSceneTimeline() {
                WeixinShareUtil.shareWebpage2WXSceneTimeline(getContext(), msg)
            }
        })
        dialog.show()
    }

    private fun onClickUse() {
        if (coupon.receiveNum > 0) {
            //说明已经领取 判断是否在有效期内
            //去使用
            if (System.currentTimeMillis() >= coupon.startTime && System.currentTimeMillis() <= coupon.endTime) {
                LBRouter.navigateToUseCoupon(this, coupon)
            } else {
                showToast("该优惠券暂时不可使用，请在有效期内进行使用")
            }
        } else {
            //说明没有领取
            if(coupon.isPrompt){
                showPromptDialog()
            }else{
                receive()
            }
        }
    }

    fun showPromptDialog(){
        // The dialog cannot be cancelled, so only its two buttons close it. Only the positive
        // button claims the coupon.
        val dialog = AlertDialog.Builder(this@CouponDetailActivity)
            .setTitle("提示")
            .setMessage("请先关注店铺")
            .setPositiveButton("领取并关注") { dialog, _ ->
                dialog.dismiss()
                receive()
            }
            .setNegativeButton("取消") { dialog, _ ->
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()
        dialog.show()
    }

    private fun receive() {
        // The claim always sends templateId, and adminUid may be null. The progress shown here is
        // dismissed by the request-state observer.
        showProgress()
        mViewModel.receiveCoupon(coupon.templateId, adminUid)
    }

}
