/*
 * Requests a verification code for a phone number, forwarding type, scene, sessionId, sig and
 * token unchanged to VerificationCodeService.
 */
package com.lanvedex.data.source.remote.source

import com.lanvedex.data.source.remote.service.VerificationCodeService
import com.lanvedex.network.RetrofitManager
import com.lanvedex.network.base.BaseResponse
import com.lanvedex.network.utils.justThread

import io.reactivex.Observable

object VerificationCodeDataSource {

  fun getVerificationCode(phoneNumber: String,
      type: String,
      scene: String,
      sessionId: String,
      sig: String,
      token: String): Observable<BaseResponse<String>> {
    // The raw BaseResponse is returned with no ServerResultFunc or HttpResultFunc, so callers
    // check it and handle errors themselves.
    return RetrofitManager
        .getService(VerificationCodeService::class.java)
        .getVerificationCode(phoneNumber, type, scene, sessionId, sig, token)
        .justThread()
  }

}
