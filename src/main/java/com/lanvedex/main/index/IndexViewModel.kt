/*
 * Backs the index screen by sending remote requests through HomeDataSource, StoreDataSource and
 * UserDataSource and publishing each result into its own LiveData with postValue, so results can
 * be posted from any thread. onRefresh resets paging and starts the banner request, the first
 * store page request and the goods request together. loadMoreStore then asks for the next store
 * page until totalPage is reached. Store paging shares state across calls: isLoadMore decides
 * whether a response is handled as a first page or an appended page, and every store response
 * overwrites totalPage. Errors from the follow, banner, goods and store calls all go to
 * errorResult through handleError.
 */
package com.lanvedex.main.index

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.fenlatra.base.BaseViewModel
import com.fenlatra.http.exception.HttpExceptionConsumer
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.data.entity.LoadState
import com.lanvedex.data.entity.Resource
import com.lanvedex.data.entity.ResultWrapper
import com.lanvedex.data.entity.follow.FollowStoreEntity
import com.lanvedex.data.entity.home.HomeStoreEntity
import com.lanvedex.data.entity.home.IndexBasicEntity
import com.lanvedex.data.entity.index.IndexGoodBean
import com.lanvedex.data.entity.index.IndexStoreEntity
import com.lanvedex.data.source.remote.source.HomeDataSource
import com.lanvedex.data.source.remote.source.StoreDataSource
import com.lanvedex.data.source.remote.source.UserDataSource
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver
import com.lanvedex.network.exception.HttpResultException

import io.reactivex.functions.Consumer

class IndexViewModel(application: Application) : BaseViewModel(application) {

    /**
     * True while store pages are being appended; requestStore clears it for page 1, and onNext
     * reads it to choose between first-page and appended handling.
     */
    private var isLoadMore = false
    /**
     * Overwritten on every requestGoods call, including with null from onRefresh.
     */
    var lastClassId: String? = null // 切换的记录的id
    val loadCompleted: MutableLiveData<Boolean> = MutableLiveData()
    val basicData: MutableLiveData<IndexBasicEntity> = MutableLiveData() // 初始数据banner
    val indexGoodBean: MutableLiveData<IndexGoodBean> = MutableLiveData() // 猜你喜欢好货
    val storeNewData: MutableLiveData<List<HomeStoreEntity>> = MutableLiveData() // 新晋店铺
    /**
     * Each value is a SUCCESS Resource whose ResultWrapper carries the page's items together with
     * the isLoadMore flag as it was when the response arrived.
     */
    val storeListData: MutableLiveData<Resource<List<Any>>> = MutableLiveData() // 精选店铺
    val followResult: MutableLiveData<FollowStoreEntity> = MutableLiveData() // 结果
    val cancelFollow: MutableLiveData<FollowStoreEntity> = MutableLiveData() // 取消关注
    var errorResult: MutableLiveData<Throwable> = MutableLiveData()
    var scrollToGoodResult: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Only ever posted as true, and only for a first page that has neither selected shops nor new
     * shops.
     */
    val emptyStore = MutableLiveData<Boolean>()
    private var adCode = ""


    /**
     * postValue lets the Rx callbacks report errors without first switching to the main thread.
     */
    private fun handleError(e: Throwable) {
        errorResult.postValue(e)
    }

