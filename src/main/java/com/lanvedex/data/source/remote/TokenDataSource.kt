/*
 * Holds the OAuth token for remote calls and hands a valid access token to the other data sources
 * through tokenObservable. Until a login or refresh response is stored through the token setter,
 * the token is built from the login values in AccountDataManager. The setter turns expiresTime
 * into cacheExpireTime in milliseconds. On every subscription, tokenObservable checks isExpired: a
 * still-valid token is emitted at once, otherwise refreshToken calls TokenService and the new
 * token is stored before its access token is emitted.
 */
package com.lanvedex.data.source.remote

import android.annotation.SuppressLint
import android.util.Base64

import com.lanvedex.data.entity.Token
import com.lanvedex.data.source.remote.service.TokenService
import com.lanvedex.data.utils.mapHttpResult
import com.lanvedex.libcommon.pref.AccountDataManager

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Locale

object TokenDataSource {
    @Volatile
    private var _token: Token? = null
    /**
     * Until a token is set here, this is the one stored at login (AccountDataManager), valid until
     * its expiry time.
     */
    var token: Token
        get() = _token ?: Token(AccountDataManager.accessToken, refreshToken = AccountDataManager.refreshToken,
                cacheExpireTime = AccountDataManager.tokenExpireTime)
        set(value) {
            synchronized(this) {
                // Parsing with the shared TOKEN_FORMAT stays inside the lock, since
                // SimpleDateFormat is not thread-safe; a string not matching yyyy-MM-dd HH:mm:ss
                // makes parse throw and leaves _token unchanged.
                val date = TOKEN_FORMAT.parse(value.expiresTime)
                value.cacheExpireTime = date.time
                _token = value
            }
        }
    /**
     * The response is stored as the token and not returned here.
     */
    fun accessToken(grantType: String, username: String, password: String) {
        Generator.createService(TokenService::class)
                .accessToken(tokenAuthorization, grantType, username, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ token = it }, { })
    }

    private val tokenAuthorization: String
        get() = "Basic " + Base64.encodeToString("YOUR_CLIENT_ID:YOUR_CLIENT_SECRET".toByteArray(), Base64.NO_WRAP)

    val authorization: String
        get() {
            return "Bearer " + token.accessToken
        }

    /**
     * Stays null until a token has been stored through the setter, even when AccountDataManager
     * already holds a login token.
     */
    val authorizationNullable: String?
        get() = if (_token != null) authorization else null

    // True while the cached token is still valid
    val isExpired: Boolean
        get() = token.cacheExpireTime > System.currentTimeMillis()

    private val TOKEN_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    /**
     * The default refreshToken is read from the current token at call time, and doOnNext stores
     * the new token on the io thread before the observer sees it.
     */
    private fun refreshToken(refreshToken: String = token.refreshToken, observer: Observer<Token>) {
        Generator.createService(TokenService::class)
                .refreshToken(tokenAuthorization, refreshToken)
                .mapHttpResult()
                .subscribeOn(Schedulers.io())
                .doOnNext { token = it }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    @get:SuppressLint("SimpleDateFormat")
    val tokenObservable: Observable<String>
        @JvmName("tokenObservable") get() = Observable.create<String> { emitter ->
            if (isExpired) {
                emitter.onNext(token.accessToken)
                emitter.onComplete()
            } else refreshToken(observer = object: Observer<Token> {
                override fun onComplete() {
                    emitter.onComplete()
                }

                override fun onSubscribe(d: Disposable) {

                }

                // Runs on the main thread; storing the same token again parses its expiresTime
                // again and leaves the value as doOnNext set it.
                override fun onNext(t: Token) {
                    token = t
                    emitter.onNext(token.accessToken)
                }

                override fun onError(e: Throwable) {
                    emitter.onError(e)
                }

            })
        }

    fun getTokenObservable() = tokenObservable

}
