/*
 * Shows the list of followed stores. onCreate creates the presenter, loads the layout, sends
 * back-button clicks to the presenter and fills a RecyclerView with Store rows drawn by
 * FollowStoreViewHolder. The presenter then sets the title and closes the screen through the View
 * contract.
 */
package com.lanvedex.mine.followstore

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.base.BaseAppCompatActivity
import com.lanvedex.data.entity.store.Store
import com.lanvedex.widget.reccylerview.decorator.LinearItemDecoration

class FollowStoreActivity : BaseAppCompatActivity(), FollowStoreContract.View {

    override lateinit var presenter: FollowStoreContract.Presenter

    private var followStoreAdapter = CommonAdapter<Store>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter is built before super.onCreate, so it is already set if the base onCreate
        // uses it. The presenter's init also assigns this same field.
        presenter = FollowStorePresenter(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_follow_store)

        // 左上角返回事件
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener {
            presenter.onBackPress()
        }

        // Every Store element is shown with FollowStoreViewHolder. No other element type is
        // mapped.
        followStoreAdapter.setAdapterConstraint(AdapterConstraint.Builder().putConstraint(Store::class, FollowStoreViewHolder::class).build())

        // 初始化数据
        val storeList = listOf(Store(), Store(), Store(), Store(), Store())

        // The list holds five default-constructed Store objects, so five rows appear.
        followStoreAdapter.setData(storeList)

        findViewById<RecyclerView>(R.id.recycler).apply {
            adapter = followStoreAdapter
            layoutManager = LinearLayoutManager(this@FollowStoreActivity)
            // If the divider drawable cannot be resolved, no decoration is added. Otherwise the
            // start and end flags are switched off before it is attached.
            ContextCompat.getDrawable(context, R.drawable.divider)?.let {
                LinearItemDecoration(it).apply {
                    isDrawStart = false
                    isDrawEnd = false
                }.run {
                    addItemDecoration(this)
                }
            }
        }
    }

    /**
     * FollowStorePresenter.onViewCreate calls this with R.string.follow_store.
     */
    override fun setTitleResource(title: Int) {
        findViewById<TextView>(R.id.tv_toolbar_title).setText(title)
    }
}
