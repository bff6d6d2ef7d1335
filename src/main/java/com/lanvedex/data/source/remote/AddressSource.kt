/*
 * Wraps the address service calls as Observables. Every address change or lookup first waits on
 * TokenDataSource.tokenObservable and, through flatMap, makes one request per emitted token; the
 * token value itself is not passed to the service. Each result then goes through mapHttpResult and
 * justThread. The city list is fetched without waiting on a token.
 */
package com.lanvedex.data.source.remote

import com.lljjcoder.bean.CityBean
import com.lanvedex.data.entity.address.ShippingAddress
import com.lanvedex.data.source.remote.service.AddressService
import com.lanvedex.data.utils.justThread
import com.lanvedex.data.utils.mapHttpResult
import io.reactivex.Observable

object AddressSource {

    /**
     * isDefault is passed as a String, as the service call takes it.
     */
    fun modifyAddress(
        id: String,
        name: String,
        mobile: String,
        province: String,
        city: String,
        area: String,
        detailedAddress: String,
        isDefault: String
    ): Observable<String> {
        // A service instance is created through Generator.createService on each emission, not
        // cached here.
        val obtainTokenObservable = TokenDataSource.tokenObservable
        val resultFromHttpObservable = obtainTokenObservable.flatMap {
            Generator.createService(AddressService::class).modifyAddress(
                id,
                name,
                mobile,
                province,
                city,
                area,
                detailedAddress,
                isDefault
            ).justThread()
        }
        return resultFromHttpObservable.mapHttpResult().justThread()
    }

    /**
     * Same token-then-request chain as modifyAddress, returning the stored addresses as a list.
     */
    fun getListAddress(): Observable<List<ShippingAddress>> {
        val obtainTokenObservable = TokenDataSource.tokenObservable
        val resultFromHttpObservable = obtainTokenObservable.flatMap {
            Generator.createService(AddressService::class).getAddress().justThread()
        }
        return resultFromHttpObservable.mapHttpResult().justThread()
    }

    /**
     * Sends the new address fields without an id; the service's response is emitted as a
     * ShippingAddress.
     */
    fun addAddress(
        name: String,
        mobile: String,
        province: String,
        city: String,
        area: String,
        detailedAddress: String,
        isDefault: String
    ): Observable<ShippingAddress> {
        val obtainTokenObservable = TokenDataSource.tokenObservable
        val resultFromHttpObservable = obtainTokenObservable.flatMap {
            Generator.createService(AddressService::class)
                .addAddress(name, mobile, province, city, area, detailedAddress, isDefault)
                .justThread()
        }
        return resultFromHttpObservable.mapHttpResult().justThread()
    }

    /**
     * Identifies the address only by id; the result is emitted as a String.
     */
    fun deleteAddress(id: String): Observable<String> {
        val obtainTokenObservable = TokenDataSource.tokenObservable
        val resultFromHttpObservable = obtainTokenObservable.flatMap {
            Generator.createService(AddressService::class)
                .deleteAddress(id)
                .justThread()
        }
        return resultFromHttpObservable.mapHttpResult().justThread()
    }

    fun setDefaultAddress(id: String): Observable<String> {
        val obtainTokenObservable = TokenDataSource.tokenObservable
        val resultFromHttpObservable = obtainTokenObservable.flatMap {
            Generator.createService(AddressService::class).setDefaultAddress(id).justThread()
        }
        return resultFromHttpObservable.mapHttpResult().justThread()
    }

    /**
     * Built directly from the service, with no token step before the request.
     */
    fun getCityList(): Observable<List<CityBean>> =
        Generator.createService(AddressService::class)
            .getCityList()
            .mapHttpResult()
            .justThread()
}
