/*
 * Shows a two-column grid of videos from NewYearViewModel, with up to two pinned videos moved into
 * a pager above the grid. refresh and loadMore both call getVideo: refresh passes an empty pageNo,
 * and loadMore passes the id of the last loaded item as a cursor. videoListData feeds
 * onDataResult, which uses pageNo to decide whether to replace or append the list and whether
 * paging may continue. requestState ends the layout animation, and networkError shows the error
 * state. Video playback is paused on pause and released on destroy.
 */
package com.lanvedex.newyear.main

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.fenlatra.base.BaseRecyclerViewAdapter
import com.fenlatra.base.BaseTitleBarActivity
import com.lanvedex.R
import com.lanvedex.data.entity.newYear.NewYearMainItem
import com.lanvedex.databinding.NewYearMainActivityBinding
import com.lanvedex.lib_refresh_view.SimpleRefreshFooter3
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.newyear.NewYearDetailActivity
import com.lanvedex.widget.reccylerview.decorator.GridSpacingItemDecoration

import io.reactivex.disposables.Disposable

import java.util.ArrayList

import q.rorbin.badgeview.DisplayUtil

/**
 * 新春视频社区
 */
@Route(path = "/main/newyear")
class NewYearMainActivity : BaseTitleBarActivity() {

    private lateinit var bd: NewYearMainActivityBinding
    private lateinit var mViewModel: NewYearViewModel
    private lateinit var adapter: NewYearMainAdapter
    /**
     * Paging cursor: empty means the first page, otherwise it holds the last item's id.
     * onDataResult reads it to choose between replacing and appending, so it must be set before
     * each request.
     */
    private var pageNo = ""
    /**
     * Handed to the adapter at creation and afterwards only mutated in place, never reassigned.
     */
    private lateinit var dataList: ArrayList<NewYearMainItem>
    private var mRect: Rect = Rect()
    var d: Disposable? = null

    private var mTopAdapter: VideoPageAdapter? = null
    private var mLastPo: Int = 0
    private var timer: TimeHandler? = null
    lateinit var stateManager: StateLayout

    /**
     * Wraps the refresh layout in a StateLayout that starts in loading; the error view's retry
     * button goes back to loading and reloads the first page.
     */
    private fun initStateLayout() {
        stateManager = StateLayout(this).wrap(bd.refreshLayout).showLoading()
        stateManager.errorView.findViewById<TextView>(R.id.tv_retry).setOnClickListener {
            stateManager.showLoading()
            refresh()
        }
    }

    private fun initViewAndEvent() {
        dataList = ArrayList<NewYearMainItem>()
        adapter = NewYearMainAdapter(this, dataList)

        val mLayoutManager = GridLayoutManager(this, 2)
        bd.rcvVideo.layoutManager = mLayoutManager
        bd.rcvVideo.adapter = adapter
        bd.rcvVideo.addItemDecoration(
            GridSpacingItemDecoration(
                DisplayUtil.dp2px(this, 10f),
                true
            )
        )

        adapter.setOnItemClickListener(object :
            BaseRecyclerViewAdapter.OnItemClickListener<NewYearMainItem> {
            override fun onItemClick(position: Int, data: NewYearMainItem) {
                startActivity(
                    Intent(context, NewYearDetailActivity::class.java)
                        .putExtra("videoId", data.id)
                        .putExtra("name", data.title)
                )
            }
        })

        bd.refreshLayout.setRefreshFooter(SimpleRefreshFooter3(this))
        // Refresh and load-more start disabled; onDataResult turns load-more on once a page
        // arrives with items, and auto load-more then triggers loadMore near the end of the list.
        bd.refreshLayout.setEnableRefresh(false)
        bd.refreshLayout.setEnableLoadMore(false)
        bd.refreshLayout.setEnableLoadMoreWhenContentNotFull(true)
        bd.refreshLayout.setEnableAutoLoadMore(true)
        bd.refreshLayout.setOnRefreshListener {
            refresh()
        }
        bd.refreshLayout.setOnLoadMoreListener {
            loadMore()
        }

        initStateLayout()

        // Any requestState value calls complete() on the refresh layout, whether or not the
        // request succeeded.
        mViewModel.requestState.observe(this, Observer { bd.refreshLayout.complete() })
        mViewModel.networkError.observe(this, Observer {
            stateManager.showError()

        })
        mViewModel.videoListData.observe(this, Observer {
            onDataResult(it)
        })
    }

    private fun loadMore() {
        // Example: if the last loaded item has id "v42", the request passes "v42"; an empty list
        // falls back to "", which reloads the first page.
        pageNo = if (dataList.isEmpty()) "" else dataList[dataList.size-1].id
        mViewModel.getVideo ("" , pageNo)
    }

    private fun onDataResult(t: ArrayList<NewYearMainItem>) {
        // A first page rebuilds the list. Only t[0] and t[1] are checked for top(); the pinned
        // ones go to the pager, and the rest fill the grid.
        if (pageNo == "") {
            dataList.clear()
            if (t.isNullOrEmpty()) {
                stateManager.showEmpty()
            } else {
                stateManager.showContent()
                val topVideoList = ArrayList<NewYearMainItem>()
                if (t.size > 0) {
                    if (t[0].top()) {
                        //置顶
                        topVideoList.add(t[0])
                    }
                }
                // Example: for t = [A(top), B, C], only A goes to the pager and the grid gets B
                // and C; a pinned item at index 2 or later stays in the grid.
                if (t.size >= 2) {
                    if (t[1].top()) {
                        topVideoList.add(t[1])
                    }
                }
                initTopVideoList(topVideoList)
                // removeAll edits the ViewModel's list in place and drops every element equal to a
                // pinned one.
                t.removeAll(topVideoList)
                dataList.addAll(t)
            }
        } else {
            dataList.addAll(t)
        }
        adapter.notifyDataSetChanged()
        // An empty first page turns load-more off, and an empty later page marks the end of data;
        // any non-empty page re-enables load-more and clears the no-more-data flag.
        if (t.isNullOrEmpty()) {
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

    private fun initTopVideoList(list: ArrayList<NewYearMainItem>) {
        // The pinned videos page above the grid; with none pinned the pager stays hidden.
        bd.vpTop.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        // A new VideoPageAdapter replaces the previous one on every first-page load, even when the
        // list is empty.
        mTopAdapter = VideoPageAdapter(this, list)
        bd.vpTop.adapter = mTopAdapter
    }

    private fun refresh() {
        pageNo = ""
        mViewModel.getVideo("",pageNo)
    }

    override fun onBackPressed() {
        // While a video is in full-window mode, back only leaves that mode and keeps the activity
        // open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_year_main_activity)
        // Binding and ViewModel must exist before initViewAndEvent, which registers the ViewModel
        // observers; refresh then loads the first page while the state layout shows loading.
        bd = getBinding()
        mViewModel = getViewModel<NewYearViewModel>(NewYearViewModel::class.java)
        setTitleBarTitle("社区")
        initViewAndEvent()
        refresh()
    }

    private fun changeIndicator(position: Int) {

    }

    override fun onDestroy() {
        // Releases every GSY player before the activity is torn down.
        GSYVideoManager.releaseAllVideos()
        stopTimer()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Pauses the playing video when the activity leaves the foreground.
        GSYVideoManager.onPause()
    }

    private fun startTimer() {

    }

    private fun stopTimer() {

    }
}
