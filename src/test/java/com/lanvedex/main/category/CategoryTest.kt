package com.lanvedex.main.category

import android.widget.TextView
import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import com.lanvedex.main.MainActivity
import com.lanvedex.main.category.good.CategoryGoodActivity
import com.lanvedex.main.index.guestHome
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** The category tab's tree and its A–Z brands, each leading to a goods list. */
@RunWith(AppTestRunner::class)
class CategoryTest {
    private val host by lazy { Host() }

    @Before
    fun setUp() {
        AppTestRunner.resetBackend()
        host.guestHome()
        host.tap("tab_category")
        assertTrue(host.waitFor { host.find("电钻") != null })
    }

    @Test
    fun aCategoryOpensItsGoodsOfTheCityAndTheBrandFilterNarrowsThem() {
        host.tap("手动工具")
        assertTrue(host.waitFor { host.find("活动扳手") != null })
        host.tap("活动扳手")
        // the city's goods of that category: 史丹利活动扳手 is sold in 广州
        assertTrue(host.waitFor { host.activity is CategoryGoodActivity && host.find("世达活动扳手") != null })
        assertNull(host.find("史丹利活动扳手"))
        host.back()
        // a second-level category: all its goods
        host.tap("手动工具").tap("螺丝刀")
        assertTrue(host.waitFor { host.find("世达十字螺丝刀") != null && host.find("得力十字螺丝刀") != null })
        host.tap("tv_filter_brand")
        // the pop-up's brand, not a goods row whose name holds it
        assertTrue(host.waitFor { host.find("tv_brand_filter_submit") != null && (host.find("得力") as? TextView)?.text == "得力" })
        host.tap("得力").tap("tv_brand_filter_submit")
        assertTrue(host.waitFor { host.find("得力十字螺丝刀") != null && host.find("世达十字螺丝刀") == null })
    }

    @Test
    fun aBrandOpensItsGoods() {
        host.tap("tv_brand")
        assertTrue(host.waitFor { host.find("tv_header") != null && host.find("东成") != null })
        host.tap("东成")
        assertTrue(host.waitFor { host.activity is CategoryGoodActivity && host.find("东成冲击钻Z1J-FF-13") != null })
        assertNull(host.find("博世冲击钻GSB 13 RE"))
        host.back()
        assertTrue(host.activity is MainActivity)
    }
}
