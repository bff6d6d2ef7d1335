/*
 * Lets the user search their favorites by keyword, with past keywords shown as tappable tags until
 * a search starts. A search begins when the editor's search action fires or a tag is tapped: it
 * sets keywords, calls search() and then refresh(), and asks MineFavoriteViewModel for a page.
 * Results come back through the mlist observer into onDataResult, which resets or appends
 * dataList, the list the adapter holds. pageNo works as a cursor: it is empty for the first page,
 * and loadMore sets it to the last item's collectionId. initView must run before the observers and
 * before stateManager is touched, because stateManager is created there.
 */
package com.lanvedex.mine.mineFavorite.search

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenlatra.base.BaseActivity
import com.fenlatra.base.BaseRecyclerViewAdapter
import com.lanvedex.R
import com.lanvedex.data.entity.mine.MineFavorite
import com.lanvedex.databinding.MineFavoriteSearchActivityBinding
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.mine.mineFavorite.MineFavoriteViewModel
import com.lanvedex.util.LBRouter
import java.util.ArrayList

class SearchFavoriteActivity : BaseActivity() {

    /**
     * The last submitted query, which refresh and loadMore reuse so that every page belongs to the
     * same search.
     */
    private var keywords = ""

    private lateinit var mViewModel: MineFavoriteViewModel
    /**
     * The same list instance is handed to the adapter, so it is changed in place and then followed
     * by notifyDataSetChanged.
     */
    private lateinit var dataList: ArrayList<MineFavorite>
    private lateinit var adapter: SearchFavoriteListAdapter

    // "" requests the first page; otherwise the collection id of the last loaded item
    private var pageNo = ""
    lateinit var stateManager: StateLayout

    private lateinit var bd: MineFavoriteSearchActivityBinding

    override fun onBackPressed() {
        hideSoftKeyboard()
        super.onBackPressed()
    }

    /**
     * Only the positive button clears the history; the negative button or cancelling the dialog
     * leaves it unchanged.
     */
    private fun clearPrompt() {
        AlertDialog.Builder(context)
            .setMessage("是否确定清空搜索历史？")
            .setPositiveButton("确定") { dialogInterface, _ ->
                dialogInterface.dismiss()
                deleteHistory()
            }
            .setNegativeButton("取消") { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            .setCancelable(true)
            .show()
    }

    /**
     * The tags already added to fblHistory are not removed; they are only hidden with their panel.
     */
    private fun deleteHistory() {
        AccountDataManager.clearSearchFavorite()
        bd.layoutSearchHistory.visibility = View.GONE
    }

    private fun initStateLayout() {
        // Starts in the loading state; the retry button on the error view requests the first page
        // again.
        stateManager = StateLayout(this).wrap(bd.refreshLayout).showLoading()
        stateManager.errorView.findViewById<TextView>(R.id.tv_retry).setOnClickListener {
            stateManager.showLoading()
            refresh()
        }
    }

    private fun initView() {
        dataList = ArrayList()
        adapter = SearchFavoriteListAdapter(this@SearchFavoriteActivity, dataList)

        val manager = LinearLayoutManager(this)
        bd.rcvResult.layoutManager = manager
        bd.rcvResult.adapter = adapter

        adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<MineFavorite> {
            override fun onItemClick(position: Int, data: MineFavorite) {
                skip2detail(data)
            }
        })

        // Load more stays off until onDataResult receives a non-empty page.
        bd.refreshLayout.setEnableRefresh(false)
        bd.refreshLayout.setEnableLoadMore(false)

        // If a first page does not fill the screen, load more can fire at once and fetch from the
        // last item's id.
        bd.refreshLayout.setEnableLoadMoreWhenContentNotFull(true)
        bd.refreshLayout.setEnableAutoLoadMore(true)

        bd.refreshLayout.setOnRefreshListener { refresh() }
        bd.refreshLayout.setOnLoadMoreListener { loadMore() }

        initStateLayout()
    }

    private fun loadMore() {
        // Relies on dataList being non-empty; load more is switched on only after a non-empty page
        // has been appended.
        val item = dataList[dataList.size - 1]
        // For example, if the last item has collectionId "c42", the next request is sent with
        // pageNo "c42".
        pageNo = item.collectionId
        mViewModel.searchFavorites(pageNo, keywords)
    }

