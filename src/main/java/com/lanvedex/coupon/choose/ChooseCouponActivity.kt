/*
 * Runs the coupon-picking screen: it reads the order items and current coupon from the intent and
 * builds two ChooseCouponFragment instances that share one RequestEntity, each with its own
 * ChooseCouponPresenter. Only the first fragment is added at start. Tabs then hide the visible
 * fragment, add or show the other in the same container, and pass a type to that fragment's
 * presenter.
 */
package com.lanvedex.coupon.choose

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LifecycleObserver

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.fenlatra.base.BaseAppCompatActivity
import com.umeng.analytics.MobclickAgent
import com.lanvedex.R
import com.lanvedex.data.entity.coupon.CouponBean
import com.lanvedex.main.cart.settle.TestBean

@Route(path = "/coupon/choose")
class ChooseCouponActivity:BaseAppCompatActivity(){

    /**
     * Built with getInstance type 1 and shown for tab 0; it is lateinit, so any tab selection
     * before initFragment would throw.
     */
    lateinit var usablefragment:ChooseCouponFragment
    lateinit var unUseableFragment:ChooseCouponFragment
    /**
     * Fragment now visible in frame_content_coupon; switchFragment hides it before the next one
     * shows, then points it at the new one.
     */
    var currentFragment:androidx.fragment.app.Fragment?=null
    var defaultCoupon:CouponBean?=null

    var produceRequestData : MutableList<TestBean> = mutableListOf()
    /**
     * One request object shared by both fragments; initFragment fills its confirmOrderVOS from
     * produceRequestData.
     */
    val requestEntity = RequestEntity()

    private fun initFragment() {
        requestEntity.confirmOrderVOS.addAll(produceRequestData)
        usablefragment = ChooseCouponFragment.getInstance(1, requestEntity,defaultCoupon)
        usablefragment.presenter = ChooseCouponPresenter(usablefragment)

        unUseableFragment = ChooseCouponFragment.getInstance(0,requestEntity,defaultCoupon)
        unUseableFragment.presenter = ChooseCouponPresenter(unUseableFragment)

        val transaction = supportFragmentManager.beginTransaction()
        // Committed at once so the fragment is attached before currentFragment refers to it and
        // before a later switch checks isAdded.
        transaction.add(R.id.frame_content_coupon,usablefragment,"useable").commitNowAllowingStateLoss()
        currentFragment = usablefragment
    }

    private fun initViewAndEvent() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_toolbar_title).setText(R.string.title_choose_coupon)
        val tabLayout = findViewById<TabLayout>(com.lanvedex.android.R.id.tab_layout)
        tabLayout.addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.apply {
                    // Tab 0 shows the fragment built with type 1 and sets type "0"; tab 1 shows
                    // the one built with type 0 and sets type "1".
                    when (tab.position) {
                        0 -> {
                            switchFragment(usablefragment,"useable").commitAllowingStateLoss()
                            usablefragment.presenter.setType("0")
                        }
                        1 -> {
                            switchFragment(unUseableFragment,"unuseable").commitAllowingStateLoss()
                            unUseableFragment.presenter.setType("1")
                        }
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

        })
    }

    /**
     * Returns the transaction uncommitted so the caller chooses how to commit it. A target not yet
     * added is added while the current one is hidden; an added target is shown only when a current
     * fragment exists. A null target gives an empty transaction.
     */
    private fun switchFragment(targetFragment: Fragment?,tag:String):FragmentTransaction {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        if(targetFragment != null) {
            if (targetFragment.isAdded.not()) {
                currentFragment?.let { transaction.hide(it) }
                transaction.add(R.id.frame_content_coupon, targetFragment,tag)
            } else {
                currentFragment?.let { transaction.hide(it).show(targetFragment) }
            }
            currentFragment = targetFragment
        }
        return transaction
    }

    override fun getLifecycleObserver(): LifecycleObserver {
         return object : LifecycleObserver{

         }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_coupon)
        ARouter.getInstance().inject(this)
        initViewAndEvent()
        // The extras must be read before initFragment, which hands them to both fragments.
        produceRequestData.addAll(intent.getParcelableArrayListExtra("cou_id"))
        defaultCoupon = intent.getParcelableExtra("current_selected_coupon")
        initFragment()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onEvent(this, "Page_SelectCoupon")
    }
}
