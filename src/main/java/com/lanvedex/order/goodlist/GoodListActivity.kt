/*
 * Shows an order's goods in two tabs, backed by two fragments that share one container. onCreate
 * injects the order id and number, builds both fragments and their presenters, then sets up the
 * tabs. Each tab selection restyles the tab labels and passes the chosen fragment to showFragment.
 * showFragment adds each fragment once and afterwards only hides or shows it, so the
 * currentFragment field must always point at the fragment now visible.
 */
package com.lanvedex.order.goodlist

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.fenlatra.base.BaseAppCompatActivity
import com.lanvedex.R
import com.lanvedex.libcommon.utils.DebouncedClickPredictor
import com.lanvedex.order.goodlist.freebise.FreebiseFragment
import com.lanvedex.order.goodlist.freebise.FreebisePresent
import com.lanvedex.order.goodlist.good.GoodListFragment
import com.lanvedex.order.goodlist.good.GoodListPresent

import kotlinx.android.synthetic.main.activity_good_list.*

import kotlin.jvm.JvmField

/**
 * 商品列表
 */
@Route(path = "/order/goods")
class GoodListActivity : BaseAppCompatActivity() {

    /**
     * Set by ARouter injection from the "order_id" extra; it stays empty until inject runs.
     */
    @JvmField
    @Autowired(name = "order_id")
    var orderId: String = ""

    @JvmField
    @Autowired(name = "order_number")
    var orderNumber: String = ""

    /**
     * Set only in switchFragmentWithTab, matching the position of the last selected tab.
     */
    private var currentTab = 0// 0为商品详情列表tab； 1为赠品列表tab

    /**
     * The fragment showFragment last added or showed; it is the one that gets hidden on the next
     * switch, and it is null only before the first call.
     */
    private var currentFragment: Fragment? = null

    /**
     * Each presenter is built around its fragment and kept in a field for the activity's lifetime.
     */
    private var goodListPresent: GoodListPresent? = null
    private lateinit var goodFragment: GoodListFragment

    private var freebisePresent: FreebisePresent? = null
    private lateinit var freebiseFragment: FreebiseFragment

    override fun getLifecycleObserver(): LifecycleObserver {
        return object : LifecycleObserver {}
    }


    /**
     * Order matters: the layout must exist before any view access, injection must run before
     * initFragment reads orderId, and initFragment must assign the lateinit fragments before
     * initViewAndEvent shows one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_good_list)
        ARouter.getInstance().inject(this)
        initBundleData()
        initFragment()
        initViewAndEvent()
    }

    private fun initBundleData() {
        ARouter.getInstance().inject(this)
    }

    private fun initFragment() {
        goodFragment = GoodListFragment.getInstance(orderId, orderNumber)
        freebiseFragment = FreebiseFragment.getInstance(orderId)

        goodListPresent = GoodListPresent(goodFragment)
        freebisePresent = FreebisePresent(freebiseFragment)
    }

    private fun initViewAndEvent() {
        // Swaps each tab's label for a 16dp TextView, so the style methods can cast customView to
        // TextView.
        for (index in 0 until this.tab_layout.tabCount) {
            val tab = tab_layout.getTabAt(index)
            val tabView = TextView(this)
            tabView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F)
            tabView.text = tab?.text
            tab?.customView = tabView
        }
        // Unselect restyles the tab being left; select restyles the new tab and swaps the
        // fragment; reselect does nothing.
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                setUnselectedTab(tab)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                setSelectedTab(tab)
                switchFragmentWithTab(tab)
            }

        })

        // The goods fragment is shown here directly, because selecting tab 0 when it is already
        // selected is reported as a reselection, which is ignored.
        showFragment(this.goodFragment, "good")
        tab_layout.selectTab( tab_layout.getTabAt(0))
        // Styles tab 0 explicitly for the same reason, since onTabSelected may not run for it.
        setSelectedTab(tab_layout.getTabAt(0))

        this.ll_back.setOnClickListener {
            // Ignores rapid repeat taps on the back area so finish runs only for a click the
            // debouncer accepts.
            if (DebouncedClickPredictor.shouldDoClick(findViewById<View>(com.lanvedex.android.R.id.ll_back)))
                this.finish()
        }

        this.tv_toolbar_title.text = this.resources.getString(R.string.title_good_list)
    }


    // 设置选中Tab的样式
    private fun setSelectedTab(tab: TabLayout.Tab?) {
        (tab?.customView as? TextView)?.apply {
            setTextSize(16F)
            setTextColor(ContextCompat.getColor(this@GoodListActivity, R.color.ui_main))
        }
    }

    // 设置未选中Tab的样式
    private fun setUnselectedTab(tab: TabLayout.Tab?) {
        (tab?.customView as? TextView)?.apply {
            setTextSize(16F)
            setTextColor(ContextCompat.getColor(this@GoodListActivity, R.color.text_title))
        }
    }

    private fun switchFragmentWithTab(tab: TabLayout.Tab?) {
        // Any other position, including a null tab, goes to the freebies list.
        if (tab?.position == 0) {// 第一个详情的
            currentTab = 0
            showFragment(this.goodFragment, "good")
        } else {// 赠品列表
            currentTab = 1
            showFragment(this.freebiseFragment, "freebise")
        }
    }

    /**
     * Example: the first call (good, current null) adds good with tag "good". Switching to tab 1
     * hides good and adds freebise. Returning to tab 0 finds good already added, so it hides
     * freebise and shows good. A null target does nothing. Every commit uses
     * commitAllowingStateLoss, so a switch after the state is saved does not throw, but the change
     * may be lost if the activity is restored.
     */
    fun showFragment(targetFragment: Fragment?, tag: String) {
        if (null != targetFragment) {
            if (targetFragment.isAdded) {
                if (null == currentFragment) {
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.show(targetFragment).commitAllowingStateLoss()
                    currentFragment = targetFragment
                } else if (currentFragment === targetFragment) {
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.show(targetFragment).commitAllowingStateLoss()
                } else {
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.hide(currentFragment!!).show(targetFragment)
                        .commitAllowingStateLoss()
                    currentFragment = targetFragment
                }
            } else {
                if (null == currentFragment) {
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.add(R.id.fragment_content, targetFragment, tag)
                        .commitAllowingStateLoss()
                } else {
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.hide(currentFragment!!)
                        .add(R.id.fragment_content, targetFragment, tag)
                        .commitAllowingStateLoss()
                }
                currentFragment = targetFragment
            }
        }
    }
}
