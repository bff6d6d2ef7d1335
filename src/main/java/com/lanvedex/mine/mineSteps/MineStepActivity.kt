/*
 * Lists the account's footprints in a StateLayout around a refresh layout, and lets them be
 * deleted one, several or all at a time. dataList is handed to the adapter and changed in place,
 * with each change followed by notifyDataSetChanged. pageNo records which page was last asked for,
 * and onDataResult reads it to decide whether a result starts the list or extends it. Every delete
 * path shows progress and calls deleteNew, and the deleteState observer then leaves edit mode and
 * reloads from the first page.
 */
package com.lanvedex.mine.mineSteps

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlatra.base.BaseAppCompatActivity
import com.fenlatra.base.BaseRecyclerViewAdapter
import com.lanvedex.R
import com.lanvedex.data.entity.mine.MineStep
import com.lanvedex.lib_refresh_view.MyAppRefreshLayout
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.util.LBRouter

/**
 * 我的足迹: the goods this account has looked at, ten at a time, paged by the footprintId of the
 * last one. In manage mode rows are picked for deletion; "清空" deletes them all. A row can also
 * be swiped open and deleted on its own.
 */
class MineStepActivity : BaseAppCompatActivity() {

    private lateinit var mViewModel: MineStepsViewModel
    private lateinit var adapter: MineStepListAdapter
    private lateinit var stateManager: StateLayout
    private lateinit var refreshLayout: MyAppRefreshLayout
    private lateinit var layoutDelete: View
    private lateinit var tvDelete: TextView
    private lateinit var tvMenu: TextView

    /**
     * Rows of every loaded page, in order; the isSelected flag of each item holds the edit-mode
     * selection.
     */
    private val dataList = arrayListOf<MineStep>()
    private var isEdit = false

    /**
     * "" means the first page; otherwise the footprintId of the last loaded item.
     */
    private var pageNo = ""

    override fun getLifecycleObserver(): LifecycleObserver {
        return object : LifecycleObserver {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_step)
        mViewModel = getViewModel(MineStepsViewModel::class.java)
        findViewById<TextView>(R.id.tv_toolbar_title).setText(R.string.steps)
        findViewById<View>(R.id.ll_back).setOnClickListener { finish() }
        tvMenu = findViewById(R.id.tv_menu)
        // Manage toggles edit mode; setMenuEnabled keeps it disabled while the list is empty.
        tvMenu.setOnClickListener { changeEditMode(!isEdit) }
        layoutDelete = findViewById(R.id.layout_delete)
        tvDelete = findViewById(R.id.tv_delete)
        findViewById<View>(R.id.tv_clear_all).setOnClickListener { deletePrompt() }
        tvDelete.setOnClickListener { deleteSelected() }
        initView()

        // requestState is only used to end the refresh layout's loading, whatever value is posted.
        mViewModel.requestState.observe(this, Observer { refreshLayout.complete() })
        mViewModel.mlist.observe(this, Observer { onDataResult(it) })
        mViewModel.networkError.observe(this, Observer {
            if (it) stateManager.showError()
        })
        // Posted when a delete finished, whether or not it succeeded, so the list is read again
        // from the server.
        mViewModel.deleteState.observe(this, Observer {
            dismissProgress()
            changeEditMode(false)
            refresh()
        })
        // Runs before any data arrives, so the delete bar starts hidden and manage starts
        // disabled.
        changeEditMode(false)
        refresh()
    }

    private fun initView() {
        adapter = MineStepListAdapter(this, dataList)
        val recycler = findViewById<RecyclerView>(R.id.recycler)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
        adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<MineStep> {
            override fun onItemClick(position: Int, data: MineStep) {
                // In edit mode a tap only toggles the row's selection and checks again whether
                // delete can be pressed; otherwise it opens the goods detail.
                if (isEdit) {
                    data.isSelected = !data.isSelected
                    adapter.notifyItemChanged(position)
                    refreshDeleteLayout()
                } else {
                    LBRouter.navigateToGoodsDetail(this@MineStepActivity, data.id, null)
                }
            }
        })
        adapter.setOnClickDeleteListener(object : MineStepListAdapter.OnClickCouponListener<MineStep> {
            override fun onDelete(position: Int, data: MineStep) {
                showProgress()
                // Only the swiped row is sent, with a null flag, unlike the clear-all prompt.
                mViewModel.deleteNew(null, arrayListOf(data))
            }
        })

