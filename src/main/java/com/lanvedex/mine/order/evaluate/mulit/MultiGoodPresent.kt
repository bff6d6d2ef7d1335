package com.lanvedex.mine.order.evaluate.mulit

import com.lanvedex.data.entity.order.OrderDetailEntity
import com.lanvedex.mine.order.evaluate.EvaluateFactory

class MultiGoodPresent(private val multiEvaluateView: MultiGoodContract.View) : MultiGoodContract.Present{

    private val evaluateData = arrayListOf<Any>()

    private lateinit var orderDetail: OrderDetailEntity

    init {
        multiEvaluateView.presenter = this
    }

    /**
     * evaluateData is cleared on each call, so each call rebuilds it. Goods come first and the store
     * item comes last.
     */
    override fun attachData(orderDetailEntity: OrderDetailEntity) {
        orderDetail = orderDetailEntity
        evaluateData.clear()
        evaluateData.addAll(EvaluateFactory.createGoodList(orderDetail))
        evaluateData.add(EvaluateFactory.createStoreInfo(orderDetail))
        multiEvaluateView.setData(evaluateData)
    }


}