    private fun onDataResult(t: List<MineFavorite>) {
        // An empty cursor marks a first-page result, which replaces the list and picks the empty
        // or content view; any other result is appended.
        if (pageNo == "") {
            dataList.clear()

            when {
                t.isNullOrEmpty() -> stateManager.showEmpty()
                else -> stateManager.showContent()
            }
        }

        dataList.addAll(t)
        adapter.notifyDataSetChanged()
        when {
            // An empty first page turns load more off entirely, while an empty later page shows
            // the no-more-data footer.
            t.isNullOrEmpty() -> {
                when (pageNo) {
                    "" -> bd.refreshLayout.setEnableLoadMore(false)
                    else -> bd.refreshLayout.finishLoadMoreWithNoMoreData()
                }
            }
            else -> {
                // Resetting the no-more-data flag lets a new search page again after an earlier
                // search ran out of results.
                bd.refreshLayout.setEnableLoadMore(true)
                bd.refreshLayout.setNoMoreData(false)
            }
        }
    }

    private fun refresh() {
        stateManager.showLoading()
        // Resetting the cursor makes the next result clear the old list.
        pageNo = ""
        mViewModel.searchFavorites(pageNo, keywords)
    }

    fun search() {
        bd.layoutSearchHistory.visibility = View.GONE
        // The result area is set INVISIBLE in onCreate and is only shown once a search starts.
        stateManager.visibility = View.VISIBLE

        refresh()
    }

    private fun skip2detail(data: MineFavorite) {
        LBRouter.navigateToGoodsDetail(this, data.id, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_favorite_search_activity)

        setFullScreenStableDarkMode(true)

        bd = getBinding()
        mViewModel = getViewModel(MineFavoriteViewModel::class.java)

        // The spacer view is sized to the status bar height, which suits the full-screen mode set
        // above.
        bd.baseTitleBarLayoutStatusBar.layoutParams.height = getStatusHeight()

        bd.tvCancel.setOnClickListener {
            hideSoftKeyboard()
            finish()
        }

        initView()

        // Any request state ends the refresh and load-more animations, whatever the outcome.
        mViewModel.requestState.observe(this@SearchFavoriteActivity, Observer {
            bd.refreshLayout.complete()
        })

        mViewModel.mlist.observe(this@SearchFavoriteActivity, Observer {
            onDataResult(it)
        })

        mViewModel.networkError.observe(this@SearchFavoriteActivity, Observer {
            if (it) {
                // Only a true value switches to the error view; the loaded list stays in dataList
                // behind it.
                stateManager.showError()
            }
        })

        bd.fetSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val s = bd.fetSearch.text.toString().trim()
                if (s.isEmpty()) showToast(R.string.text_tip_input_not_valid)
                else {
                    keywords = s
                    hideSoftKeyboard()

                    // The keyword is saved before the search is sent.
                    AccountDataManager.saveSearchFavorite(keywords)
                    search()
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        bd.layoutSearchHistory.visibility = View.GONE
        stateManager.visibility = View.INVISIBLE

        // History is read once here, so keywords saved on this screen add no new tags until the
        // activity is created again.
        val historyList = AccountDataManager.searchFavorite
        if (historyList.isNotEmpty()) {
            bd.layoutSearchHistory.visibility = View.VISIBLE

            bd.ivDeleteAllHistory.setOnClickListener { clearPrompt() }

            // one tag per saved keyword; tapping it repeats that search
            for (s in historyList) {
                val childView = layoutInflater.inflate(R.layout.mine_favorite_search_history_item, bd.fblHistory, false)
                val tvCategory = childView.findViewById<View>(com.lanvedex.android.R.id.tv_tag) as TextView
                tvCategory.text = s
                tvCategory.setOnClickListener {
                    // Tapping a tag puts the keyword in the editor with the cursor at its end, and
                    // it is not saved to history again.
                    keywords = s
                    bd.fetSearch.setText(s)
                    bd.fetSearch.setSelection(s.length)
                    search()
                }
                bd.fblHistory.addView(childView)
            }
        }
    }
}