    /**
     * On success the returned FollowStoreEntity goes to cancelFollow; on failure the error goes to
     * errorResult.
     */
    fun cancelFollow(id: String, position: Int) {
        StoreDataSource.cancelFollowStore(id)
                .subscribe(object : PerceptibleAutoDisposeObserver<FollowStoreEntity>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        handleError(e)
                    }

                    override fun onNext(t: FollowStoreEntity) {
                        super.onNext(t)
                        cancelFollow.postValue(t)
                    }
                })
    }

    /**
     * On success the returned FollowStoreEntity goes to followResult; on failure the error goes to
     * errorResult.
     */
    fun followStore(storeId: String, position: Int) {
        StoreDataSource.followStore(storeId)
                .subscribe(object : PerceptibleAutoDisposeObserver<FollowStoreEntity>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        handleError(e)
                    }

                    override fun onNext(t: FollowStoreEntity) {
                        super.onNext(t)
                        followResult.postValue(t)
                    }
                })
    }

    /**
     * Posts requestState true on both success and failure, so observers can tell the request has
     * finished; storeState receives data?.isStore only on success.
     */
    fun getUserCheckInfo(){
        val disposable = UserDataSource.getUserCheckInfo()
                .subscribe(Consumer {
                    // An exception thrown inside the RxJava success consumer is passed to the
                    // error consumer below, so a response that is not ok still ends with
                    // requestState true.
                    if (it.isOk.not()) {
                        throw HttpResultException(it.code, it.msg)
                    }
                    requestState.postValue(true)
                    storeState.postValue(it.data?.isStore)
                }, object : HttpExceptionConsumer() {
                    override fun accept(e: Throwable) {
                        super.accept(e)
                        requestState.postValue(true)

                    }
                })
        // Unlike the observer-based calls, this lambda subscription returns a Disposable, which is
        // handed to addDisposable.
        addDisposable(disposable)
    }

    /**
     * Example: with totalPage 3 and footer.currentPage 2 it requests page 3; with currentPage 3 it
     * sets status 258 and posts loadCompleted. A totalPage of 1 returns before any of this, with
     * no request.
     */
    fun loadMoreStore(footer: Footer) {
        if (totalPage == 1) return
        isLoadMore = true
        if (totalPage == footer.currentPage) {
            // all pages loaded
            footer.status = 258
            loadCompleted.postValue(true)
            return
        }
        requestStore(footer.currentPage + 1)
    }

    /**
     * Resets paging before the three requests start; each one posts to its own LiveData
     * independently of the others.
     */
    fun onRefresh() {
        isLoadMore = false
        totalPage = 1

        requestBanner()
        requestStore()
        requestGoods(null)
    }

    fun requestBanner() {
        HomeDataSource.indexBasic()
                .subscribe(object : PerceptibleAutoDisposeObserver<IndexBasicEntity>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        handleError(e)
                    }

                    override fun onNext(t: IndexBasicEntity) {
                        super.onNext(t)

                        basicData.postValue(t)
                    }

                })
    }

    /**
     * lastClassId is updated before the request, so it holds the latest selection even when the
     * request fails.
     */
    fun requestGoods(classId: String?) {
        lastClassId = classId
        HomeDataSource.indexGoods(lastClassId)
                .subscribe(object : PerceptibleAutoDisposeObserver<IndexGoodBean>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        handleError(e)
                    }

                    override fun onNext(t: IndexGoodBean) {
                        super.onNext(t)

                        indexGoodBean.postValue(t)
                    }
                })
    }

    /**
     * Overwritten by every store response; loadMoreStore compares it with the footer's current
     * page.
     */
    private var totalPage = 1

    fun requestStore(page: Int = 1) {
        if (page == 1) {
            isLoadMore = false
        }
        HomeDataSource.indexStores(page).subscribe(object : PerceptibleAutoDisposeObserver<IndexStoreEntity>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                handleError(e)
            }

            override fun onNext(data: IndexStoreEntity) {
                // A response without carefullySelectedShops throws here; otherwise the smart cast
                // lets the next lines use it without null checks.
                totalPage = data.carefullySelectedShops?.totalPage ?: throw NullPointerException()
                // The empty check applies only to the first page; an empty appended page still
                // posts an empty item list.
                if (isLoadMore.not() && data.carefullySelectedShops.data.isNullOrEmpty()
                        && data.newShopList.isNullOrEmpty()) {
                    emptyStore.postValue(true)
                    return
                }
                val items = mutableListOf<Any>()
                data.carefullySelectedShops.data?.let {
                    items.addAll(it.toList())
                }
                // Only a first page gets a trailing LoadMore item with status 256. Example: a
                // first page with 10 shops posts 11 items, while page 2 with 10 shops posts 10.
                if (isLoadMore.not()) {
                    items.add(LoadMore().apply {
                        this.status = 256
                    })
                }
                storeListData.postValue(Resource(LoadState.SUCCESS, ResultWrapper<List<Any>>(items, isLoadMore), 0))

                // Posted for every page, appended pages included, and the value may be null.
                storeNewData.postValue(data.newShopList)
            }
        })
    }

    fun scrollToGood() {
        scrollToGoodResult.postValue(true)
    }
    val requestState=MutableLiveData<Boolean>()
    val storeState=MutableLiveData<String>()

}
