/*
 * Shows a coupon list from CouponCenterViewModel, optionally scoped by an adminUid taken from the
 * intent, and lets the user open a coupon's detail page or claim it. onCreate sets up the binding,
 * the list and the LiveData observers, then calls refresh(). List results pass through
 * onDataResult into dataList and the adapter, inside a StateLayout that switches between loading,
 * empty, content and error views. A claim stores the tapped row in mReceivePosition, and the
 * receiveCoupon observer later writes the returned coupon back at that index. Store-status errors
 * open either a new-user-only dialog or StoreStatusDialog.
 */
package com.lanvedex.couponCenter

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.fenlatra.base.BaseRecyclerViewAdapter
import com.fenlatra.base.BaseTitleBarActivity
import com.lanvedex.network.exception.HttpResultException
import com.umeng.analytics.MobclickAgent
import com.lanvedex.R
import com.lanvedex.couponMine.MineCouponActivity
import com.lanvedex.data.entity.coupon.CouponBean
import com.lanvedex.data.entity.store.StoreStatus
import com.lanvedex.databinding.GetCouponCenterActivityBinding
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.store.StoreStatusDialog
import com.lanvedex.util.StoreStateCheckHelper

class ReceiveCouponCenterActivity : BaseTitleBarActivity() {

    /**
     * Created in onCreate; kept nullable and reached only through safe calls.
     */
    private var storeStateCheckHelper: StoreStateCheckHelper? = null
    lateinit var stateManager: StateLayout
    private lateinit var bd: GetCouponCenterActivityBinding
    private lateinit var mViewModel: CouponCenterViewModel
    private var adminUid: String? = null


    private lateinit var dataList: ArrayList<CouponBean>
    private lateinit var adapter: CouponCenterAdapter
    /**
     * Set by receive() before the claim request and read by the receiveCoupon observer to know
     * which row to replace; it holds -1 until the first claim starts.
     */
    private var mReceivePosition = -1

    private fun hideGlobalView() {
        storeStateCheckHelper?.hideGlobalView()
    }

    private fun initStateLayout() {
        val emptyView = layoutInflater.inflate(R.layout.empty_view_receive_coupon, null, false)
        // The state views take the place of refreshLayout, and the custom inflated layout is used
        // as the empty view.
        stateManager = StateLayout(this).setEmptyLayout(emptyView).wrap(bd.refreshLayout)
            .showLoading()
        // The error view's retry button shows the loading view again and then refetches; errorView
        // is asserted non-null here.
        stateManager.errorView!!.findViewById<TextView>(R.id.tv_retry)
            .setOnClickListener { stateManager.showLoading();refresh() }
    }

