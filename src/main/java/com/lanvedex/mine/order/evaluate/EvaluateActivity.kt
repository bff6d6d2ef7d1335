/*
 * Hosts the order-evaluation screen. It reads the order id from the launching intent and passes it
 * to EvaluatePresent. Through the View contract, the presenter can then call showMultiView or
 * showSingle. Each of these builds its fragment and matching presenter, and adds the fragment into
 * frame_content.
 */
package com.lanvedex.mine.order.evaluate

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lanvedex.R
import com.lanvedex.base.BaseAppCompatActivity
import com.lanvedex.data.entity.order.OrderDetailEntity
import com.lanvedex.mine.order.evaluate.mulit.MultiGoodFragment
import com.lanvedex.mine.order.evaluate.mulit.MultiGoodPresent
import com.lanvedex.mine.order.evaluate.single.SingleGoodEvaluateFragment
import com.lanvedex.mine.order.evaluate.single.SingleGoodPresent

class EvaluateActivity : BaseAppCompatActivity(), EvaluateContract.View {
    lateinit var orderId: String

    lateinit var singleFragment: SingleGoodEvaluateFragment
    lateinit var singleGoodPresent: SingleGoodPresent

    lateinit var multiFragment: MultiGoodFragment
    lateinit var multiGoodPresent: MultiGoodPresent

    override lateinit var presenter: EvaluateContract.Present


    override fun onCreate(savedInstanceState: Bundle?) {
        presenter = EvaluatePresent(this)
        super.onCreate(savedInstanceState)
        // The launching intent must carry an "order_id" extra. The value is stored in a non-null
        // String property.
        orderId = intent.getStringExtra("order_id")
        setContentView(R.layout.activity_evaluate)
        // This call comes after setContentView. So if the presenter answers at once, the
        // frame_content container for the fragments already exists.
        presenter.onIdAttach(orderId)
        //隐藏掉没用的toolbar 右侧按钮


        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_toolbar_title).setText(R.string.title_evaluate)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // INVISIBLE hides the trash icon but keeps its space in the toolbar, unlike GONE.
        findViewById<ImageView>(R.id.iv_trash).visibility = View.INVISIBLE
    }

    override fun showMultiView(t: OrderDetailEntity) {
        multiFragment = MultiGoodFragment.newInstance(t)
        multiGoodPresent = MultiGoodPresent(multiFragment)

        val transaction = supportFragmentManager.beginTransaction()
        // add, not replace, so every call stacks another fragment in frame_content.
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved, but the change may then be lost on restore.
        transaction.add(R.id.frame_content, multiFragment).commitAllowingStateLoss()
    }

    override fun showSingle(t: OrderDetailEntity) {
        singleFragment = SingleGoodEvaluateFragment.newInstance(t)
        singleGoodPresent = SingleGoodPresent(singleFragment)

        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.frame_content, singleFragment).commitAllowingStateLoss()
    }
}
