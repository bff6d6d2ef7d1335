/*
 * Wraps each AddressService call for shipping addresses and the city list in one shared Rx chain.
 * Every method builds the service through RetrofitManager.createService, maps the response through
 * ServerResultFunc, hands any error to HttpResultFunc via onErrorResumeNext, and applies
 * justThread last, so callers receive the payload type rather than BaseResponse. The object holds
 * no state, and each call starts a fresh request.
 */
package com.lanvedex.data.source.remote.source

import com.lljjcoder.bean.CityBean
import com.lanvedex.data.entity.address.ShippingAddress
import com.lanvedex.data.source.remote.service.AddressService
import com.lanvedex.network.RetrofitManager
import com.lanvedex.network.rx.HttpResultFunc
import com.lanvedex.network.rx.ServerResultFunc
import com.lanvedex.network.utils.justThread

import io.reactivex.Observable

object AddressSource {

    /**
     * Fields are forwarded positionally, in this same order, to AddressService.addAddress, so a
     * change to either parameter list must be mirrored in the other; isDefault travels as a
     * String.
     */
    fun addAddress(
        name: String, mobile: String,
        province: String, city: String, area: String, detailedAddress: String,
        isDefault: String
    ): Observable<ShippingAddress> {
        return RetrofitManager.createService(AddressService::class.java)
            .addAddress(name, mobile, province, city, area, detailedAddress, isDefault)
            .map(ServerResultFunc())
            .onErrorResumeNext(HttpResultFunc())
            .justThread()
    }

    /**
     * Same chain as addAddress with the record id first; the reply is emitted as a String rather
     * than an address.
     */
    fun modifyAddress(
        id: String,
        name: String, mobile: String,
        province: String, city: String, area: String, detailedAddress: String,
        isDefault: String
    ): Observable<String> {
        return RetrofitManager.createService(AddressService::class.java)
            .modifyAddress(id, name, mobile, province, city, area, detailedAddress, isDefault)
            .map(ServerResultFunc())
            .onErrorResumeNext(HttpResultFunc())
            .justThread()
    }

    fun getListAddress(): Observable<List<ShippingAddress>> {
        return RetrofitManager.createService(AddressService::class.java)
            .getAddress()
            .map(ServerResultFunc())
            .onErrorResumeNext(HttpResultFunc())
            .justThread()
    }

    fun deleteAddress(id: String): Observable<String> {
        return RetrofitManager.createService(AddressService::class.java)
            .deleteAddress(id)
            .map(ServerResultFunc())
            .onErrorResumeNext(HttpResultFunc())
            .justThread()
    }

    fun setDefaultAddress(id: String): Observable<String> {
        return RetrofitManager.createService(AddressService::class.java)
            .setDefaultAddress(id)
            .map(ServerResultFunc())
            .onErrorResumeNext(HttpResultFunc())
            .justThread()
    }

    fun getCityList(): Observable<List<CityBean>> {
        return RetrofitManager.createService(AddressService::class.java)
            .getCityList()
            .map(ServerResultFunc())
            .onErrorResumeNext(HttpResultFunc())
            .justThread()
    }
}
