/*
 * Loads the step list and deletes steps through StepsDataSource, and reports the results to the UI
 * through LiveData fields. Each subscription is passed to addDisposable so the base view model can
 * keep track of it. Values are posted, so they can be set from any thread.
 */
package com.lanvedex.mine.mineSteps

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fenlatra.base.BaseViewModel
import com.fenlatra.http.exception.HttpExceptionConsumer
import com.lanvedex.data.entity.mine.MineStep
import com.lanvedex.data.source.remote.source.StepsDataSource
import com.lanvedex.network.exception.HttpResultException
import io.reactivex.functions.Consumer

class MineStepsViewModel(application: Application) : BaseViewModel(application) {

    val requestState = MutableLiveData<Boolean>()
    val mlist = MutableLiveData<List<MineStep>>()
    val deleteState = MutableLiveData<Boolean>()
    val networkError = MutableLiveData<Boolean>()

    /**
     * requestState is posted true on success and on any failure, so it marks that the request
     * finished, not that it succeeded. mlist is set only on success, and networkError is posted
     * from onNetworkError.
     */
    fun getStepsNew(pageId: String) {
        val disposable = StepsDataSource.getStepsNew(pageId).subscribe(Consumer {
            requestState.postValue(true)
            mlist.postValue(it.data)
        }, object : HttpExceptionConsumer() {
            override fun onNetworkError(t: HttpResultException) = networkError.postValue(true)

            override fun accept(e: Throwable) {
                super.accept(e)
                requestState.postValue(true)
            }
        })
        addDisposable(disposable)
    }

    /**
     * Collects footprintId from each step in order, so steps with ids "a" and "b" send ["a", "b"].
     * A null list sends an empty array. deleteState is posted true after success, which also shows
     * a toast, and after failure alike.
     */
    fun deleteNew(flag: Int?, list: ArrayList<MineStep>?) {
        val ids = ArrayList<String>()
        list?.forEach { ids.add(it.footprintId) }
        val disposable = StepsDataSource.deleteNew(flag, ids.toTypedArray()).subscribe(Consumer {
            this@MineStepsViewModel.showToast("删除成功")
            deleteState.postValue(true)
        }, object : HttpExceptionConsumer() {
            override fun accept(e: Throwable) {
                super.accept(e)
                deleteState.postValue(true)
            }
        })
        addDisposable(disposable)
    }
}
