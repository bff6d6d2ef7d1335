/*
 * Shows one order in a RecyclerView and acts as the view half of an MVP pair with
 * OrderDetailPresent, which owns the loading and the order operations. Loading starts in
 * refreshOrder, which passes orderId to presenter.onOrderAttach. It runs on every onResume and
 * again on pull-to-refresh, on the error view's retry, when a countdown ends, after confirm,
 * cancel or extend actions, and on the "refresh_order" event. The presenter answers through
 * setData, addActionButtons and the show* callbacks. A bottom-bar button goes back to
 * presenter.onActionClick, which may open a confirmation dialog whose positive button calls the
 * matching presenter operation. State is shared with the list screen only through EventBus: the
 * activity posts "refresh_order_list" after changes that affect it, registers in onCreate and
 * unregisters in onDestroy.
 */
package com.lanvedex.order.orderdetail

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.fenlatra.base.BaseMvpActivity
import com.umeng.analytics.MobclickAgent
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.adapter.CountDownAdapter
import com.lanvedex.cashDesk.CashDeskActivity
import com.lanvedex.data.entity.invoice.InvoiceEntity
import com.lanvedex.data.entity.order.ConfirmReceiptEntity
import com.lanvedex.data.entity.order.ItemAndPresentEntity
import com.lanvedex.data.entity.order.OrderDetailEntity
import com.lanvedex.data.entity.order.RefundInfoEntity
import com.lanvedex.data.entity.order.ShipmentsInfoEntity
import com.lanvedex.data.entity.order.ShipmentsInfoParam
import com.lanvedex.data.entity.order.ShippingAddressInfo
import com.lanvedex.data.entity.order.ShopInfo
import com.lanvedex.ext.hideKeyboard
import com.lanvedex.goods.detail.listener.ClickStoreListener
import com.lanvedex.lib_refresh_view.MyAppRefreshLayout
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.libcommon.helper.SystemSkip
import com.lanvedex.order.OrderState
import com.lanvedex.order.afterSale.refundApply.RefundApplyActivity
import com.lanvedex.util.LBRouter
import com.lanvedex.util.ViewUtils
import com.lanvedex.widget.dialog.SuccessTradeDialog
import com.lanvedex.widget.dialog.cancelOrder.CancelOrderDialog

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

@Route(path = "/order/detail")
class OrderDetailActivity : BaseMvpActivity(), OrderDetailContract.View {

    /**
     * Filled by the generated ARouter syringe during onCreate. It stays "" if the route carried no
     * "order_id", and every presenter reload uses this value.
     */
    @JvmField
    @Autowired(name = "order_id")
    var orderId = ""

    /**
     * A multi-type adapter: each item in the list passed to setData picks its view holder by its
     * class, using the map built in initView. It also runs countdown timers, which onDestroy
     * cancels.
     */
    private val orderDetailAdapter = CountDownAdapter<Any>()

    lateinit var stateManager: StateLayout

    override lateinit var presenter: OrderDetailContract.Present

    /**
     * Total vertical scroll of the list, summed from every onScrolled delta. initToolbar uses it
     * to fade the app bar.
     */
    var distanceY = 0

    /**
     * Store name pushed by the presenter through setStoreName. It is passed to the refund detail
     * screen when a refund row is tapped.
     */
    var shopName = ""

    /**
     * Holds the success dialog shown after a confirmed receipt.
     */
    var successTradeDialog: SuccessTradeDialog? = null

    /**
     * Selects what the positive button of showAlertDialog does. REFUSE_OFFLINE_DEAL and
     * CONSENT_OFFLINE_DEAL fall into its empty else branch.
     */
    enum class OrderHandleType {
        PAY,
        REMIND_DELIVERY,
        DELETE,
        CANCEL,
        REFUSE_OFFLINE_DEAL,
        CONSENT_OFFLINE_DEAL,
        CONFIRM_RECEIPT,
        EXTENDED_RECEIPT
    }

