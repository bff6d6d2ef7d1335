package com.lanvedex.store

import android.content.Intent
import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import com.lanvedex.store.home.StoreHomeActivity
import com.lanvedex.store.sale.detail.SaleDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/**
 * A store's promotions tab lists the promotions that have not ended; one opens
 * with its goods, filtered by brand, and shares to WeChat (no WeChat app here: the SDK says so).
 * An ended promotion says so and closes.
 */
@RunWith(AppTestRunner::class)
class SaleTest {
    private val host by lazy { Host() }

    @Before
    fun setUp() {
        AppTestRunner.resetBackend()
    }

    @Test
    fun aPromotionShowsItsGoodsFiltersThemAndShares() {
        host.home().tap("蓝维五金旗舰店").storeTab("促销活动")
        assertTrue(host.waitFor { host.find("tv_sale_title") != null })
        // the ended promotion (国庆满500减60) is not listed
        assertEquals(listOf("满300减30"), host.texts("tv_sale_title"))
        host.tap("tv_sale_title")
        assertTrue(host.activity is SaleDetailActivity)
        assertTrue(host.waitFor { host.texts("good_name", "rv_good") == listOf("博世冲击钻GSB 13 RE", "牧田手电钻6413") })
        host.tap("tv_price_sort")
        assertTrue(host.waitFor { host.texts("good_name", "rv_good") == listOf("牧田手电钻6413", "博世冲击钻GSB 13 RE") })
        host.tap("tv_brand").tap("牧田").tap("tv_ok")
        assertTrue(host.waitFor { host.texts("good_name", "rv_good") == listOf("牧田手电钻6413") })
        host.tap("iv_share").tap("微信好友")
        assertEquals("未安装微信,请先安装微信", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anEndedPromotionSaysSoAndCloses() {
        host.home()
        host.open(Intent().setClassName(host.app, SaleDetailActivity::class.java.name).putExtra("saleId", "pm6").putExtra("saleType", "2"))
        assertTrue(host.waitFor { host.find("活动已结束") != null })
        host.tap("知道了")
        assertFalse(host.activity is SaleDetailActivity)
    }
}
