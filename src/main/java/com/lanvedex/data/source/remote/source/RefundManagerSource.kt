/*
 * Wraps the after-sale refund requests to RefundManagerService: a paged list, the refundable
 * amount for an order, submitting a refund, and one refund's details. Every call uses
 * RetrofitManager.getService plus justThread and returns the whole BaseResponse for the caller to
 * unpack.
 */
package com.lanvedex.data.source.remote.source

import com.lanvedex.data.entity.order.RefundEntity
import com.lanvedex.data.entity.order.RefundListEntity
import com.lanvedex.data.source.remote.service.RefundManagerService
import com.lanvedex.network.RetrofitManager
import com.lanvedex.network.base.BaseResponse
import com.lanvedex.network.utils.justThread

import io.reactivex.Observable

object RefundManagerSource {

  /**
   * getRefundList does not read this constant, so callers must pass it in as pageSize themselves.
   */
  const val PAGE_SIZE = 10

  /**
   * 获取售后列表
   */
  fun getRefundList(pageNo: Int, pageSize: Int): Observable<BaseResponse<RefundListEntity>> {
    return RetrofitManager.getService(RefundManagerService::class.java)
        .getRefundList(pageNo = pageNo, pageSize = pageSize)
        .justThread()
  }

  //申请售后获取退款金额
  fun getRefundApply(orderId: String): Observable<BaseResponse<RefundEntity>> {
    return RetrofitManager.getService(RefundManagerService::class.java).getRefundApply(orderId).justThread()
  }

  /**
   * 申请售后
   */
  fun applyRefund(id: String, refundMoney: Double, refundReason: String):
      Observable<BaseResponse<RefundEntity>> {
    // The id, the amount as a Double and the reason are passed by position, so their order must
    // match RefundManagerService.applyRefund.
    return RetrofitManager.getService(RefundManagerService::class.java).applyRefund(id, refundMoney, refundReason).justThread()
  }

  /**
   * 获取售后详情
   */
  fun getRefundDetail(id: String): Observable<BaseResponse<RefundEntity>> {
    return RetrofitManager.getService(RefundManagerService::class.java).getRefundDetail(id).justThread()
  }

}