    /**
     * Rebuilds the bottom bar from the presenter's list. It clears the bar first so repeated
     * reloads never stack duplicate buttons, and an empty list leaves the bar empty.
     */
    override fun addActionButtons(createOrderAction: List<OrderAction>) {
        findViewById<LinearLayout>(R.id.ll_bottombar).removeAllViews()
        if (createOrderAction.isEmpty()) return
        createOrderAction.forEach {
            addActionButton(it)
        }
    }

    private fun addActionButton(action: OrderAction) {
        // Inflated with attachToRoot false so the bar's layout params apply, then added by hand at
        // the end once text, icon and click handling are set.
        val btnAction = layoutInflater.inflate(R.layout.item_order_detail_action_btn, findViewById<LinearLayout>(R.id.ll_bottombar), false) as TextView
        when (action) {
            OrderAction.CALL_SELLER -> {
                val drawable = ContextCompat.getDrawable(this, R.drawable.icon_order_dial)
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be
                // set to its minimum size first, or the icon would not show at its proper size.
                drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                btnAction.setCompoundDrawables(drawable, null, null, null)
            }
            OrderAction.CONTACT_SELLER -> {
                val drawable = ContextCompat.getDrawable(this, R.drawable.icon_order_message)
                drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                btnAction.setCompoundDrawables(drawable, null, null, null)
            }
            OrderAction.EXTENDED_RECEIPT_UNUSABLE -> {
                // This action keeps the button enabled, but gives it the unusable background with
                // white text.
                btnAction.isEnabled = true
                btnAction.background = ContextCompat.getDrawable(this, R.drawable.order_detail_unusable)
                btnAction.setTextColor(ContextCompat.getColor(this, R.color.white))
            }
            else -> {
            }
        }
        btnAction.setText(action.text)
        // Every button only forwards its action to the presenter. The presenter decides whether to
        // open a dialog, navigate or call a service.
        btnAction.setOnClickListener {
            presenter.onActionClick(action)
        }
        findViewById<LinearLayout>(R.id.ll_bottombar).addView(btnAction)
    }

    override fun clearActionButton() {
        findViewById<LinearLayout>(R.id.ll_bottombar).removeAllViews()
    }

    /**
     * Called after an extended-receipt request succeeds; reloading shows the new deadline and
     * buttons.
     */
    override fun extendedReceiptSucceed() {
        refreshOrder()
    }

    override fun cancelOrderSuccess() {
        ViewUtils.showToast(R.string.hint_cancel_order_success)
        refreshOrder()
    }


    /**
     * Puts the page into its error state, then shows a dialog that cannot be cancelled. Its button
     * closes this screen and tells the order list to reload.
     */
    override fun showFreezeStoreDialog() {
        stateManager.showError()
        AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(R.string.freeze_store)
                .setPositiveButton("确定") { dialog, _ ->
                    dialog.dismiss()
                    finish()
                    EventBus.getDefault().post("", "refresh_order_list")
                }
                .setCancelable(false)
                .create()
                .show()
    }

    override fun showRemindShippingDialog(orderId: String) {
        showAlertDialog(R.string.dialog_common_title, R.string.dialog_title_remind_delivery, orderId, OrderHandleType.REMIND_DELIVERY)
    }

    @SuppressLint("CheckResult")
    override fun showContactLanvedex(contactPhone: String) {
        showCallDialog(contactPhone)
    }

    override fun showRejectOfflineTransactionDialog(orderId: String) {
        showAlertDialog(R.string.dialog_common_title, R.string.dialog_title_refuse_offline, orderId, OrderHandleType.REFUSE_OFFLINE_DEAL)
    }

    /**
     * The store name and order id are formatted into the message string before it is shown.
     */
    override fun showAgreeOfflineTransactionShow(storeName: String, orderId: String) {
        val content = resources.getString(R.string.dialog_title_rconsent_offline, storeName, orderId)
        showAlertDialog(R.string.dialog_common_title, content, orderId, OrderHandleType.CONSENT_OFFLINE_DEAL)
    }

    /**
     * Shows the error state under a dialog that cannot be cancelled. Its button opens login
     * without finishing this screen, so the onResume reload runs again on return.
     */
    override fun showLoginInvalidDialog() {
        stateManager.showError()
        AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(R.string.text_login_invalida)
                .setPositiveButton("登录") { dialog, _ ->
                    dialog.dismiss()
                    LBRouter.navigateToLogin(this)
                }
                .setCancelable(false)
                .create()
                .show()
    }

