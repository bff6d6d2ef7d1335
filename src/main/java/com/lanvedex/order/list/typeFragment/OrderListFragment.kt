/*
 * Renders one tab of the order list as a lazily loaded fragment that implements the View side of
 * OrderContentContract. A StateLayout wraps the RecyclerView to switch between loading, content,
 * empty and error states, and a CommonAdapter holds order items plus a load-more footer.
 * Pull-to-refresh, the retry button, the event-bus tag "refresh_order_list" and several success
 * callbacks all end in presenter.refreshOrderList(tabPosition). The presenter's results come back
 * through the View methods, which update the adapter or state layout. Row action clicks are
 * forwarded to the presenter, and confirmation dialogs funnel their positive button through
 * showAlertDialog to the matching presenter call.
 */
package com.lanvedex.order.list.typeFragment

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.fenlatra.base.BaseViewPageLazyFragment
import com.umeng.analytics.MobclickAgent
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.adapter.holder.LoadMoreViewHolder
import com.lanvedex.cashDesk.CashDeskActivity
import com.lanvedex.data.entity.order.ConfirmReceiptEntity
import com.lanvedex.data.entity.order.OrderListItemBean
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.libcommon.CheckPermissionUtils
import com.lanvedex.libcommon.helper.SystemSkip
import com.lanvedex.order.OrderState
import com.lanvedex.order.list.IOrderActionClick
import com.lanvedex.order.list.ProductClickListener
import com.lanvedex.order.list.StoreClickListener
import com.lanvedex.order.list.ViewMoreGoodsListener
import com.lanvedex.order.orderdetail.OrderAction
import com.lanvedex.util.LBRouter
import com.lanvedex.util.ViewUtils
import com.lanvedex.widget.dialog.SuccessTradeDialog
import com.lanvedex.widget.dialog.cancelOrder.CancelOrderDialog
import kotlinx.android.synthetic.main.order_list_fragment.*
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

/**
 * Same key that getInstance and onCreate use as a literal.
 */
const val TAB_POSITION = "tab_position"