    private fun initView() {
        dataList = ArrayList<CouponBean>()
        adapter = CouponCenterAdapter(this, dataList)
        val manager = LinearLayoutManager(this)
        bd.recyclerView.layoutManager = manager
        bd.recyclerView.adapter = adapter


        adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<CouponBean> {
            override fun onItemClick(position: Int, data: CouponBean) {
                // Taps on coupons whose isValid is false are ignored, so no detail page opens for
                // them.
                if (data.isValid)
                    skip2detail(data)
            }

        })
        adapter.setOnClickCouponListener(object : CouponCenterAdapter.OnClickCouponListener<CouponBean> {
            override fun onClickReceive(position: Int, data: CouponBean) {
                // Coupons flagged isPrompt first show a dialog asking the user to follow the
                // store, and the claim is sent only after the user confirms.
                if (data.isPrompt) showPromptDialog(position, data)
                else receive(position, data)
            }
        })
        // Pull-to-refresh and load-more are both switched off, so the listeners set below are not
        // fired by gestures while these flags stay false.
        bd.refreshLayout.setEnableRefresh(false)
        bd.refreshLayout.setEnableLoadMore(false)
        bd.refreshLayout.setEnableLoadMoreWhenContentNotFull(true)
        bd.refreshLayout.setEnableAutoLoadMore(true)//加载更多是否自动，非自动则手动点击加载更多
        bd.refreshLayout.setOnRefreshListener { refresh() }
        bd.refreshLayout.setOnLoadMoreListener { loadMore() }
        initStateLayout()
        stateManager.showLoading()
    }

    /**
     * This sends the same request as refresh(), with no page argument, so it refetches the whole
     * list instead of appending to it.
     */
    private fun loadMore() {
        mViewModel.getCouponCenterList(adminUid)
    }

    /**
     * A null or empty result shows the empty view and leaves dataList as it was. A non-empty
     * result replaces the whole list: for example, if 3 shown items are followed by a result of 5,
     * the list is cleared and all 5 are added.
     */
    private fun onDataResult(t: List<CouponBean>?) {
        if (t == null || t.isEmpty()) {
            stateManager.showEmpty()
        } else {
            stateManager.showContent()
            dataList.clear()
            dataList.addAll(t!!)
            adapter.notifyDataSetChanged()
        }
    }

    private fun receive(position: Int, data: CouponBean) {
        // The progress shown here is dismissed by the receiveState observer.
        showProgress()
        mReceivePosition = position
        mViewModel.receiveCoupon(data.templateId,adminUid)
        // The analytics event is logged when the request is sent, whatever its outcome.
        MobclickAgent.onEvent(getContext(), "Event_Mine_GetCoupon")

    }

    private fun refresh() {
        mViewModel.getCouponCenterList(adminUid)
    }

    private fun skip2detail(data: CouponBean) {
        startActivity(Intent(this, CouponDetailActivity::class.java)
            .putExtra("coupon", data)
            .putExtra("couponIdType", "0").putExtra("adminUid", adminUid))

    }

    private fun skip2myCoupon() {
        startActivity(Intent(this, MineCouponActivity::class.java))
    }

    private fun updateGlobalView() {
        storeStateCheckHelper?.showGlobalView()
        storeStateCheckHelper?.setClickListener()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.get_coupon_center_activity)
        storeStateCheckHelper = StoreStateCheckHelper(this,this)
        bd = getBinding<GetCouponCenterActivityBinding>()
        mViewModel = getViewModel(CouponCenterViewModel::class.java)
        adminUid = intent.getStringExtra("adminUid")
        // When adminUid is missing or empty, the general coupon center title is used; otherwise
        // the exclusive coupons title is used.
        if (adminUid.isNullOrEmpty()) {
            setTitleBarTitle("领券中心")
        } else {
            setTitleBarTitle("专属优惠券")
        }
        val addRightMenu = addRightMenu(R.layout.title_bar_menu_normal_text)
        val tvMenu = addRightMenu.findViewById<TextView>(R.id.tv_menu)
        tvMenu.text = getString(R.string.my_coupon)
        tvMenu.setTextColor(resources.getColor(R.color.ui_main))
        addRightMenu.setOnClickListener {
            skip2myCoupon()
        }
        initView()
        // Any emission of requestState ends the refresh or load-more indicator.
        mViewModel.requestState.observe(this@ReceiveCouponCenterActivity, Observer {
            bd.refreshLayout.complete()
        })
        mViewModel.mlist.observe(this@ReceiveCouponCenterActivity, Observer {
            onDataResult(it)
        })
        mViewModel.receiveCoupon.observe(this@ReceiveCouponCenterActivity, Observer {
            // A null result is ignored. Otherwise the claimed row is replaced in place and the
            // list is fetched again so it matches the server.
            if (it == null) return@Observer
            dataList[mReceivePosition] = it
            adapter.notifyItemChanged(mReceivePosition)
            refresh()
        })

        mViewModel.receiveState.observe(this@ReceiveCouponCenterActivity, Observer {
            dismissProgress()
        })
        mViewModel.networkError.observe(this@ReceiveCouponCenterActivity, Observer {
            // Only a true value switches to the error view.
            if(it==true)showNetErrorView()
        })
        mViewModel.storeStatus.observe(this@ReceiveCouponCenterActivity, Observer {
            // USER_ALREADY_BUY opens the new-user-only dialog. The three store-info codes map to
            // StoreStatus codes, and any other value passes an empty status to the dialog.
            if(HttpResultException.USER_ALREADY_BUY==it){
                onAlreadyBuy()
            }else {
                val status =
                    when (it) {
                        HttpResultException.STORE_INFO_NO_DATA -> StoreStatus.NOT_SUBMIT.code
                        HttpResultException.STORE_INFO_WAIT_CHECK -> StoreStatus.UNDER_REVIEW.code
                        HttpResultException.STORE_INFO_CHECK_FAILED -> StoreStatus.REVIEW_FAILED.code
                        else -> ""
                    }
                val dialog = StoreStatusDialog(getContext())
                dialog.init(getContext(), status)
                // When the dialog reports onFinish, this activity is closed.
                dialog.setOnResultListener(object : StoreStatusDialog.OnResultListener {
                    override fun onFinish() {
                        finish()
                    }
                })
            }
        })
        // The first fetch runs after every observer is registered, so its result reaches
        // onDataResult.
        refresh()
    }


    fun showNetErrorView() {
        stateManager.showError()
    }

    /**
     * 弹框提示关注店铺
     */
    fun showPromptDialog(b: Int, c: CouponBean) {
        // The dialog cannot be cancelled, so the user must pick a button. Confirming claims the
        // coupon through receive() with the same position and coupon, and cancelling only closes
        // the dialog.
        AlertDialog.Builder(this).setTitle("提示")
            .setMessage("请先关注店铺").setPositiveButton("领取并关注", object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, i: Int) {
                    di.dismiss()
                    receive(b, c)
                }
            }).setNegativeButton("取消", { di, which ->
                di.dismiss()
            }).setCancelable(false).create().show()
    }

    /**
     * 弹框提示优惠券仅限新用户领取
     */
    fun onAlreadyBuy() {
        // The only button closes both the dialog and this activity.
        AlertDialog.Builder(this).setTitle("提示")
            .setMessage("该优惠券仅限新用户领取哦").setPositiveButton("确定", object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, i: Int) {
                    di.dismiss()
                    finish()
                }
            }).setCancelable(false).create().show()
    }

    override fun onResume() {
        super.onResume()
        // On every resume, the store-state helper's view is shown again and its click listener is
        // set again.
        updateGlobalView()
        MobclickAgent.onEvent(getContext(), "Page_Mine_CouponCentre")
    }
}
