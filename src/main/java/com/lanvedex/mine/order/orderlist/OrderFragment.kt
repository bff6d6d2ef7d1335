/*
 * Shows a pull-to-refresh, load-more list of orders for one order type and turns each row action
 * into a presenter call, acting as the View of OrderContract. The type string is put into the
 * arguments bundle by newInstance and read in onCreate, and every refresh, load-more and
 * post-action reload passes it to the presenter. onViewCreated wires the shared orderAdapter, the
 * per-row callbacks of OrderTestViewHolder and the refresh layout. Results come back through the
 * override methods, which update orderAdapter and, in several cases, call finishRefresh to stop
 * the refresh animation. Row actions go through a confirmation AlertDialog, a PayDialog that picks
 * WeChat or Alipay, or a bottom-sheet password entry before the presenter is called.
 */
package com.lanvedex.mine.order.orderlist

import android.app.AlertDialog
import androidx.lifecycle.LifecycleObserver
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.adapter.holder.LoadMoreViewHolder
import com.lanvedex.base.BaseLazyFragment
import com.lanvedex.data.entity.order.OrderInfoTest
import com.lanvedex.data.entity.order.PayWxInfo
import com.lanvedex.data.source.remote.AccountManager
import com.lanvedex.pay.PayAPI
import com.lanvedex.pay.ali.AliPayReq
import com.lanvedex.pay.listener.PayListener
import com.lanvedex.pay.weixin.WechatPayReq
import com.lanvedex.util.DensityUtils
import com.lanvedex.util.LBRouter
import com.lanvedex.util.LLog
import com.lanvedex.util.ViewUtils
import com.lanvedex.widget.dialog.PayDialog
import com.lanvedex.widget.reccylerview.decorator.LinearItemDecoration
import com.lanvedex.widget.textview.edittext.PayEditText

import kotlinx.android.synthetic.main.fragment_order.*

class OrderFragment :BaseLazyFragment(),OrderContract.View{

    val pageSize = 15

    // Clears the adapter rows so rows from an earlier load do not stay on screen, then stops the
    // refresh animation.
    override fun showEmptyView() {
        LLog.e("数据为空")
        orderAdapter.clearData()
        refresh_layout.finishRefresh()
    }

    // setNewData and onDataLoaded both hand the list to the same adapter method, so either
    // callback produces the same adapter update.
    override fun setNewData(t: List<Any>) {
        orderAdapter.onDataLoaded(t)
    }

    // Replaces the adapter's data, redraws every row with notifyDataSetChanged, then ends the
    // refresh animation.
    override fun setData(arrayList: ArrayList<Any>) {
        orderAdapter.setData(arrayList)
        orderAdapter.notifyDataSetChanged()
        refresh_layout.finishRefresh()
    }

    override fun toastPasswordInvalid() {
        ViewUtils.showToast(R.string.tip_password_invalid)
    }

    override fun getLifecycleObserver(): LifecycleObserver {
        return super.getLifecycleObserver()
    }

    // For type "0" the cancelled row is removed in place. For any other type the whole list is
    // reloaded. currentPosition is the index passed to cancelOrder from the row, so it must still
    // match the row's index in orderAdapter.data, or removeAt throws.
    override fun cancelOrderSuccess(currentPosition: Int) {
        if(currentOrderType=="0"){
            // The data removal has to come before notifyItemRemoved so the RecyclerView's item
            // indices match the list it reads from.
            orderAdapter.data.removeAt(currentPosition)
            orderAdapter.notifyItemRemoved(currentPosition)
        }else{
            presenter.refreshData(currentOrderType)
        }
    }

    // Unlike cancel, a deleted order is always removed locally, whatever the current order type.
    override fun deleteOrderSuccess(currentPosition: Int) {
        orderAdapter.data.removeAt(currentPosition)
        orderAdapter.notifyItemRemoved(currentPosition)
    }

    override fun showEvaluateOrder(orderId: String) {
        LBRouter.navigateToEvaluateOrder(activity,orderId)
    }

    override fun showOrderDetail(data: OrderInfoTest) {
        LBRouter.navigateToOrderDetail(activity,data)
    }

    override fun showLogisticInfoActivity(orderId: String) {
        // activity!! throws if the fragment is no longer attached when the presenter calls back.
        LBRouter.navigateToLogisticInfo(activity!!,orderId)
    }

