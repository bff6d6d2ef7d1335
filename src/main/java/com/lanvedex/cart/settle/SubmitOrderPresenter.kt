/*
 * Drives the order confirmation screen by building one mixed list for the view, starting the
 * address and delivery-way fetches, and turning the cart into an order request when the user
 * submits. onCartAttach is the entry point: it starts both fetches, appends each CartStore with
 * its computed item count and price, then adds the two switch rows and pushes the cart total to
 * the view. When the address result arrives, its observer inserts the address, or a NoAddressBean
 * placeholder, at index 0 and the delivery way at index 1 of the same list. Switch changes and
 * message edits write temporary fields on the cart, which submitOrder reads together with
 * temDeliverWay.
 */
package com.lanvedex.cart.settle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.lanvedex.R
import com.lanvedex.base.IProgressView
import com.lanvedex.data.entity.address.ShippingAddress
import com.lanvedex.data.entity.cart.Cart
import com.lanvedex.data.entity.cart.CartStore
import com.lanvedex.data.entity.cart.NoAddressBean
import com.lanvedex.data.entity.logistics.DistributionWayEntity
import com.lanvedex.data.entity.order.OrderResult
import com.lanvedex.data.entity.order.OrderSwitch
import com.lanvedex.data.exception.ApiException
import com.lanvedex.data.factory.OrderFactory
import com.lanvedex.data.source.remote.AddressSource
import com.lanvedex.data.source.remote.LogisticsDataSource
import com.lanvedex.data.source.remote.OrderDataSource
import com.lanvedex.data.utils.observer.ProgressPerceptibleAutoDisposeObserver
import com.lanvedex.util.LLog
import com.lanvedex.util.ViewUtils
import java.util.UUID

class SubmitOrderPresenter(val view: SubmitOrderContract.View) : SubmitOrderContract.Present {
    /**
     * Set to true once index 0 of data holds an address row; when true, the address observer
     * removes index 0 before inserting again.
     */
    private var isVisibleAddressView = false
    /**
     * Set to true once a distribution row has been inserted at index 1.
     */
    private var isVisibleDistribution = false
    lateinit var cart: Cart
    // The chosen distribution way id, sent as the order's shipmentsWay.
    private var temDeliverWay = ""
    /**
     * Rows shown by the view, mixing ShippingAddress or NoAddressBean, DistributionWayEntity,
     * CartStore and OrderSwitch items.
     */
    val data = ArrayList<Any>()
    var currentAddress = ShippingAddress()
    var defaultDistributionWay = DistributionWayEntity()
    private val invoiceOrderSwitch = OrderSwitch(R.string.anonymously_buy, false, true, false, false)
    private val anonymousPurchase = OrderSwitch(R.string.need_receipt, false, true, false, false)

    /**
     * Shared by both submit paths. On success it shows a toast and opens the order list. An
     * ApiException shows its error-code message, and any other error gets only the base handling.
     */
    private val submitOrderObserver = object : ProgressPerceptibleAutoDisposeObserver<Any>(view as IProgressView) {
        override fun onComplete() {
            super.onComplete()
            ViewUtils.showToast(R.string.submit_order_success)
            view.goOrderList()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            if (e is ApiException) ViewUtils.showToast(e.errorCode.message)
        }
    }

    override fun attachLifecycle(lifecycle: Lifecycle) {
        super.attachLifecycle(lifecycle)
    }

