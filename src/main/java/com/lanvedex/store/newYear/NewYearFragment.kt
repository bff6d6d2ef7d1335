/*
 * Shows one shop's New Year items in a paged RecyclerView, lets the user open an item's detail
 * screen and share it to WeChat, and keeps each item's share count current. onCreate reads the
 * shop id and gets the view model, onViewCreated binds the layout and registers for events, and
 * lazyLoad builds the list, observers and state layout and then requests the first page. Paging is
 * cursor based: pageNo is "" for the first page, otherwise it holds an item id taken from the
 * adapter. mSharePosition is shared by the click listeners, the share dialog and the event
 * handler, so it must be set before onClickShare or updateShare reads it.
 */
package com.lanvedex.store.newYear

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenlatra.base.BaseViewPageLazyFragment2
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.adapter.holder.LoadMoreViewHolder
import com.lanvedex.data.entity.newYear.NewYearMainItem
import com.lanvedex.databinding.NewYearStoreActivityBinding
import com.lanvedex.lib_refresh_view.SimpleRefreshFooter3
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.libcommon.GlobalConstant
import com.lanvedex.newyear.NewYearDetailActivity
import com.lanvedex.newyear.main.NewYearViewModel
import com.lanvedex.share.ShareDialogX
import com.lanvedex.share.WeixinShareUtil

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

import q.rorbin.badgeview.DisplayUtil

class NewYearFragment : BaseViewPageLazyFragment2() {

    private lateinit var bd: NewYearStoreActivityBinding
    internal lateinit var mViewModel: NewYearViewModel
    private lateinit var shopId: String
    lateinit var stateManager: StateLayout

    /**
     * Adapter position of the item last clicked or shared; -1 until the first click.
     */
    internal var mSharePosition = -1
    /**
     * Cursor of the latest request; "" marks the first page, which is how the networkError
     * observer tells a first-load failure from a failed page load.
     */
    private var pageNo = ""

