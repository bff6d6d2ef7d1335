/*
 * Wraps account-changing remote calls (checking and changing the mobile number, changing the login
 * and transaction passwords, changing the region) in Observables that run only after the token
 * source emits. Each function flatMaps TokenDataSource.tokenObservable into a fresh AccountService
 * call from Generator and applies justThread to that inner call. It then applies mapHttpResult and
 * justThread again to the merged stream. The object holds no state between calls.
 */
package com.lanvedex.data.source.remote

import com.lanvedex.data.source.remote.service.AccountService
import com.lanvedex.data.utils.justThread
import com.lanvedex.data.utils.mapHttpResult

import io.reactivex.Observable

object ModifyUserInfoSource {


    fun validateCurrentMobile(phoneNumber: String, identifyingCode: String): Observable<String> {
        // Because this is flatMap, each emission of the token Observable starts another request,
        // and an error from the token source reaches the caller without any request being made.
        return TokenDataSource.tokenObservable.flatMap {
            // A new service proxy is created for each emission rather than being cached in this
            // object.
            Generator.createService(AccountService::class)
                .validateCurrentMobile(phoneNumber, identifyingCode)
                .justThread()
        }.mapHttpResult().justThread()
    }

    fun modifyMobile(type: String, phoneNumber: String, identifyingCode: String): Observable<String> {
        return TokenDataSource.tokenObservable.flatMap {
            Generator.createService(AccountService::class)
                .modifyMobile(phoneNumber, identifyingCode)
                .justThread()
        }.mapHttpResult().justThread()
    }

    fun modifyPwd(mobile: String, code: String, newFirstPwd: String, newSecondPwd: String): Observable<String> {
        return TokenDataSource.tokenObservable.flatMap {
            Generator.createService(AccountService::class)
                .modifyPwd(mobile, code, newFirstPwd, newSecondPwd)
                .justThread()
        }.mapHttpResult().justThread()
    }

    fun modifyTransactionPwd(pwd: String, secondPwd: String, phoneNumber: String, identifyingCode: String): Observable<String> {
        return TokenDataSource.tokenObservable.flatMap {
            Generator.createService(AccountService::class)
                .modifyTransactionPwd(pwd, secondPwd, phoneNumber, identifyingCode)
                .justThread()
        }.mapHttpResult().justThread()
    }

    fun modifyMyArea(id: String, provinceCode: String, cityCode: String, areaCode: String): Observable<String> {
        return TokenDataSource.tokenObservable.flatMap {
            Generator.createService(AccountService::class)
                .modifyArea(provinceCode, cityCode, areaCode)
                .justThread()
        }.mapHttpResult().justThread()
    }

}
