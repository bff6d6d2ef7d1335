/*
 * Builds the Bearer Authorization header from the stored access token and refreshes tokens through
 * TokenService. Each refresh writes the new expiry time, access token and refresh token back to
 * AccountDataManager on the io thread before the entity is delivered on the main thread.
 */
package com.lanvedex.network.api

import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.network.RetrofitManager
import com.lanvedex.network.entity.TokenEntity
import com.lanvedex.network.rx.HttpResultFunc
import com.lanvedex.network.rx.ServerResultFunc
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * token相关
 */

object TokenDataSource {
    val authorizationNullable: String?
        get() {
            return if (AccountDataManager.accessToken.isNotEmpty()) {
                authorization
            } else {
                null
            }
        }

    /**
     * Null when no access token is stored; otherwise a token abc gives "Bearer abc". JvmName
     * renames the getter so it does not clash with getAuthorization() on the JVM.
     */
    val authorization: String?
        @JvmName("authorizationValue") get() {
            return if (AccountDataManager.accessToken.isNotEmpty()) {
                "Bearer ${AccountDataManager.accessToken}"
            } else {
                null
            }
        }

    fun getAuthorization() = authorization

    /**
     * The default refresh token is read at call time, not when the object is created.
     */
    fun refreshToken(refreshToken: String = AccountDataManager.refreshToken): Observable<TokenEntity> {
        return RetrofitManager.createService(TokenService::class.java).refreshToken(refreshToken)
            .map(ServerResultFunc())
            .onErrorResumeNext(HttpResultFunc())
            .subscribeOn(Schedulers.io())
            .doOnNext {
                AccountDataManager.tokenExpireTime = it.expiresTime
                AccountDataManager.accessToken = it.accessToken
                AccountDataManager.refreshToken = it.refreshToken
            }
            .observeOn(AndroidSchedulers.mainThread())
    }
}
