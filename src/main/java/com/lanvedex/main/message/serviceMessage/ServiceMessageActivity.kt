/*
 * Shows one type of service message in a list inside a StateLayout with pull-to-refresh, with the
 * type and the back behaviour taken from the intent extras. The activity forwards user actions
 * (refresh, retry, reaching the load-more footer) to ServiceMessageViewModel and draws what its
 * LiveData post: a full list, an empty state, a further page or an error. initData hands the type
 * to the view model with setType before asking for the first page.
 */
package com.lanvedex.main.message.serviceMessage

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenlatra.base.BaseAppCompatActivity
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.adapter.holder.LoadMoreViewHolder
import com.lanvedex.data.entity.notice.NoticeMessage
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.libcommon.RouteParam
import com.lanvedex.libcommon.uri.UriProcessor
import com.lanvedex.util.LBRouter
import com.lanvedex.util.ViewUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 服务消息: the notices ("message_type" 1) or logistics messages (0) sent to this account, newest
 * first, paged by the id of the last message. Opened from a push, "message_to_main" makes back
 * go to the main screen, as there is nothing under this screen.
 */
@Route(path = "/notice/message")
class ServiceMessageActivity : BaseAppCompatActivity() {

    companion object {
        const val TYPE_LOGISTICS = 0
        const val TYPE_NOTICE = 1
    }

    /**
     * Falls back to logistics when the extra is missing, and any value other than TYPE_NOTICE also
     * gets the logistics title.
     */
    private var messageType = TYPE_LOGISTICS
    /**
     * Read once in onCreate; only onBackPressed uses it.
     */
    private var backToMain = false

    private lateinit var stateLayout: StateLayout
    private lateinit var refreshLayout: SmartRefreshLayout

    private val viewModel: ServiceMessageViewModel by lazy {
        ViewModelProviders.of(this).get(ServiceMessageViewModel::class.java)
    }

    /**
     * Created on first use in initView; NoticeMessage rows use MessageHolder and LoadMore uses the
     * load-more footer, whose listener asks the view model for the next page.
     */
    private val messageAdapter by lazy {
        CommonAdapter<Any>().apply {
            this.adapterConstraint = AdapterConstraint.Builder()
                .putConstraint(NoticeMessage::class, MessageHolder::class)
                .putConstraint(LoadMore::class, LoadMoreViewHolder::class)
                .build()
            this.onLoadMoreListener = object : CommonAdapter.OnLoadMoreListener {
                override fun onLoadMore(footer: Footer) {
                    viewModel.loadMore()
                }
            }
            this.onItemClickListener = object : CommonAdapter.OnItemClickListener<Any> {
                override fun onItemClick(adapter: CommonAdapter<Any>, view: View, data: Any, position: Int) {
                    // A message with a target opens it; the others only show their text.
                    if (data is NoticeMessage && !data.targetUrl.isNullOrEmpty()) {
                        UriProcessor.processUri(this@ServiceMessageActivity, Uri.parse(data.targetUrl))
                    }
                }
            }
        }
    }

    override fun getLifecycleObserver(): LifecycleObserver {
        return object : LifecycleObserver {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_message)
        messageType = intent.getIntExtra(RouteParam.MESSAGE_TYPE, TYPE_LOGISTICS)
        backToMain = intent.getBooleanExtra(RouteParam.MESSAGE_GO_MAIN, false)
        // Must run before initData, because its observers use stateLayout and the adapter.
        initView()
        initData()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_toolbar_title).text =
            if (messageType == TYPE_NOTICE) "通知消息" else "物流消息"
        findViewById<View>(R.id.ll_back).setOnClickListener { onBackPressed() }
        val recyclerView = findViewById<RecyclerView>(R.id.rv_message)
        recyclerView.adapter = messageAdapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        refreshLayout = findViewById(R.id.refresh_layout)
        // Pull-up loading of the refresh layout is off; further pages come from the adapter's
        // load-more footer instead.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener { viewModel.refresh() }
        // The list starts in the loading state until the first LiveData result or error arrives.
        stateLayout = StateLayout(this).wrap(recyclerView).showLoading()
        stateLayout.errorView.findViewById<TextView>(R.id.tv_retry).setOnClickListener {
            stateLayout.showLoading()
            viewModel.refresh()
        }
    }

    private fun initData() {
        // A full result replaces the adapter data and stops the pull-to-refresh animation.
        viewModel.listLiveData.observe(this, Observer {
            refreshLayout.finishRefresh()
            stateLayout.showContent()
            messageAdapter.setData(it)
        })
        viewModel.showEmpty.observe(this, Observer {
            refreshLayout.finishRefresh()
            stateLayout.showEmpty()
        })
        viewModel.loadMoreLiveData.observe(this, Observer {
            // An empty page means every message is listed.
            if (it.isEmpty()) {
                messageAdapter.updateLastNoData()
            } else {
                messageAdapter.onDataLoaded(it)
            }
        })
        // Every error stops the refresh animation and shows a toast; when a refresh fails while
        // older rows are still listed, those rows stay on screen.
        viewModel.errorMessage.observe(this, Observer {
            refreshLayout.finishRefresh()
            // A failed later page marks the footer; a failed first page shows the error view.
            if (viewModel.isLoadMore) {
                messageAdapter.onDataLoadError()
            } else if (messageAdapter.getData().isEmpty()) {
                stateLayout.showError()
            }
            ViewUtils.showToast(it)
        })
        // setType is called before refresh, so the type is set when the first page is asked for.
        viewModel.setType(messageType)
        viewModel.refresh()
    }

    override fun onBackPressed() {
        // Navigation to main index 0 is started and the activity still finishes through super, so
        // both happen on one press.
        if (backToMain) {
            LBRouter.navigateToMain(0)
        }
        super.onBackPressed()
    }
}
