/*
 * Shows the user's followed stores as a searchable, paged list with pull-to-refresh, acting as the
 * view half of a presenter pair. Taps and input events (back, search, refresh, retry, load-more,
 * unfollow) go to the presenter. The presenter calls back into setDataList for a fresh first page,
 * onDataLoaded for appended pages and onDataLoadError on failure. The adapter's data mixes
 * FollowStore rows with one trailing LoadMore footer. The StateLayout wrapped around the refresh
 * layout switches between loading, content and empty.
 */
package com.lanvedex.main.mine.followstore

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.fenlatra.base.BaseAppCompatActivity
import com.umeng.analytics.MobclickAgent
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.adapter.holder.LoadMoreViewHolder
import com.lanvedex.data.entity.store.FollowStore
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.libcommon.event.EventMessage
import com.lanvedex.main.index.listener.ClickRecommendStoreListener
import com.lanvedex.util.LBRouter
import com.lanvedex.widget.reccylerview.decorator.LinearItemDecoration

import org.greenrobot.eventbus.EventBus

class FollowStoreActivity : BaseAppCompatActivity(), FollowStoreContract.View {

    /**
     * Assigned in onCreate before super.onCreate, and the presenter's init block assigns itself
     * here as well.
     */
    override lateinit var presenter: FollowStoreContract.Presenter
    lateinit var stateManager: StateLayout

    /**
     * Holds Any items: FollowStore rows followed by a single LoadMore footer, each bound through
     * the constraint built in initViewAndEvent.
     */
    private val followStoreAdapter = CommonAdapter<Any>()

