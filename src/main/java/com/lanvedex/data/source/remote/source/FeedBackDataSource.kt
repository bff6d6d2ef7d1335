/*
 * Sends user feedback and fetches feedback info through FeedBackService. Each reply is mapped via
 * ServerResultFunc to its payload type, errors are replaced by the stream from HttpResultFunc, and
 * justThread is applied last.
 */
package com.lanvedex.data.source.remote.source

import com.lanvedex.data.entity.feedback.FeedbackEntity
import com.lanvedex.data.source.remote.service.FeedBackService
import com.lanvedex.network.RetrofitManager
import com.lanvedex.network.rx.HttpResultFunc
import com.lanvedex.network.rx.ServerResultFunc
import com.lanvedex.network.utils.justThread

import io.reactivex.Observable

object FeedBackDataSource {
   /**
    * All four arguments are non-null Strings forwarded in declared order. The mapped Observable
    * emits a String.
    */
   fun feedback(bugType: String, bugDetail: String,
                bugImgs: String, mobile: String): Observable<String> {
      return RetrofitManager.createService(FeedBackService::class.java)
          .feedback(bugType, bugDetail, bugImgs, mobile)
          .map(ServerResultFunc())
          .onErrorResumeNext(HttpResultFunc())
          .justThread()
   }

   fun getFeedbackInfo(): Observable<FeedbackEntity> {
      return RetrofitManager.createService(FeedBackService::class.java)
          .getFeedbackInfo()
          .map(ServerResultFunc())
          .onErrorResumeNext(HttpResultFunc())
          .justThread()
   }
}
