/*
 * Wraps three payment requests to PayService: the cash-desk details for an order serial, the
 * quick-pay details for an order and pay type, and the quick-pay result for an order. Each call
 * builds the service through RetrofitManager.getService, passes through justThread and hands back
 * the whole BaseResponse, so callers read the response envelope themselves.
 */
package com.lanvedex.data.source.remote.source

import com.lanvedex.data.entity.order.OrderDetailEntity
import com.lanvedex.data.source.remote.service.PayService
import com.lanvedex.network.RetrofitManager
import com.lanvedex.network.base.BaseResponse
import com.lanvedex.network.utils.justThread
import com.lanvedex.pay.entity.OrderPayResult
import com.lanvedex.pay.entity.QuickPayEntity

import io.reactivex.Observable

object PayDataSource {
  fun getCashDeskPayInfo(orderSn: String): Observable<BaseResponse<OrderDetailEntity>> {
    return RetrofitManager.getService(PayService::class.java)
        .getCashDeskPayInfo(orderSn)
        .justThread()
  }


  fun getQuickPayInfo(orderNumber: String, payType: String): Observable<BaseResponse<QuickPayEntity>> {
    return RetrofitManager.getService(PayService::class.java)
        .getQuickPayInfo(orderNumber, payType)
        .justThread()
  }

  fun getQuickPayResult(orderNumber: String): Observable<BaseResponse<OrderPayResult>> {
    return RetrofitManager.getService(PayService::class.java)
        .getQuickPayResult(orderNumber)
        .justThread()
  }
}
