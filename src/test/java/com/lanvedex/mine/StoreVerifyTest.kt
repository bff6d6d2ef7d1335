/*
 * Robolectric tests for a new shop user, who opens the complete-info screen from the mine tab's
 * apply prompt and finishes by choosing a community. One path fills in the form and sends it for
 * review. The other enters a promotion code on the quick attestation screen. openCompleteInfo and
 * chooseCommunity bracket both tests in that order, and user() re-reads the backend record after
 * the UI steps.
 */
package com.lanvedex.mine

import com.lanvedex.city.CityListActivity
import com.lanvedex.complete.common.CompleteInfoActivity
import com.lanvedex.complete.quick.QuickAttestationActivity
import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import com.lanvedex.location.choose.ChooseLocationActivity
import com.lanvedex.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/**
 * A new user's shop information sent for review (its licence photo through OSS) or the
 * shop verified at once with a promotion code; then where the shop is.
 */
@RunWith(AppTestRunner::class)
class StoreVerifyTest {
    private val host by lazy { Host() }

    @Before
    fun setUp() {
        AppTestRunner.resetBackend()
    }

    /**
     * Fetches the record again on every call, so each read shows the backend as it is after the
     * steps before it.
     */
    private fun user() = data("POST", "/api/user/userinfo").asJsonObject

    private fun openCompleteInfo() {
        // Opens the mine tab as the user with this mobile number, a user who has not applied yet.
        host.openMine("13900000077")
        assertTrue(host.waitFor { host.find("申请认证") != null })
        // Picks one way of applying and confirms it, which leads to the complete-info form.
        host.tap("tv_pass_way").tap("tv_confirm")
        assertTrue(host.activity is CompleteInfoActivity)
    }

    private fun chooseCommunity() {
        assertTrue(host.waitFor { host.activity is ChooseLocationActivity })
        host.tap("tv_community").tap("btn_finish")
        // to the main screen, whose home tab may first ask for the city
        assertTrue(host.waitFor { host.activity is MainActivity || host.activity is CityListActivity })
        // The community choice must be saved on the backend, not only shown.
        assertEquals("1", user()["isSetLocation"].asString)
    }

    @Test
    fun shopInformationIsSentForReview() {
        openCompleteInfo()
        // Picking from the album goes through Host.pickPicture, which supplies the licence photo.
        host.type("edt_name", "新开五金店").tap("iv_business_license").tap("从相册选择").pickPicture()
        host.tap("tv_zone_desc").tap("确定")
        host.type("edt_desc_address", "东四大街1号").type("edt_desc_contact", "王五").type("edt_desc_mobile", "13900000077")
        host.tap("tv_submit").tap("提交")
        chooseCommunity()
        assertEquals("0", user()["isStore"].asString)
        val store = data("POST", "/api/buyer/buyer").asJsonObject
        assertEquals(listOf("新开五金店", "北京市", "东城区"), listOf("storeName", "businessProvinceName", "businessAreaName").map { store[it].asString })
        // The licence is stored as an uploaded asset URL under the storeInfo path, not as a local
        // file.
        assertTrue(store["businessLicense"].asString.startsWith("http://test-assets.example/userdata/storeInfo/"))
    }

    @Test
    fun aPromotionCodeVerifiesTheShopAtOnce() {
        openCompleteInfo()
        host.tap("tv_quick_attestation")
        assertTrue(host.activity is QuickAttestationActivity)
        // The fields on this screen are found by their hint texts.
        host.type("店铺名称", "快捷五金店").type("请输入6位认证码", "111111").tap("tv_submit")
        // The code "111111" is unknown to the backend, so it is refused with a toast.
        assertTrue(host.waitFor { ShadowToast.getTextOfLatestToast() == "推广码不存在" })
        // a second tap within half a second is not taken
        host.wait(0.6)
        host.type("请输入6位认证码", "202020").tap("tv_submit")
        chooseCommunity()
        // An accepted code sets both isStore and isFastAuthentication to "1" at once.
        assertEquals(listOf("1", "1"), listOf("isStore", "isFastAuthentication").map { user()[it].asString })
    }
}
