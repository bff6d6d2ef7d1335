package com.lanvedex.data.source.remote.source

import com.lanvedex.data.entity.mine.MineStep
import com.lanvedex.data.source.remote.service.StepsService
import com.lanvedex.network.RetrofitManager
import com.lanvedex.network.base.BaseResponse
import com.lanvedex.network.utils.justThread

import io.reactivex.Observable

object StepsDataSource {

  fun getStepsNew(pageId: String): Observable<BaseResponse<List<MineStep>>> {
    // Page size is fixed at 10 here. pageId selects which page is requested.
    return RetrofitManager.getService(StepsService::class.java).getStepsNew(pageNo = pageId, pageSize = 10).justThread()
  }

  fun deleteNew(flag: Int?, ids: Array<String>): Observable<BaseResponse<String>> {
    // flag may be null and is then left out. Each id is sent as its own ids field.
    return RetrofitManager.createService(StepsService::class.java).deleteNew(ids = ids, flag = flag)
        .justThread()
  }

}
