/*
 * Shows the user's favorites list, loaded page by page using the last item's collectionId as a
 * cursor, with an edit mode for selecting and deleting favorites or clearing them all. onCreate
 * wires up the title menu, the delete bar and the ViewModel observers, and initView builds the
 * adapter over the shared dataList and starts the first refresh. Every page result goes through
 * onDataResult, which treats an empty pageNo as a first page that replaces the list. Each delete
 * path fills mReceivePosition and sets isDeleteAll before calling the ViewModel, and deleteSucceed
 * reads both once deleteState reports true.
 */
package com.lanvedex.mine.mineFavorite

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.fenlatra.base.BaseRecyclerViewAdapter
import com.fenlatra.base.BaseTitleBarActivity
import com.lanvedex.R
import com.lanvedex.data.entity.mine.MineFavorite
import com.lanvedex.databinding.MineFavoriteActivityBinding
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.mine.mineFavorite.search.SearchFavoriteActivity
import com.lanvedex.util.LBRouter

class MineFavoriteActivity : BaseTitleBarActivity() {
    private lateinit var bd: MineFavoriteActivityBinding
    private lateinit var mViewModel: MineFavoriteViewModel
    private var isEdit = false
    private var isDeleteAll = false

    /**
     * An empty string marks a first-page request; otherwise it holds the collectionId of the last
     * loaded item, and onDataResult checks it to decide between replacing and appending.
     */
    private var pageNo = ""
    private lateinit var dataList: ArrayList<MineFavorite>
    private lateinit var adapter: MineFavoriteListAdapter
    lateinit var stateManager: StateLayout
    private lateinit var viewManage: TextView
    /**
     * Holds the items sent to deleteFavoriteNew until deleteSucceed removes them from dataList.
     */
    private var mReceivePosition = arrayListOf<MineFavorite>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_favorite_activity)
        bd = getBinding<MineFavoriteActivityBinding>()
        mViewModel = getViewModel(MineFavoriteViewModel::class.java)
        setTitleBarTitle(R.string.mine_favorites)
        val view = addRightMenu(R.layout.mine_favorite_menu)
        view.findViewById<ImageView>(com.lanvedex.android.R.id.iv_search).setOnClickListener { v ->
            skip(SearchFavoriteActivity::class.java)
        }
        viewManage = view.findViewById(R.id.tv_menu)
        viewManage.setOnClickListener {
            changeEditMode(!isEdit)
        }
        bd.layoutDelete.setOnTouchListener { _, _ ->
            //拦截删除栏的触摸事件，避免传递到下层列表
            true
        }
        bd.tvClearAll.setOnClickListener {
            deletePrompt()
        }

        bd.tvDelete.setOnClickListener {
            deleteSelected()
        }
        initView()

        // Any emitted value ends the refresh or load-more animation, whatever the outcome.
        mViewModel.requestState.observe(this, Observer {
            bd.refreshLayout.complete()
        })
        mViewModel.mlist.observe(this, Observer {
            onDataResult(it)
        })
        // The progress dialog is dismissed on both outcomes, but the list changes only on success.
        mViewModel.deleteState.observe(this, Observer {
            dismissProgress()
            if (it) {
                deleteSucceed()
            }
        })
        mViewModel.networkError.observe(this, Observer {
            if (it) {
                stateManager.showError()
            }
        })
        // Starts in browse mode; this needs adapter and dataList, so initView must run first.
        changeEditMode(false)
    }

    /**
     * Both directions clear every selection so the delete button starts disabled; leaving edit
     * mode also drops pending delete targets and enables Manage only if the list is not empty.
     */
    private fun changeEditMode(b: Boolean) {
        isEdit = b
        adapter.isEditMode = isEdit
        dataList.forEach {
            it.isSelected = false
        }
        adapter.notifyDataSetChanged()
        resetDeleteLayout()
        if (isEdit) {
            bd.layoutDelete.visibility = View.VISIBLE
            viewManage.text = getString(R.string.finish)
        } else {
            mReceivePosition.clear()
            bd.layoutDelete.visibility = View.GONE
            viewManage.text = getString(R.string.manage)
            refreshViewManage()
        }
    }

    private fun deleteAll() {
        showProgress()
        // Set before the request so deleteSucceed knows to clear the whole list and skip
        // reloading.
        isDeleteAll = true
        mViewModel.deleteFavoriteNew(1, null)
    }

    private fun deletePrompt() {
        AlertDialog.Builder(getContext())
                .setMessage("确定删除吗？")
                .setPositiveButton("确定") { di, p1 ->
                    di.dismiss()
                    deleteAll()
                }
                .setNegativeButton("取消") { di, p1 ->
                    di.dismiss()
                }
                .setCancelable(true)
                .show()
    }

    private fun deleteSelected() {
        showProgress()
        isDeleteAll = false

        // Rebuilds the targets from the current selection, for example items 2 and 5 selected give
        // a two-element list.
        mReceivePosition.clear()
        dataList.forEach {
            if (it.isSelected) {
                mReceivePosition.add(it)
            }
        }
        mViewModel.deleteFavoriteNew(null, mReceivePosition)
    }

    private fun deleteSucceed() {
        if (isEdit) {
            isEdit = false
        }
        resetDeleteLayout()
        bd.layoutDelete.visibility = View.GONE
        // Removal uses MineFavorite equality against the items sent for deletion.
        dataList.removeAll(mReceivePosition)
        mReceivePosition.clear()
        if (isDeleteAll) {
            dataList.clear()
            stateManager.showEmpty()
        }
        changeEditMode(false)
        if (!isDeleteAll) {//删除全部收藏后不需要加载
            // Refills a short list, for example 12 loaded and 3 deleted leaves 9, so the page
            // after the current last item is fetched.
            if (dataList.size < 10) {
                loadMoreAfterDelete()
            }
        }
    }

    private fun initStateLayout() {
        // Wraps the refresh layout so loading, error, empty and content views replace it, starting
        // with loading.
        stateManager = StateLayout(this).wrap(bd.refreshLayout).showLoading()
        stateManager.getErrorView().findViewById<TextView>(R.id.tv_retry).setOnClickListener { v ->
            stateManager.showLoading()
            refresh()
        }
    }

    private fun initView() {
        dataList = arrayListOf()
        adapter = MineFavoriteListAdapter(this, dataList)
        val manager = LinearLayoutManager(this)
        bd.recycler.layoutManager = manager
        bd.recycler.adapter = adapter
        adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<MineFavorite> {
            override fun onItemClick(position: Int, data: MineFavorite) {
                if (isEdit) {
                    data.isSelected = !data.isSelected
                    adapter.notifyItemChanged(position)
                    refreshDeleteLayout()
                } else {
                    skip2detail(data)
                }
            }
        })
        adapter.setOnClickDeleteListener(object : MineFavoriteListAdapter.OnClickCouponListener<MineFavorite> {
            override fun onDelete(position: Int, data: MineFavorite) {
                showProgress()
                isDeleteAll = false

                // A single-item delete from the adapter reuses the shared path, so deleteSucceed
                // removes only this item.
                mReceivePosition.clear()
                mReceivePosition.add(data)
                mViewModel.deleteFavoriteNew(null, mReceivePosition)
            }
        })
        //刷新监听
        bd.refreshLayout.setEnableRefresh(false)
        // Load more stays off until onDataResult receives a non-empty page.
        bd.refreshLayout.setEnableLoadMore(false)
        bd.refreshLayout.setEnableLoadMoreWhenContentNotFull(true)
        bd.refreshLayout.setEnableAutoLoadMore(true)
        bd.refreshLayout.setOnRefreshListener { refresh() }
        bd.refreshLayout.setOnLoadMoreListener { loadMore() }

        initStateLayout()
        refresh()
    }

    private fun loadMore() {
        // Assumes dataList is not empty, which holds because load more is enabled only after a
        // non-empty page.
        pageNo = dataList[dataList.size - 1].collectionId
        mViewModel.getFavoritesNew(pageNo)
    }

    private fun loadMoreAfterDelete() {
        // Falls back to a first-page request when every item was deleted, so onDataResult replaces
        // the list and shows the empty state if nothing returns.
        pageNo = if (dataList.isEmpty()) "" else dataList[dataList.size - 1].collectionId
        mViewModel.getFavoritesNew(pageNo)
    }

    private fun onDataResult(t: List<MineFavorite>) {
        // A first page clears old items and chooses the empty or content view from this result
        // alone.
        if (pageNo == "") {
            dataList.clear()
            if (t.isEmpty()) {
                stateManager.showEmpty()
            } else {
                stateManager.showContent()
            }
        }
        dataList.addAll(t)
        adapter.notifyDataSetChanged()
        //判断是否更多
        t.also {
            // An empty first page turns load more off, an empty later page marks no more data, and
            // any non-empty page re-enables paging and resets that flag, so paging continues until
            // an empty page arrives.
            if (it.isEmpty()) {
                if (pageNo == "") {
                    bd.refreshLayout.setEnableLoadMore(false)
                } else {
                    bd.refreshLayout.finishLoadMoreWithNoMoreData()
                }
            } else {
                bd.refreshLayout.setEnableLoadMore(true)
                bd.refreshLayout.setNoMoreData(false)
            }
        }
        refreshViewManage()
    }

    /**
     * 刷新数据
     */
    private fun refresh() {
        stateManager.showLoading()
        pageNo = ""
        mViewModel.getFavoritesNew(pageNo)
    }

    /**
     * 刷新删除栏
     */
    private fun refreshDeleteLayout() {
        // Counts selected items; the delete button is enabled when at least one is selected.
        var i = 0
        dataList.forEach {
            if (it.isSelected) {
                i++
            }
        }
        bd.tvDelete.isEnabled = i > 0
    }

    private fun refreshViewManage() {
        // Manage is disabled on an empty list, so edit mode cannot be entered with nothing to
        // select.
        viewManage.isEnabled = dataList.size > 0
    }

    private fun resetDeleteLayout() {
        bd.tvDelete.isEnabled = false
    }

    private fun skip2detail(data: MineFavorite) {
        LBRouter.navigateToGoodsDetail(this, data.id, null)
    }
}
