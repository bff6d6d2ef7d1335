/*
 * Shows a two-column, refreshable list of stores backed by SelectStoreViewModel, with a loading,
 * empty, error or content state around the list. The view model answers through three LiveData
 * streams: the full list, an appended page, and errors. Pull-to-refresh, the retry button and
 * StoreStateCheckHelper's onRefreshData callback all go through refreshList. Each outcome switches
 * the StateLayout and also ends the refresh animation. Tapping a store whose shopId is non-null
 * opens its detail screen.
 */
package com.lanvedex.sale.saleStore

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.fenlatra.base.BaseAppCompatActivity
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.adapter.holder.LoadMoreViewHolder
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.listener.StateChangeListener
import com.lanvedex.network.exception.ApiException
import com.lanvedex.network.exception.ExceptionMenu
import com.lanvedex.network.exception.errorcode.ErrorCode
import com.lanvedex.network.exception.errorcode.IErrorCode
import com.lanvedex.util.LBRouter
import com.lanvedex.util.StoreStateCheckHelper
import com.lanvedex.util.ViewUtils
import com.lanvedex.widget.reccylerview.layoutmanager.FooterGridLayoutManager

class SelectStoreActivity : BaseAppCompatActivity() {

    /**
     * Created with the activity so initViewAndEvent can configure it before the view model exists.
     */
    private val listAdapter = CommonAdapter<Any>()
    /**
     * Assigned only after initViewModel, so every use goes through a safe call.
     */
    private var storeStateCheckHelper: StoreStateCheckHelper? = null

    private lateinit var stateLayout: StateLayout
    private lateinit var selectStoreViewModel: SelectStoreViewModel

    /**
     * Returns an observer with no callbacks of its own.
     */
    override fun getLifecycleObserver(): LifecycleObserver {
        return object : LifecycleObserver {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_store)
        // Views and stateLayout are set up first because initViewModel's observers and its first
        // refresh use them.
        initViewAndEvent()
        initViewModel()
        storeStateCheckHelper = StoreStateCheckHelper(this, this)
        storeStateCheckHelper?.initListener(object : StateChangeListener {
            override fun onRefreshData() {
                refreshList()
            }
        })
    }

    /**
     * Ends the refresh animation first. An ApiException with a null code, or any code other than
     * the expired-refresh-token code, gives a toast. The expired-token code opens the login dialog
     * instead. Any other Throwable switches to the error state.
     */
    private fun handleError(errorCode: Throwable) {
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        if (errorCode is ApiException) {
            val code = errorCode.code
            if (code == null || code != ErrorCode.REFRESH_TOKEN_EXPIRED.code.toInt()) {
                showErrorMsg(errorCode)
            } else {
                showLoginInvalidDialog()
            }
        } else {
            stateLayout.showError()
        }
    }

    /** 隐藏全局视图 */
    private fun hideGlobalView() {
        storeStateCheckHelper?.hideGlobalView()
    }

