package com.lanvedex.settings

import android.content.Intent
import com.lanvedex.city.CityListActivity
import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import com.lanvedex.settings.area.AreaActivity
import com.lanvedex.settings.storeinfo.StoreInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/**
 * Change the shop's business area (region picker) and edit the shop's information
 * with its photos uploaded (UploadImageActivity, the gallery played by the host), each screen opened
 * directly (nothing in the app opens them).
 */
@RunWith(AppTestRunner::class)
class StoreSettingsTest {
    private val host by lazy { Host() }

    @Before
    fun setUp() {
        AppTestRunner.resetBackend()
    }

    /** Logged in, on the main screen (which asks for a city when it can't locate the device). */
    private fun loggedIn(mobile: String) {
        host.launchLoggedIn(mobile)
        if (host.waitFor(3.0) { host.activity is CityListActivity } && host.waitFor { host.find("北京市") != null }) host.tap("北京市")
    }

    @Test
    fun thePickedAreaIsSavedAndShownAgain() {
        // a new user has no area yet: the picker starts on its first entries
        loggedIn("13912345678")
        host.open(Intent(host.app, AreaActivity::class.java))
        host.tap("tv_province").tap("确定")
        assertEquals("东城区", host.view("tv_county").let { (it as android.widget.TextView).text.toString() })
        host.tap("btn_save")
        assertTrue(host.waitFor { ShadowToast.getTextOfLatestToast() == "经营区域修改成功" })
        assertEquals("110101", BackendState.store()["businessArea"].asString)
        host.open(Intent(host.app, AreaActivity::class.java))
        assertTrue(host.waitFor { host.find("东城区") != null })
        assertTrue(host.find("北京市") != null)
    }

    /** Uploads the photos the upload screen asks for, picked from the gallery, and goes back. */
    private fun upload(row: String, vararg slots: String) {
        host.tap(row)
        for (slot in slots) {
            host.tap(slot).tap("从相册选择").pickPicture().tap("上传")
            assertTrue(host.waitFor { ShadowToast.getTextOfLatestToast() == "上传成功" })
            ShadowToast.reset()
        }
        host.tap("btn_finish")
    }

    @Test
    fun theShopInformationIsSentWithItsPhotos() {
        loggedIn("13800000000")
        host.open(Intent(host.app, StoreInfoActivity::class.java))
        val screen = host.activity!!
        host.type("cet_store_name", "新名五金店").type("cet_contacts", "李四")
            .type("cet_contact_number", "13800000000").type("cet_address", "福田区1号")
        // no photos yet: refused on the screen
        host.tap("btn_finish")
        assertEquals("请上传店铺照片", ShadowToast.getTextOfLatestToast())
        upload("tv_store_photo", "tv_upload_top", "tv_upload_bottom")
        upload("tv_business_license", "tv_upload_top")
        assertTrue(host.find("已上传") != null)
        host.tap("btn_finish")
        assertTrue(host.waitFor { screen.isFinishing })
        val store = BackendState.store()
        assertEquals("新名五金店", store["storeName"].asString)
        assertEquals("李四", store["ownerName"].asString)
        assertEquals("0", store["checkStatus"].asString)
        assertTrue(store["businessLicense"].asString.contains("/img/up/"))
    }
}
