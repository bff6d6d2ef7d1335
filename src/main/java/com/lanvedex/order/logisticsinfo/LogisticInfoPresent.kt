/*
 * Loads an order's logistics data and hands it to the view as one flat list of rows. getLogistics
 * subscribes the single infoObserver to the data source. Each emitted entity is split into a
 * header, an address and the progress entries, appended to logisticData, and the list is passed to
 * view.showData. onViewDestroy disposes the observer, which ends any delivery.
 */
package com.lanvedex.order.logisticsinfo

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.lanvedex.data.entity.logistics.OrderDetailLogisticEntity
import com.lanvedex.data.source.remote.source.LogisticsDataSource
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver

class LogisticInfoPresent(var view:LogisticInfoContract.View):LogisticInfoContract.Present {
    override fun attachLifecycle(lifecycle: Lifecycle) {
        super.attachLifecycle(lifecycle)
    }

    override fun detachLifecycle(lifecycle: Lifecycle) {
        super.detachLifecycle(lifecycle)
    }

    /**
     * One observer instance serves every getLogistics call. It reads logisticData only when an
     * item arrives, and by then that field has been initialised.
     */
    private val infoObserver=object :PerceptibleAutoDisposeObserver<LogisticInfoEntity>(){
        override fun onNext(t: LogisticInfoEntity) {
            super.onNext(t)
            // Rows go in a fixed order: a header with the delivery type and the distributor, then
            // the address, then each progress entry.
            logisticData.add(OrderDetailLogisticEntity(orderId=t.id, logisticsType=t.logisticsType, distributor=t.distributor, distributorPhone=t.distributorPhone))
            logisticData.add(t.detailedAddressInfo)
            logisticData.addAll(t.buyerOrderExpressBos)
            // The view receives the same list instance on every emission, not a copy.
            view.showData(logisticData)
        }
    }

    /**
     * The element type is Any so that the header entity, the address and the progress entries can
     * sit together in display order.
     */
    private val logisticData= arrayListOf<Any>()

    /**
     * Kotlin runs initialisers in source order, so both fields above exist before the view can
     * reach this presenter.
     */
    init {
        view.presenter = this
    }

    override fun getLogistics(orderId: String) {
        // Any threading for the request is set inside the data source, not here.
        LogisticsDataSource.getOrderLogistics(orderId).subscribe(infoObserver)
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

    override fun onViewDestroy() {
        super.onViewDestroy()
        // After dispose, further results from the data source no longer reach the view.
        infoObserver.dispose()
    }

}
