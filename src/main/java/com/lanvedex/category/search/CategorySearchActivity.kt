/*
 * Backs a search screen scoped to one category: the activity is the passive view, and each user
 * event (typing a search, tapping history, scrolling to the footer, clicking a result, focus
 * changes) is forwarded to the presenter. The presenter answers through the view methods below:
 * setting title and keyword, rebuilding the history chips, showing or hiding the suggestion panel,
 * and filling the shared adapter. The adapter holds goods rows, store rows and a load-more footer,
 * each drawn by its own view holder. The presenter exists from construction, but the category
 * reaches it only in onCreate.
 */
package com.lanvedex.category.search

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.flexbox.FlexboxLayout
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.adapter.holder.LoadMoreViewHolder
import com.lanvedex.base.BaseAppCompatActivity
import com.lanvedex.data.entity.History
import com.lanvedex.data.entity.category.Category
import com.lanvedex.data.entity.goodsdetail.Goods
import com.lanvedex.data.entity.search.GoodsSearchItem
import com.lanvedex.data.entity.store.Store
import com.lanvedex.search.SearchGoodsViewHolder
import com.lanvedex.search.SearchStoreViewHolder
import com.lanvedex.util.LBRouter
import com.lanvedex.widget.reccylerview.decorator.LinearItemDecoration
import com.lanvedex.widget.textview.edittext.FinishEditText

class CategorySearchActivity : BaseAppCompatActivity(), CategorySearchContract.View {
    /**
     * Built during construction with this activity as its view, before onCreate sets the content
     * view, so no view method that looks up a widget can work until then.
     */
    override var presenter: CategorySearchContract.Present = CategorySearchPresenter(this)

    /**
     * Lazy because getDrawable needs a ready context, which a field initializer does not have;
     * first use is in onCreate, with drawEnd turned off.
     */
    private val goodsDivider by lazy {
        LinearItemDecoration(ContextCompat.getDrawable(this, R.drawable.divider_search_goods)!!).apply {
            this.drawEnd = false
        }
    }

    private val searchAdapter = CommonAdapter<Any>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category_search)
        // The category from the extra "extra_category" goes to the presenter before any list or
        // search listener is wired.
        intent?.let {
            val category = it.getParcelableExtra<Category>("extra_category")
            presenter.onCategoryAttach(category)
        }
        // Maps each data class in the list to the holder that draws it: goods, load-more footer
        // and store.
        searchAdapter.setAdapterConstraint(AdapterConstraint
                .Builder()
                .putConstraint(GoodsSearchItem::class, SearchGoodsViewHolder::class)
                .putConstraint(LoadMore::class, LoadMoreViewHolder::class)
                .putConstraint(Store::class, SearchStoreViewHolder::class)
                .build())
        // Runs on every bind, so a recycled goods holder always gets a fresh listener that opens
        // the store by the bound item's sid.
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

        // The presenter fetches the next page and reports back through onDataLoaded or
        // onDataLoadError.
        searchAdapter.setOnLoadMoreListener(object : CommonAdapter.OnLoadMoreListener {
            override fun onLoadMore(footer: Footer) {
                presenter.onLoadMore(footer)
            }
        })
        searchAdapter.setOnItemClickListener(object : CommonAdapter.OnItemClickListener<Any> {
            override fun onItemClick(adapter: CommonAdapter<Any>, view: View, data: Any, position: Int) {
                // Only goods rows react to a click; store and footer rows fall through the when
                // unhandled.
                when (data) {
                    is GoodsSearchItem -> presenter.onGoodsClick(data)
                }
            }
        })

        val recycler = findViewById<RecyclerView>(R.id.recycler)
        recycler.adapter = searchAdapter
        val layoutManager = LinearLayoutManager(this)

        recycler.addItemDecoration(goodsDivider)

        recycler.layoutManager = layoutManager
        findViewById<View>(R.id.v_history_blank).setOnClickListener {
            presenter.onHistoryBlankClick()
        }
        findViewById<FinishEditText>(R.id.fet_search).setSearchListener(object : FinishEditText.OnSearchListener {
            override fun onSearch(string: Editable) {
                presenter.search(string.toString())
            }
        })
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener {
            presenter.onBackPress()
        }
        // The listener is attached only to this field, so the identity check always passes;
        // gaining focus and losing it go to separate presenter calls.
        findViewById<FinishEditText>(R.id.fet_search)
                .setOnFocusChangeListener { v, hasFocus ->
                    if (v == findViewById<FinishEditText>(R.id.fet_search)) {
                        if (hasFocus) {
                            presenter.onSearchFocus()
                        } else {
                            presenter.onSearchLoseFocus()
                        }
                    }
                }

        findViewById<ImageView>(R.id.iv_trash).setOnClickListener {
            presenter.clearHistory()
        }
    }

    /**
     * There are no tabs on this screen: both tab setters do nothing, and goods is always reported
     * as the selected tab.
     */
    override fun setTabGoodsSelected(selected: Boolean) {

    }

    override fun isGoodsSelect(): Boolean {
        return true
    }

    override fun setTabStoreSelected(selected: Boolean) {

    }

    override fun setTitle(title: String) {
        findViewById<TextView>(R.id.tv_toolbar_title).text = title
    }

    override fun setHistory(historyList: List<History>) {
        // Clearing first makes each call replace the chips, not add to them.
        findViewById<FlexboxLayout>(R.id.fbl_history).removeAllViews()
        for (item in historyList) {
            // Inflating against the flexbox with attachToRoot false gives flexbox layout params;
            // the view is then added by hand below.
            val tv = LayoutInflater.from(this).inflate(R.layout.item_history, findViewById<FlexboxLayout>(R.id.fbl_history), false) as TextView
            tv.setOnClickListener {
                // The text is read when clicked, so it is the keyword set on the next line.
                presenter.onHistoryClick(tv.text.toString())
            }
            tv.text = item.keyword
            findViewById<FlexboxLayout>(R.id.fbl_history).addView(tv)
        }
    }

    override fun onDataLoaded(data: List<Any>) {
        // Goes through the adapter's load-more path, unlike setDataList, which swaps the whole
        // list.
        searchAdapter.onDataLoaded(data)
    }

    override fun onDataLoadError() {
        searchAdapter.onDataLoadError()
    }

    override fun setSearchKeyword(keyword: String) {
        // The cursor is placed after the last character, and keyword.length is always a valid
        // index for it.
        findViewById<FinishEditText>(R.id.fet_search).setText(keyword)
        findViewById<FinishEditText>(R.id.fet_search).setSelection(keyword.length)
    }

    override fun showShop(goods: Goods) {

    }

    override fun showGoodsDetail(goods: GoodsSearchItem) {
        LBRouter.navigateToGoodsDetail(this, goods.id)
    }

    override fun setDataList(goodsList: List<Any>) {
        // Replaces the adapter data and redraws every row.
        searchAdapter.setData(goodsList)
        searchAdapter.notifyDataSetChanged()
    }

    override fun setHistoryVisible(visible: Int) {
        // Takes a View visibility constant such as View.VISIBLE or View.GONE unchanged.
        findViewById<LinearLayout>(R.id.ll_search_suggest).visibility = visible
    }

    override fun searchBarClearFocus() {
        // Dropping focus fires the focus listener, which calls the presenter's onSearchLoseFocus.
        findViewById<FinishEditText>(R.id.fet_search).clearFocus()
    }
}
