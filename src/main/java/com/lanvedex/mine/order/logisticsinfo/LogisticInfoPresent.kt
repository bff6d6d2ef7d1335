/*
 * Builds the logistics rows and hands them to its view once the view is created.
 */
package com.lanvedex.mine.order.logisticsinfo

import com.lanvedex.data.entity.logistics.DeliveryProgress
import com.lanvedex.data.entity.logistics.LogisticInfo
import com.lanvedex.data.entity.logistics.ReceiveAddress

class LogisticInfoPresent(var view: LogisticInfoContract.View) : LogisticInfoContract.Present {

    private val logisticData = ArrayList<Any>()

    init {
        // Building the presenter is enough to connect it to the view.
        view.presenter = this
    }

    override fun onViewCreate() {
        super.onViewCreate()

        // test data
        logisticData.add(LogisticInfo("test"))
        logisticData.add(ReceiveAddress("name"))
        logisticData.add(DeliveryProgress("test"))
        logisticData.add(DeliveryProgress("test"))
        logisticData.add(DeliveryProgress("test"))

        // The same list instance is reused, so each onViewCreate call appends five more entries.
        view.showData(logisticData)
    }
}
