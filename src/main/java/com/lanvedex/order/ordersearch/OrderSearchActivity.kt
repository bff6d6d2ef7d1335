/*
 * Hosts the order search screen, setting its toolbar title and wiring the back control to finish
 * the activity.
 */
package com.lanvedex.order.ordersearch

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.fenlatra.base.BaseAppCompatActivity
import com.lanvedex.R

class OrderSearchActivity : BaseAppCompatActivity(), OrderSearchContract.View {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Constructing OrderSearchPresent assigns it to presenter, so the lateinit property is set
        // before super.onCreate runs.
        presenter = OrderSearchPresent(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_search)
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_toolbar_title).setText(R.string.title_search_order)
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener {
            this@OrderSearchActivity.finish()
        }
    }

    /**
     * Reading this before onCreate throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: OrderSearchContract.Present


}
