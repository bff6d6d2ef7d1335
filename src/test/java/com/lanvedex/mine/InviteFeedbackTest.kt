/*
 * Follows the invite and feedback screens opened from the mine tab, waiting on each screen and on
 * the toast each action shows. The invite test claims a reward for one invited friend and sees the
 * other still waiting. It also checks that the reward coupon is among the backend's coupons of
 * type "0". Both feedback tests submit a suggestion and expect the thanks toast.
 */
package com.lanvedex.mine

import com.lanvedex.about.suggest.FeedbackActivity
import com.lanvedex.about.web.WebActivity
import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import com.lanvedex.invite.InviteDetailActivity
import com.lanvedex.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/** Invite friends (reward, rules, share) and feedback with a screenshot. */
@RunWith(AppTestRunner::class)
class InviteFeedbackTest {
    private val host by lazy { Host() }

    @Before
    fun setUp() {
        AppTestRunner.resetBackend()
    }

    private fun toast(text: String) = assertTrue(host.waitFor { ShadowToast.getTextOfLatestToast() == text })

    @Test
    fun anInviteRewardIsReceivedAndTheInviteShared() {
        host.openMine().tap("layout_invite")
        assertTrue(host.waitFor { host.activity is InviteDetailActivity && host.find("139****5678") != null })
        // The same tv_share id claims a reward on this row, while on the next row it only shows a
        // waiting toast.
        host.tapIn("139****5678", "tv_share")
        toast("领取成功")
        assertTrue(data("GET", "/api/coupon/retailer-coupons", mapOf("type" to "0")).asJsonArray
            .any { it.asJsonObject["couponName"].asString == "邀请奖励券" })
        host.tapIn("139****4321", "tv_share")
        toast("等待好友提交认证...")
        // Sharing to 朋友圈 ends in the not-installed toast, because this device has no WeChat.
        host.tap("邀请好友").tap("朋友圈")
        toast("未安装微信,请先安装微信")
        host.tap("规则说明")
        assertTrue(host.activity is WebActivity)
        assertEquals("邀请规则", host.text("tv_toolbar_title"))
    }

    @Test
    fun feedbackIsSentWithAScreenshot() {
        host.openMine().tap("layout_feedback")
        assertTrue(host.waitFor { host.activity is FeedbackActivity && host.find("功能异常") != null })
        host.tap("功能异常").type("edt_suggestion", "首页加载很慢，请优化").tap("+").tap("从相册选择").pickPicture()
        // The counter reads 1/3张 once the picked picture is attached.
        assertTrue(host.waitFor { host.text("tv_image_count") == "1/3张" })
        host.tap("btn_submit")
        toast("感谢您提交的反馈信息")
        assertTrue(host.waitFor { host.activity is MainActivity })
    }

    @Test
    fun aFeedbackNumberTypedWithATrailingSpaceIsSent() {
        host.openMine().tap("layout_feedback")
        // The contact number field arrives already filled with the login number 13800000000.
        assertTrue(host.waitFor { host.activity is FeedbackActivity && host.text("user_number") == "13800000000" })
        // The trailing space stays in the typed number; submitting must still succeed and show the
        // thanks toast.
        host.tap("功能异常").type("edt_suggestion", "首页加载很慢，请优化").type("user_number", "13912345678 ")
        host.tap("btn_submit")
        toast("感谢您提交的反馈信息")
    }
}
