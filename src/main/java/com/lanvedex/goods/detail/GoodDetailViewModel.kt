/*
 * Runs the product-detail screen's network calls: each public action subscribes to a remote data
 * source, posts its outcome to a LiveData the screen observes, and registers the subscription with
 * addDisposable. setRequestId should run first, since it stores the ids that request, favorite and
 * cancelFollowStore read, and it starts the detail load itself. Results use postValue, so they can
 * come from a background thread, and HttpExceptionConsumer splits failures into network and other
 * errors, handled differently per action.
 */
package com.lanvedex.goods.detail

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fenlatra.base.BaseViewModel
import com.fenlatra.http.exception.HttpExceptionConsumer
import com.lanvedex.data.entity.goodsdetail.CartProductEntity
import com.lanvedex.data.entity.userinfo.User
import com.lanvedex.data.source.remote.source.CartDataSource
import com.lanvedex.data.source.remote.source.GoodsDataSource
import com.lanvedex.data.source.remote.source.StoreDataSource
import com.lanvedex.data.source.remote.source.UserDataSource
import com.lanvedex.goods.detail.entity.GoodDetailBean
import com.lanvedex.network.exception.HttpResultException
import com.lanvedex.util.ViewUtils
import io.reactivex.functions.Consumer

class GoodDetailViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Empty until setRequestId runs; request skips the load while it is empty, but favorite and
     * cancelFollowStore send it as is.
     */
    private var goodId: String = ""
    /**
     * Passed unchanged to goodsDetail and may be null.
     */
    private var timeLimitId: String? = ""
    val goodDetailData = MutableLiveData<GoodDetailBean>()
    val addCartResult = MutableLiveData<Boolean>()
    val favoriteResult = MutableLiveData<Boolean>()
    val cancelResult = MutableLiveData<Boolean>()

    val commonError = MutableLiveData<Boolean>()
    /**
     * Set to true when the detail load fails with a network error; other detail failures go to
     * goodDetailError.
     */
    val networkError = MutableLiveData<Boolean>()
    val goodDetailError = MutableLiveData<HttpResultException>()
    val userStoreState = MutableLiveData<User>()
    fun addToCart(list: List<CartProductEntity>) {
        val disposable = CartDataSource.addCart(list)
            .subscribe(Consumer {
                addCartResult.postValue(true)
            }, object : HttpExceptionConsumer() {
                // Network failures post false without calling super or showing a toast.
                override fun onNetworkError(t: HttpResultException) {
                    addCartResult.postValue(false)
                }

                override fun onOtherError(t: HttpResultException) {
                    super.onOtherError(t)
                    // When msg is null, neither the toast nor the false result is posted.
                    t.msg?.let {
                        ViewUtils.showToast("$it,添加到购物车失败")
                        addCartResult.postValue(false)
                    }
                }
            })
        addDisposable(disposable)
    }

    fun cancelFollowStore() {
        // The service takes an array of ids, so the single current product id is wrapped in one.
        val ss = arrayOf(goodId)
        val disposable = StoreDataSource.cancelFollowGood(ss)
            .subscribe(Consumer {
                cancelResult.postValue(true)
            }, object : HttpExceptionConsumer() {
                override fun onNetworkError(t: HttpResultException) {
                    super.onNetworkError(t)
                    ViewUtils.showToast(t.msg)
                    cancelResult.postValue(false)
                }

                override fun onOtherError(t: HttpResultException) {
                    super.onOtherError(t)
                    ViewUtils.showToast(t.msg)
                    cancelResult.postValue(false)
                }
            })
        addDisposable(disposable)
    }


    /**
     * Posts true on success; a network error only shows a toast and posts no result, while other
     * errors post false and toast the message when there is one.
     */
    fun favorite() {
        val disposable = GoodsDataSource.favorite(goodId)
            .subscribe(Consumer {
                favoriteResult.postValue(true)
            }, object : HttpExceptionConsumer() {
                override fun onNetworkError(t: HttpResultException) {
                    super.onNetworkError(t)
                    ViewUtils.showToast(t.msg)
                }

                override fun onOtherError(t: HttpResultException) {
                    super.onOtherError(t)
                    favoriteResult.postValue(false)
                    t.msg?.let {
                        ViewUtils.showToast(it)
                    }
                }
            })
        addDisposable(disposable)
    }

    /**
     * 商品详情
     */
    fun request() {
        // Covers calls before setRequestId stores an id; nothing is loaded or posted then.
        if (goodId.isEmpty()) return
        val disposable = GoodsDataSource.goodsDetail(goodId, timeLimitId)
            .subscribe(Consumer { t ->
                goodDetailData.postValue(t)
            }, object : HttpExceptionConsumer() {
                override fun onNetworkError(t: HttpResultException) {
                    super.onNetworkError(t)
                    this@GoodDetailViewModel.networkError.postValue(true)
                }

                override fun onOtherError(t: HttpResultException) {
                    super.onOtherError(t)
                    this@GoodDetailViewModel.goodDetailError.postValue(t)
                }
            })
        addDisposable(disposable)
    }

    /**
     * Stores both ids before calling request, which reads them; calling it again reloads the
     * detail for the new ids.
     */
    fun setRequestId(goodsId: String, timeLimitId: String?) {
        this.goodId = goodsId
        this.timeLimitId = timeLimitId
        request()
    }

    /**
     * Loads the current user into userStoreState; the error consumer overrides nothing, so
     * failures get only HttpExceptionConsumer's default handling and no LiveData update.
     */
    fun requestUserStoreState() {
        val disposable = UserDataSource.getUserInfo()
            .subscribe(Consumer<User> {
                userStoreState.postValue(it)
            }, object : HttpExceptionConsumer() {

            })
        addDisposable(disposable)
    }
}
