/*
 * Loads one order's details and turns them into the rows the view displays. The order id must be
 * set through onOrderAttach before onViewCreate, because the id is lateinit and onViewCreate reads
 * it to subscribe to the remote source. Each emitted entity is split into four rows (goods,
 * logistics, purchaser and order info), which are appended to a shared list that is then passed to
 * the view. onViewDestroy disposes the observer.
 */
package com.lanvedex.mine.order.orderdetail

import com.lanvedex.data.entity.order.OrderDetailEntity
import com.lanvedex.data.entity.order.OrderDetailLogisticsInfo
import com.lanvedex.data.factory.OrderDetailFactory
import com.lanvedex.data.source.remote.OrderDataSource
import com.lanvedex.data.utils.observer.ProgressPerceptibleAutoDisposeObserver

class OrderDetailPresent(private var view: OrderDetailContract.View) : OrderDetailContract.Present {

    private lateinit var orderId: String

    override fun onOrderAttach(orderId: String) {
        this.orderId = orderId
    }

    val orderDetailData = ArrayList<Any>()

    override fun onViewCreate() {
        super.onViewCreate()
        OrderDataSource.getOrderDetail(orderId).subscribe(orderDetailObserver)
    }


    override fun onViewDestroy() {
        super.onViewDestroy()
        orderDetailObserver.dispose()
    }

    private val orderDetailObserver =
        object : ProgressPerceptibleAutoDisposeObserver<OrderDetailEntity>(view) {
            override fun onNext(t: OrderDetailEntity) {
                super.onNext(t)
                orderDetailData.add(OrderDetailFactory.createOrderDetailGood(t))
                // The logistics row is built from a fixed text rather than from the entity.
                orderDetailData.add(OrderDetailLogisticsInfo("骑手已出发，这是物流信息物流信息物流信息物流\n嘻嘻物流信息，物流信息。"))
                orderDetailData.add(OrderDetailFactory.createOrderDetailPurchaserInfo(t))
                orderDetailData.add(OrderDetailFactory.createOrderDetailOrderInfo(t))

                view.setData(orderDetailData)
            }
        }

    init {
        view.presenter = this
    }

    override fun getOrderDetailInfo(orderId: String) {

    }
}
