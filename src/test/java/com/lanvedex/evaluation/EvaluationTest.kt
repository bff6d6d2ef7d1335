package com.lanvedex.evaluation

import com.lanvedex.cart.ShopApi
import com.lanvedex.evaluation.detail.EvaluationDetailActivity
import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import com.lanvedex.mine.openMine
import com.lanvedex.mine.text
import com.lanvedex.widget.rating.BaseRatingBar
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** The evaluation center (seeded: o4 received, not evaluated) and evaluating an order. */
@RunWith(AppTestRunner::class)
class EvaluationTest {
    private val host by lazy { Host() }

    @Before
    fun setUp() {
        // Without the reset, a submit from the other test would leave o4 already evaluated, and
        // both tests would fail depending on run order.
        AppTestRunner.resetBackend()
    }

    private fun openCenter() {
        host.openMine()
        host.tap("layout_order_completed")
        // The goods name is waited for as well as the activity, since the order list fills in only
        // after the screen has opened.
        host.until { host.activity is EvaluationMainActivity && host.find("得力劳保手套") != null }
    }

    @Test
    fun ordersWaitingForEvaluationAndThoseEvaluated() {
        openCenter()
        assertEquals(listOf("恒安劳保用品", "待评价", "¥179.60"), listOf("tv_store_name", "tv_order_status", "textView12").map { host.text(it) })
        host.tap("tv_has_evaluate")
        // Before any submit the evaluated tab shows the empty-list text, and the seeded goods must
        // be gone from the screen.
        host.until { host.find("暂无数据") != null && host.find("得力劳保手套") == null }
    }

    @Test
    fun anOrderIsEvaluatedWithStarsAndShownAfterwards() {
        openCenter()
        host.tap("tv_evaluate")
        host.until { host.activity is EvaluationDetailActivity }
        // the order's own row starts at five stars (非常好)
        host.swipe("rating_desc", "right").swipe("rating_sending", "right").swipe("rating_service", "left")
        // A right drag across 80% of a bar sets it to the top, and a left drag sets it to the
        // bottom, which later reads back as rating 1.
        assertEquals("非常差", host.text("tv_rating_service"))
        host.tap("tv_submit")
        host.until { host.activity is EvaluationSuccessActivity }
        // Asks the backend directly, so the test proves the submit was stored, not only shown on
        // screen.
        val o4 = ShopApi.data("GET", "/api/retailer/order-comment/list", mapOf("commentStatus" to "1", "pageNo" to "1", "pageSize" to "10"))
            .asJsonObject.getAsJsonArray("datas")[0].asJsonObject
        assertEquals("o4", o4["orderId"].asString)
        host.tap("查看评价")
        // The ratings load after the screen opens, so the wait is for the stored five stars, not
        // just for the activity.
        host.until { host.activity is EvaluationDetailActivity && (host.view("rating_desc") as BaseRatingBar).rating == 5f }
        assertEquals(1f, (host.view("rating_service") as BaseRatingBar).rating)
        assertEquals("非常好", host.text("tv_rating_order"))
        // the center lists it as evaluated
        host.back().tap("tv_has_evaluate")
        host.until { host.find("已评价") != null }
    }
}