        refreshLayout = findViewById(R.id.refresh_layout)
        // Pull-to-refresh stays off, and load-more is switched on only by onDataResult once a page
        // comes back non-empty; loading is also allowed when the content does not fill the screen.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true)
        refreshLayout.setEnableAutoLoadMore(true)
        refreshLayout.setOnRefreshListener { refresh() }
        refreshLayout.setOnLoadMoreListener { loadMore() }

        stateManager = StateLayout(this).wrap(refreshLayout).showLoading()
        // Retry reloads from the first page, like the other refresh paths.
        stateManager.errorView.findViewById<TextView>(R.id.tv_retry).setOnClickListener { refresh() }
    }

    /**
     * Selection is reset on every mode change, so edit mode always starts with nothing selected.
     */
    private fun changeEditMode(edit: Boolean) {
        isEdit = edit
        adapter.isEditMode = edit
        dataList.forEach { it.isSelected = false }
        adapter.notifyDataSetChanged()
        setDeleteEnabled(false)
        layoutDelete.visibility = if (edit) View.VISIBLE else View.GONE
        tvMenu.text = getString(if (edit) R.string.finish else R.string.manage)
        setMenuEnabled(dataList.isNotEmpty())
    }

    private fun deletePrompt() {
        AlertDialog.Builder(this)
            .setMessage("确定清空足迹吗？")
            .setPositiveButton("确定") { dialog, _ ->
                dialog.dismiss()
                showProgress()
                // Flag 1 deletes every footprint.
                mViewModel.deleteNew(1, null)
            }
            .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
            .setCancelable(true)
            .show()
    }

    private fun deleteSelected() {
        // An empty selection makes no request and shows no progress.
        val selected = ArrayList(dataList.filter { it.isSelected })
        if (selected.isEmpty()) return
        showProgress()
        mViewModel.deleteNew(null, selected)
    }

    private fun refreshDeleteLayout() {
        setDeleteEnabled(dataList.any { it.isSelected })
    }

    /**
     * Manage is off (and dimmed) while the list is empty.
     */
    private fun setMenuEnabled(enabled: Boolean) {
        tvMenu.isEnabled = enabled
        tvMenu.alpha = if (enabled) 1f else 0.4f
    }

    /**
     * The delete button is dimmed while nothing is selected.
     */
    private fun setDeleteEnabled(enabled: Boolean) {
        tvDelete.isEnabled = enabled
        tvDelete.alpha = if (enabled) 1f else 0.4f
    }

    private fun loadMore() {
        // The cursor is the footprintId of the last row: with 10 rows loaded the request uses
        // dataList[9].footprintId, and with no rows it falls back to the first page.
        pageNo = if (dataList.isEmpty()) "" else dataList[dataList.size - 1].footprintId
        mViewModel.getStepsNew(pageNo)
    }

    private fun refresh() {
        stateManager.showLoading()
        // Resetting pageNo tells onDataResult that the next result replaces the list.
        pageNo = ""
        mViewModel.getStepsNew(pageNo)
    }

    private fun onDataResult(t: List<MineStep>?) {
        val list = t ?: emptyList()
        // Only a first page replaces the list and chooses between the empty and content states.
        if (pageNo == "") {
            dataList.clear()
            if (list.isEmpty()) stateManager.showEmpty() else stateManager.showContent()
        }
        dataList.addAll(list)
        adapter.notifyDataSetChanged()
        // An empty first page turns load-more off, and an empty later page marks the end so no
        // further page is requested; any non-empty page turns loading back on and clears that end
        // mark.
        if (list.isEmpty()) {
            if (pageNo == "") {
                refreshLayout.setEnableLoadMore(false)
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        } else {
            refreshLayout.setEnableLoadMore(true)
            refreshLayout.setNoMoreData(false)
        }
        // Manage is enabled whenever at least one row is listed after this result.
        setMenuEnabled(dataList.isNotEmpty())
    }
}
