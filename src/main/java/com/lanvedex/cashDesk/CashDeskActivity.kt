/*
 * Runs the checkout screen for one order: it loads the order through CashDeskViewModel, shows the
 * amount payable and a countdown to the order's auto-close time, and lets the user pick Alipay or
 * WeChat. Confirming opens the chosen payment client, stops the countdown and sets
 * isOpenAlipaySucceed. The next onResume sees that flag and asks AliPayResultQuery for the result,
 * which leads to PayResultActivity or a toast. Back presses and most server errors go to the order
 * list, and a timeout shows a closing dialog. onDestroy disposes the requests, the countdown and
 * the pending query.
 */
package com.lanvedex.cashDesk

import android.os.Bundle
import android.content.Intent
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import com.fenlatra.base.BaseTitleBarActivity
import com.fenlatra.http.exception.HttpExceptionConsumer
import com.umeng.analytics.MobclickAgent
import com.lanvedex.R
import com.lanvedex.data.entity.order.OrderDetailEntity
import com.lanvedex.data.source.remote.AccountManager
import com.lanvedex.data.source.remote.source.PayDataSource
import com.lanvedex.databinding.CashDeskActivityBinding
import com.lanvedex.lib_common_ui.dialog.MaterialProgressDialog
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.network.base.BaseResponse
import com.lanvedex.network.exception.HttpResultException
import com.lanvedex.pay.AliPayResultQuery
import com.lanvedex.pay.AlipayUtil
import com.lanvedex.pay.entity.OrderPayResult
import com.lanvedex.pay.entity.QuickPayEntity
import com.lanvedex.util.GlobalUtils
import com.lanvedex.util.LBRouter
import com.lanvedex.util.formatPrice

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.HashMap
import java.util.concurrent.TimeUnit

import org.simple.eventbus.EventBus

class CashDeskActivity : BaseTitleBarActivity() {


    /**
     * Channel selector: 1 means Alipay and 2 means WeChat. The two layout click listeners set it,
     * and checkPayClient reads it.
     */
    private var payWay = 1

    /**
     * Read with !! in onCreate, so starting this screen without an "orderSn" extra throws.
     */
    private lateinit var orderSn: String

    /**
     * Stops startQueryTask from starting a second result query while one is running. Both query
     * callbacks and stopQueryTask clear it.
     */
    private var isQureying = false

    private var mFrom = 0

    /**
     * Seconds left before the order closes. onDataResult sets it and each countdown tick lowers it
     * by one.
     */
    private var mTime: Long = 0

    /**
     * Set by both openAlipay and payByWXMiniProgram when a client opens. It is used up by the next
     * startQueryTask, which resets it so the query runs once per payment attempt.
     */
    private var isOpenAlipaySucceed = false
    /**
     * Blocking "paying" dialog shown while the result query runs. It is separate from the
     * showProgress spinner used for the quick-pay request.
     */
    private var materialDialog: MaterialProgressDialog? = null

    /**
     * Holds the quick-pay request subscriptions so onDestroy can cancel them all.
     */
    private val tasks = CompositeDisposable()
    private lateinit var bd: CashDeskActivityBinding
    private lateinit var mViewModel: CashDeskViewModel
    private lateinit var mBean: OrderDetailEntity
    /**
     * The running result query. stopQueryTask clears it.
     */
    private var quickPayResult: AliPayResultQuery? = null
    /**
     * The one-second countdown subscription. It is disposed on timeout, when a payment client
     * opens, and in onDestroy.
     */
    private var mTimeTask: Disposable? = null
    /**
     * Wraps layoutContent with loading, error and content states. It must exist before data
     * arrives, because both LiveData observers call it.
     */
    lateinit var stateManager: StateLayout

    /**
     * Branches on payWay. If the chosen app is not installed, it shows a toast and returns before
     * sending any request or analytics. Otherwise it starts payment and logs Event_Select_Pay with
     * the channel label.
     */
    private fun checkPayClient() {
        // The countdown stops once a payment client has opened, so the timeout dialog can't fire
        // while the user is in the payment app.
        if (payWay == 1) {
            if (!GlobalUtils.isAliPayInstalled(this@CashDeskActivity)) {
                showToast(R.string.no_alipay)
                return
            }
            getAliPayInfo()
            val map = HashMap<String, String>()
            map["pay_way"] = "支付宝"
            MobclickAgent.onEvent(this@CashDeskActivity, "Event_Select_Pay", map)
        }
        if (payWay == 2) {
            if (!GlobalUtils.isWechatInstalled(this@CashDeskActivity)) {
                showToast(R.string.no_wechat)
                return
            }
            getWxPayInfo()
            val map = HashMap<String, String>()
            map["pay_way"] = "微信"
            MobclickAgent.onEvent(this@CashDeskActivity, "Event_Select_Pay", map)
        }
    }

