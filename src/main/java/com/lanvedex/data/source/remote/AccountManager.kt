/*
 * Keeps the logged-in user in a memory cache backed by stored preferences, and wraps the account
 * network requests. getLoginUser fills the cache lazily from stored JSON; the save methods replace
 * or edit the cache, write it back as JSON and post "user_info_changed". logout clears the cache,
 * the stored account data and the IM session. Each request builds a service, maps the server
 * result, routes errors through HttpResultFunc and applies justThread.
 */
package com.lanvedex.data.source.remote

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.lanvedex.data.entity.userinfo.Bank
import com.lanvedex.data.entity.userinfo.IdentityInfoEntity
import com.lanvedex.data.entity.userinfo.User
import com.lanvedex.data.source.remote.service.AccountService
import com.lanvedex.libcommon.helper.GlobalViewHelper
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.network.RetrofitManager
import com.lanvedex.network.rx.HttpResultFunc
import com.lanvedex.network.rx.ServerResultFunc
import com.lanvedex.network.utils.justThread
import com.lanvedex.rongyun.IMManager
import io.reactivex.Observable
import org.simple.eventbus.EventBus

object AccountManager {
    private var user: User? = null
    fun getLoginUser(): User? {
        if (user == null) {
            // Read only while the cache is null, so after logout the next call parses preferences
            // again. JSON written by Gson in the save methods must parse back into User here.
            user = JSON.parseObject(AccountDataManager.userInfo, User::class.java)
        }
        return user
    }

    /**
     * 以用户登录信息存入sp
     */
    fun saveUserAndToken(u: User) {
        // The cache is set first, so getLoginUser returns the new user at once.
        user = u
        AccountDataManager.userInfo = Gson().toJson(user)
        // Tokens and expiry are stored apart from the user JSON; saveUserInfoOnly skips them and
        // leaves the previous tokens in place.
        AccountDataManager.rongyunInfo = Gson().toJson(u.rongCloudInfo)
        AccountDataManager.accessToken = u.accessToken
        AccountDataManager.refreshToken = u.refreshToken
        AccountDataManager.tokenExpireTime = u.expireTime
        EventBus.getDefault().post("", "user_info_changed")
    }


    /**
     * 仅仅将用户基本信息存入sp
     */
    fun saveUserInfoOnly(u: User) {
        user = u
        AccountDataManager.userInfo = Gson().toJson(user)
        EventBus.getDefault().post("", "user_info_changed")
    }


    fun saveUserAvatar(url: String) {
        // With no logged-in user the avatar is kept nowhere, yet the write and event still run.
        getLoginUser()?.let {
            it.headerUrl = url
        }
        AccountDataManager.userInfo = Gson().toJson(getLoginUser())

        EventBus.getDefault().post("", "user_info_changed")
    }

    /**
     * 退出登录
     */
    fun logout() {
        // Clearing the cache first keeps getLoginUser from returning the old user after the stored
        // data is removed.
        user = null
        AccountDataManager.logout()
        IMManager.getInstance().loginOut()
        GlobalViewHelper.updateUserInfo()
    }


    //===========登录注册系列=============

    fun loginByPhoneNumber(phoneNumber: String, password: String):
            Observable<User> = RetrofitManager.createService(AccountService::class.java)
            .loginByPhoneNumber("0", phoneNumber, password)
            .map(ServerResultFunc()).onErrorResumeNext(HttpResultFunc()).justThread()

    /**
     * This and the later requests use customService, while the phone login uses createService; the
     * result and error chain is identical.
     */
    fun loginByVerificationCode(phoneNumber: String, code: String) =
        RetrofitManager.customService(AccountService::class.java)
            .loginByVerificationCode(phoneNumber, code)
            .map(ServerResultFunc()).onErrorResumeNext(HttpResultFunc()).justThread()

    fun register(account: String, password: String, userType: String, verificationCode: String) =
        RetrofitManager.customService(AccountService::class.java)
            .register(account, password, userType, verificationCode)
            .map(ServerResultFunc()).onErrorResumeNext(HttpResultFunc()).justThread()


    fun quickLogin(phoneNumber: String, code: String) =
        RetrofitManager.customService(AccountService::class.java).quickLogin(phoneNumber, code)
            .map(ServerResultFunc()).onErrorResumeNext(HttpResultFunc()).justThread()

    fun saveBanks(bank: Bank) =
        RetrofitManager.customService(AccountService::class.java)
            .saveBanks(bank.accountHolder, bank.cardNum, bank.mobile, bank.idNumber)
            .map(ServerResultFunc()).onErrorResumeNext(HttpResultFunc()).justThread()


    fun getIdentityInfo(): Observable<IdentityInfoEntity> =
        RetrofitManager.customService(AccountService::class.java)
            .getIdentityInfo()
            .map(ServerResultFunc()).onErrorResumeNext(HttpResultFunc()).justThread()

    /**
     * Only asks the server to delete the user's info; the cached user and stored preferences stay
     * until logout is called.
     */
    fun cancel(): Observable<String> =
        RetrofitManager.customService(AccountService::class.java)
            .deleteUserInfo()
            .map(ServerResultFunc())
            .onErrorResumeNext(HttpResultFunc())
            .justThread()
}