    override fun detachLifecycle(lifecycle: Lifecycle) {
        super.detachLifecycle(lifecycle)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onViewCreate() {
        super.onViewCreate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onViewResume() {
        super.onViewResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onViewStart() {
        super.onViewStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onViewStop() {
        super.onViewStop()
    }

    override fun setChooseAddress(address: ShippingAddress?) {
        // Expects a row at index 0 to replace, so removeAt throws on an empty list. A null address
        // throws NullPointerException.
        data.removeAt(0)
        currentAddress = address ?: throw NullPointerException()
        cart.temReceiverId = currentAddress.id
        data.add(0, currentAddress)
        isVisibleAddressView = true
        view.setData(data)
    }

    override fun chooseDefaultDeliveryWay(defaultDistributionWay: DistributionWayEntity) {
        this.defaultDistributionWay = defaultDistributionWay
        temDeliverWay = this.defaultDistributionWay.id
    }


    override fun onCartAttach(cart: Cart) {
        // The fetch results are inserted later at indexes 0 and 1, in front of the store rows
        // appended below.
        this.getDefaultInfomation()
        this.cart = cart
        val data = this.data
        for (store in cart.lbSCartList) {
            calculatePriceAndCount(store)
            data.add(store)
            // Example: a store with goods (num 2, cost 3.5) and (num 1, cost 10) adds 3 to
            // tmpCount and 17.0 to tmpPrice.
            cart.tmpCount = cart.tmpCount + store.goodTotalAmount.toInt()
            cart.tmpPrice = cart.tmpPrice + store.goodTotalPrice
        }
        data.add(this.invoiceOrderSwitch)
        data.add(this.anonymousPurchase)
        view.setTotalPrice(cart.tmpPrice.toFloat())
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        // Disposes every observer this presenter subscribes with.
        submitOrderObserver.dispose()
        shippingAddressObserver.dispose()
        deliveryObserver.dispose()
    }

    private val shippingAddressObserver = object : ProgressPerceptibleAutoDisposeObserver<List<ShippingAddress>>(view as IProgressView) {
        override fun onNext(t: List<ShippingAddress>) {
            super.onNext(t)

            if (isVisibleAddressView)
                data.removeAt(0)
            if (isVisibleDistribution)
                data.removeAt(1)

            // Only addresses whose isDefaultAddress is "1" are inserted. If none is marked
            // default, no address row is added. If several are, each one inserts its own address
            // and distribution pair.
            if (t.isNotEmpty()) {
                t.forEach {
                    if (it.isDefaultAddress == "1") {
                        currentAddress = it
                        cart.temReceiverId = currentAddress.id
                        data.add(0, currentAddress)
                        data.add(1, defaultDistributionWay)
                        isVisibleAddressView = true
                        isVisibleDistribution = true
                        view.setData(data)
                    }
                }
            } else {
                // With no saved address, a NoAddressBean placeholder takes index 0 so the address
                // slot is still filled.
                val bean = NoAddressBean()
                data.add(0, bean)
                data.add(1, defaultDistributionWay)
                isVisibleAddressView = true
                isVisibleDistribution = true
                view.setData(data)
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            if (LLog.isDebug) LLog.e("Modify currentAddress failed " + e.message, e)
            if (e is ApiException) ViewUtils.showToast(e.errorCode.message)
        }
    }

    private val deliveryObserver = object : ProgressPerceptibleAutoDisposeObserver<List<DistributionWayEntity>>(view as IProgressView) {
        override fun onNext(t: List<DistributionWayEntity>) {
            super.onNext(t)
            view.setDistributionWayData(t)
            // the way marked as default, otherwise the first one
            if (t.isNotEmpty()) {
                // Example: flags "0", "1", "0" pick the second way, while flags that are all "0"
                // pick the first.
                defaultDistributionWay = t.firstOrNull { it.isDefault == "1" } ?: t[0]
            }
            // With an empty list, the previous default and its id are kept.
            temDeliverWay = defaultDistributionWay.id
        }
    }

    /**
     * 获取默认信息
     */
    fun getDefaultInfomation() {
        // 获得默认地址
        AddressSource.getListAddress().subscribe(shippingAddressObserver)
        LogisticsDataSource.getDistributionwayList().subscribe(deliveryObserver)
    }

    override fun submitOrder() {
        // A fresh random UUID string is built on each call, so repeated submits carry different
        // values.
        val order = OrderFactory.createOrderFromCart(cart, "", UUID.randomUUID().toString(), temDeliverWay)
        // One placing order is sent through orderSingle with just that entry. Two or more send the
        // whole order to orderMulti. An empty list submits nothing.
        if (order.placingOrderList.size == 1)//生成单订单
            OrderDataSource.orderSingle(order.placingOrderList[0]).subscribe(submitOrderObserver)
        else if (order.placingOrderList.size in 2..Integer.MAX_VALUE)//生成多订单
            OrderDataSource.orderMulti(order).subscribe(submitOrderObserver)
    }

    override fun onBackPress() {
        view.finish()
    }

    /**
     * 计算每个 CartStore 的 商品数量和价钱
     */
    private fun calculatePriceAndCount(lbSCart: CartStore) {
        for (goods in lbSCart.lbCartVoList) {
            // Adds to whatever totals the store already holds, so running this twice on one store
            // doubles them.
            lbSCart.goodTotalAmount = lbSCart.goodTotalAmount + goods.num
            lbSCart.goodTotalPrice = lbSCart.goodTotalPrice + goods.cost * goods.num
        }
    }

    /**
     * Any row that is not a CartStore throws ClassCastException.
     */
    override fun onLeaveMessageChanged(message: String, data: Any) {
        (data as CartStore).tmpMessage = message
    }

    override fun onCheckStatusChanged(data: Any, checked: Boolean) {
        // Matched by equals against the two switch fields, and any other row is ignored.
        if (data == invoiceOrderSwitch) {
            cart.tmpIsNeedInvoice = checked
        } else if (data == anonymousPurchase) {
            cart.tmpIsAnonymousPurchase = checked
        }
    }

    override fun getDelivery(position: Int) {
        // Turns a zero-based position into a one-based id string, so position 0 gives "1". This
        // replaces any id set by chooseDefaultDeliveryWay or by the delivery fetch.
        temDeliverWay = (position + 1).toString()
    }
}
