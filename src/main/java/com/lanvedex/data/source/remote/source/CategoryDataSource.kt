/*
 * Wraps the category endpoints of CategoryService as RxJava Observables. Three of the four methods
 * build the service with RetrofitManager.createService and map the reply through ServerResultFunc,
 * so subscribers get the entity type itself. They also route errors through onErrorResumeNext with
 * HttpResultFunc. getClassifyList instead uses getService and skips both steps, so its caller
 * receives the raw BaseResponse and any error unchanged. Every chain ends with justThread.
 */
package com.lanvedex.data.source.remote.source

import com.lanvedex.data.entity.category.CategoryEntity
import com.lanvedex.data.entity.category.ClassifyEntityFirst
import com.lanvedex.data.entity.category.GoodsOfStoreEntity
import com.lanvedex.data.entity.category.StoreListOfBrandEntity
import com.lanvedex.data.source.remote.service.CategoryService
import com.lanvedex.network.RetrofitManager
import com.lanvedex.network.base.BaseResponse
import com.lanvedex.network.rx.HttpResultFunc
import com.lanvedex.network.rx.ServerResultFunc
import com.lanvedex.network.utils.justThread

import io.reactivex.Observable

import java.util.ArrayList

object CategoryDataSource {

   /**
    * searchTeam is passed by name as the service's search argument, so a null search term goes to
    * the service as is.
    */
   fun allCategory(searchTeam :String?): Observable<MutableList<CategoryEntity>> {
      return RetrofitManager.createService(CategoryService::class.java).allCategory(search = searchTeam)
          .map(ServerResultFunc())
          .onErrorResumeNext(HttpResultFunc())
          .justThread()
   }

   fun getClassifyList(cityCode: String?): Observable<BaseResponse<ArrayList<ClassifyEntityFirst>>> {
      return RetrofitManager.getService(CategoryService::class.java).getClassifyList(cityCode)
          .justThread()
   }

   /**
    * The arguments are reordered for getGoodOfStore, whose order is pageNo, shopId, thirdId,
    * secondId, pageSize, mainClassfyId, brandId, searchTeam. Keep that mapping in step if either
    * signature changes. pageNo defaults to 1 but pageSize has no default.
    */
   fun getGoodsOfStore(brandId: String, mainClassfyId: String, pageNo: Int = 1, pageSize: Int, shopId: String,searchTeam :String?,secondId: String?,thirdId:String?): Observable<GoodsOfStoreEntity> {
      return RetrofitManager.createService(CategoryService::class.java)
          .getGoodOfStore(pageNo, shopId, thirdId, secondId, pageSize, mainClassfyId, brandId,searchTeam)
          .map(ServerResultFunc())
          .onErrorResumeNext(HttpResultFunc())
          .justThread()
   }

   /**
    * pageNo and pageSize default to 1 and 10. Because they come first, a caller relying on those
    * defaults must pass the later arguments by name.
    */
   fun getStoreListOfBrand(pageNo: Int = 1, pageSize: Int = 10, mainClassfyId: String?, brandId: String,searchTeam :String?): Observable<StoreListOfBrandEntity> {
      return RetrofitManager.createService(CategoryService::class.java).getStoreListOfBrand(pageNo, pageSize, mainClassfyId, brandId,searchTeam)
          .map(ServerResultFunc())
          .onErrorResumeNext(HttpResultFunc())
          .justThread()
   }

}
