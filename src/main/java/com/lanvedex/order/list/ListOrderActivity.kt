/*
 * Shows orders in five tabs, each an OrderListFragment with its own OrderContentPresenter, paged
 * by a ViewPager linked to a TabLayout. onCreate sets up the views, lets ARouter fill currentTab,
 * then builds the fragments and selects the starting tab; initViewAndEvent needs both done first.
 * changeCurrentIndex keeps currentTab and currentFragment in step, and tab selection and new
 * intents both go through it before refreshCurrentFragment reloads that list.
 */
package com.lanvedex.order.list

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenlatra.base.BaseAppCompatActivity
import com.lanvedex.R
import com.lanvedex.order.list.typeFragment.OrderContentPresenter
import com.lanvedex.order.list.typeFragment.OrderListFragment
import com.lanvedex.store.home.StorePageAdapter

import kotlinx.android.synthetic.main.activity_list_order.*
import org.simple.eventbus.EventBus

@Route(path = "/order/list")
class ListOrderActivity : BaseAppCompatActivity(),ListOrderContract.View {

    /**
     * Positions 0 to 4 serve as tab index, pager page, fragmentList index and getInstance
     * argument, so titleList, fragmentList and changeCurrentIndex must keep this order.
     */
    companion object {
        //订单页中的索引
        const val TAB_POSITION_ALL = 0
        const val TAB_POSITION_WAIT_PAY = 1

        const val TAB_POSITION_WAIT_DELIVERY = 2

        const val TAB_POSITION_WAIT_RECEIVE = 3

        const val TAB_POSITION_COMPLETED = 4

    }

    @Autowired(name = "order_tab")
    @JvmField
    var currentTab = TAB_POSITION_ALL

    /**
     * Lateinit: changeCurrentIndex must set it from a position 0 to 4 before
     * refreshCurrentFragment runs.
     */
    private lateinit var currentFragment: OrderListFragment

    private val titleList = arrayOf("全部", "待付款", "待发货", "待收货", "已完成")
    private val fragmentList: MutableList<Fragment> = arrayListOf()
    private lateinit var allOrderFragment: OrderListFragment
    private lateinit var waitPayFragment: OrderListFragment
    private lateinit var waitDeliveryFragment: OrderListFragment
    private lateinit var waitReceiveFragment: OrderListFragment
    private lateinit var completedFragment: OrderListFragment

    override lateinit var presenter: ListOrderContract.Presenter


    /**
     * Builds the larger label a tab shows while selected; onTabUnselected removes it again.
     */
    private fun getSelectedView(text: String): View {
        val tv1: TextView = LayoutInflater.from(getContext())
            .inflate(R.layout.title_tab_layout, null) as TextView
        // applyDimension with COMPLEX_UNIT_PX returns 16f unchanged, so the text ends up at 16sp.
        tv1.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX,
                16.0f,
                getResources().getDisplayMetrics()
            )
        )
        tv1.setText(text)
        return tv1
    }

    /**
     * The starting tab gets no onTabSelected call, because the pager moves before the listener is
     * added, so its larger label is applied here.
     */
    private fun initDefaultTab() {
        tab_layout.getTabAt(currentTab)?.setCustomView(
            getSelectedView("${tab_layout.getTabAt(
                currentTab
            )?.text}")
        )
    }

    private fun initFragment() {
        allOrderFragment = OrderListFragment.getInstance(TAB_POSITION_ALL)
        waitPayFragment = OrderListFragment.getInstance(TAB_POSITION_WAIT_PAY)
        waitDeliveryFragment = OrderListFragment.getInstance(TAB_POSITION_WAIT_DELIVERY)
        waitReceiveFragment = OrderListFragment.getInstance(TAB_POSITION_WAIT_RECEIVE)
        completedFragment = OrderListFragment.getInstance(TAB_POSITION_COMPLETED)
        allOrderFragment.presenter = OrderContentPresenter(allOrderFragment)
        waitPayFragment.presenter = OrderContentPresenter(waitPayFragment)
        waitDeliveryFragment.presenter = OrderContentPresenter(waitDeliveryFragment)
        waitReceiveFragment.presenter = OrderContentPresenter(waitReceiveFragment)
        completedFragment.presenter = OrderContentPresenter(completedFragment)
        fragmentList.add(allOrderFragment)
        fragmentList.add(waitPayFragment)
        fragmentList.add(waitDeliveryFragment)
        fragmentList.add(waitReceiveFragment)
        fragmentList.add(completedFragment)

        // Tabs are built from the adapter attached just after, so titles from titleList can only
        // be applied once it is in place.
        tab_layout.setupWithViewPager(order_viewpager, false)
        val adapter = StorePageAdapter(fragmentList,supportFragmentManager)
        order_viewpager.adapter = adapter
        // A limit equal to the page count keeps all five fragments alive across tab switches.
        order_viewpager.offscreenPageLimit = fragmentList.size

        for (index in titleList.indices) {
            tab_layout.getTabAt(index)?.text = titleList[index]
        }
    }

    private fun initViewAndEvent() {
        // Moving the pager before the listener exists selects the starting tab without triggering
        // a refresh.
        order_viewpager.currentItem = currentTab
        changeCurrentIndex(currentTab)
        tab_layout.addOnTabSelectedListener(object :
            com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab?) {
                tab?.customView = getSelectedView("${tab?.text}")
                // Tab position equals the pager page, so it maps straight to a fragment, whose
                // list reloads on every switch.
                changeCurrentIndex(tab!!.position)
                refreshCurrentFragment()
            }

            override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {
                tab?.customView = null
            }
        })
        initDefaultTab()

    }

    /**
     * A position outside 0..4, such as an extra of 7, matches no branch: currentTab becomes 7 but
     * currentFragment keeps its previous value.
     */
    fun changeCurrentIndex(position: Int) {
        currentTab = position
        when (currentTab) {
            TAB_POSITION_ALL -> {
                currentFragment = allOrderFragment
            }
            TAB_POSITION_WAIT_PAY ->{
                currentFragment = waitPayFragment
            }
            TAB_POSITION_WAIT_DELIVERY ->{
                currentFragment = waitDeliveryFragment
            }
            TAB_POSITION_WAIT_RECEIVE ->{
                currentFragment = waitReceiveFragment
            }
            TAB_POSITION_COMPLETED ->{
                currentFragment = completedFragment
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // ListOrderPresent's init also writes itself into presenter, so both assignments hold the
        // same object.
        presenter = ListOrderPresent(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_order)
        iv_back.setOnClickListener { finish() }
        tv_toolbar_title.setText(R.string.order_title_list)
        // Must run before initFragment and initViewAndEvent, which read currentTab.
        ARouter.getInstance().inject(this)
        EventBus.getDefault().register(this)
        initFragment()
        initViewAndEvent()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Unlike injection, a missing extra falls back to 0, the all-orders tab, not the current
        // tab.
        currentTab = intent!!.getIntExtra("order_tab", 0)
        order_viewpager.currentItem = currentTab
        changeCurrentIndex(currentTab)
        // Covers the case where the requested tab is already selected and onTabSelected does not
        // fire; when the tab changes, the listener has already refreshed once.
        refreshCurrentFragment()
    }

    fun refreshCurrentFragment() {
        currentFragment.refreshList()
    }


}
