/*
 * Shows the stores of one brand, optionally within a category, as a list with a header, store rows
 * and a load-more footer, backed by a presenter through StoreListContract. onCreate creates the
 * presenter, copies the brand and category extras into the activity and the presenter, and then
 * sets up the title, adapter, list, pull-to-refresh and a StateLayout that starts out loading. The
 * presenter answers through the View callbacks, which swap the adapter's data, stop the refresh
 * spinner and switch the StateLayout between content and error. Retry, pull-to-refresh and
 * declining re-login all reload by calling initData.
 */
package com.lanvedex.main.category.brand

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.fenlatra.base.BaseAppCompatActivity
import com.umeng.analytics.MobclickAgent
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.adapter.holder.LoadMoreViewHolder
import com.lanvedex.data.LoginHelper
import com.lanvedex.data.entity.category.BrandEntity
import com.lanvedex.data.entity.category.CategoryEntity
import com.lanvedex.data.entity.category.StoreEntity
import com.lanvedex.data.entity.category.StoreListHeaderEntity
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.main.category.holder.StoreListHeaderViewHolder
import com.lanvedex.main.category.holder.StoreOfBrandViewHolder
import com.lanvedex.util.LBRouter
import com.lanvedex.widget.reccylerview.decorator.LinearItemDecoration

import java.util.ArrayList

class StoreListOfBrandActivity : BaseAppCompatActivity(), StoreListContract.View {

    private var category: CategoryEntity? = null
    private lateinit var brand: BrandEntity
    override lateinit var presenter: StoreListContract.Present
    /**
     * Holds mixed items typed as Any; the constraints set in initViewAndEvent pick a view holder
     * from each item's class.
     */
    private val storeAdapter= CommonAdapter<Any>()
    lateinit var stateManager: StateLayout
    override fun getLifecycleObserver(): LifecycleObserver {
        return super.getLifecycleObserver()
    }
    /**
     * Replaces the whole list without stopping the refresh spinner or changing the StateLayout,
     * unlike setDataList.
     */
    override fun notifyData(dataList: ArrayList<Any>) {
        storeAdapter.setData(dataList)
        storeAdapter.notifyDataSetChanged()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter is assigned before super.onCreate, so it already exists while the base
        // class sets up.
        presenter=StoreListPresent(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_list_of_brand)
        // This call must come before initViewAndEvent, which reads the lateinit brand and would
        // throw if brand were still unset.
        innitBundleData()
        this.initViewAndEvent()
    }
    override fun onDataLoaded(list: List<StoreEntity>) {
        // Passes a loaded page to the adapter's own onDataLoaded instead of replacing the list.
        storeAdapter.onDataLoaded(list)
    }
    override fun onResume() {
        super.onResume()
        MobclickAgent.onEvent(this, "Page_Classify_StoreList")
    }
    override fun requestFail() {
        // Only stops the refresh spinner; the StateLayout keeps whatever it was showing.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
    }
    override fun setDataList(dataList: ArrayList<Any>) {
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        stateManager.showContent()
        storeAdapter.setData(dataList)
        storeAdapter.notifyDataSetChanged()
    }
    override fun showLoginInvalidDialog() {
        // Back presses and outside taps cannot dismiss this dialog. The positive button opens
        // login, and the negative one logs out locally and reloads the list through initData.
        AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(R.string.text_login_invalida)
                .setPositiveButton("登录") { x, _ ->
                    x.dismiss()
                    LBRouter.navigateToLogin(this)
                }
                .setNegativeButton("取消") { x, _ ->
                    x.dismiss()
                    LoginHelper.loginOut()
                    presenter.initData()
                }.setCancelable(false)
                .create()
                .show()
    }
    override fun showNetErrorView() {
        stateManager.showError()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
    }
    private fun initStateLayout() {
        stateManager = StateLayout(this).wrap(findViewById<RecyclerView>(R.id.rv_store)).showLoading()
        stateManager.errorView.findViewById<TextView>(R.id.tv_retry).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                stateManager.showLoading()
                presenter.initData()

            }
        })

    }
    @SuppressLint("SetTextI18n")
    private fun initViewAndEvent(){
        // With no category the title is just the brand name; otherwise both names are joined, so
        // category Tea and brand Leaf give Tea/Leaf.
        if (category == null) {
            findViewById<TextView>(R.id.tv_toolbar_title).text = brand.brandName
        } else {
            findViewById<TextView>(R.id.tv_toolbar_title).text = "${category?.className}/${brand.brandName}"

        }
        findViewById<ImageView>(R.id.ll_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
        with(storeAdapter) {
            adapterConstraint = AdapterConstraint.Builder()
                .putConstraint(StoreListHeaderEntity::class, StoreListHeaderViewHolder::class)
                .putConstraint(StoreEntity::class, StoreOfBrandViewHolder::class)
                .putConstraint(LoadMore::class, LoadMoreViewHolder::class).build()
            setOnItemClickListener(object : CommonAdapter.OnItemClickListener<Any> {
                override fun onItemClick(adapter: CommonAdapter<Any>, view: View, data: Any, i: Int) {
                    // Only store rows navigate; header and load-more items are ignored. The second
                    // argument is always 0, and the category id is null when no category was
                    // passed.
                    if (data is StoreEntity) {
                        LBRouter.navigateToStoreDetail(data.id, 0, brand.id, category?.id)
                    }

                }
            })
            setOnLoadMoreListener(object : CommonAdapter.OnLoadMoreListener {
                override fun onLoadMore(footer: Footer) {
                    // Paging is left to the presenter, which receives the footer.
                    presenter.loadMore(footer)
                }
            })
        }
        with(findViewById<RecyclerView>(R.id.rv_store)) {
            // The !! throws if the divider drawable cannot be resolved.
            val drawable = ContextCompat.getDrawable(context, R.drawable.divider)!!
            val decoration = LinearItemDecoration(drawable)
            decoration.setDrawStart(false)
            decoration.setDrawEnd(false)
            addItemDecoration(decoration)
            layoutManager = LinearLayoutManager(this@StoreListOfBrandActivity)
            adapter = storeAdapter
        }
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Calls the same initData as retry; setDataList, requestFail or showNetErrorView
                // stop the spinner afterwards.
                presenter.initData()
            }

        })
        //初始化状态管理
        initStateLayout()
    }
    private fun innitBundleData() {
        // category is optional and stays null when its extra is absent; the brand extra is
        // required, and !! throws if it is missing.
        category = intent.getParcelableExtra<CategoryEntity>("extra_mainClassfy_id")
        brand = intent.getParcelableExtra("extra_brand_id")!!
        presenter.category = category
        presenter.brand = brand
    }
}
