/*
 * Shows the order search screen, sets its toolbar title and makes the back area close the
 * activity. A presenter is created and paired with the screen through the contract.
 */
package com.lanvedex.mine.order.ordersearch

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.lanvedex.R
import com.lanvedex.base.BaseAppCompatActivity

class OrderSearchActivity : BaseAppCompatActivity(), OrderSearchContract.View {

    override lateinit var presenter: OrderSearchContract.Present

    override fun onCreate(savedInstanceState: Bundle?) {

        // Assigned before super.onCreate, so presenter is already set when the base class's
        // onCreate runs.
        presenter = OrderSearchPresent(this)

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_order_search)

        initView()
    }


    private fun initView() {
        findViewById<TextView>(R.id.tv_toolbar_title).setText(R.string.title_search_order)
        findViewById<TextView>(R.id.tv_back_text).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener {
            finish()
        }
    }
}
