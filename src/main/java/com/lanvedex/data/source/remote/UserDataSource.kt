/*
 * Sends changes to the logged-in user's profile, account and avatar to UserService. Each request
 * is chained behind TokenDataSource.tokenObservable, so it starts only after an access token is
 * available.
 */
package com.lanvedex.data.source.remote

import com.lanvedex.data.entity.userinfo.User
import com.lanvedex.data.source.remote.service.UserService
import com.lanvedex.data.utils.justThread
import com.lanvedex.data.utils.mapHttpResult

import io.reactivex.Observable

object UserDataSource {
    /**
     * Sends nickName, sex and birth; when getLoginUser returns null the local copy is skipped
     * without error, and the server result is still emitted.
     */
    fun updateUserInfo(user: User): Observable<User> =
            TokenDataSource.tokenObservable
                    .flatMap { Generator.createService(UserService::class).updateUserInfo(user.nickName, user.sex, user.birth).mapHttpResult().justThread() }
                    .flatMap {
                        // mapHttpResult already ran in the first flatMap, so the local user
                        // changes only after a successful result.
                        AccountManager.getLoginUser()?.nickName = user.nickName
                        AccountManager.getLoginUser()?.sex = user.sex
                        AccountManager.getLoginUser()?.birth = user.birth
                        Observable.just(it)
                    }
                    .justThread()

    /**
     * Works like updateUserInfo but copies only userAccount into the login user, and only after
     * the result has been unwrapped.
     */
    fun updateAccountInfo(user: User): Observable<User> =
            TokenDataSource.tokenObservable
                    .flatMap {
                        Generator.createService(UserService::class)
                                .updateUserAccount(user.userAccount)
                                .mapHttpResult()
                                .justThread()
                    }
                    .flatMap {
                        AccountManager.getLoginUser()?.userAccount = user.userAccount
                        Observable.just(it)
                    }

    /**
     * Only the server result is returned, and no field of the local login user is changed here.
     */
    fun updateAvatar(avatarString: String): Observable<String> =
            TokenDataSource.tokenObservable
                    .flatMap {
                        Generator.createService(UserService::class)
                                .updateAvatar(avatarString)
                                .mapHttpResult()
                                .justThread()
                    }
}