    private fun initStateLayout() {
        //状态切换视图
        stateManager = StateLayout(this)
                .wrap(findViewById<SmartRefreshLayout>(R.id.refresh_layout))
                .showLoading()

        // Retry shows the loading view again and re-requests the first page; the presenter keeps
        // its last keyword, so a retry repeats the last search.
        stateManager.errorView.findViewById<TextView>(R.id.tv_retry)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View) {
                        stateManager.showLoading()
                        refresh()
                    }
                })
    }

    private fun initViewAndEvent() {
        //关闭页面
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.onBackPress()
            }
        })

        // 列表
        with(followStoreAdapter) {
            setAdapterConstraint(AdapterConstraint.Builder()
                    .putConstraint(FollowStore::class, FollowStoreViewHolder::class)
                    .putConstraint(LoadMore::class, LoadMoreViewHolder::class)
                    .build())
            //加载更多
            setOnLoadMoreListener(object : CommonAdapter.OnLoadMoreListener {
                // The footer carries the paging state; the presenter reads its currentPage to pick
                // the next page, or marks it when the last page is reached.
                override fun onLoadMore(footer: Footer) {
                    presenter.onLoadMore(footer)
                }
            })
            //绑定取消关注事件
            setOnBindHolderListener(object: CommonAdapter.OnBindHolderListener {
                override fun onBindHolder(holder: BaseViewHolder<*>, data: Any) {
                    if (holder is FollowStoreViewHolder) {
                        // A new listener is attached each time this callback binds a holder, so a
                        // reused holder reports the row it now shows; following does nothing here,
                        // and only unfollow and item taps act.
                        holder.followListener = object: ClickRecommendStoreListener {
                            override fun onFollowStore(storeId: String, position: Int) {
                            }
                            override fun onCancelFollowStore(storeId: String, position: Int, type: Int) {
                                // Unfollowing is confirmed first; the position given here is later
                                // used to remove the row from the adapter data.
                                showHintDialog(storeId, position)
                            }
                            override fun onClickItem(storeId: String) {
                                LBRouter.navigateToStoreDetail(storeId)
                            }
                        }
                    }
                }
            })
        }

        // 列表
        with(findViewById<RecyclerView>(R.id.recycler)) {
            adapter = followStoreAdapter
            layoutManager = LinearLayoutManager(this@FollowStoreActivity)
            ContextCompat.getDrawable(this.context, R.drawable.divider)?.let {
                addItemDecoration(
                        LinearItemDecoration(it)
                                .apply {
                                    drawStart = false
                                    drawEnd = false
                                })
            }
        }
        // 搜索
        findViewById<EditText>(R.id.fet_search).setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Only the search action runs a query, using the trimmed text, after hiding
                    // the keyboard and clearing focus.
                    return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        hideSoftKeyboard()
                        findViewById<EditText>(R.id.fet_search).clearFocus()
                        presenter.search(v?.text.toString().trim())
                        true
                    } else {
                        true
                    }
                }
        })

        // 刷新
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                refresh()
            }
        })
        // The state layout must exist before refresh, since setDataList reads stateManager when
        // the first page arrives.
        initStateLayout()
        refresh()
    }

    private fun refresh() {
        presenter.refreshData()
    }

    private fun showHintDialog(storeId: String, position: Int) {
        // The dialog is not cancelable, so it closes only through its two buttons, and only the
        // positive one calls the presenter.
        AlertDialog.Builder(this).setTitle(R.string.dialog_title_common)
                .setMessage(R.string.dialog_message_cancel_follow)
                .setPositiveButton("确定", DialogInterface.OnClickListener { p0, _ ->
                    p0.dismiss()
                    presenter.cancelFollow(storeId, position)
                }).setNegativeButton("取消", DialogInterface.OnClickListener{ p0, _ ->
                    p0.dismiss()
                }).setCancelable(false).create().show()
    }

    /**
     * 删除店铺的关注
     */
    override fun cancelFollowSuccess(position: Int) {
        // Removes the row at the position captured when the unfollow was confirmed, then posts
        // UPDATE_HOME_FOLLOW_STORE on the default EventBus.
        followStoreAdapter.data.removeAt(position)
        followStoreAdapter.notifyItemRemoved(position)
        EventBus.getDefault().post(EventMessage(EventMessage.UPDATE_HOME_FOLLOW_STORE))
        // A size of 1 means only the LoadMore footer is left. For example, two stores plus the
        // footer make 3 items, and two removals leave 1, so the list is cleared and the empty view
        // is shown.
        if (followStoreAdapter.data.size <= 1) {
            followStoreAdapter.data.clear()
            followStoreAdapter.notifyDataSetChanged()
            stateManager.showEmpty()
        }
    }

    override fun followSuccess() {

    }

    override fun navigateToStore(storeId: String) {
        LBRouter.navigateToStoreDetail(storeId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Built before the layout is set; its init block links the presenter back to this
        // activity.
        presenter = FollowStorePresenter(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_follow_store)
        setTitleResource(R.string.follow_store)
        initViewAndEvent()
    }

    override fun onDataLoadError() {
        // Stops the pull-to-refresh indicator for both first-page and load-more failures before
        // handing the error to the adapter.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        followStoreAdapter.onDataLoadError()
    }

    override fun onDataLoaded(list: MutableList<FollowStore>) {
        // An empty appended page goes to updateLastNoData rather than appending an empty list.
        if (list.isEmpty()) {
            followStoreAdapter.updateLastNoData()
        } else {
            followStoreAdapter.onDataLoaded(list)
        }
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onEvent(this, "Page_Mine_AttentionStoreList")
    }

    override fun setDataList(list: MutableList<FollowStore>) {
        // An empty result shows the empty view with no footer. Otherwise the stores plus a
        // LoadMore footer at page 1, size 10 are set and the content is shown.
        val data = arrayListOf<Any>()
        if (list.isEmpty()) {
            stateManager.showEmpty()
        } else {
            stateManager.showContent()
            data.addAll(list)
            data.add(LoadMore().apply {
                currentPage = 1
                pageSize = 10
            })
        }
        // The indicator is stopped in both cases, and setData runs even for an empty result, so
        // earlier rows are replaced.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        followStoreAdapter.setData(data)
    }

    override fun setTitleResource(title: Int) {
        findViewById<TextView>(R.id.tv_toolbar_title).setText(title)
    }

}
