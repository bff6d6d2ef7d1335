/*
 * Hosts the my-orders screen, where a SwitchMutiButton tab bar picks one of five OrderFragment
 * filters sharing the order_content container. onCreate builds the fragments with their
 * OrderPresent objects, clears stale order fragments, adds the all-orders one and opens the tab
 * named by the order_type extra. switchFragment adds a fragment on its first visit and later just
 * hides currentFragment and shows the target, so fragments keep their state between switches.
 */
package com.lanvedex.mine.order.myorder

import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvedex.R
import com.lanvedex.base.BaseAppCompatActivity
import com.lanvedex.mine.order.orderlist.OrderFragment
import com.lanvedex.mine.order.orderlist.OrderPresent
import com.lanvedex.util.LBRouter
import com.lanvedex.widget.SwitchMutiButton

/**
 *@description 我的订单
 *
 */
class MyOrderActivity : BaseAppCompatActivity(), MyOrderContract.View {

    private var targetPosition = 0

    private lateinit var allOrderFragment: OrderFragment
    private lateinit var obligationFragment: OrderFragment //待付款
    private lateinit var undeliveredFragment: OrderFragment//待发货
    private lateinit var dispatchedFragment: OrderFragment //待收货
    private lateinit var evaluatedFragment: OrderFragment //待评价

    private lateinit var currentFragment: OrderFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        presenter = MyOrderPresent(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_order)
        // Tab position to open first; when the extra is missing it defaults to 0, the all-orders
        // tab.
        targetPosition = intent.getIntExtra("order_type", 0)

        // A tab position p above 0 maps to status string p-1, so tab 1 gets "0" and tab 4 gets
        // "3"; the all-orders fragment gets an empty string.
        allOrderFragment = OrderFragment.newInstance("")
        obligationFragment = OrderFragment.newInstance("0") //待付款
        evaluatedFragment = OrderFragment.newInstance("3") //待评价
        dispatchedFragment = OrderFragment.newInstance("2") //待收货
        undeliveredFragment = OrderFragment.newInstance("1") //待发货

        OrderPresent(allOrderFragment)
        OrderPresent(obligationFragment)
        OrderPresent(evaluatedFragment)
        OrderPresent(dispatchedFragment)
        OrderPresent(undeliveredFragment)

        // All-orders is added first, so currentFragment is always an added fragment that
        // switchFragment can hide.
        // Order fragments restored from saved state are replaced by the new instances above.
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.filterIsInstance<OrderFragment>().forEach { transaction.remove(it) }
        // Commits run in order, so this add happens before the transaction from showFragment below
        // hides the fragment.
        transaction.add(R.id.order_content, allOrderFragment, allOrderFragment::class.java.name).commit()
        currentFragment = allOrderFragment
        if(targetPosition != 0) {
            showFragment(targetPosition)
            findViewById<SwitchMutiButton>(R.id.switch_button).setSelectedTab(targetPosition)
        }

        // Registered after the initial tab is set; the first switch is made by the explicit
        // showFragment call above.
        findViewById<SwitchMutiButton>(R.id.switch_button).setOnSwitchListener { position, tabText ->
            showFragment(position)
        }
        findViewById<TextView>(R.id.tv_toolbar_title).setText(R.string.title_my_order)
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener {
            finish()
        }

        findViewById<LinearLayout>(R.id.ll_search).setOnClickListener {
            LBRouter.navigateToOrderSearch(this)
        }
    }

    /**
     * Example: position 2 selects undeliveredFragment, which was built with status "1".
     */
    private fun showFragment(position: Int) {
        val targetFragment = when(position) {
            0 -> allOrderFragment
            1 -> obligationFragment
            2 -> undeliveredFragment
            3 -> dispatchedFragment
            4 -> evaluatedFragment
            else -> currentFragment
        }
        switchFragment(targetFragment).commit()
    }

    /**
     * Leaves committing to the caller; a first visit adds the target, later visits only hide and
     * show, so each fragment's views and data stay alive.
     */
    private fun switchFragment(targetFragment: OrderFragment): FragmentTransaction {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        if(!targetFragment.isAdded) {
            fragmentTransaction.hide(currentFragment)
            fragmentTransaction.add(R.id.order_content, targetFragment, targetFragment::class.java.name)
        } else {
            fragmentTransaction.hide(currentFragment).show(targetFragment)
        }
        // Updated before the commit runs, so the next switch hides this target.
        currentFragment = targetFragment
        return fragmentTransaction
    }

    /**
     * 依赖注入，通过调用@see BaseView.setPresenter方法实现依赖注入
     */
    override lateinit var presenter: MyOrderContract.Present
}
