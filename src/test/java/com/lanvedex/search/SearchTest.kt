/*
 * Robolectric tests of search. The home search is opened from the guest home and tried with a
 * typed keyword, a hot word and speech. The store search is run inside store s1, whose results are
 * narrowed with the brand filter. openSearch and searchStoreS1ForDrills bring each test to its
 * starting screen and wait until the first words or results have loaded.
 */
package com.lanvedex.search

import android.content.Intent
import com.lanvedex.host.AppTestRunner
import com.lanvedex.host.Host
import com.lanvedex.main.index.guestHome
import com.lanvedex.search.history.SearchMainActivity
import com.lanvedex.search.home.HomeSearchResultActivity
import com.lanvedex.search.store.ResultOfSearchActivity
import com.lanvedex.store.history.StoreHistoryActivity
import com.lanvedex.store.home.StoreHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/** Searching goods and shops from home (typed, hot word, voice) and inside a store. */
@RunWith(AppTestRunner::class)
class SearchTest {
    /**
     * Each test instance builds its own Host on first use.
     */
    private val host by lazy { Host() }

    @Before
    fun setUp() {
        // Starts from the seeded goods, shops and an empty search history.
        AppTestRunner.resetBackend()
    }

    private fun openSearch() {
        host.guestHome()
        host.tap("et_search")
        // Waits for a hot word, so the search screen has loaded before anything is typed.
        assertTrue(host.waitFor { host.activity is SearchMainActivity && host.find("角磨机") != null })
    }

    @Test
    fun aKeywordFindsGoodsAndShopsAndIsKeptInTheHistory() {
        openSearch()
        // The keyword is submitted with the keyboard's enter, as a user would.
        host.type("fet_search", "扳手").enter("fet_search")
        assertTrue(host.waitFor { host.activity is HomeSearchResultActivity && host.find("世达活动扳手") != null })
        // the shop that sells them, and no goods of another city
        assertTrue(host.find("鑫达工具行") != null)
        assertNull(host.find("史丹利活动扳手"))
        host.back()
        // Back on the search screen, the keyword just used is listed under the history.
        assertTrue(host.waitFor { host.find("历史搜索") != null && host.find("扳手") != null })
        // a hot word searches at once
        host.tap("劳保手套")
        // Tapping a hot word opens its results without typing.
        assertTrue(host.waitFor { host.activity is HomeSearchResultActivity && host.find("得力劳保手套") != null })
    }

    @Test
    fun anEmptyKeywordIsRefused() {
        openSearch()
        // Two spaces count as empty. The toast is checked without waiting, and the screen stays
        // the same.
        host.type("fet_search", "  ").enter("fet_search")
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast())
        assertTrue(host.activity is SearchMainActivity)
    }

    @Test
    fun whatIsSaidIsSearched() {
        openSearch()
        // The phrase given to say stands for what the user speaks. The finally block clears it,
        // even if the tap throws, so it cannot reach a later test.
        host.keyboard(true).say("安全帽")
        try {
            host.tap("layout_bottom")
        } finally {
            host.say(null)
        }
        // The spoken phrase is searched like a typed keyword.
        assertTrue(host.waitFor { host.activity is HomeSearchResultActivity && host.find("得力安全帽") != null })
    }

    /** 冲击钻 searched in store s1's own search. */
    private fun searchStoreS1ForDrills() {
        host.guestHome()
        // Store s1's home is opened by intent with its id, after the guest home has loaded.
        host.open(Intent(host.app, StoreHomeActivity::class.java).putExtra("store_id", "s1"))
        host.tap("iv_search")
        assertTrue(host.waitFor { host.activity is StoreHistoryActivity })
        host.type("fet_search", "冲击钻").enter("fet_search")
        // A drill from s1 in the results shows the store search ran.
        assertTrue(host.waitFor { host.activity is ResultOfSearchActivity && host.find("牧田充电冲击钻DF333D") != null })
    }

    @Test
    fun aStoreSearchFindsOnlyThatStoresGoods() {
        searchStoreS1ForDrills()
        assertTrue(host.find("博世冲击钻GSB 13 RE") != null)
        // A drill sold by another store must not appear.
        assertNull(host.find("东成冲击钻Z1J-FF-13"))
    }

    @Test
    fun openingTheCategoryOverTheBrandsDropsTheBrandFromTheResults() {
        searchStoreS1ForDrills()
        // Choosing the brand filter and submitting it leaves only that brand's drills.
        host.tap("tv_filter_brand").tap("博世").tap("tv_brand_filter_submit")
        assertTrue(host.waitFor { host.find("牧田充电冲击钻DF333D") == null && host.find("博世冲击钻GSB 13 RE") != null })
        // the brand window is open when the category tab is tapped: the brand choice is dropped
        host.tap("tv_filter_brand").tap("tv_filter_category")
        // The other brand's drill returns, which shows the brand choice was dropped.
        assertTrue(host.waitFor { host.find("牧田充电冲击钻DF333D") != null })
    }
}
