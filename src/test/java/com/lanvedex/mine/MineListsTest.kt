/*
 * Checks the favorite, footprint and followed-store screens reached from the mine tab against the
 * backend's own lists. list reads an endpoint's data, which is either an array or an object with a
 * "list" array, so one helper serves both shapes. By default it uses GET with an empty pageId; the
 * follow list is read by POST with pageNo 1.
 */
package com.lanvedex.mine

import com.lanvedex.goods.detail.GoodsDetailActivity
import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import com.lanvedex.main.mine.followstore.FollowStoreActivity
import com.lanvedex.mine.mineFavorite.MineFavoriteActivity
import com.lanvedex.mine.mineFavorite.search.SearchFavoriteActivity
import com.lanvedex.mine.mineSteps.MineStepActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** Favorite goods, footprints (the goods looked at) and followed stores: shown, searched, deleted. */
@RunWith(AppTestRunner::class)
class MineListsTest {
    private val host by lazy { Host() }

    @Before
    fun setUp() {
        AppTestRunner.resetBackend()
    }

    private fun list(path: String, method: String = "GET", form: Map<String, String> = mapOf("pageId" to "")) =
        data(method, path, form).let { if (it.isJsonArray) it.asJsonArray else it.asJsonObject["list"].asJsonArray }

    @Test
    fun favoritesAreSearchedAndDeleted() {
        host.openMine().tap("ll_favorite")
        assertTrue(host.waitFor { host.activity is MineFavoriteActivity && host.find("世达活动扳手") != null })
        host.tap("iv_search")
        assertTrue(host.activity is SearchFavoriteActivity)
        // enter on the search field submits it, and the match must show on SearchFavoriteActivity.
        host.type("fet_search", "扳手").enter("fet_search")
        assertTrue(host.waitFor { host.find("世达活动扳手") != null })
        host.back()
        assertTrue(host.waitFor { host.activity is MineFavoriteActivity })
        host.tapIn("世达活动扳手", "tv_delete")
        // Deleting the only favorite leaves the backend's favorite list empty.
        assertTrue(host.waitFor { list("/api/goods-collection/list").size() == 0 })
    }

    @Test
    fun footprintsAreDeletedOneOrAll() {
        host.openMine().tap("ll_steps")
        assertTrue(host.waitFor { host.activity is MineStepActivity && host.find("博世冲击钻GSB 13 RE") != null })
        // Of the two footprints the reset backend holds, deleting one leaves the other, both on
        // screen and in the backend.
        host.tapIn("博世冲击钻GSB 13 RE", "tv_delete")
        assertTrue(host.waitFor { host.find("东成冲击钻Z1J-FF-13") != null && host.find("博世冲击钻GSB 13 RE") == null })
        assertEquals(listOf("东成冲击钻Z1J-FF-13"), list("/api/footprint/list").map { it.asJsonObject["name"].asString })
        // tv_clear_all asks for confirmation, and the whole list is emptied only after 确定.
        host.tap("tv_menu").tap("tv_clear_all").tap("确定")
        assertTrue(host.waitFor { list("/api/footprint/list").size() == 0 })
    }

    @Test
    fun aGoodsLookedAtIsAFootprint() {
        // Opening a goods detail from the home tab is enough for it to appear among the
        // footprints.
        host.openMine().tap("tab_index")
        assertTrue(host.waitFor { host.find("牧田角磨机9553B") != null })
        host.tap("牧田角磨机9553B")
        assertTrue(host.waitFor { host.activity is GoodsDetailActivity && host.find("tv_goods_title") != null })
        host.back().tap("tab_mine").tap("ll_steps")
        assertTrue(host.waitFor { host.activity is MineStepActivity && host.find("牧田角磨机9553B") != null })
    }

    @Test
    fun followedStoresAreSearchedAndUnfollowed() {
        host.openMine().tap("ll_follow_store")
        assertTrue(host.waitFor { host.activity is FollowStoreActivity && host.find("鑫达工具行") != null })
        // a store that isn't a special follow: its label asks to show it on main, not to unfollow it
        host.tap("tv_follow_status")
        // No confirmation dialog comes up for this label's tap.
        assertNull(host.find("确定"))
        host.type("fet_search", "鑫达").enter("fet_search")
        assertTrue(host.waitFor { host.find("鑫达工具行") != null })
        // Unfollowing needs 确定; afterwards the followed list is empty and the buyer's
        // shopAttentionNum counter reads 0.
        host.tap("tv_cancel_follow").tap("确定")
        assertTrue(host.waitFor { list("/api/shop/attention/preview", "POST", mapOf("pageNo" to "1")).size() == 0 })
        assertEquals(0, data("POST", "/api/user/buyerinfo-number").asJsonObject["shopAttentionNum"].asInt)
    }
}