    /**
     * Maps NewYearMainItem to CommunityViewHolder and LoadMore to LoadMoreViewHolder; the
     * adapter's own load-more callback drives paging, because the refresh layout's load-more is
     * disabled below.
     */
    internal val communityAdapter: CommonAdapter<Any> by lazy {
        CommonAdapter<Any>().apply {
            this.setAdapterConstraint(AdapterConstraint.Builder()
                    .putConstraint(NewYearMainItem::class, CommunityViewHolder::class)
                    .putConstraint(LoadMore::class, LoadMoreViewHolder::class)
                    .build())

            this.setOnItemClickListener(object : CommonAdapter.OnItemClickListener<Any> {
                override fun onItemClick(adapter: CommonAdapter<Any>, view: View, data: Any, position: Int) {
                    mSharePosition = position
                    if (data is NewYearMainItem) {
                        startActivity(Intent(context, NewYearDetailActivity::class.java)
                                .putExtra("videoId", data.id)
                                .putExtra("name", data.title)
                        )
                    }
                }
            })

            this.setOnLoadMoreListener(object : CommonAdapter.OnLoadMoreListener {
                override fun onLoadMore(footer: Footer) {
                    loadMore()
                }
            })

            this.setOnBindHolderListener(object : CommonAdapter.OnBindHolderListener {
                override fun onBindHolder(holder: BaseViewHolder<*>, data: Any) {
                    when (holder) {
                        is CommunityViewHolder -> {
                            // Sharing bumps the count on the local item and redraws that row at
                            // once, opens the share dialog, then reports the share to the view
                            // model.
                            holder.onItemClickShareListener = object : CommunityViewHolder.OnItemClickShareListener<NewYearMainItem> {
                                override fun onItemClick(position: Int, data: NewYearMainItem) {
                                    mSharePosition = position
                                    data.shareCount += 1
                                    communityAdapter.notifyItemChanged(mSharePosition)
                                    onClickShare()
                                    mViewModel.addShareCount(data.id)
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    private fun initViews() {
        val layoutManager = LinearLayoutManager(requireContext())
        bd.rcvVideo.apply {
            this.layoutManager = layoutManager
            this.adapter = communityAdapter
            this.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Every row gets a 10dp bottom gap; only the first row also gets a 10dp top
                    // gap, so rows stay 10dp apart without doubling up.
                    val margin = DisplayUtil.dp2px(requireContext(), 10f)
                    if (parent.getChildLayoutPosition(view) == 0) {
                        // 第一项上下都添加边距
                        outRect.set(0, margin, 0, margin);
                    } else {
                        outRect.set(0, 0, 0, margin);
                    }
                }
            })
        }
        bd.refreshLayout.apply {
            this.setRefreshFooter(SimpleRefreshFooter3(requireContext()))
            // Pull-to-refresh and the layout's own load-more are both turned off; these listeners
            // stay attached but do not fire until they are enabled again.
            this.setEnableRefresh(false)
            this.setEnableLoadMore(false)
            this.setEnableLoadMoreWhenContentNotFull(true)
            this.setEnableAutoLoadMore(true)
            this.setOnRefreshListener {
                refresh()
            }
            this.setOnLoadMoreListener {
                loadMore()
            }
        }

        // Must run before the observers are attached, because they call stateManager, which is
        // lateinit and is only set here.
        initStateLayout()
        mViewModel.apply {
            this.requestState.observe(this@NewYearFragment, Observer {
                // Any value ends the refresh layout's spinner, whether the request succeeded or
                // not.
                bd.refreshLayout.complete()
            })
            this.networkError.observe(this@NewYearFragment, Observer {
                // Only a failed first page swaps the content for the error view; a failed later
                // page leaves the loaded list on screen.
                if (pageNo == "") {
                    stateManager.showError()
                }
            })
            this.mlist.observe(this@NewYearFragment, Observer {
                setNewData(it)
            })
            this.loadMoreData.observe(this@NewYearFragment, Observer {
                setLoadMoreData(it)
            })
            this.emptyLayout.observe(this@NewYearFragment, Observer {
                // A false value is ignored, so the empty view only appears and never gets hidden
                // from here.
                if (it) {
                    stateManager.showEmpty()
                }
            })
        }
        refresh()
    }

    private fun initStateLayout() {
        // Wraps the refresh layout and starts in the loading state; the retry button in the error
        // view goes back to loading and requests the first page again.
        stateManager = StateLayout(requireContext()).wrap(bd.refreshLayout).showLoading().apply {
            val errorView = this.errorView
            val tvRetry = errorView.findViewById<TextView>(R.id.tv_retry)
            tvRetry.setOnClickListener {
                stateManager.showLoading()
                refresh()
            }
        }
    }

    internal fun loadMore() {
        // The cursor is the id of the second-to-last adapter entry, so with entries [A, B, C] the
        // id of B is sent. An empty adapter falls back to "", which requests the first page again.
        pageNo = if (communityAdapter.data.isEmpty()) {
            ""
        } else {
            (communityAdapter.data[communityAdapter.data.size - 2] as NewYearMainItem).id
        }
        mViewModel.getShopVideo(shopId, pageNo)
    }

    internal fun onClickShare() {
        val shareCoupon = WXWebpageObject()
        // Reads the item at mSharePosition, so the row's click or share listener has to set that
        // position first.
        val data = communityAdapter.data[mSharePosition] as NewYearMainItem
        shareCoupon.webpageUrl = GlobalConstant.getNewYearDetailUrl(data.id)
        val shareMessage = WXMediaMessage(shareCoupon)
        // The title is built from the item's shop name; the link opens that item's detail page,
        // and the thumbnail is a bundled drawable.
        shareMessage.title = "${data.shopName}祝你新年快乐"
        shareMessage.description = "新年新气象，鼠年行好运"
        shareMessage.setThumbImage(
                BitmapFactory.decodeResource(
                        resources,
                        R.drawable.ic_share_coupon_logo
                )
        )
        ShareDialogX(requireContext()).apply {
            this.setOnItemClickListener(object : ShareDialogX.OnItemClickListener {
                // Each dialog option sends the same message, either to a WeChat chat or to the
                // WeChat timeline.
                override fun onWXSceneSession() {
                    WeixinShareUtil.shareWebpage2WXSceneSession(requireContext(), shareMessage)
                }

                override fun onWXSceneTimeline() {
                    WeixinShareUtil.shareWebpage2WXSceneTimeline(requireContext(), shareMessage)
                }
            })
            this.show()
        }
    }

    private fun refresh() {
        // Resetting the cursor also makes a later networkError count as a first-page failure.
        pageNo = ""
        mViewModel.getShopVideo(shopId, pageNo)
    }

    private fun setLoadMoreData(it: ArrayList<NewYearMainItem>) {
        // An empty page tells the adapter there is no more data; otherwise the items are added to
        // the list.
        if (it.isEmpty()) {
            communityAdapter.updateLastNoData()
        } else {
            communityAdapter.onDataLoaded(it)
        }
    }

    private fun setNewData(t: List<Any>?) {
        // A null list is ignored; a non-null one, even an empty one, swaps in the content view and
        // replaces the whole list.
        t?.let {
            stateManager.showContent()
            communityAdapter.setData(it)
        }
    }

    /**
     * Runs on the main thread for events tagged click_video_share. It increments the count of the
     * item at mSharePosition and redraws that row; the string payload is not read.
     */
    @Subscriber(tag = "click_video_share", mode = ThreadMode.MAIN)
    private fun updateShare(next: String) {
        val item = communityAdapter.data[mSharePosition] as NewYearMainItem
        item.shareCount += 1
        communityAdapter.notifyItemChanged(mSharePosition)
    }

    companion object {
        /**
         * Puts the store id in the arguments under "shopId", where onCreate reads it back.
         */
        fun getInstance(storeId: String): NewYearFragment {
            val fragment = NewYearFragment()
            val bundle = Bundle()
            bundle.putString("shopId", storeId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun lazyLoad() {
        // Builds the views and sends the first request. It depends on bd, which onViewCreated
        // sets, and on mViewModel and shopId, which onCreate sets.
        initViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProvider(this).get(NewYearViewModel::class.java)
        // Throws if the fragment was created without a "shopId" argument, so create it through
        // getInstance.
        shopId = arguments?.getString("shopId")!!
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.new_year_store_activity, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the register call in onViewCreated, so updateShare only receives events while
        // the view exists.
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the layout inflated in onCreateView; bd has to be set here before lazyLoad calls
        // initViews.
        bd = DataBindingUtil.bind(view)!!
        EventBus.getDefault().register(this)
    }

    override fun stopLoad() {

    }

}