    // Builds an Alipay request from the order string and attaches the listener before
    // sendPayRequest. Only success reloads the list; error and cancel only show a toast.
    override fun payByAli(orderInfo: String) {
        val req =  AliPayReq.Builder()
                .with(activity!!)
                .setAliPayInfo(orderInfo)
                .build()
        req.setOnAliPayListener(object : PayListener {
            override fun onPaySuccess() {
                ViewUtils.showToast(R.string.tip_pay_success)
                presenter.refreshData(currentOrderType)
            }

            override fun onPayError() {
                ViewUtils.showToast(R.string.tip_pay_error)
            }

            override fun onPayCancel() {
                ViewUtils.showToast(R.string.tip_pay_cancel)
            }
        })
        PayAPI.sendPayRequest(req)
    }

    // Copies each field of PayWxInfo into the WeChat request builder. Only onPaySuccess reloads
    // the list, and the errorCode values are not used.
    override fun payByWx(wxInfo: PayWxInfo) {
        val req = WechatPayReq.Builder()
                .with(activity!!)
                .setAppId(wxInfo.appId)
                .setNonceStr(wxInfo.nonceStr)
                .setPackageValue(wxInfo.packageValue)
                .setPartnerId(wxInfo.partnerId)
                .setTimeStamp(wxInfo.timeStamp)
                .setPrepayId(wxInfo.prepayId)
                .setSign(wxInfo.sign)
                .create()
        req.setOnWechatPayListener(object :  WechatPayReq.OnWechatPayListener{
            override fun onPaySuccess(errorCode: Int) {
                ViewUtils.showToast(R.string.tip_pay_success)
                presenter.refreshData(currentOrderType)
            }

            override fun onPayFailure(errorCode: Int) {
                ViewUtils.showToast(R.string.tip_pay_error)
            }
        })

        PayAPI.sendPayRequest(req)
    }


    // Must be assigned before the fragment becomes visible or is refreshed; otherwise reading it
    // throws UninitializedPropertyAccessException.
    override lateinit var presenter :OrderContract.Present

    override fun setOrderEmpty() {
        refresh_layout.finishRefresh()
    }


    // Sets the adapter data and ends the refresh animation.
    override fun showOrderList(list: List<OrderInfoTest>) {
        orderAdapter.setData(list)
        refresh_layout.finishRefresh()
    }

    override fun onDataLoaded(t: List<Any>) {
        orderAdapter.onDataLoaded(t)
    }

    override fun confirmSuccess() {
        //确认收货
        ViewUtils.showToast(R.string.comfirm_success)
        // Reloads the list so the confirmed order shows its new state.
        presenter.refreshData(currentOrderType)
    }

    // On a failed load, the current rows stay on screen and only the refresh animation is stopped.
    override fun showGetListFail() {
        refresh_layout.finishRefresh()

    }

