package com.lanvedex.goods

import android.content.Intent
import com.lanvedex.cart.ShopApi
import com.lanvedex.cart.loggedIn
import com.lanvedex.goods.detail.GoodsDetailActivity
import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import com.lanvedex.main.index.guestHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/** A goods' detail, adding it to the cart through the spec dialog, favoriting it. */
@RunWith(AppTestRunner::class)
class GoodsDetailTest {
    /**
     * The Host is made on first use inside the test, so its set-up runs after setUp has reset the
     * backend.
     */
    private val host by lazy { Host() }

    @Before
    fun setUp() {
        AppTestRunner.resetBackend()
    }

    private fun openGoods(id: String) {
        host.open(Intent(host.app, GoodsDetailActivity::class.java).putExtra("good_id", id))
        // The title view marks a loaded detail, since find only sees shown views.
        assertTrue(host.waitFor { host.find("tv_goods_title") != null })
    }

    /**
     * Returns the ids from one page of up to 50 favorites, so only those are seen by the checks.
     */
    private fun favorites() = ShopApi.data("GET", "/api/goods-collection/list", mapOf("pageSize" to "50", "pageId" to "1"))
        .asJsonArray.map { it.asJsonObject["id"].asString }

    @Test
    fun detailShowsTheSaleWithItsCountdownAndThePromotions() {
        host.guestHome()
        host.tap("博世锂电手电钻GSR 120-LI")
        // The countdown views appear only once the sale data has loaded, so the wait covers them
        // before any text is read.
        assertTrue(host.waitFor { host.activity is GoodsDetailActivity && host.find("tv_count_down_second") != null })
        assertEquals("¥359.00", host.text("tv_price_final"))
        assertEquals("距结束仅剩:", host.text("tv_count_down_desc"))
        assertEquals("1天", host.text("tv_count_down_day"))
        openGoods("g5")
        assertTrue(host.find("满2件9折") != null && host.find("买2台送螺丝刀") != null)
        assertEquals("¥169.00", host.text("tv_price_show"))
    }

    @Test
    fun theSpecDialogPutsTheChosenNumberInTheCart() {
        host.loggedIn()
        openGoods("g2")
        host.tap("tv_add_shop_cart")
        // 12V 单电: +1 starts at the least order (1), then 2 (its limit)
        host.tap("tv_add").tap("tv_add").tap("btn_ok")
        assertTrue(host.waitFor { ShadowToast.getTextOfLatestToast() == "添加到购物车成功" })
        // single fails unless exactly one cart line holds g2p1, and its num must be the 2 that the
        // taps chose.
        assertEquals(2L, ShopApi.cartLines().single { it["productId"].asString == "g2p1" }["num"].asLong)
    }

    @Test
    fun aFavoriteIsKeptAndCanBeTakenBack() {
        host.loggedIn()
        openGoods("g3")
        host.tap("iv_favorite")
        assertTrue(host.waitFor { ShadowToast.getTextOfLatestToast() == "收藏商品成功" })
        assertTrue("g3" in favorites())
        host.wait(1.0)
        host.tap("iv_favorite")
        assertTrue(host.waitFor { ShadowToast.getTextOfLatestToast() == "取消收藏成功" })
        // Reads the backend again, so the removal is proven on the server as well as by the toast.
        assertTrue("g3" !in favorites())
    }

    @Test
    fun aFailedRequestIsShown() {
        host.guestHome()
        host.open(Intent(host.app, GoodsDetailActivity::class.java).putExtra("good_id", "g999"))
        assertTrue(host.waitFor { host.find("商品不存在或已下架") != null })
    }
}

/**
 * Casts to TextView, so a view of another kind throws; view waits out the loading spinner and
 * fails with the screen dump when the id is missing.
 */
private fun Host.text(id: String) = (view(id) as android.widget.TextView).text.toString()
