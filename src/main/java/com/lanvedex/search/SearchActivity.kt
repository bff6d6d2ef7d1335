/*
 * Runs the search screen as a passive view for a presenter. Each user action goes to
 * SearchContract.Present: typing a search, switching the goods or store tab, tapping history,
 * focus changes, back, item clicks and paging. The presenter then calls the view methods back to
 * fill the result list, the history chips, the tab selection and the keyword. One
 * CommonAdapter<Any> holds mixed rows, and each row's data class picks its holder. The presenter
 * is created before super.onCreate, and the views are wired only after setContentView, so both
 * exist before any callback can fire.
 */
package com.lanvedex.search

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import androidx.core.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.adapter.holder.LoadMoreViewHolder
import com.lanvedex.base.BaseAppCompatActivity
import com.lanvedex.data.entity.History
import com.lanvedex.data.entity.goodsdetail.Goods
import com.lanvedex.data.entity.search.GoodsSearchItem
import com.lanvedex.data.entity.store.Store
import com.lanvedex.util.LBRouter
import com.lanvedex.widget.reccylerview.decorator.LinearItemDecoration
import com.lanvedex.widget.reccylerview.layoutmanager.PreCachingLayoutManager
import com.lanvedex.widget.textview.edittext.FinishEditText

import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : BaseAppCompatActivity(), SearchContract.View<Any> {
    // Assigned before super.onCreate, so base-class code run during super.onCreate can already
    // reach it.
    override lateinit var presenter: SearchContract.Present
    private val searchAdapter: CommonAdapter<Any> = CommonAdapter()
    // Lazy because getDrawable needs this activity as a Context; the !! throws if the drawable
    // cannot be loaded. This divider skips the trailing edge only.
    private val goodsDivider: LinearItemDecoration by lazy {
        LinearItemDecoration(ContextCompat.getDrawable(this, R.drawable.divider_search_goods)!!).apply {
            setDrawEnd(false)
        }
    }
    // Used while the first result row is a Store; dividers are suppressed at both the leading and
    // trailing edges.
    private val storeDivider: LinearItemDecoration by lazy {
        LinearItemDecoration(ContextCompat.getDrawable(this, R.drawable.divider_search_store)!!).apply {
            setDrawStart(false)
            setDrawEnd(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        presenter = SearchPresenter(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)

        // Must follow setContentView, because the synthetic view references resolve against the
        // inflated activity_search layout.
        initViewAndEvent()
    }

    private fun initViewAndEvent() {
        // Maps each row data class to the holder that renders it, so goods, stores and the paging
        // footer share one list.
        searchAdapter.setAdapterConstraint(AdapterConstraint.Builder()
            .putConstraint(GoodsSearchItem::class, SearchGoodsViewHolder::class)
            .putConstraint(LoadMore::class, LoadMoreViewHolder::class)
            .putConstraint(Store::class, SearchStoreViewHolder::class)
            .build())
        // The listener is reattached on every bind, so a recycled goods holder always opens the
        // store (good.sid) of the item it currently shows.
        searchAdapter.setOnBindHolderListener(object : CommonAdapter.OnBindHolderListener {
            override fun onBindHolder(holder: BaseViewHolder<*>, data: Any) {
                if (holder is SearchGoodsViewHolder) {
                    holder.setSearchGoodsListener(object : SearchGoodsViewHolder.SearchGoodsListener {
                        override fun readyGoShop(good: GoodsSearchItem) {
                            LBRouter.navigateToStoreDetail(good.sid)
                        }
                    })
                }
            }
        })
        // The presenter itself implements OnLoadMoreListener, so the footer is forwarded without
        // any change.
        searchAdapter.setOnLoadMoreListener(object : CommonAdapter.OnLoadMoreListener {
            override fun onLoadMore(footer: Footer) {
                presenter.onLoadMore(footer)
            }
        })
        // Rows of other types, such as the LoadMore footer, fall through the when and do nothing.
        searchAdapter.setOnItemClickListener(object : CommonAdapter.OnItemClickListener<Any> {
            override fun onItemClick(adapter: CommonAdapter<Any>, view: View, data: Any, position: Int) {
                when (data) {
                    is GoodsSearchItem -> presenter.onGoodsClick(data)
                    is Store           -> presenter.onStoreClick(data)
                }
            }
        })
        recycler.let {
            it.adapter = searchAdapter
            // Keeps 4 off-screen row views ready for reuse when scrolling back.
            it.setItemViewCacheSize(4)
        }
        PreCachingLayoutManager(this).apply {
            // Asks the layout manager to lay out 600 of extra space beyond the viewport, so rows
            // are prepared before they scroll in.
            extraLayoutSpace = 600
        }.let {
            // Goods is the starting decoration; setDataList expects exactly one decoration, at
            // index 0, when it decides whether to swap.
            recycler.addItemDecoration(goodsDivider)
            recycler.layoutManager = it
        }

        v_history_blank.setOnClickListener {
            presenter.onHistoryBlankClick()
        }
        fet_search.setSearchListener(object : FinishEditText.OnSearchListener {
            override fun onSearch(string: Editable) {
                presenter.search(string.toString())
            }
        })
        ll_back.setOnClickListener {
            presenter.onBackPress()
        }
        // Gaining and losing focus on the search field go to separate presenter calls.
        fet_search.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (v == fet_search) {
                if (hasFocus)
                    presenter.onSearchFocus()
                else
                    presenter.onSearchLoseFocus()
            }
        }
        iv_trash.setOnClickListener {
            presenter.clearHistory()
        }

        tv_goods.setOnClickListener {
            // The type is set before the tab click, so the presenter handles the current keyword
            // under the new type.
            presenter.setSearchType(SEARCH_TYPE_GOOD)
            presenter.onTabGoodsClick(fet_search.text.toString())
        }
        tv_store.setOnClickListener {
            presenter.setSearchType(SEARCH_TYPE_STORE)
            presenter.onTabStoreClick(fet_search.text.toString())
        }
    }

    override fun showGoodsDetail(goods: GoodsSearchItem) {
        // Opens goods detail by goods.id, while the shop button in onBindHolder uses the item's
        // sid.
        LBRouter.navigateToGoodsDetail(this as Activity, goods.id)
    }

    override fun showStoreDetail(store: Store) {
        LBRouter.navigateToStoreDetail(store.id)
    }

    override fun showShop(goods: Goods) {
    }

    override fun setHistory(historyList: List<History>) {
        // Rebuilds every chip from scratch, so chips from an older list never remain.
        fbl_history.removeAllViews()
        for (history in historyList) {
            val tv = LayoutInflater.from(this).inflate(R.layout.item_history, fbl_history, false) as TextView
            tv.setOnClickListener {
                // Reads tv.text at click time, which holds history.keyword once the next lines
                // run.
                presenter.onHistoryClick(tv.text.toString())
            }
            tv.text = history.keyword
            fbl_history.addView(tv)
        }
    }

    override fun isGoodsSelect(): Boolean = tv_goods.isSelected

    override fun setTabGoodsSelected(selected: Boolean) {
        tv_goods.isSelected = selected
    }

    override fun setTabStoreSelected(selected: Boolean) {
        tv_store.isSelected = selected
    }

    override fun onDataLoaded(data: List<Any>) {
        searchAdapter.onDataLoaded(data)
    }

    override fun onDataLoadError() {
        searchAdapter.onDataLoadError()
    }

    override fun setSearchKeyword(keyword: String) {
        fet_search.setText(keyword)
        // Puts the cursor after the text; for example, the keyword "shoe" gives selection 4.
        fet_search.setSelection(keyword.length)
    }

    override fun setDataList(goodsList: List<Any>) {
        // An empty list keeps the current divider. Only the first row is checked: a Store row
        // while goodsDivider is installed swaps to storeDivider, and the reverse. A mixed list
        // takes the divider of its first row.
        if (!goodsList.isEmpty()) {
            if (recycler.getItemDecorationAt(0) == goodsDivider && goodsList[0] is Store) {
                recycler.removeItemDecoration(goodsDivider)
                recycler.addItemDecoration(storeDivider)
            } else if (recycler.getItemDecorationAt(0) == storeDivider && goodsList[0] is GoodsSearchItem) {
                recycler.removeItemDecoration(storeDivider)
                recycler.addItemDecoration(goodsDivider)
            }
        }
        // Replaces the whole dataset and redraws every row, unlike onDataLoaded, which passes
        // paged results to the adapter.
        searchAdapter.setData(goodsList)
        searchAdapter.notifyDataSetChanged()
    }

    override fun setHistoryVisible(visible: Int) {
        // visible is an Android visibility constant such as View.VISIBLE or View.GONE, and it
        // applies to the whole suggestion panel.
        ll_search_suggest.visibility = visible
    }

    override fun searchBarClearFocus() {
        fet_search.clearFocus()
    }

    companion object {
        /**
         * Passed to presenter.setSearchType by the goods and store tab clicks.
         */
        const val SEARCH_TYPE_GOOD = 1
        const val SEARCH_TYPE_STORE = 2
    }
}