    /**
     * Back never leaves to the previous screen. It always goes to the order list and finishes, so
     * an unpaid order stays findable.
     */
    override fun onBackPressed() {
        skip2WaitPay()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cash_desk_activity)
        setTitleBarTitle("收银台")
        bd = getBinding<CashDeskActivityBinding>()
        mViewModel = getViewModel(CashDeskViewModel::class.java)

        // Observers are registered before refresh so the order fetched by getCashDeskPayInfo
        // reaches onDataResult. The error observer switches to the retry view.
        mViewModel.mOrder.observe(this, Observer { t: OrderDetailEntity -> onDataResult(t) })
        mViewModel.networkError.observe(this, Observer { t: Boolean ->
            if (t) {
                stateManager.showError()
            }
        })

        // Preselects Alipay to match the default payWay of 1.
        bd.viewAlipayState.isSelected = true
        bd.layoutAlipay.setOnClickListener {
            payWay = 1
            bd.viewAlipayState.isSelected = true
            bd.viewWeixinPayState.isSelected = false
        }
        bd.layoutWeixinPay.setOnClickListener {
            payWay = 2
            bd.viewAlipayState.isSelected = false
            bd.viewWeixinPayState.isSelected = true
        }

        bd.btnConfirmPay.setOnClickListener { checkPayClient() }

        // Runs before refresh, which needs the loading state in place before any result arrives.
        initStateLayout()

        orderSn = intent.getStringExtra("orderSn")!!
        mFrom = intent.getIntExtra("from", 0)

        refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        tasks.dispose()
        stopTime()
        stopQueryTask()
    }

    override fun onResume() {
        super.onResume()
        // Nothing happens unless a payment client was opened since the last query, so the first
        // resume after onCreate does not query.
        startQueryTask()
    }

    /**
     * 关闭/隐藏 加载框
     */
    private fun dismissLoadingDialog() {
        // Posted to the UI thread so query callbacks can call it from any thread.
        runOnUiThread { materialDialog?.dismiss() }
    }

    /**
     * 获取 支付宝支付 信息
     */
    private fun getAliPayInfo() {
        showProgress()
        // Requests signed Alipay order data with channel code "A". On success the progress spinner
        // closes and the data, read with !!, goes to openAlipay.
        val disposable = PayDataSource
                .getQuickPayInfo(orderSn, "A")
                .subscribe(object : Consumer<BaseResponse<QuickPayEntity>> {
                    override fun accept(response: BaseResponse<QuickPayEntity>) {
                        dismissProgress()
                        openAlipay(response.data!!)
                    }
                }, object : HttpExceptionConsumer() {

                    // super.accept handles the error first, and then the spinner is dismissed on
                    // every error path.
                    override fun accept(e: Throwable) {
                        super.accept(e)
                        dismissProgress()
                    }

                    // Maps server error codes to screens: store freeze shows its dialog and
                    // payment timeout shows the timeout dialog. Order limit, goods shortage and
                    // any other code go to the order list.
                    override fun onOtherError(t: HttpResultException) {
                        if (HttpResultException.ORDER_LIMIT == t.errorCode) {
                            skip2WaitPay()
                            return
                        }

                        if (HttpResultException.GOODS_NOT_ENOUGH == t.errorCode) {
                            skip2WaitPay()
                            return
                        }

                        if (HttpResultException.STORE_FREEZE == t.errorCode) {
                            showStoreFreezeDialog()
                            return
                        }

                        if (HttpResultException.PAY_TIME_OUT == t.errorCode) {
                            showOrderTimeOutDialog()
                            return
                        }

                        skip2WaitPay()
                    }
                })
        // Registered so onDestroy cancels a request still in flight.
        tasks.add(disposable)
    }

    /**
     * 获取 剩余时间
     */
    private fun getSurplusTime(second: Long): Array<String> {
        // Splits a number of seconds into six single digits for HH:MM:SS, with hours capped at 99.
        // For example, 3725 gives 1 hour, 125 seconds left, then 2 minutes and 5 seconds, which
        // becomes ["0","1","0","2","0","5"].
        var time = arrayOf("0", "0", "0", "0", "0", "0")
        val SECOND = 1L
        val MINUTE = 60 * SECOND
        val HOUR = 60 * MINUTE
        // get diff time
        val diff = second.toLong()
        val hour = diff / HOUR
        val surplusHour = diff - hour * HOUR
        val minute = surplusHour / MINUTE
        val surplusMinute = surplusHour - minute * MINUTE
        val second2 = surplusMinute / SECOND
        val hourS = if (hour <= 99) hour else 99
        val hour2 = String.format("%02d", hourS)
        val minute3 = String.format("%02d", minute)
        val seconds = String.format("%02d", second2)
        time[0] = hour2[0].toString()
        time[1] = hour2[1].toString()

        time[2] = minute3[0].toString()
        time[3] = minute3[1].toString()

        time[4] = seconds[0].toString()
        time[5] = seconds[1].toString()
        return time
    }


    /**
     * 获取微信 支付信息
     *
     */
    private fun getWxPayInfo() {
        // WeChat needs no server request here and goes straight to the mini program launch.
        payByWXMiniProgram()
    }

    private fun initStateLayout() {
        stateManager = StateLayout(this)
        // wrap returns the layout already in its loading state. The retry button shows loading
        // again and fetches the order again.
        stateManager = stateManager.wrap(bd.layoutContent).showLoading()

        stateManager.errorView.findViewById<TextView>(R.id.tv_retry).setOnClickListener {
            stateManager.showLoading()
            refresh()
        }
    }

    private fun onDataResult(t: OrderDetailEntity) {
        mBean = t
        stateManager.showContent()
        // autoTime is an epoch time in milliseconds, and integer division drops the remainder:
        // 90,900 ms ahead gives 90 seconds. A value of zero or less skips the price and the
        // countdown and shows the timeout dialog.
        mTime = (t.autoTime - System.currentTimeMillis()) / 1000
        if (mTime <= 0) {
            showOrderTimeOutDialog()
            return
        }
        bd.tvMoney.text = t.actualPayment.formatPrice()
        refreshTimeText()
        startTime()
    }

    /**
     * 唤起支付宝客户端
     *
     * @param bean
     */
    private fun openAlipay(bean: QuickPayEntity) {
        // On success the countdown stops, so the timeout dialog cannot fire while the user is in
        // Alipay. The flag then triggers the result query on return.
        isOpenAlipaySucceed = AlipayUtil.startAlipayClient(applicationContext, bean.signedValue.payInfo)
        if (!isOpenAlipaySucceed) {
            showToast(R.string.open_alipay_failed)
        } else {
            stopTime()
        }
    }

    /**
     * 唤起微信 发起支付
     */
    private fun payByWXMiniProgram() {
        // Needs a logged-in user, because getLoginUser is read with !!.
        isOpenAlipaySucceed = AlipayUtil.payByWXMiniProgram(this, orderSn, AccountManager.getLoginUser()!!.id)
        if (!isOpenAlipaySucceed) {
            showToast(R.string.open_wechat_failed)
        } else {
            stopTime()
        }
    }


    private fun payCancel() {
        showToast(R.string.tip_pay_cancel)
        skip2WaitPay()
    }


    /**
     * 支付失败
     *
     * @param amount 需要支付的金额
     */
    private fun payFailed(amount: Double) {
        // Sends the user to PayResultActivity with a failure flag and the amount. It finishes this
        // screen so Back does not return to the desk.
        MobclickAgent.onEvent(this@CashDeskActivity, "Event_PayFail")

        val intent = Intent(this@CashDeskActivity, PayResultActivity::class.java)
        intent.putExtra("isPaySucceed", false)
        intent.putExtra("paymentAmount", amount)
        startActivity(intent)
        finish()
    }

    private fun payOutTime() {
        // Reports failure using the order's own amount, because no query result is available. It
        // is posted to the UI thread.
        runOnUiThread { payFailed(mBean.actualPayment) }
    }

    private fun paySucceed(o: OrderPayResult) {
        MobclickAgent.onEvent(this@CashDeskActivity, "Event_PaySuccess")

        // Forwards the paid amount and the two flags from the query result to the result screen.
        val intent = Intent(this@CashDeskActivity, PayResultActivity::class.java)
        intent.putExtra("isPaySucceed", true)
        intent.putExtra("paymentAmount", o.paymentAmount)
        intent.putExtra("isAccessInvite", o!!.isAccessInvite)
        intent.putExtra("isDeliveryBySelf", o!!.isDeliveryBySelf)
        startActivity(intent)
        finish()
    }

    private fun refresh() {
        mViewModel.getCashDeskPayInfo(orderSn)
    }

    private fun refreshTimeText() {
        // Writes each of the six digits into its own text view.
        val surplusTime = getSurplusTime(mTime)
        bd.apply {
            tvTime1.text = surplusTime[0]
            tvTime2.text = surplusTime[1]

            tvTime3.text = surplusTime[2]
            tvTime4.text = surplusTime[3]

            tvTime5.text = surplusTime[4]
            tvTime6.text = surplusTime[5]
        }
    }

    private fun showLoading() {
        // Not cancelable, so the user cannot act on the screen while the payment result is
        // unknown.
        materialDialog = MaterialProgressDialog(this)
        materialDialog!!.setCancelable(false)
        materialDialog!!.setCanceledOnTouchOutside(false)
        materialDialog!!.show()
        materialDialog!!.setContent("正在支付中...")
    }

    private fun skip2WaitPay() {
        LBRouter.navigateToOrder(1)
        finish()
    }

    private fun startQueryTask() {
        // Runs only once per opened client, because the flag is cleared before querying. A result
        // with isOk goes to success and result "2" goes to failure. Result "3" shows the server's
        // message and keeps the user on this screen.
        if (isOpenAlipaySucceed) {
            if (!isQureying) {
                isOpenAlipaySucceed = false
                isQureying = true
                showLoading()
                // 返回页面后查询是否支付成功
                quickPayResult = AliPayResultQuery()
                quickPayResult?.getPayResult(orderSn, object : AliPayResultQuery.OnAliPayResultListener {

                    // A failed query is treated as a failed payment for the order's amount.
                    override fun onRequestFailed() {
                        isQureying = false
                        dismissLoadingDialog()
                        payOutTime()
                    }

                    /**
                     * 回调 查询结果
                     */
                    override fun onResult(o: OrderPayResult) {
                        isQureying = false
                        dismissLoadingDialog()
                        if (o.isOk) {
                            paySucceed(o)
                        }
                        if ("2" == o.result) {
                            payFailed(o.paymentAmount)
                        }
                        if ("3" == o.result) {
                            showToast(o.failedByNoGoodMsg)
                            MobclickAgent.onEvent(context, "Event_PayFail")
                        }
                    }
                })

            }
        }
    }

    private fun stopQueryTask() {
        // Resets both flags so a later onResume cannot start a query for a destroyed screen.
        isOpenAlipaySucceed = false
        isQureying = false
        if (null != quickPayResult) {
            quickPayResult!!.clear()
        }
        quickPayResult = null
    }

    //支付超时 提示
    fun showOrderTimeOutDialog() {
        // Cannot be dismissed without confirming. Confirming posts the "refresh_order_list" event
        // so order lists reload, then finishes.
        AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("支付超时，订单已关闭")
                .setPositiveButton("确定") { p0, _ ->
                    p0.dismiss()
                    EventBus.getDefault().post("", "refresh_order_list")
                    finish()
                }.setCancelable(false)
                .show()
    }

    //店铺冻结 提示
    fun showStoreFreezeDialog() {
        // Confirming goes to the main screen with index 0 instead of the order list, then
        // finishes.
        AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(R.string.freeze_store)
                .setPositiveButton("确定") { p0, _ ->
                    p0.dismiss()
                    LBRouter.navigateToMain(0)
                    finish()
                }.setCancelable(false)
                .show()
    }

    fun startTime() {
        // Ticks every second on the io scheduler and is handled on the main thread. Starting from
        // 2, the first tick shows 00:00:01. The second tick reaches 0, which stops the countdown,
        // shows 00:00:00 and opens the timeout dialog.
        mTimeTask = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    mTime--
                    if (mTime <= 0) {
                        stopTime()
                        mTime = 0
                        refreshTimeText()
                        showOrderTimeOutDialog()
                    } else {
                        refreshTimeText()
                    }

                }
    }

    fun stopTime() {
        // Does nothing if no countdown was started.
        mTimeTask?.dispose()
    }

}
