/*
 * Wraps the user endpoints of UserService as RxJava Observables, creating the service from
 * RetrofitManager anew on each call. Most methods pass the reply through ServerResultFunc and, on
 * error, switch to the Observable that HttpResultFunc supplies, then apply justThread.
 * getUserCheckInfo skips both of those steps. The two profile-update calls also store the returned
 * User through AccountManager.saveUserInfoOnly.
 */
package com.lanvedex.data.source.remote.source

import com.lanvedex.data.entity.userinfo.User
import com.lanvedex.data.source.remote.AccountManager
import com.lanvedex.data.source.remote.service.UserService
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.network.RetrofitManager
import com.lanvedex.network.api.TokenDataSource
import com.lanvedex.network.base.BaseResponse
import com.lanvedex.network.rx.HttpResultFunc
import com.lanvedex.network.rx.ServerResultFunc
import com.lanvedex.network.utils.justThread

import io.reactivex.Observable

object UserDataSource {

  fun getServiceNumber(): Observable<String> {
    return RetrofitManager
        .createService(UserService::class.java)
        .getServiceNumber()
        .map(ServerResultFunc())
        .onErrorResumeNext(HttpResultFunc())
        .justThread()
  }

  /**
   * Unlike getUserInfo, this returns the whole BaseResponse without ServerResultFunc or
   * HttpResultFunc, so the caller must read the response and handle errors itself.
   */
  fun getUserCheckInfo(): Observable<BaseResponse<User>> {
    return RetrofitManager.createService(UserService::class.java)
        .getUserInfo()
        .justThread()
  }

  fun getUserInfo(): Observable<User> {
    return RetrofitManager.createService(UserService::class.java)
        .getUserInfo()
        .map(ServerResultFunc())
        .onErrorResumeNext(HttpResultFunc())
        .justThread()
  }

  fun setLocation(location: String): Observable<String> {
    return RetrofitManager.createService(UserService::class.java)
        .setLocation(location)
        .map(ServerResultFunc())
        .onErrorResumeNext(HttpResultFunc())
        .justThread()
  }

  /**
   * 注销
   */
  fun signOut(): Observable<String> {
    // Both credentials are read when signOut is called, not when the Observable is subscribed, so
    // a later change to them does not reach an already built request.
    return RetrofitManager.createService(UserService::class.java)
        .signOut(TokenDataSource.authorization, AccountDataManager.accessToken)
        .map(ServerResultFunc())
        .onErrorResumeNext(HttpResultFunc())
        .justThread()
  }

  fun updateAccountInfo(account: String): Observable<User> {
    return RetrofitManager.createService(UserService::class.java)
        .updateUserAccount(account)
        .map(ServerResultFunc())
        .onErrorResumeNext(HttpResultFunc())
        .justThread()
        .flatMap {
          // This save sits after justThread, unlike updateUserInfo, which saves before justThread.
          // Observable.just then passes the same User on.
          AccountManager.saveUserInfoOnly(it)
          Observable.just(it)
        }
  }

  fun updateAvatar(avatarString: String): Observable<String> {
    return RetrofitManager.createService(UserService::class.java)
        .updateAvatar(avatarString)
        .map(ServerResultFunc())
        .onErrorResumeNext(HttpResultFunc())
        .justThread()
  }

  fun updateUserInfo(nick: String,
      gender: String,
      birth: String): Observable<User> {

    return RetrofitManager.createService(UserService::class.java)
        .updateUserInfo(nick, gender, birth)
        .map(ServerResultFunc())
        .onErrorResumeNext(HttpResultFunc())
        .doOnNext {
          // Each User is saved before justThread, so subscribers receive it only after it has been
          // stored.
          AccountManager.saveUserInfoOnly(it)
        }
        .justThread()
  }

}
