/*
 * Sends a password reset to LoginService with no token step and returns the mapped String result.
 */
package com.lanvedex.data.source.remote

import com.lanvedex.data.source.remote.service.LoginService
import com.lanvedex.data.utils.justThread
import com.lanvedex.data.utils.mapHttpResult

import io.reactivex.Observable

object LoginDataSource  {

    fun resetPwd(account: String, password: String, verificationCode: String): Observable<String> {
        // The one password argument fills both of the first two resetPassword parameters.
        return Generator.createService(LoginService::class)
            .resetPassword(password, password, account, verificationCode)
                .justThread()
                .mapHttpResult()
    }
}
