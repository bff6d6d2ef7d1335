/*
 * Screen for rating a store on description, logistics and service, with an optional anonymous
 * flag. onCreate builds the presenter, loads the store from the intent into it, then wires the
 * views. The submit button sends the current ratings, and success shows a toast and closes the
 * screen.
 */
package com.lanvedex.mine.order.evaluate.storeevaulte

import androidx.lifecycle.LifecycleObserver
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.lanvedex.R
import com.lanvedex.base.BaseAppCompatActivity
import com.lanvedex.mine.order.evaluate.entity.EvaluateStoreItem
import com.lanvedex.util.ViewUtils

import me.zhanghai.android.materialratingbar.MaterialRatingBar

class StoreEvaluateActivity : BaseAppCompatActivity(), StoreEvaluateContract.View {
    /**
     * Both supertypes supply getLifecycleObserver, so Kotlin needs an explicit choice; the View
     * default is used.
     */
    override fun getLifecycleObserver(): LifecycleObserver =
        super<StoreEvaluateContract.View>.getLifecycleObserver()
    override lateinit var presenter: StoreEvaluateContract.Present
    private lateinit var storeEvaluate: EvaluateStoreItem

    override fun showEvaluateSuccess() {
        ViewUtils.showToast(R.string.evaluate_success )
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter is set before super.onCreate runs, and its constructor also assigns itself
        // here.
        presenter = StoreEvaluatePresent(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_evaluate)
        initBundleData()
        initViewAndEvent()
    }

    private fun initViewAndEvent() {
        // Shared by both listeners below: the checkbox writes 1 or 0, and the submit click reads
        // the latest value.
        var anonymity = "0"
        findViewById<ImageView>(R.id.iv_trash).apply {
            visibility = View.INVISIBLE
        }
        findViewById<TextView>(R.id.tv_toolbar_title).apply {
            setText( R.string.title_evaluate_good)
        }
        findViewById<ImageView>(R.id.iv_back).apply {
            setOnClickListener { finish() }
        }
        findViewById<CheckBox>(R.id.cb_anonymity).apply {
            setOnCheckedChangeListener { _, isChecked -> anonymity = if (isChecked) "1" else "0" }
        }
        //提交
        findViewById<TextView>(R.id.tv_issue).apply {
            // Ratings are read at click time as Float text such as 4.0, in the order description,
            // logistics, service, anonymity.
            setOnClickListener { presenter.submitEvaluate(
                    this@StoreEvaluateActivity.findViewById<MaterialRatingBar>(R.id.rating_good_desc).rating.toString(),
                    this@StoreEvaluateActivity.findViewById<MaterialRatingBar>(R.id.rating_bar_logist).rating.toString(),
                    this@StoreEvaluateActivity.findViewById<MaterialRatingBar>(R.id.rating_bar_service).rating.toString(),
                    anonymity) }
        }
    }

    private fun initBundleData() {
        // The intent must carry an EvaluateStoreItem under evaluate_store; without it, the
        // non-null cast throws.
        storeEvaluate = intent.extras?.getSerializable("evaluate_store") as EvaluateStoreItem
        presenter.initData(storeEvaluate)
    }

}
