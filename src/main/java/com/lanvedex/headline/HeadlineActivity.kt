/*
 * Shows a pull-to-refresh, paged list of headlines and opens a tapped headline in a web page.
 * onCreate builds the views before loading starts, because the observers set up in initData use
 * stateLayout, which initView assigns. HeadlineViewModel holds the paging state. The first request
 * passes null, later pages pass its lastId, and results arrive through headList as loading, error
 * or success. A separate isLoadComplete signal, when true, changes the status of a trailing
 * LoadMore footer.
 */
package com.lanvedex.headline

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.fenlatra.base.BaseAppCompatActivity
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.adapter.holder.LoadMoreViewHolder
import com.lanvedex.data.entity.LoadState
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.libcommon.GlobalConstant
import com.lanvedex.util.LBRouter
import com.lanvedex.widget.reccylerview.decorator.SpacingItemDecoration

import kotlinx.android.synthetic.main.activity_headline.*

import q.rorbin.badgeview.DisplayUtil

class HeadlineActivity : BaseAppCompatActivity() {


    /**
     * Assigned in initView; reading it before then throws, because it is lateinit.
     */
    lateinit var stateLayout: StateLayout

    val headlineViewModel: HeadlineViewModel by lazy {
        ViewModelProviders.of(this).get(HeadlineViewModel::class.java)
    }
    /**
     * Routes HeadlineEntity items to HeadLineViewHolder and LoadMore items to LoadMoreViewHolder.
     * The list is typed Any so that both kinds can share it.
     */
    private val headlineAdapter by lazy {
        CommonAdapter<Any>().apply {
            this.adapterConstraint = AdapterConstraint.Builder()
                .putConstraint(HeadlineEntity::class, HeadLineViewHolder::class)
                .putConstraint(LoadMore::class, LoadMoreViewHolder::class)
                .build()
            this.onLoadMoreListener = object : CommonAdapter.OnLoadMoreListener{
                override fun onLoadMore(footer: Footer) {
                    // Each footer trigger requests the page after the id that the view model last
                    // recorded.
                    headlineViewModel.requestHeadline(headlineViewModel.lastId)
                }

            }
            this.onItemClickListener = object : CommonAdapter.OnItemClickListener<Any> {
                override fun onItemClick(adapter: CommonAdapter<Any>, view: View, data: Any, position: Int) {
                    if (data is HeadlineEntity) {
                        readyGoWeb(data)
                    }
                }

            }
        }
    }


    /**
     * The returned observer has no annotated methods, so no lifecycle events reach it.
     */
    override fun getLifecycleObserver(): LifecycleObserver {
        return object : LifecycleObserver {}
    }

    private fun initData() {
        headlineViewModel.requestHeadline(null)
        headlineViewModel.isLoadComplete.observe(this, Observer {
            if (it){
                var last = headlineAdapter.data.last()
                var pos = headlineAdapter.data.size-1
                // Only a LoadMore in the final position is updated; any other last item leaves the
                // list untouched.
                if (last is LoadMore){
                    // update the status of the load-more footer
                    last.status = 258
                    // Rebinding just that position refreshes the footer without redrawing the
                    // headlines.
                    headlineAdapter.notifyItemChanged(pos)
                }
            }

        })
        headlineViewModel.headList.observe(this, Observer {
            // Every branch ends the refresh indicator, so a pull gesture never leaves it spinning.
            when(it.status) {
                LoadState.LOADING -> {
                    refresh_layout.finishRefresh()
                }
                LoadState.ERROR -> {
                    refresh_layout.finishRefresh()
                    stateLayout.showError()
                }
                LoadState.SUCCESS -> {
                    refresh_layout.finishRefresh()
                    // isLoadMore picks the path: a further page is appended through onDataLoaded.
                    // A first page either shows the empty view or replaces the adapter data
                    // through setData.
                    if (it.result?.isLoadMore!!){
                        stateLayout.showContent()
                        headlineAdapter.onDataLoaded(it.result.data!!)
                    }else if (it.result.data!!.isEmpty()){
                        stateLayout.showEmpty()
                    }else{
                        stateLayout.showContent()
                        headlineAdapter.setData(it.result.data!!)
                    }
                }
            }
        })
    }
    private fun initView() {
        // StateLayout wraps the RecyclerView so that empty and error views can take its place. Its
        // retry button reloads through refresh.
        stateLayout = StateLayout(this).config(emptyViewResId = R.layout.view_empty_headline)
                .wrap(rv_headLine)
                .apply {
                    this.findViewById<TextView>(R.id.tv_retry).setOnClickListener {
                        headlineViewModel.refresh()
                    }
                }
        iv_back.setOnClickListener {
            finish()
        }
        tv_toolbar_title.setText(R.string.title_headline)
        rv_headLine.run {
            adapter = headlineAdapter
            layoutManager = LinearLayoutManager(context)
            // Adds 8 dp of spacing between items, converted to pixels for the current display.
            addItemDecoration(SpacingItemDecoration(DisplayUtil.dp2px(context, 8f)))
        }
        refresh_layout.setOnRefreshListener {
           headlineViewModel.refresh()
        }
    }

    fun readyGoWeb(data : HeadlineEntity){
        // Headlines without an id do nothing. Otherwise the id is turned into a page URL and
        // opened in the web screen under a fixed title.
        data.id?.let { id ->
            val url: String = GlobalConstant.getHeadlineUrl(id)
            LBRouter.navigateToWeb(url, "五金头条")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_headline)
        initView()
        initData()
    }
}
