/*
 * Asks VersionService for version data and emits it as a VersionEntity after ServerResultFunc,
 * with HttpResultFunc handling errors.
 */
package com.lanvedex.data.source.remote.source

import com.lanvedex.data.entity.version.VersionEntity
import com.lanvedex.data.source.remote.service.VersionService
import com.lanvedex.network.RetrofitManager
import com.lanvedex.network.rx.HttpResultFunc
import com.lanvedex.network.rx.ServerResultFunc
import com.lanvedex.network.utils.justThread

import io.reactivex.Observable

object VersionDataSource {

  fun checkVersion(): Observable<VersionEntity> {
    // The argument "0" is fixed, so every check sends the same value.
    return RetrofitManager.createService(VersionService::class.java)
        .checkVersion("0")
        .map(ServerResultFunc())
        .onErrorResumeNext(HttpResultFunc())
        .justThread()
  }
}