    override fun setStoreName(shopName: String) {
        this.shopName = shopName
    }

    /**
     * A null or empty chat account id does nothing, so no conversation is opened without a target.
     */
    override fun contactSeller(accid: String?, shopName: String) {
        if (accid == null || accid.isEmpty()) return
        LBRouter.navigateToConversationActivity(this, accid, shopName)
    }

    override fun showDeleteOrderDialog(orderId: String) {
        showAlertDialog(R.string.dialog_common_title, R.string.dialog_title_delete_order, orderId, OrderHandleType.DELETE)
    }

    override fun showConfirmDialog(orderId: String) {
        showAlertDialog(R.string.dialog_common_title, R.string.dialog_title_confirm_receipt, orderId, OrderHandleType.CONFIRM_RECEIPT)
    }


    /**
     * Goes straight to the system dialer with the number. The list built here is not passed
     * anywhere.
     */
    private fun showCallDialog(phone: String) {
        val phoneNum = ArrayList<String>()
        phoneNum.add(phone)
        SystemSkip.skipToDial(this, phone)
    }

    /**
     * Runs after confirm-receipt succeeds. It shows a toast, hides the keyboard, reloads this
     * order, notifies the order list, then shows the success dialog with the model pictures and
     * order id returned by the server.
     */
    override fun confirmSuccess(confirmReceiptEntity: ConfirmReceiptEntity) {
        ViewUtils.showToast(R.string.comfirm_success)
        hideKeyboard()
        refreshOrder()
        EventBus.getDefault().post("", "refresh_order_list")
        successTradeDialog = SuccessTradeDialog(context, this)
        successTradeDialog?.cover = confirmReceiptEntity.modelPictures
        successTradeDialog?.orderId = confirmReceiptEntity.orderId
        successTradeDialog?.show()
    }

    override fun showGoodsDetail(goodsId: String) {
        LBRouter.navigateToGoodsDetail(this, goodsId, null)
    }

    override fun showExtendedReceipt(orderId: String, extendTime: String) {
        val content = resources.getString(R.string.dialog_title_extended_receipt, extendTime)
        showAlertDialog(R.string.dialog_common_title, content, orderId, OrderHandleType.EXTENDED_RECEIPT)
    }

    override fun showCancelOrderDialog(orderId: String) {
        // The dialog reports the chosen reason, which goes to presenter.cancelOrder. On success
        // the presenter calls cancelOrderSuccess, which shows a toast and reloads.
        val dialog = CancelOrderDialog.getInstance()
        dialog.cancelReasonListener = object : CancelOrderDialog.ClickCancelReasonListener {
            override fun onClickCancelOrder(cancelReason: String) {
                presenter.cancelOrder(orderId, cancelReason)
            }

        }
        dialog.showDialog(supportFragmentManager, "cancel")
    }

    /**
     * Shown when the head countdown finishes. Its message comes from text_count_down_finish, and
     * its title is the activity's own title. The single button, which cannot be skipped, reloads
     * the list screen and closes this one.
     */
    override fun showCloseDialog() {
        val alertDialog = AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(R.string.text_count_down_finish)
                .setPositiveButton(R.string.dialog_positive) { dialog, _ ->
                    dialog?.dismiss()
                    EventBus.getDefault().post("", "refresh_order_list")
                    finish()
                }
                .setCancelable(false)
                .create()
        alertDialog.show()
    }

    override fun showNetErrorView() {
        stateManager.showError()
    }

    override fun toastPasswordInvalid() {
        ViewUtils.showToast(R.string.tip_password_invalid)
    }

    override fun viewLogistics(orderId: String) {
        LBRouter.navigateToLogisticInfo(this, orderId)
    }

    /**
     * Opens the cash desk with the order number and from = 1. When it returns, onResume reloads
     * the order, so a finished payment shows up.
     */
    override fun showPayDialog(orderSn: String) {
        startActivity(Intent(context, CashDeskActivity::class.java)
                .putExtra("orderSn", orderSn)
                .putExtra("from", 1))
    }

