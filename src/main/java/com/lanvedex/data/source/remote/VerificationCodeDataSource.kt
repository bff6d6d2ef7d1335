package com.lanvedex.data.source.remote

import com.lanvedex.data.source.remote.service.VerificationCodeService
import com.lanvedex.data.utils.justThread
import com.lanvedex.data.utils.mapHttpResult

import io.reactivex.Observable

object VerificationCodeDataSource {
    /**
     * Does not wait for tokenObservable, so it works while no token is set. This older flow has no
     * slide check, so scene, sessionId, sig and token are sent empty.
     */
    fun getVerificationCode(phoneNumber: String, type: String): Observable<String> {
        return Generator.createService(VerificationCodeService::class)
                .getVerificationCode(phoneNumber, type, "", "", "", "")
                .justThread()
                .mapHttpResult()
    }
}
