/*
 * Shows the user's own coupons in a tabbed list, loading pages through MineCouponViewModel and
 * reacting to the LiveData it posts. Selecting a tab clears the list, stores the tab position as
 * the type and reloads from the first page. An empty pageNo marks a first-page request, and later
 * pages send the last item's templateId as a cursor. Tapping a coupon first asks for the user's
 * store status, and clickBean carries the tapped item across that asynchronous call. Deleting a
 * coupon reloads the list from the first page.
 */
package com.lanvedex.couponMine

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.fenlatra.base.BaseRecyclerViewAdapter
import com.fenlatra.base.BaseTitleBarActivity
import com.umeng.analytics.MobclickAgent
import com.lanvedex.R
import com.lanvedex.couponCenter.CouponDetailActivity
import com.lanvedex.couponCenter.ReceiveCouponCenterActivity
import com.lanvedex.data.entity.coupon.CouponBean
import com.lanvedex.data.entity.store.StoreStatus
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.store.StoreStatusDialog
import kotlinx.android.synthetic.main.mine_coupon_center_activity.*

class MineCouponActivity : BaseTitleBarActivity() {
    // Empty string means the first page. Otherwise it holds the templateId of the last loaded
    // coupon, which is sent as the paging cursor and tells the result and error observers that the
    // response belongs to a later page.
    private  var pageNo = ""
    private lateinit var adapter: CouponMineAdapter
    private lateinit var dataList : ArrayList<CouponBean>
    private lateinit var mViewModel: MineCouponViewModel
    // 优惠券类型（标签页位置），2=已失效
    private var mType = "0"
    // Holds the coupon tapped while the store-status request is in flight. The storeState observer
    // reads it and then clears it.
    private var clickBean : CouponBean? =null

    private fun initView(){
        dataList =ArrayList()
        adapter = CouponMineAdapter(this, dataList)
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // item 点击
        adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<CouponBean>{
            override fun onItemClick(position: Int, data: CouponBean) {
                skip2use(data)
            }
        })
        // 删除优惠券
        adapter.setOnClickCouponListener(object : CouponMineAdapter.OnClickCouponListener<CouponBean>{
            override fun onClickDelete(position: Int, data: CouponBean) {
                showProgress()
                // The progress shown here is dismissed by the requestState observer, which the
                // view model posts after both success and failure.
                mViewModel.deleteMyCoupon(data.id)
            }
        })
        // 刷新的设置
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true)
        refreshLayout.setEnableAutoLoadMore(true)
        refreshLayout.setOnRefreshListener { refresh() }
        refreshLayout.setOnLoadMoreListener { loadMore() }
        layout_empty_data.visibility = View.GONE
        view_go_to_coupon_center.setOnClickListener {
            skip2couponCenter()
        }
        // 切换标签页时重新加载
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                resetView()
                // The position becomes the type string: tab 2 gives "2", which skip2use treats as
                // expired, and a null tab gives "null".
                mType = ((tab?.position).toString())
                autoRefresh()
            }

        })
       tab_layout.selectTab(tab_layout.getTabAt(0))

        // Must run before autoRefresh, because refresh calls showLoading on the lateinit
        // stateManager.
        initStateLayout()
        autoRefresh()
    }

    lateinit var stateManager: StateLayout

    private fun initStateLayout(){
        stateManager = StateLayout(this)
            .wrap(refreshLayout)
            .showLoading()
        // Retry shows the loading view again and reloads from the first page with the current
        // tab's type.
        stateManager.errorView.findViewById<TextView>(R.id.tv_retry).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                stateManager.showLoading()
                refresh()
            }
        })


    }
    private fun autoRefresh(){
        refresh()
    }


    private fun refresh(){
        stateManager.showLoading()
        pageNo = ""
        mViewModel.getMyCouponList(mType,pageNo)
    }

    private fun loadMore(){
        // Needs at least one loaded coupon, because an empty list makes the index -1 and the
        // access throws.
        pageNo = dataList[dataList.size - 1].templateId
        mViewModel.getMyCouponList(mType,pageNo)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_coupon_center_activity)
        setTitleBarTitle(R.string.my_coupon)
        mViewModel = getViewModel(MineCouponViewModel::class.java)
        initView()
        mViewModel.requestState.observe(this, Observer {
            // Ends the refresh or load-more animation and any progress dialog, whatever the
            // request's outcome.
            refreshLayout.complete()
            dismissProgress()
        })
        mViewModel.mlist.observe(this, Observer {
            onDataResult(it)
        })

        mViewModel.deleteCoupon.observe(this, Observer {
            // A successful delete reloads from the first page, so the removed coupon disappears
            // and paging starts over.
            if(it) autoRefresh()
        })

        mViewModel.storeState.observe(this, Observer {
            // Status values that arrive with no pending tap are ignored.
            if (clickBean == null) return@Observer
            // Only the review-success code opens the detail screen. Any other value, including a
            // null isStore, shows the status dialog instead.
            if (StoreStatus.REVIEW_SUCCESS.code != it) {
                StoreStatusDialog(context).init(this@MineCouponActivity, it)
            } else {
               startActivity(Intent(this@MineCouponActivity, CouponDetailActivity::class.java)
                   .putExtra("coupon",clickBean)
                   .putExtra("type",mType)
                   .putExtra("couponIdType","1"))
            }
            // Cleared after either branch, so a later status emission cannot open the same coupon
            // again.
            clickBean = null
        })

        mViewModel.networkError.observe(this, Observer{
            // Only a failed first-page load replaces the screen with the error view. A failed
            // later page leaves the loaded items on screen.
            if(pageNo == ""){
                showNetErrorView()
            }
        })


    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onEvent(this,"Page_Mine_Coupon")
    }

    private fun skip2couponCenter(){
        startActivity(Intent(this, ReceiveCouponCenterActivity::class.java))
    }

    private fun skip2use(data : CouponBean){
        // Type "2" is the expired tab, so those coupons show a toast and go no further.
        if(mType == "2"){
            showToast("该优惠券已失效")
            return
        }
        clickBean = data
        showProgress()
        mViewModel.getUserCheckInfo()
    }

    private fun onDataResult(t: List<CouponBean>) {
        // A first-page result replaces the list and sets the empty view from this page alone. A
        // later page is only appended, for example 10 shown plus 10 new gives 20.
        if(pageNo == ""){
            stateManager.showContent()
            dataList.clear()
            if(t.isEmpty()){
                layout_empty_data.visibility = View.VISIBLE
            }else{
                layout_empty_data.visibility = View.GONE
            }
        }
        dataList.addAll(t)
        adapter.notifyDataSetChanged()
    }
    // Clears the list before the type changes, so items from the previous tab are not shown while
    // the new tab loads.
    private fun resetView(){
        layout_empty_data.visibility = View.GONE
        dataList.clear()
        adapter.notifyDataSetChanged()
    }
    fun showNetErrorView() {
        stateManager.showError()
    }

}