class OrderListFragment : BaseViewPageLazyFragment(), OrderContentContract.View {
    /**
     * Must be set before any listener, loadData or event-bus delivery runs; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit override var presenter: OrderContentContract.Presenter
    /**
     * Cached by onCreateView so the same view tree is returned each time the fragment's view is
     * recreated.
     */
    var rootView:View? = null
    /**
     * Holds Any because order beans and the load-more footer share one list.
     */
    private val orderListAdapter = CommonAdapter<Any>()
    /**
     * Created in onViewCreated; every state-switching View callback depends on it.
     */
    lateinit var stateManager: StateLayout
    /**
     * Read from arguments in onCreate; sent with every refresh request and used in onResume to
     * pick the analytics page (0 to 4).
     */
    var tabPosition: Int = 0
    companion object {
        /**
         * Stores the tab position in the arguments bundle, which onCreate reads back.
         */
        fun getInstance(tabPosition: Int): OrderListFragment {
            val fragment = OrderListFragment()
            val bundle = Bundle()
            bundle.putInt("tab_position", tabPosition)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the fragment's whole lifetime and unregistered in onDestroy, so
        // refreshData can fire even while no view exists.
        EventBus.getDefault().register(this)
        // Requires creation through getInstance: with no arguments the cast of null to Int throws.
        tabPosition = arguments?.get("tab_position") as Int
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The state layout is built first so stateManager exists before listeners can trigger
        // presenter callbacks that switch states.
        initStateLayout()
        initViewAndEvent()
    }

    private fun initStateLayout() {
        // Wraps the list and starts in the loading state until updateNewData, showEmptyView or
        // showFailView switches it.
        stateManager = StateLayout(context!!)
                .config(emptyLayout = R.layout.empty_view_order)
                .wrap(rv_order)
                .showLoading()
        // The retry button on the error view goes back to loading and requests the first page
        // again.
        stateManager.errorView.findViewById<TextView>(R.id.tv_retry).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                stateManager.showLoading()
                refreshList()
            }
        })
    }

    private fun initViewAndEvent() {
        // Maps each item class to its view holder class: orders to OrderItemViewHolder, LoadMore
        // to LoadMoreViewHolder.
        orderListAdapter.setAdapterConstraint(
                AdapterConstraint.Builder()
                        .putConstraint(OrderListItemBean::class, OrderItemViewHolder::class)
                        .putConstraint(LoadMore::class, LoadMoreViewHolder::class)
                        .build()
        )
        orderListAdapter.setOnItemClickListener(object : CommonAdapter.OnItemClickListener<Any> {
            override fun onItemClick(adapter: CommonAdapter<Any>, view: View, data: Any, position: Int) {
                // Only order rows react to clicks. Four goods-problem states show an explanation
                // dialog, a frozen store shows the freeze dialog, and any other state opens the
                // order detail.
                if (data is OrderListItemBean) {
                    when (data.state) {
                        OrderState.ORDER_GOODS_NUMBER_ERROR, OrderState.ORDER_GOODS_UNDERCARRIAGE, OrderState.ORDER_GOODS_STOCK_SHORT, OrderState.ORDER_GOODS_SALE_FINISH -> {
                            showInvalidDialog(data.state)
                        }

                        OrderState.STORE_FREEZE -> {
                            showStoreFreeze()
                        }

                        else -> {
                            LBRouter.navigateToOrderDetail(data.id)
                        }

                    }
                }
            }
        })
        orderListAdapter.setOnBindHolderListener(object : CommonAdapter.OnBindHolderListener {
            override fun onBindHolder(holder: BaseViewHolder<*>, data: Any) {
                // Listeners are attached on every bind and only to order holders, so a recycled
                // holder always carries handlers for its current row.
                if (holder is OrderItemViewHolder) {
                    holder.storeClickListener = object : StoreClickListener {
                        override fun onClickStore(storeId: String) {
                            LBRouter.navigateToStoreDetail(storeId = storeId)
                        }
                    }
                    holder.orderActionClick = object : IOrderActionClick {
                        override fun onActionClick(element: OrderAction, data: OrderListItemBean, position: Int) {
                            // Forwards the action together with its adapter position, which later
                            // success callbacks such as deleteOrderSuccess use.
                            presenter.onActionClick(element, data, position)
                        }
                    }
                    holder.productClickListener = object : ProductClickListener {
                        override fun onClickProduct(goodId: String) {

                        }

                    }
                    holder.viewMoreGoodsListener = object : ViewMoreGoodsListener {
                        override fun onViewMoreGoods(orderId: String, orderSn: String) {
                            LBRouter.navigateToAllGoodsOfOrder(orderId, orderSn)
                        }

                        override fun storeFreeze() {
                            showStoreFreeze()
                        }

                    }
                }
            }

        })

        // Paging is driven by the presenter; loaded pages come back through loadMoreData.
        orderListAdapter.setOnLoadMoreListener(object : CommonAdapter.OnLoadMoreListener {
            override fun onLoadMore(footer: Footer) {
                presenter.loadMoreData(footer)
            }
        })
        rv_order.layoutManager = LinearLayoutManager(rv_order.context)
        rv_order.adapter = orderListAdapter
        // A pull gesture starts a full reload; finishRefresh stops the spinner once the result
        // arrives.
        refresh_layout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                refreshList()
            }
        })
    }

    private fun finishRefresh() {
        // The safe call makes this a no-op when the view lookup returns null.
        refresh_layout?.finishRefresh()
    }

    /**
     * 刷新数据
     */
    fun refreshList() {
        presenter.refreshOrderList(tabPosition)
    }

    /**
     * The base class's load hook fetches the first page for this tab.
     */
    override fun loadData() {
        refreshList()
    }

    override fun onDestroy() {
        // Unregisters before the base teardown, pairing with the registration in onCreate.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
    /**
     * Delivered on the main thread; the string payload is ignored and the current tab is reloaded.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "refresh_order_list")
    private fun refreshData(s: String) {
        presenter.refreshOrderList(tabPosition)
    }

    override fun onResume() {
        super.onResume()
        // Positions outside 0 to 4 log no page event.
        when (tabPosition) {
            0 -> MobclickAgent.onEvent(requireContext(), "Page_Order_All")
            1 -> MobclickAgent.onEvent(requireContext(), "Page_Order_WaitPay")
            2 -> MobclickAgent.onEvent(requireContext(), "Page_Order_WaitSend")
            3 -> MobclickAgent.onEvent(requireContext(), "Page_Order_WaitReceive")
            4 -> MobclickAgent.onEvent(requireContext(), "Page_Order_Finish")
        }
    }


    override fun deleteOrderSuccess(currentPosition: Int) {
        // Removes the row and animates its removal. Example: [order, footer] with index 0 deleted
        // leaves [footer], size 1, so the empty view is shown.
        orderListAdapter.data.removeAt(currentPosition)
        orderListAdapter.notifyItemRemoved(currentPosition)
        if(orderListAdapter.data.last() is Footer){
            if(orderListAdapter.data.size == 1){
                stateManager.showEmpty()
            }
        }
    }

    /**
     * Replaces the whole list and always shows content; empty results are expected to go through
     * showEmptyView instead.
     */
    override fun updateNewData(data: List<Any>) {
        finishRefresh()
        stateManager.showContent()
        orderListAdapter.setData(data)
    }


    /**
     * Appends a page through the adapter's load-more handling instead of replacing the list.
     */
    override fun loadMoreData(moreDatas: List<OrderListItemBean>) {
        orderListAdapter.onDataLoaded(moreDatas)
    }

    override fun showEmptyView() {
        finishRefresh()
        stateManager.showEmpty()
    }

    override fun showFailView() {
        finishRefresh()
        stateManager.showError()
    }




    /**
     * Each of these three dialogs differs only in its message and the action type that
     * showAlertDialog dispatches on confirm.
     */
    override fun showDeleteOrderDialog(orderId: String) {
        showAlertDialog(R.string.dialog_common_title, R.string.dialog_title_delete_order, orderId, OrderActionType.DELETE)
    }

    override fun showRemindShippingDialog(orderId: String) {
        showAlertDialog(R.string.dialog_common_title, R.string.dialog_title_remind_delivery, orderId, OrderActionType.REMIND_DELIVERY)

    }

    override fun showConfirmDialog(orderId: String) {
        showAlertDialog(R.string.dialog_common_title, R.string.dialog_title_confirm_receipt, orderId, OrderActionType.CONFIRM_RECEIPT)

    }


    /**
     * The dialog cannot be dismissed by back or an outside tap; its only button closes it and
     * opens the login screen when an activity is attached.
     */
    override fun showLoginInvalidDialog() {
        refresh_layout.finishRefresh()
        val builder = android.app.AlertDialog.Builder(activity)
        builder.setTitle("提示")
                .setMessage(R.string.text_login_invalida)
                .setPositiveButton("登录") { di, _ ->
                    di.dismiss()
                    activity?.let { LBRouter.navigateToLogin(it) };
                }.setCancelable(false).create().show()
    }


    /**
     * Leaves the state layout in whatever state it already shows; only the spinner stops and a
     * toast appears.
     */
    override fun requestTimeout() {
        refresh_layout.finishRefresh()
        ViewUtils.showToast(R.string.network_time_out)
    }

    override fun toastPasswordInvalid() {
        ViewUtils.showToast(R.string.tip_password_invalid)
    }

    private fun toSetting() {
        try {
            CheckPermissionUtils.toPermissionSetting(requireContext())
        } catch (e: Exception) {
            try {
                CheckPermissionUtils.startAppSetting(requireContext())
            } catch (e1: Exception) {
                ViewUtils.showToast(R.string.new_friend_no_permission_can_not_to_setting)
            }

        }
    }


    @SuppressLint("CheckResult")
    override fun callSeller(contactPhone: String?) {
        showCallDialog(contactPhone)
    }

    /**
     * A null or empty number shows a failure toast and returns; otherwise the number is handed to
     * the system dialer helper.
     */
    private fun showCallDialog(mobile: String?) {

        if (mobile == null || mobile.isEmpty()) {
            ViewUtils.showToast("卖家联系方式获取失败")
            return
        }
        SystemSkip.skipToDial(requireContext(), mobile)
    }


    /**
     * Returns silently on a missing account id or when the fragment has no activity.
     */
    override fun contactSeller(accid: String?, shopName: String) {
        if (accid == null || accid.isEmpty()) {
            return
        }
        val activity1 = activity
        if (activity1 != null) {
            LBRouter.navigateToConversationActivity(activity1, accid, shopName)
        }
    }

    /**
     * Opens the cash desk screen directly, with the value carried in the "orderSn" extra.
     */
    override fun showPayDialog(orderSn: String) {
        startActivity(Intent(requireContext(), CashDeskActivity::class.java)
                .putExtra("orderSn", orderSn))

    }

    /**
     * The reason callback captures orderId, so the chosen reason is sent for this order only;
     * requireFragmentManager throws if the fragment is detached.
     */
    override fun showCancelOrderDialog(orderId: String) {
        CancelOrderDialog.getInstance().apply {
            cancelReasonListener =
                    object : CancelOrderDialog.ClickCancelReasonListener {
                        override fun onClickCancelOrder(cancelReason: String) {
                            presenter.cancelOrder(orderId, cancelReason)
                        }
                    }
            showDialog(this@OrderListFragment.requireFragmentManager(), "cancel")
        }

    }

    /**
     * Ignores position and data and reloads the whole tab, since the cancelled order may no longer
     * belong to it.
     */
    override fun cancelOrderSuccess(currentPosition: Int, data: OrderListItemBean) {
        refreshList()
    }


    /**
     * States without a mapped message give an empty string, so no dialog appears.
     */
    private fun showInvalidDialog(state: OrderState) {
        val message = when (state) {
            OrderState.ORDER_GOODS_STOCK_SHORT -> resources.getString(R.string.hint_invalid_message_sale)
            OrderState.ORDER_GOODS_SALE_FINISH -> resources.getString(R.string.hint_invalid_message_stock)
            OrderState.ORDER_GOODS_UNDERCARRIAGE -> resources.getString(R.string.hind_goods_undercarriage)
            OrderState.ORDER_GOODS_NUMBER_ERROR -> resources.getString(R.string.hind_goods_minnum_error)
            else -> ""
        }
        if (message.isNotEmpty()) {
            val builder = android.app.AlertDialog.Builder(activity)
            builder.setTitle("提示")
                    .setMessage(message)
                    .setPositiveButton("知道了") { di, _ ->
                        di.dismiss()
                    }.create().show()
        }

    }

    /**
     * After the toast and reload, the success dialog gets the order's pictures and id; the host
     * activity must be an AppCompatActivity, or the cast throws.
     */
    override fun confirmSuccess(confirmReceiptEntity: ConfirmReceiptEntity) {
        ViewUtils.showToast(R.string.comfirm_success)
        refreshList()
        val successTradeDialog = SuccessTradeDialog(requireContext(), requireActivity() as AppCompatActivity)
        successTradeDialog.cover = confirmReceiptEntity.modelPictures
        successTradeDialog.orderId = confirmReceiptEntity.orderId
        successTradeDialog.show()
    }

    /**
     * A shared confirm dialog: the positive button dismisses it, then runs the action for
     * actionType, and the negative button only dismisses. PAY opens the cash desk with orderId as
     * the order number, and CANCEL reaches the empty else branch.
     */
    private fun showAlertDialog(@StringRes dialogTitle: Int, @StringRes dialogContent: Int, orderId: String, actionType: OrderActionType) {
        val dialog = AlertDialog.Builder(activity).setTitle(dialogTitle).setMessage(dialogContent)
                .setPositiveButton("确定") { di, _ ->
                    di.dismiss()
                    when (actionType) {
                        OrderActionType.DELETE -> {
                            presenter.deleteOrder(orderId)
                        }
                        OrderActionType.CONFIRM_RECEIPT -> {
                            presenter.confirmReceipt(orderId)
                            // The analytics event is logged after the confirm request is issued,
                            // not after it succeeds.
                            MobclickAgent.onEvent(context, "Event_Order_ConfirmGoods")

                        }
                        OrderActionType.PAY -> {
                            showPayDialog(orderId)
                        }
                        OrderActionType.REMIND_DELIVERY -> {
                            presenter.remindShipping(orderId)

                        }
                        OrderActionType.EXTENDED_RECEIPT -> {
                            presenter.extendReceipt(orderId)
                        }
                        else -> {

                        }
                    }
                }.setNegativeButton("取消") { di, _ ->
                    di.dismiss()
                }
                .create()
        dialog.show()
    }

    override fun evaluateOrder(orderId: String) {
    }

    override fun viewLogistics(orderId: String) {
    }

    override fun requestRefund(orderId: String) {
    }

    override fun requestReturnOfGoods(orderId: String) {
    }

    /**
     * extendedTime is formatted into the message resource; confirming sends the extend request for
     * this order.
     */
    override fun showExtendedReceipt(orderId: String, extendedTime: String) {
        AlertDialog.Builder(activity).setTitle(R.string.dialog_common_title)
                .setMessage(resources.getString(R.string.dialog_title_extended_receipt, extendedTime))
                .setPositiveButton("确定") { di, _ ->
                    di.dismiss()
                    presenter.extendReceipt(orderId)
                }.setNegativeButton("取消") { di, _ ->
                    di.dismiss()
                }
                .create().show()

    }

    /**
     * Cannot be dismissed without pressing the button, which reloads the list so the frozen-store
     * state is refetched.
     */
    private fun showStoreFreeze() {
        androidx.appcompat.app.AlertDialog.Builder(requireActivity()).setTitle("提示")
                .setMessage(R.string.text_freeze_store_in_order_list)
                .setPositiveButton("确定") { di, _ ->
                    di.dismiss()
                    refreshList()
                }.setCancelable(false).create().show()
    }

    enum class OrderActionType {
        PAY, REMIND_DELIVERY, DELETE, CANCEL, CONFIRM_RECEIPT, EXTENDED_RECEIPT
    }


    /**
     * Because the same View is returned, onViewCreated runs again on it and repeats the
     * state-layout and listener setup.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reuse the inflated view when the fragment's view is recreated
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.order_list_fragment, container, false)
        }
        return rootView
    }


}
