/*
 * Wraps the remote invoice endpoints as RxJava Observables: fetching the default invoice, listing,
 * reading details by id or by order, creating, editing and deleting. Every function builds the
 * same chain. It gets an InvoiceService from RetrofitManager and calls the matching endpoint with
 * its own arguments. It then maps the response through ServerResultFunc into the declared result
 * type, hands any error to HttpResultFunc through onErrorResumeNext, and ends with the justThread
 * extension. No state is kept between calls, so the functions can be called in any order.
 */
package com.lanvedex.data.source.remote.source

import com.lanvedex.data.entity.invoice.InvoiceEntity
import com.lanvedex.data.source.remote.service.InvoiceService
import com.lanvedex.network.RetrofitManager
import com.lanvedex.network.rx.HttpResultFunc
import com.lanvedex.network.rx.ServerResultFunc
import com.lanvedex.network.utils.justThread
import com.lanvedex.settings.invoice.detail.InvoiceInfoOfOrder

import io.reactivex.Observable

/**
 * A stateless singleton; callers subscribe to the returned Observable to get the result. Because
 * onErrorResumeNext receives HttpResultFunc, a failure in the request or in ServerResultFunc is
 * replaced by whatever Observable HttpResultFunc returns, and the subscriber sees that instead.
 * invoiceList takes type before invoiceId but forwards them to the service as invoiceId then type,
 * so a change to either signature means checking both orders. updateInvoiceInfo and uploadInvoice
 * send the same seven header and bank fields in the same order. updateInvoiceInfo only adds the
 * leading id, and the five fields after headerType may be null.
 */
object InvoiceDataSource {
    /**
     * 获取默认发票信息
     */
    fun defaultInvoiceInfo(): Observable<List<InvoiceEntity>> =
            RetrofitManager.createService(InvoiceService::class.java)
                    .defaultInvoice()
                    .map(ServerResultFunc())
                    .onErrorResumeNext(HttpResultFunc())
                    .justThread()

    /**
     * 删除发票
     */
    fun deleteInvoice(id: String): Observable<String> =
            RetrofitManager.createService(InvoiceService::class.java)
                    .deleteInvoice(id)
                    .map(ServerResultFunc())
                    .onErrorResumeNext(HttpResultFunc())
                    .justThread()

    /**
     * 根据id查询发票详情
     */
    fun getInvoiceDetailInfo(id: String?): Observable<InvoiceEntity> =
            RetrofitManager.createService(InvoiceService::class.java)
                    .getInvoiceDetail(id)
                    .map(ServerResultFunc())
                    .onErrorResumeNext(HttpResultFunc())
                    .justThread()

    /**
     * 发票列表
     */
    fun invoiceList(type: String, invoiceId: String?): Observable<List<InvoiceEntity>> =
            RetrofitManager.createService(InvoiceService::class.java)
                    .invoiceList(invoiceId, type)
                    .map(ServerResultFunc())
                    .onErrorResumeNext(HttpResultFunc())
                    .justThread()

    /**
     * 根据订单id查询发票
     */
    fun invoiceOfOrderInfo(orderId: String?): Observable<InvoiceInfoOfOrder> =
            RetrofitManager.createService(InvoiceService::class.java)
                    .invoiceOfOrderInfo(orderId)
                    .map(ServerResultFunc())
                    .onErrorResumeNext(HttpResultFunc())
                    .justThread()

    /**
     * 编辑发票
     */
    fun updateInvoiceInfo(id: String,
                          headerName: String,
                          headerType: String,
                          taxNumber: String?,
                          registerAddress: String?,
                          registerMobile: String?,
                          depositBank: String?,
                          bankAccount: String?): Observable<String> =
            RetrofitManager.createService(InvoiceService::class.java)
                    .updateInvoiceInfo(id,
                            headerName,
                            headerType,
                            taxNumber,
                            registerAddress,
                            registerMobile,
                            depositBank,
                            bankAccount)
                    .map(ServerResultFunc())
                    .onErrorResumeNext(HttpResultFunc())
                    .justThread()

    /**
     * 上传发票
     */
    fun uploadInvoice(headerName: String,
                      headerType: String,
                      taxNumber: String?,
                      registerAddress: String?,
                      registerMobile: String?,
                      depositBank: String?,
                      bankAccount: String?): Observable<String> =
            RetrofitManager.createService(InvoiceService::class.java)
                    .uploadInvoice(headerName,
                            headerType,
                            taxNumber,
                            registerAddress,
                            registerMobile,
                            depositBank,
                            bankAccount)
                    .map(ServerResultFunc())
                    .onErrorResumeNext(HttpResultFunc())
                    .justThread()
}
