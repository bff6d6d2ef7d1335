/*
 * These tests drive the cart tab of a freshly reset backend through Host. After each UI step they
 * check two things: the rendered text and the server's own cart. The server's cart is read through
 * line(), which refetches every line on each call, so inside waitFor it polls until the server
 * reflects the tap. Shared totals come from the seeded lines: the checked ones sum to ¥400.50, and
 * the unchecked line adds ¥299.00.
 */
package com.lanvedex.cart

import android.content.Intent
import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import com.lanvedex.main.cart.CartActivity
import com.lanvedex.main.cart.settle.SubmitOrderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/**
 * User u1's cart (seeded: 2×东成冲击钻 and 5×螺丝刀 of 鑫达工具行 checked, a 博世冲击钻 of
 * 蓝维五金旗舰店 unchecked, an out-of-stock 牧田 line) as the cart tab shows it.
 */
@RunWith(AppTestRunner::class)
class CartTest {
    private val host by lazy { Host() }

    @Before
    fun setUp() {
        AppTestRunner.resetBackend()
    }

    private fun openCartTab() {
        host.loggedIn().tap("tab_cart")
        assertTrue(host.waitFor { host.find("东成冲击钻Z1J-FF-13") != null })
    }

    /**
     * This returns null once the product no longer has a line, which the removal tests wait for.
     */
    private fun line(productId: String) = ShopApi.cartLines().firstOrNull { it["productId"].asString == productId }

    @Test
    fun cartShowsItsGoodsTheInvalidOnesAndRecommendations() {
        openCartTab()
        // The checked lines give 2 × 169 + 5 × 12.50 = 338 + 62.50 = 400.50.
        assertEquals("¥400.50", host.text("tv_total"))
        assertTrue(host.scrollTo("失效商品1件"))
        assertTrue(host.scrollTo("为你推荐"))
        // the same cart from the goods detail's cart icon (/user/cart)
        host.open(Intent(host.app, CartActivity::class.java))
        assertTrue(host.waitFor { host.activity is CartActivity && host.find("世达十字螺丝刀") != null })
    }

    @Test
    fun goodsStoresAndAllAreSelected() {
        openCartTab()
        host.tap("cb_goods")
        // The first goods checkbox belongs to g5p1. Unchecking it leaves only the 5 × 12.50 line,
        // hence ¥62.50.
        assertTrue(host.waitFor { line("g5p1")!!["isCheck"].asString == "0" && host.text("tv_total") == "¥62.50" })
        host.tap("cb_store")
        // Checking the store rechecks every line of that store, restoring ¥400.50.
        assertTrue(host.waitFor { line("g5p1")!!["isCheck"].asString == "1" && host.text("tv_total") == "¥400.50" })
        host.tap("llayout_choose_all")
        // Select-all also checks g1p1 from the other store: 400.50 + 299.00 = 699.50.
        assertTrue(host.waitFor { line("g1p1")!!["isCheck"].asString == "1" && host.text("tv_total") == "¥699.50" })
    }

    @Test
    fun theQuantityChangesOnTheServer() {
        openCartTab()
        host.tap("tv_number_plus")
        // The first plus button belongs to g5p1, raising it from 2 to 3 on the server as well as
        // on screen.
        assertTrue(host.waitFor { line("g5p1")!!["num"].asLong == 3L && host.text("tv_good_number") == "3" })
        // 3 × 169 + 62.50 = 507 + 62.50 = 569.50.
        assertEquals("¥569.50", host.text("tv_total"))
    }

    @Test
    fun goodsAreRemovedInvalidOnesClearedAndMovedToFavorites() {
        openCartTab()
        host.tap("tv_follow")
        assertTrue(host.waitFor { ShadowToast.getTextOfLatestToast() == "已移入收藏" })
        // The favorites list is read with the app's own token, so it is the same user's list the
        // app wrote to.
        val favorites = ShopApi.data("GET", "/api/goods-collection/list", mapOf("pageNo" to "1", "pageSize" to "20")).toString()
        assertTrue(favorites.contains("东成冲击钻Z1J-FF-13"))
        host.tap("tv_delete").tap("确定")
        assertTrue(host.waitFor { line("g5p1") == null && host.find("东成冲击钻Z1J-FF-13") == null })
        // The clear button sits below the valid goods, so the list must scroll before it can be
        // tapped.
        host.scrollTo("tv_clear_all")
        host.tap("tv_clear_all").tap("确定")
        assertTrue(host.waitFor { line("g4p2") == null && host.find("失效商品1件") == null })
    }

    @Test
    fun aGoodsTakesThePromotionChosen() {
        openCartTab()
        host.tap("已满2件，已享9折")
        assertTrue(host.waitFor { host.find("rv_promotion") != null && host.find("满2件9折") != null && host.find("买2台送螺丝刀") != null })
        host.tap("买2台送螺丝刀")
        assertTrue(host.waitFor { host.find("已满2件，赠1件") != null })
        // The chosen promotion's id is stored on the cart line itself.
        assertEquals("pm5", line("g5p1")!!["saleActivityId"].asString)
    }

    @Test
    fun checkingOutWithNothingCheckedIsRefused() {
        openCartTab()
        host.tap("llayout_choose_all")
        assertTrue(host.waitFor { line("g1p1")!!["isCheck"].asString == "1" && host.text("tv_total") == "¥699.50" })
        host.wait(0.6) // a second tap within half a second does not count
        host.tap("llayout_choose_all")
        // A second select-all tap unchecks every line, so the total drops to ¥0.00.
        assertTrue(host.waitFor { ShopApi.cartLines().none { it["isCheck"].asString == "1" } && host.text("tv_total") == "¥0.00" })
        host.tap("tv_issue")
        assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast())
        assertTrue(host.activity !is SubmitOrderActivity)
    }

    @Test
    fun aCartGoodsChangesItsSpec() {
        openCartTab()
        host.tap("PH1×100mm")
        host.until { host.find("btn_ok") != null && host.find("PH2×150mm") != null }
        host.tap("PH2×150mm").tap("btn_ok")
        // The spec change keeps the quantity of 5 on g9p2. Only the old spec text disappears from
        // the screen.
        host.until { line("g9p2")?.get("num")?.asLong == 5L && host.find("PH2×150mm") != null && host.find("PH1×100mm") == null }
    }

    @Test
    fun theGiftOfAPromotionShowsInTheCartAndTheOrder() {
        openCartTab()
        host.tap("已满2件，已享9折")
        host.until { host.find("rv_promotion") != null && host.find("买2台送螺丝刀") != null }
        host.tap("买2台送螺丝刀")
        host.until { host.find("tv_freebie_desc") != null }
        assertEquals("世达十字螺丝刀", host.text("tv_freebie_desc"))
        host.tap("tv_issue")
        host.until { host.activity is SubmitOrderActivity && host.find("tv_freebie_desc") != null }
        // The gift line on the order screen shows a quantity of one.
        assertEquals("×1", host.text("tv_present_number"))
    }
}