    private fun initViewAndEvent() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tv_toolbar_title).apply {
            text = resources.getString(R.string.title_select_store)
            setTextSize(19f)
        }

        // Maps each item class to its view holder: SelectStoreEntity items become store cells and
        // LoadMore items use the load-more holder.
        listAdapter.apply {
            setAdapterConstraint(
                AdapterConstraint.Builder().putConstraint(
                    SelectStoreEntity::class.java, SelectStoreViewHolder::class.java
                ).putConstraint(
                    LoadMore::class.java, LoadMoreViewHolder::class.java
                ).build()
            )
            setOnItemClickListener(object : CommonAdapter.OnItemClickListener<Any> {
                override fun onItemClick(adapter: CommonAdapter<Any>, view: View, data: Any, position: Int) {
                    if (data is SelectStoreEntity) {
                        // A null shopId makes the tap do nothing.
                        data.shopId?.apply {
                            LBRouter.navigateToStoreDetail(this,2)
                        }
                    }
                }
            })
            setOnLoadMoreListener(object : CommonAdapter.OnLoadMoreListener {
                override fun onLoadMore(footer: Footer) {
                    // The footer goes to the view model, and the resulting page comes back through
                    // the loadMore observer.
                    selectStoreViewModel.loadMoreData(footer)
                }
            })
        }
        findViewById<RecyclerView>(R.id.rv_store_list).apply {
            layoutManager = FooterGridLayoutManager(this@SelectStoreActivity, 2)
            adapter = listAdapter
        }

        findViewById<SmartRefreshLayout>(R.id.refresh_layout).apply {
            setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    refreshList()
                }
            })
        }

        // The list starts in the loading state and stays there until the first result, error or
        // empty list arrives.
        stateLayout = StateLayout(this).wrap(findViewById<RecyclerView>(R.id.rv_store_list)).showLoading()
        // Retry shows the loading state again before requesting, so the error view does not linger
        // during the request.
        stateLayout.errorView.findViewById<TextView>(R.id.tv_retry).setOnClickListener {
            stateLayout.showLoading()
            refreshList()
        }
    }

    private fun initViewModel() {
        selectStoreViewModel = ViewModelProviders.of(this).get(SelectStoreViewModel::class.java)
        selectStoreViewModel.listData.observe(this, Observer {
            // An empty list only shows the empty state; the adapter's previous items are not
            // cleared.
            if (it.isEmpty()) {
                showEmptyView()
            } else {
                showSuccess()
                listAdapter.apply { setData(it) }
            }
        })
        selectStoreViewModel.loadMore.observe(this, Observer {
            // An empty page tells the adapter there is no more data. A non-empty page is appended
            // with onDataLoaded, not swapped in with setData.
            if (it.isEmpty()) {
                listAdapter.updateLastNoData()
            } else {
                listAdapter.onDataLoaded(it)
            }
        })
        selectStoreViewModel.errorResult.observe(this, Observer {
            // Every error switches to the error view. Only an ApiException also produces a toast.
            showErrorView()
            if (it is ApiException) {
                showErrorMsg(it)
            }
        })
        refreshList()
    }

    private fun refreshList() {
        // Every refresh path sets isLoadMore to false before asking the view model for the list.
        selectStoreViewModel.isLoadMore = false
        selectStoreViewModel.refreshList()
    }

    private fun showEmptyView() {
        stateLayout.showEmpty()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
    }

    private fun showErrorMsg(exception: ApiException) {
        val displayMessage = exception.displayMessage
        val code = exception.code
        var iErrorCode: IErrorCode? = null
        // The toast text comes from ExceptionMenu only when both displayMessage and code are
        // present. Otherwise showToast receives null.
        if (displayMessage != null && code != null) {
            iErrorCode = ExceptionMenu.getHandMessage(code, displayMessage)
        }
        ViewUtils.showToast(iErrorCode?.message)
    }

    private fun showErrorView() {
        stateLayout.showError()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
    }

    private fun showSuccess() {
        stateLayout.showContent()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
    }

    override fun showLoginInvalidDialog() {
        // The dialog cannot be cancelled, so the only way out is the login button, which dismisses
        // it and then opens the login screen.
        AlertDialog.Builder(this)
            .setTitle("提示")
            .setMessage(R.string.text_login_invalida)
            .setNegativeButton("登录", object : DialogInterface.OnClickListener {
                override fun onClick(d: DialogInterface, which: Int) {
                    d.dismiss()
                    LBRouter.navigateToLogin(this@SelectStoreActivity)
                }
            })
            .setCancelable(false)
            .create()
            .show()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the global view and its click listener are set again after
        // returning from another screen.
        updateGlobalView()
    }

    private fun updateGlobalView() {
        storeStateCheckHelper?.showGlobalView()
        storeStateCheckHelper?.setClickListener()
    }
}
