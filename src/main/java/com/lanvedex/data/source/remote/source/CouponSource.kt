/*
 * Wraps coupon requests on CouponService, plus the usable-coupon query on OrderService, as
 * Observables. Six methods return the service's BaseResponse untouched apart from justThread,
 * which leaves success and error handling to the caller. Only getUseCouponList maps through
 * ServerResultFunc and HttpResultFunc, so its subscribers receive a BasePage directly.
 */
package com.lanvedex.data.source.remote.source

import com.lanvedex.coupon.choose.RequestEntity
import com.lanvedex.data.entity.BasePage
import com.lanvedex.data.entity.coupon.CouponBean
import com.lanvedex.data.entity.coupon.UseCouponEntity
import com.lanvedex.data.source.remote.service.CouponService
import com.lanvedex.data.source.remote.service.OrderService
import com.lanvedex.network.RetrofitManager
import com.lanvedex.network.base.BaseResponse
import com.lanvedex.network.rx.HttpResultFunc
import com.lanvedex.network.rx.ServerResultFunc
import com.lanvedex.network.utils.justThread

import io.reactivex.Observable

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

object CouponSource {

   /**
    * Fixed page size sent with every getMyCouponList request. It stays an Int while the page
    * number is passed as a String.
    */
   const val PAGE_SIZE = 10

   fun deleteMyCoupon(id: String): Observable<BaseResponse<String>> {
       return RetrofitManager.createService(CouponService::class.java).deleteMyCoupon(id).justThread()
   }

   /**
    * 获取领券中心数据
    * @param shopId
    */
   fun getCouponCenterList(shopId: String?): Observable<BaseResponse<List<CouponBean>>> {
       // Hits the same service method as getCouponCenterListNew, but through createService and
       // with an empty adminUid instead of one supplied by the caller.
       return RetrofitManager.createService(CouponService::class.java).getCouponCenterListNew(shopId, "").justThread()
   }
    /**
     * 获取领券中心数据
     * @param shopId
     */
    fun getCouponCenterListNew(shopId: String?,adminUid :String?): Observable<BaseResponse<List<CouponBean>>> {
        // This is the only method in this object that builds the service with getService rather
        // than createService.
        return RetrofitManager.getService(CouponService::class.java).getCouponCenterListNew(shopId, adminUid).justThread()
    }
   /**
    * 获取优惠券详情
    * @param id
    * @param type
    */
   fun getCouponDetail(id: String, type: String): Observable<BaseResponse<CouponBean>> {
       return RetrofitManager.createService(CouponService::class.java).getCouponDetail(id, type).justThread()
   }

   /**
    * 获取我的优惠券
    * @param type
    * @param pageNo
    */
   fun getMyCouponList(type: String, pageNo: String): Observable<BaseResponse<List<CouponBean>>> {
       return RetrofitManager.createService(CouponService::class.java).getMyCouponList(type, PAGE_SIZE, pageNo).justThread()
   }
   //获取可用优惠券列表
   fun getUseCouponList(list: RequestEntity): Observable<BasePage<UseCouponEntity>> {
       // The RequestEntity is serialized with RetrofitManager.gson and sent as a JSON body with a
       // UTF-8 charset. The server therefore sees the field names that Gson produces for
       // RequestEntity.
       val body = RetrofitManager.gson.toJson(list).toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
       return RetrofitManager.createService(OrderService::class.java).getUseCouponList(body)
               .map(ServerResultFunc())
               .onErrorResumeNext(HttpResultFunc())
               .justThread()
   }

   /**
    * 领取优惠券
    * @param id
    * @param adminUid
    */
   fun receiveCoupon(id: String, adminUid: String?): Observable<BaseResponse<CouponBean>> {
       // adminUid may be null and is forwarded as is. The raw BaseResponse carrying the received
       // CouponBean goes back to the caller.
       return RetrofitManager.createService(CouponService::class.java).receiveCoupon(id, adminUid).justThread()
   }

}