    // After a refusal succeeds, the list is reloaded with the current type.
    override fun refuseSuccess() {
        ViewUtils.showToast(R.string.tip_success_refuse)
        presenter.refreshData(currentOrderType)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_order, container, false)
    }

    // Holds mixed item kinds (Any): OrderInfoTest rows and the LoadMore footer. onViewCreated maps
    // each kind to its view holder.
    private val orderAdapter = CommonAdapter<Any>()

    // autoRefresh runs the refresh animation and fires the OnRefreshListener set in onViewCreated,
    // which calls presenter.refreshData.
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        refresh_layout.autoRefresh()

    }

    // Each time the fragment becomes visible, the list is reloaded straight through the presenter,
    // without the pull animation.
    override fun onFragmentVisibleChange(isVisiable: Boolean) {
        if(isVisiable){
            presenter.refreshData(currentOrderType)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Maps each data class to the view holder class the adapter creates for it.
        orderAdapter.setAdapterConstraint(AdapterConstraint.Builder()
                .putConstraint(LoadMore::class, LoadMoreViewHolder::class)
                .putConstraint(OrderInfoTest::class,OrderTestViewHolder::class)
                .build())
        // Each time an OrderTestViewHolder is bound, it gets a fresh handler object whose
        // callbacks route back into this fragment.
        orderAdapter.setOnBindHolderListener(object :CommonAdapter.OnBindHolderListener{
            override fun onBindHolder(holder: BaseViewHolder<*>, data: Any) {
                if(holder is OrderTestViewHolder){
                    holder.orderHandleListener = object :OrderTestViewHolder.OrderHandleListener{

                        override fun refuseOffline(orderId: String) {
                            // Position 0 is passed for actions whose dialog branch never uses the
                            // position, only orderId.
                            showAlertDialog(R.string.dialog_common_title,R.string.dialog_title_refuse_offline,orderId, 0,OrderHandleType.REFUSE_OFFLINE_DEAL)

                        }

                        override fun consentOffline(storeName:String,orderId: String) {
                            // The message is built from storeName and orderId, so the String
                            // overload of showAlertDialog is used.
                            val message = resources.getString(R.string.dialog_title_rconsent_offline,storeName,orderId)
                            showAlertDialog(R.string.dialog_common_title,message,orderId, 0,OrderHandleType.CONSENT_OFFLINE_DEAL)
                        }

                        override fun cancelOrder(orderId: String,position:Int) {
                            showAlertDialog(R.string.dialog_common_title,R.string.dialog_title_cancel_order,orderId, position,OrderHandleType.CANCEL)
                        }

                        override fun deleteOrder(orderId: String,position:Int) {
                            showAlertDialog(R.string.dialog_common_title,R.string.dialog_title_delete_order,orderId, position,OrderHandleType.DELETE)
                        }

                        // Payment skips the confirmation dialog and opens the payment-method
                        // dialog directly.
                        override fun payOrder(orderId: String) {
                            showPayDialog(orderId)
                        }

                        override fun remindOrder(orderId: String) {
                            showAlertDialog(R.string.dialog_common_title,R.string.dialog_title_remind_delivery,orderId, 0,OrderHandleType.REMIND_DELIVERY)

                        }

                        override fun checkLogistics(orderId: String) {
                            presenter.checkLogistics(orderId)
                        }

                        override fun confirmReceipt(orderId: String) {
                                // Confirming receipt needs a trading password. If isSetSelfPwd is
                                // "1", the password bottom sheet opens; otherwise a prompt offers
                                // to open the password-setting screen. getLoginUser()!! throws
                                // when no user is logged in.
                                if("1" == AccountManager.getLoginUser()!!.isSetSelfPwd){
                                    showConfirmDialog(orderId)
                                }else{
                                    AlertDialog.Builder(context)
                                            .setTitle("提示")
                                            .setMessage("你当前没有设置交易密码，是否立即设置？")
                                            .setNegativeButton(R.string.dialog_negative,{di,_->
                                                di?.dismiss()
                                            }).setPositiveButton(R.string.dialog_positive,{di,_->
                                        activity?.let{LBRouter.navigateToModifyPayPassword(it,AccountManager.getLoginUser()!!.mobile)}
                                        di.dismiss()
                                    }).create().show()
                                }
                        }

                        override fun evaluateOrder(orderId: String) {
                            presenter.evaluateOrder(orderId)
                        }

                        override fun buyAgain(orderId: String) {
                            presenter.buyAgain(orderId)
                        }

                    }

                }
            }
        })
        // Only OrderInfoTest rows are forwarded to the presenter; clicks on other items such as
        // the load-more footer are ignored.
        orderAdapter.setOnItemClickListener(object :CommonAdapter.OnItemClickListener<Any>{
            override fun onItemClick(adapter: CommonAdapter<Any>, view: View, data: Any, position: Int) {
                if(data is OrderInfoTest){
                    presenter.itemClick(data)
                }

            }
        })
        // The footer is handed to the presenter together with the current type, so the presenter
        // can load the next page.
        orderAdapter.setOnLoadMoreListener(object :CommonAdapter.OnLoadMoreListener{
            override fun onLoadMore(footer: Footer) {
                presenter.loadMoreData(currentOrderType,footer)
            }

        })


        // divider!! throws if the divider drawable cannot be loaded.
        rv_order.apply {
            layoutManager = LinearLayoutManager(this.context)
            adapter = orderAdapter
            val divider = ContextCompat.getDrawable(this.context,R.drawable.divider_shipping_address)
            val itemDecoration = LinearItemDecoration(divider!!)
            itemDecoration.setDrawStart(false)
            itemDecoration.setDrawEnd(true)
            addItemDecoration(itemDecoration)
        }
        // A pull reloads the current type. The animation is stopped later by whichever View
        // callback the presenter invokes.
        refresh_layout.setOnRefreshListener(object :OnRefreshListener{
            override fun onRefresh(it: RefreshLayout) {
                presenter.refreshData(currentOrderType)
            }
        })

    }

    // Shows a confirmation dialog. The positive button dispatches on type to the matching
    // presenter call or follow-up dialog, and every branch dismisses the dialog. The window is
    // centred, 70% of the screen wide, with wrap-content height. This overload takes a string
    // resource id; the next one takes a ready-made string and is otherwise identical.
    private fun showAlertDialog(title:Int, message:Int, orderId:String, position:Int,type: OrderHandleType) {
        val dialog = AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.dialog_negative,{di,_->
                    di?.dismiss()
                }).setPositiveButton(R.string.dialog_positive,{di,_->
                    when(type){
                       OrderHandleType.DELETE->{
                           presenter.deleteOrder(orderId,position)
                           di.dismiss()
                       }
                        OrderHandleType.BUY_AGAIN->{
                            presenter.buyAgain(orderId)
                            di.dismiss()
                        }
                        OrderHandleType.CANCEL->{
                            presenter.cancelOrder(orderId,position)
                            di.dismiss()

                        }
                        OrderHandleType.CONFIRM_RECEIPT->{
                            showConfirmDialog(orderId)
                            di.dismiss()
                        }
                        OrderHandleType.CONSENT_OFFLINE_DEAL->{
                            presenter.consentOfflineDeal(orderId)
                            di.dismiss()
                        }
                        OrderHandleType.EVALUATE->{
                            presenter.evaluateOrder(orderId)
                            di.dismiss()

                        }
                        OrderHandleType.REFUSE_OFFLINE_DEAL->{
                            presenter.refuseOffline(orderId)
                            di.dismiss()
                        }
                        OrderHandleType.PAY->{
                            showPayDialog(orderId)
                            di.dismiss()

                        }
                        OrderHandleType.REMIND_DELIVERY->{
                            presenter.remindDelivery(orderId)
                            di.dismiss()
                        }
                    }

                }).create()
        // The window attributes are read after create() and before show(). If the dialog has no
        // window, a KotlinNullPointerException is thrown instead of sizing it.
        val attributes = dialog.window?.attributes
        attributes?:let{
            throw KotlinNullPointerException()
        }
        dialog.window?.setGravity(Gravity.CENTER)
        // The width is truncated to whole pixels; a 1080-pixel-wide screen gives 756.
        attributes.width = (DensityUtils.getScreenWidth(context!!) * 0.7).toInt()
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Assigning the attributes back to the window applies the new size before the dialog is
        // shown.
        dialog.window?.attributes = attributes
        dialog.show()
    }
    // Same as the overload above, but takes a formatted message string, as needed by
    // consentOffline.
    private fun showAlertDialog(title:Int, message:String, orderId:String, position:Int,type: OrderHandleType) {
        val dialog = AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.dialog_negative,{di,_->
                    di?.dismiss()
                }).setPositiveButton(R.string.dialog_positive,{di,_->
                    when(type){
                        OrderHandleType.DELETE->{
                            presenter.deleteOrder(orderId,position)
                            di.dismiss()
                        }
                        OrderHandleType.BUY_AGAIN->{
                            presenter.buyAgain(orderId)
                            di.dismiss()
                        }
                        OrderHandleType.CANCEL->{
                            presenter.cancelOrder(orderId,position)
                            di.dismiss()

                        }
                        OrderHandleType.CONFIRM_RECEIPT->{
                            showConfirmDialog(orderId)
                            di.dismiss()
                        }
                        OrderHandleType.CONSENT_OFFLINE_DEAL->{
                            presenter.consentOfflineDeal(orderId)
                            di.dismiss()
                        }
                        OrderHandleType.EVALUATE->{
                            presenter.evaluateOrder(orderId)
                            di.dismiss()

                        }
                        OrderHandleType.REFUSE_OFFLINE_DEAL->{
                            presenter.refuseOffline(orderId)
                            di.dismiss()
                        }
                        OrderHandleType.PAY->{
                            showPayDialog(orderId)
                            di.dismiss()

                        }
                        OrderHandleType.REMIND_DELIVERY->{
                            presenter.remindDelivery(orderId)
                            di.dismiss()
                        }
                    }

                }).create()
        val attributes = dialog.window?.attributes
        attributes?:let{
            throw KotlinNullPointerException()
        }
        dialog.window?.setGravity(Gravity.CENTER)
        attributes.width = (DensityUtils.getScreenWidth(context!!) * 0.7).toInt()
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.window?.attributes = attributes
        dialog.show()
    }

    // Each payment choice asks the presenter for that provider's payment data, which arrives back
    // in payByWx or payByAli, then closes the chooser.
    private fun showPayDialog(orderId: String) {
        val dialog = PayDialog()
        dialog.setPayClickListener(object :PayDialog.PayClickListener{
            override fun weixinPayClick() {
                presenter.getWxPayInfo(orderId)
                dialog.dismiss()
            }

            override fun aliPayClick() {
                presenter.getAliPayInfo(orderId)
                dialog.dismiss()
            }

            override fun bankPayClick() {
            }

        })
        // With no attached activity this throws a KotlinNullPointerException; otherwise the dialog
        // is shown on the activity's supportFragmentManager under the tag "payDialog".
        activity?.let {
            val manager = activity!!.supportFragmentManager
            dialog.showDialog(manager,"payDialog")
        }?:let{
            throw KotlinNullPointerException()
        }


    }
    // Opens a bottom sheet for entering the trading password. It does nothing if the fragment has
    // no activity. Finishing input closes the sheet and sends orderId and the entered password to
    // presenter.confirmReceipt.
    private fun showConfirmDialog(orderId: String) {
        activity?.run {
            val dialog = BottomSheetDialog(this, R.style.BottomSheetEdit)
            val view = View.inflate(context, R.layout.dialog_confirm_pay, null)
            // Opens the password-setting screen with the logged-in user's mobile number;
            // getLoginUser()!! throws when there is no user.
            view.findViewById<TextView>(R.id.tv_forget_pwd).setOnClickListener {
               LBRouter.navigateToModifyPayPassword(this@run,AccountManager.getLoginUser()!!.mobile)
            }
            view.findViewById<ImageView>(R.id.iv_pay_close)
                    .setOnClickListener {
                        if(dialog.isShowing){
                            dialog.dismiss()
                        }
                    }
            // This id is taken from com.lanvedex.android.R, not from the imported com.lanvedex.R.
            val text = view.findViewById<PayEditText>(com.lanvedex.android.R.id.pet_password)
            text.setFinishInputListener(object :PayEditText.InputFinishListener{
                override fun finishInput() {
                    // The sheet is dismissed before the presenter call, and isShowing guards
                    // against dismissing a sheet that is already closed.
                    if(dialog.isShowing){
                        dialog.dismiss()
                    }
                    presenter.confirmReceipt(orderId,text.psw)
                }

            })
            dialog.setContentView(view)
            dialog.show()
        }


    }

    // Chooses which action the positive button of showAlertDialog performs.
    enum class OrderHandleType(){
        PAY,REMIND_DELIVERY,DELETE,CANCEL,REFUSE_OFFLINE_DEAL,CONSENT_OFFLINE_DEAL,BUY_AGAIN,
        EVALUATE,CONFIRM_RECEIPT
    }

    var currentPage :Int = 1
    // Empty until onCreate reads it from the arguments; all presenter list calls pass this value.
    var currentOrderType : String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The unchecked cast throws if the arguments or the type entry is missing, so the fragment
        // has to be created through newInstance.
        currentOrderType = arguments?.get(ARGUMENT_TYPE) as String
    }
    companion object {
        private const val ARGUMENT_TYPE = "argument_type"
        /**
         * Stores the order type in the fragment arguments, which Android restores when the
         * fragment is recreated, so onCreate can read it back each time.
         */
        fun newInstance(fragmentType:String):OrderFragment{
            val orderFragment = OrderFragment()
            val bundle = Bundle()
            bundle.putString(ARGUMENT_TYPE, fragmentType)
            orderFragment.arguments = bundle
            return orderFragment
        }
    }

}