    /**
     * Resolves the message resource and delegates to the String overload, so both paths share one
     * dispatch.
     */
    private fun showAlertDialog(@StringRes title: Int, @StringRes message: Int, orderId: String, orderHandleType: OrderHandleType) {
        val content = resources.getString(message)
        showAlertDialog(title, content, orderId, orderHandleType)
    }

    /**
     * Generic confirmation dialog. The negative button only dismisses it, and the positive button
     * runs the presenter call for the given type. For example, CONFIRM_RECEIPT calls
     * presenter.confirmReceipt(orderId) and logs the analytics event "Event_Order_ConfirmGoods".
     */
    private fun showAlertDialog(@StringRes title: Int, message: String, orderId: String, orderHandleType: OrderHandleType) {
        val alertDialog = AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.dialog_negative) { dialog, _ ->
                    dialog?.dismiss()
                }
                .setPositiveButton(R.string.dialog_positive) { dialog, _ ->
                    when (orderHandleType) {
                        OrderHandleType.DELETE -> {
                            presenter.deleteOrder()
                            dialog.dismiss()
                        }
                        OrderHandleType.CONFIRM_RECEIPT -> {
                            presenter.confirmReceipt(orderId)
                            dialog.dismiss()
                            MobclickAgent.onEvent(context, "Event_Order_ConfirmGoods")
                        }
                        OrderHandleType.PAY -> showPayDialog(orderId)
                        OrderHandleType.CANCEL -> showCancelOrderDialog(orderId)
                        OrderHandleType.REMIND_DELIVERY -> {
                            presenter.remindShipping()
                            dialog.dismiss()
                        }
                        OrderHandleType.EXTENDED_RECEIPT -> {
                            presenter.extendedReceipt(orderId)
                            dialog.dismiss()
                        }
                        else -> {
                        }
                    }
                }
                .create()
        alertDialog.show()
    }

    /**
     * Both BaseMvpActivity and OrderDetailContract.View supply this method. Kotlin requires an
     * explicit choice, and the interface's version is the one used.
     */
    override fun getLifecycleObserver(): LifecycleObserver {
        return super<OrderDetailContract.View>.getLifecycleObserver()
    }

    /**
     * 控制标题栏等控件的状态
     */
    private fun initToolbar() {
        // Fades the app bar from clear to white over the first 206 px of scroll. Example:
        // distanceY = 103 gives 255 * 103 / 206 = 127.5, so alpha is 127 with a white back icon
        // and title. Past 206 the bar is opaque white with a dark icon and title, and it fades
        // back as the sum drops.
        findViewById<RecyclerView>(R.id.rv_order_detail).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                distanceY += dy
                if (distanceY <= 206f) {
                    val scale: Float = 255 * (Math.abs(distanceY) / 206f)
                    val alpha = scale.toInt()
                    findViewById<ImageView>(R.id.iv_back).setImageResource(R.drawable.icon_back_white)
                    findViewById<TextView>(R.id.tv_toolbar_title).setTextColor(Color.WHITE)
                    findViewById<AppBarLayout>(R.id.abl_layout).setBackgroundColor(Color.argb(alpha, 255, 255, 255))
                } else {
                    findViewById<ImageView>(R.id.iv_back).setImageResource(R.drawable.icon_back_black)
                    findViewById<TextView>(R.id.tv_toolbar_title).setTextColor(ContextCompat.getColor(this@OrderDetailActivity, R.color.color_title_dark))
                    findViewById<AppBarLayout>(R.id.abl_layout).setBackgroundColor(Color.argb(255, 255, 255, 255))
                }
            }
        })
    }

    override fun showErrorDialog(message: Int) {
        AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(resources.getString(message))
                .setPositiveButton("知道了") { dialog, _ ->
                    dialog.dismiss()
                    EventBus.getDefault().post("", "refresh_order_list")
                    finish()
                }
                .setCancelable(false)
                .create()
                .show()
    }


    /**
     * presenter is lateinit, so it is assigned before super.onCreate to make it ready before
     * anything reads it. ARouter injection fills orderId before onResume makes the first reload.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        presenter = OrderDetailPresent(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_detail)
        setFullScreenStableDarkMode(true)
        ARouter.getInstance().inject(this)
        EventBus.getDefault().register(this)
        initStateLayout()
        initView()
    }

    /**
     * Wraps the refresh layout and starts in loading. setData later switches to content, and
     * network or session errors switch to the error view.
     */
    private fun initStateLayout() {//初始化多状态布局
        stateManager = StateLayout(this)
                .wrap(findViewById<MyAppRefreshLayout>(R.id.refreshLayout))
                .showLoading()
        // Retry shows the loading view again and repeats the same orderId request.
        stateManager.errorView.findViewById<TextView>(R.id.tv_retry).setOnClickListener {
            stateManager.showLoading()
            refreshOrder()
        }
    }

    private fun initView() {
        findViewById<ImageView>(R.id.iv_trash).visibility = View.INVISIBLE
        initToolbar()
        findViewById<TextView>(R.id.tv_toolbar_title).setText(R.string.title_order_detail)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // Maps each item class the presenter may put in the list to the view holder that draws it.
        // A class not in this map has no holder to draw it.
        orderDetailAdapter.setAdapterConstraint(
                AdapterConstraint.Builder()
                        .putConstraint(ShipmentsInfoEntity::class, PickSelfViewHolder::class)
                        .putConstraint(OrderDetailHead::class, OrderDetailHeadViewHolder::class)
                        .putConstraint(ShippingAddressInfo::class, LogisticsViewHolder::class)
                        .putConstraint(ShipmentsInfoParam::class, DistributionWayViewHolder::class)
                        .putConstraint(ShopInfo::class, StoreHeadViewHolder::class)
                        .putConstraint(ItemAndPresentEntity::class, GoodAndFreebiseViewHolder::class)
                        .putConstraint(RefundInfoEntity::class, RefundSaleViewHolder::class)
                        .putConstraint(DistributionInfo::class, DistributionInfoViewHolder::class)
                        .putConstraint(CollapsingMessage::class, CollapsingInfoViewHolder::class)
                        .putConstraint(PriceInfo::class, PriceInfoViewHolder::class)
                        .putConstraint(OrderInfo::class, OrderInfoViewHolder::class)
                        .putConstraint(InvoiceEntity::class, InvoiceInfoViewHolder::class)
                        .build()
        )

        // Attaches click callbacks as each holder is bound. This keeps navigation and presenter
        // calls inside the activity, not inside the holders.
        orderDetailAdapter.setOnBindHolderListener(object : CommonAdapter.OnBindHolderListener {
            override fun onBindHolder(holder: BaseViewHolder<*>, data: Any) {
                when (holder) {
                    is StoreHeadViewHolder -> {
                        holder.clickStoreListener = object : ClickStoreListener {
                            override fun onClickStore(position: Int, storeId: String) {
                                LBRouter.navigateToStoreDetail(storeId, 0)
                            }

                        }
                    }
                    is RefundSaleViewHolder -> {
                        // A refund row with a status other than "0" and a non-null refundId opens
                        // the refund detail. Status "0" asks the presenter to start after-sale,
                        // which calls back into requestAfterSale.
                        holder.onClickListener = View.OnClickListener {
                            if (data is RefundInfoEntity && data.refundStatus != "0") {
                                data.refundId?.let { it1 ->
                                    LBRouter.navigateToRefundDetail(this@OrderDetailActivity, it1, data.refundStatus, shopName)
                                }
                            } else {
                                presenter.requestAfterSale()
                            }

                        }
                    }

                    is GoodsInfoViewHolder -> {
                        holder.onGoodsClickListener = object : GoodsInfoViewHolder.OnGoodsClickListener {
                            override fun onGoodsClick(goodsId: String) {
                                presenter.showGoodsDetail(goodsId)
                            }

                        }
                    }
                    is InvoiceInfoViewHolder -> {
                        holder.invoiceDetailListener = object : InvoiceDetailListener {
                            override fun viewInvoice() {
                                LBRouter.navigateToInvoiceDetail(this@OrderDetailActivity, orderId)
                            }
                        }
                    }
                    is OrderDetailHeadViewHolder -> {
                        // When the header countdown reaches zero, the list screen is told to
                        // reload and this order is fetched again, so the new state replaces the
                        // stale one.
                        holder.countDownFinishListener = object : OrderDetailHeadViewHolder.CountDownFinishListener {
                            override fun finishCountDown(orderStatue: OrderState) {
                                EventBus.getDefault().post("", "refresh_order_list")
                                refreshOrder()
                            }
                        }
                    }
                    is DistributionInfoViewHolder -> {
                        holder.dialListener = object : DistributionInfoViewHolder.DialListener {
                            override fun onDialPhone(mobile: String) {
                                dialPhone(mobile)
                            }

                        }
                    }

                }
            }

        })

        // Only the collapsed-goods row reacts to item clicks: it opens the full goods list for
        // that order. Other item types do nothing here.
        orderDetailAdapter.setOnItemClickListener(object : CommonAdapter.OnItemClickListener<Any> {
            override fun onItemClick(adapter: CommonAdapter<Any>, view: View, data: Any, position: Int) {
                if (data is CollapsingMessage) {
                    //展开所有订单商品
                    LBRouter.navigateToAllGoodsOfOrder(data.orderId, data.orderNumber)
                }
            }

        })
        findViewById<RecyclerView>(R.id.rv_order_detail).adapter = orderDetailAdapter
        findViewById<RecyclerView>(R.id.rv_order_detail).layoutManager = LinearLayoutManager(findViewById<RecyclerView>(R.id.rv_order_detail).context)
        // Pull-to-refresh is on and load-more is off, since the page always reloads the whole
        // order. requestComplete ends the refresh animation.
        findViewById<MyAppRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
        findViewById<MyAppRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        findViewById<MyAppRefreshLayout>(R.id.refreshLayout).setEnableLoadMoreWhenContentNotFull(true)
        findViewById<MyAppRefreshLayout>(R.id.refreshLayout).setEnableAutoLoadMore(true)
        findViewById<MyAppRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            refreshOrder()
        }

    }

    /**
     * The single entry point for loading. Every reload goes through the presenter with the
     * injected orderId.
     */
    private fun refreshOrder() {
        presenter.onOrderAttach(orderId)
    }

    /**
     * Receives EventBus posts tagged "refresh_order", for example from the after-sale screens, and
     * reloads the order.
     */
    @Subscriber(tag = "refresh_order")
    private fun refundAndRefresh(data: String) {
        refreshOrder()
    }

    private fun dialPhone(mobile: String) {
        showCallDialog(mobile)
    }

    /**
     * Replaces the whole list with the presenter's items and leaves the loading or error state.
     */
    override fun setData(orderDetailData: ArrayList<Any>) {
        stateManager.showContent()
        orderDetailAdapter.setData(orderDetailData)
    }

    override fun requestComplete() {
        findViewById<MyAppRefreshLayout>(R.id.refreshLayout).complete()
    }

    /**
     * Passes the full order entity to the refund application screen as the "order" extra, then
     * logs an analytics event.
     */
    override fun requestAfterSale(orderDetail: OrderDetailEntity) {
        startActivity(Intent(this, RefundApplyActivity::class.java).putExtra("order", orderDetail))
        MobclickAgent.onEvent(this, "Event_Share_Invite")
    }

    override fun requestReturnOfGoods(orderDetail: OrderDetailEntity) {

    }

    override fun evaluateOrder(orderDetail: OrderDetailEntity) {

    }

    override fun requestRefund(orderDetail: OrderDetailEntity) {

    }

    /**
     * Timers are cancelled before teardown so countdowns stop firing into a destroyed screen.
     * Unregistering here pairs with the register call in onCreate.
     */
    override fun onDestroy() {
        orderDetailAdapter.cancelAllTimers()
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs after onCreate and after every return to this screen, for example from the cash desk,
     * login or refund screens, so the shown state is refreshed each time.
     */
    override fun onResume() {
        super.onResume()
        refreshOrder()
    }

}
