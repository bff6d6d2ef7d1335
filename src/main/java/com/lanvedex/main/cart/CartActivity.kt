/*
 * Hosts the cart screen registered at route "/user/cart". onCreate gets CartActivityViewModel,
 * embeds a CartFragment, then wires a StoreStateCheckHelper whose refresh callback makes the
 * fragment's presenter reload with onRefresh(true). The activity leaves the cart through the view
 * model's two LiveData flags: when either one turns true, it routes to the main screen with 0.
 */
package com.lanvedex.main.cart

import android.os.Bundle

import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Route
import com.fenlatra.base.BaseActivity
import com.lanvedex.R
import com.lanvedex.listener.StateChangeListener
import com.lanvedex.util.LBRouter
import com.lanvedex.util.StoreStateCheckHelper

@Route(path = "/user/cart")
class CartActivity : BaseActivity() {

    var storeStateCheckHelper: StoreStateCheckHelper? = null
    private lateinit var cartFragment: CartFragment
    var cartActivityViewModel: CartActivityViewModel? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cart)
        // This must come before initViewAndEvent, because the observers there are attached through
        // a safe call and are skipped while this is still null.
        cartActivityViewModel = getViewModel(CartActivityViewModel::class.java)
        initViewAndEvent()
        setFullScreenStableDarkMode(true)

        storeStateCheckHelper = StoreStateCheckHelper(this,this)
        // The listener is registered after initViewAndEvent, so the lateinit cartFragment is
        // already assigned when onRefreshData runs.
        storeStateCheckHelper?.initListener(object : StateChangeListener{
            override fun onRefreshData() {
                //强制刷新页面
                cartFragment.presenter.onRefresh(true)
            }

        })

    }

    override fun onResume() {
        super.onResume()
        updateGlobalView()
    }

    private fun initViewAndEvent() {

        cartFragment = CartFragment.newInstance(true)

        // commitAllowingStateLoss does not throw if state is already saved, but the transaction
        // may then be lost on restore.
        val trans = supportFragmentManager.beginTransaction()
        trans.add(R.id.cart_fragment_container, cartFragment, "cartFragment")
                .commitAllowingStateLoss()

        cartFragment.showBackView()

        cartActivityViewModel?.run {

            // Only true navigates and false is ignored. Both observers lead to the same
            // navigateToMain(0) call.
            switchMainData.observe(this@CartActivity,Observer {
                if (it) {
                    LBRouter.navigateToMain(0)
                }
            })

            switchMainDataAndShowLogin.observe(this@CartActivity,Observer {
                if (it) {
                    LBRouter.navigateToMain(0)
                }
            })
        }

    }


    private fun updateGlobalView() {
        storeStateCheckHelper?.showGlobalView()
        storeStateCheckHelper?.setClickListener()
    }

    private fun hideGlobalView() {
        storeStateCheckHelper?.hideGlobalView()
    }

}
