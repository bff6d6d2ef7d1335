/*
 * Drives the promotion screens, the New-Year video screens and the ranking board through Host.
 * Every test starts on the logged-in home tab, reached by the home() step, with backend data reset
 * before it, so the seeded stores, goods and videos give fixed counts and orders. Checks read the
 * activity on top, texts gathered by id in screen order, and Robolectric shadows for toasts, web
 * pages and video paths.
 */
package com.lanvedex.store

import android.content.Intent
import android.widget.VideoView
import com.lanvedex.billboard.BillboardActivity
import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import com.lanvedex.newyear.NewYearDetailActivity
import com.lanvedex.newyear.main.NewYearMainActivity
import com.lanvedex.sale.saleStore.SelectStoreActivity
import com.lanvedex.store.home.StoreHomeActivity
import com.lanvedex.unifySale.UnifySaleActivity
import com.lanvedex.unifySale.classifyGoods.ClassifyGoodsListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The platform promotion (home tile 促销活动, started by class name) with the
 * stores taking part and its goods by category and by promotion type; the New-Year videos (home
 * tile 社区) and a video's page; the ranking board.
 */
@RunWith(AppTestRunner::class)
class PromotionTest {
    /**
     * Built on first use, which in every test comes after setUp has reset the backend.
     */
    private val host by lazy { Host() }

    @Before
    fun setUp() {
        // Runs before each test, so every count and order asserted below starts from the same
        // data.
        AppTestRunner.resetBackend()
    }

    @Test
    fun thePlatformPromotionListsItsStoresAndOpensOne() {
        host.home().tap("促销活动")
        assertTrue(host.activity is UnifySaleActivity)
        // texts counts only views that are shown, so this waits until all four store rows under
        // rv_activity_store have laid out.
        assertTrue(host.waitFor { host.texts("tv_name", "rv_activity_store").size == 4 })
        host.tap("tv_activity_store_more")
        assertTrue(host.activity is SelectStoreActivity)
        assertTrue(host.waitFor { host.texts("tv_store_name").size == 4 })
        // The full list shows the same four stores, and their order here is part of what is
        // checked.
        assertEquals(listOf("蓝维五金旗舰店", "鑫达工具行", "恒安劳保用品", "永固紧固件"), host.texts("tv_store_name"))
        host.tap("恒安劳保用品")
        assertTrue(host.activity is StoreHomeActivity)
        // The row's store id travels as the "store_id" extra; s3 ties the third name to its seeded
        // record.
        assertEquals("s3", host.activity!!.intent.getStringExtra("store_id"))
    }

    @Test
    fun thePromotionsGoodsOpenByCategoryAndByType() {
        host.home().tap("促销活动")
        // btn_buy_soon appears only once the category cards have loaded.
        assertTrue(host.waitFor { host.find("btn_buy_soon") != null })
        // 电动工具: its best seller leads, then the rest
        assertEquals("3件商品参与促销", host.texts("tv_desc", "rv_activity_classify").first())
        host.tap("btn_buy_soon")
        assertTrue(host.activity is ClassifyGoodsListActivity)
        assertTrue(host.waitFor { host.texts("good_name").isNotEmpty() })
        assertEquals(listOf("东成冲击钻Z1J-FF-13", "博世冲击钻GSB 13 RE", "牧田手电钻6413"), host.texts("good_name"))
        // No swipe has happened, so tapPage taps the pager's first page, which opens the same list
        // activity for a promotion type instead of a category.
        host.back().tapPage("viewPager_other_activity")
        assertTrue(host.activity is ClassifyGoodsListActivity)
        assertTrue(host.waitFor { host.texts("good_name").isNotEmpty() })
        // The title bar carries the type's name, which tells this list apart from the category
        // list.
        assertEquals("满减专场", host.textOf("base_title_bar_layout_title"))
        assertEquals(listOf("得力劳保手套", "博世冲击钻GSB 13 RE", "牧田手电钻6413"), host.texts("good_name"))
    }

    @Test
    fun theNewYearVideosOpenOnTheirPage() {
        host.home().tap("社区")
        assertTrue(host.activity is NewYearMainActivity)
        // the pinned video is kept out of the grid
        assertTrue(host.waitFor { host.texts("tv_desc") == listOf("新春到店领满减券", "世达扳手的正确用法") })
        host.tap("世达扳手的正确用法")
        assertTrue(host.activity is NewYearDetailActivity)
        val page = shadowOf(host.view("web_view") as android.webkit.WebView).lastLoadedUrl
        // The passed page string is the failure message, so a wrong URL is printed; v3 is the id
        // of the tapped video.
        assertTrue(page, page.endsWith("/newYearVedio?id=v3"))
        host.tap("tv_share").tap("朋友圈")
        // Read without waiting, so the toast must already be raised by the tap itself.
        assertEquals("未安装微信,请先安装微信", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theRankingBoardRanksOpenStoresByTurnover() {
        host.home()
        // home() runs first so that login and the city choice are done before the board opens.
        host.open(Intent().setClassName(host.app, BillboardActivity::class.java.name))
        // Five stores here against four in the promotion, so the board is not limited to the
        // stores taking part.
        assertTrue(host.waitFor { host.texts("tv_store_name").size == 5 })
        assertEquals(listOf("蓝维五金旗舰店", "鑫达工具行", "恒安劳保用品", "广州五金城", "永固紧固件"), host.texts("tv_store_name"))
        // Only the prefix is checked, leaving the amount's formatting free.
        assertTrue(host.texts("tv_store_desc").first().startsWith("月成交额 ¥"))
    }

    @Test
    fun thePinnedVideoPlaysAboveTheGrid() {
        host.home().tap("社区")
        host.until { host.activity is NewYearMainActivity && host.find("博世冲击钻开箱实测") != null }
        host.tap("iv_start")
        // The play button hands the pinned video's path to the VideoView; the Robolectric shadow
        // records that path.
        assertTrue(shadowOf(host.view("video_player") as VideoView).videoPath.endsWith("/video/v1.mp4"))
    }
}
