/*
 * Shows one store's header and a two-column grid of its goods. Every data request goes to
 * StoreDetailPresenter, and results come back through the StoreDetailContract.View callbacks.
 * onCreate creates the presenter, inflates the layout, reads the store id and requests the store
 * info and goods list. It then wires the follow button, search box, paging and item clicks. The
 * follow label and hasFollow change only when the presenter reports back, not when the button is
 * tapped.
 */
package com.lanvedex.store

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.adapter.holder.LoadMoreViewHolder
import com.lanvedex.base.BaseAppCompatActivity
import com.lanvedex.data.entity.store.GoodItem
import com.lanvedex.data.entity.store.StoreDetailInfo
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.store.viewholder.GoodItemViewHolder
import com.lanvedex.util.DensityUtils
import com.lanvedex.util.GlideUtils
import com.lanvedex.util.LBRouter
import com.lanvedex.widget.reccylerview.decorator.GridSpacingItemDecoration
import com.lanvedex.widget.reccylerview.layoutmanager.FooterGridLayoutManager
import kotlinx.android.synthetic.main.activity_store_detail.*

class StoreDetailActivity : BaseAppCompatActivity(), StoreDetailContract.View {
    override fun onCreate(savedInstanceState: Bundle?) {
        // This is assigned before super.onCreate so the lateinit presenter is set before anything
        // reads it; reading it earlier would throw.
        presenter = StoreDetailPresenter(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_detail)
        // This runs after setContentView, so callbacks from these requests find the views already
        // inflated.
        initBundleData()
        initViewAndEvent()
    }

    override lateinit var presenter: StoreDetailContract.Present
    private val goodsAdapter = CommonAdapter<Any>()
    private var storeId: String? = "0"
    private fun initViewAndEvent() {
        ll_back.setOnClickListener { finish() }
        tv_flag_attention.setOnClickListener {
            if (AccountDataManager.isLogin()){
                // hasFollow decides which request is sent. It keeps the old state until
                // followSuccess or cancelFollowSuccess runs.
                if (hasFollow){
                    presenter.cancelFollowStore(storeId)
                }else{
                    presenter.followStore(storeId)
                }
            }else{
                // Logged-out users are sent to login, and no request is made.
                LBRouter.navigateToLogin(this)
            }
        }
        goodsAdapter.adapterConstraint = AdapterConstraint.Builder()
            .putConstraint(GoodItem::class, GoodItemViewHolder::class)
            .putConstraint(LoadMore::class, LoadMoreViewHolder::class)
            .build()
        fet_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This fires on every keystroke with the whole current text, which may be empty
                // after clearing.
                presenter.searchGoodList(s)
            }
        })
        goodsAdapter.onLoadMoreListener = object : CommonAdapter.OnLoadMoreListener {
            override fun onLoadMore(footer: Footer) {
                presenter.onLoadMore(storeId,footer)
            }
        }
        goodsAdapter.onItemClickListener = object : CommonAdapter.OnItemClickListener<Any> {
            override fun onItemClick(adapter: CommonAdapter<Any>, view: View, data: Any, position: Int) {
                // Only GoodItem rows react; LoadMore rows are ignored here.
                if (data is GoodItem)
                    presenter.clickGood(data,position)
            }
        }
        rv_store.adapter = goodsAdapter
        rv_store.layoutManager = FooterGridLayoutManager(this,2)
        rv_store.addItemDecoration(GridSpacingItemDecoration(DensityUtils.dp2px(this,15f),true))
    }

    private var hasFollow = false

    private fun initBundleData() {
        val intent = intent
        // This is null when the extra is absent, replacing the default "0", and is then passed on
        // to the presenter as null.
        storeId = intent?.getStringExtra("store_id")
        presenter.getStoreInfo(storeId)
        presenter.getGoodList(storeId)
    }

    @SuppressLint("SetTextI18n")
    override fun updateStoreInfo(t: StoreDetailInfo) {
        tv_store_name.text = t.storeName
        GlideUtils.loadImage(this, t.storeLogo, civ_store_logo)
        tv_fans_amount.text = "${t.fansCount}\n粉丝"
        // Only the exact string "1" counts as followed; any other value, including null, shows the
        // not-followed label.
        hasFollow = if (t.isCollection == "1") {
            tv_flag_attention.setText(R.string.status_follow_success)
            true
        } else {
            tv_flag_attention.setText(R.string.status_follow_failed)
            false
        }
    }

    override fun cancelFollowSuccess() {
        hasFollow = false
        tv_flag_attention.setText(R.string.status_follow_failed)
    }

    override fun followSuccess() {
        hasFollow = true
        tv_flag_attention.setText(R.string.status_follow_success)
    }

    override fun showGoodDetail(goodId: String) {
        LBRouter.navigateToGoodsDetail(this,goodId)
    }

    override fun onDataLoaded(list: List<Any>) {
        // This hands a page to the adapter's onDataLoaded, while setDataList below calls setData
        // instead.
        goodsAdapter.onDataLoaded(list)
    }

    override fun setDataList(arrayList: ArrayList<Any>) {
        goodsAdapter.setData(arrayList)
    }
}
