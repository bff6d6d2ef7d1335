/*
 * Reaches VipService through RetrofitManager.customService to delete a VIP card or page through
 * VIP cards. Each reply is unwrapped with ServerResultFunc, and HttpResultFunc handles errors.
 */
package com.lanvedex.data.source.remote.source

import com.lanvedex.data.entity.BasePage
import com.lanvedex.data.entity.VipCardItem
import com.lanvedex.data.source.remote.service.VipService
import com.lanvedex.network.RetrofitManager
import com.lanvedex.network.rx.HttpResultFunc
import com.lanvedex.network.rx.ServerResultFunc
import com.lanvedex.network.utils.justThread

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object VIPDataSource {

  fun deleteVipCard(id: String): Observable<String> {
    return RetrofitManager.customService(VipService::class.java)
        .deleteVipCard(id)
        .map(ServerResultFunc())
        .onErrorResumeNext(HttpResultFunc())
        .justThread()
  }

  fun getVipList(currentPage: Int): Observable<BasePage<VipCardItem>> {
    // Instead of justThread, this subscribes on the RxJava io scheduler and delivers results on
    // the Android main thread.
    return RetrofitManager.customService(VipService::class.java)
        .getVipList(currentPage)
        .map(ServerResultFunc())
        .onErrorResumeNext(HttpResultFunc())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
  }
}
