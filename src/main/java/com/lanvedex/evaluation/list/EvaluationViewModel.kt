/*
 * Loads the paginated evaluation list for the filter in currentType and publishes each outcome
 * through its own LiveData. refreshData requests page 1, and a non-empty result is posted with a
 * footer appended to requestResult, while an empty one sets emptyResult. loadMore requests the
 * page after the footer's and posts the raw list to loadMoreResult. Both entry points set the
 * shared isLoadMore flag before calling realRequest, and failures of either kind go to
 * errorResult.
 */
package com.lanvedex.evaluation.list

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.fenlatra.base.BaseViewModel
import com.fenlatra.http.exception.HttpExceptionConsumer
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.data.entity.evaluate.EvaluationEntity
import com.lanvedex.data.source.remote.source.EvaluateDataSource
import com.lanvedex.network.exception.HttpResultException
import com.lanvedex.util.addLast

import io.reactivex.functions.Consumer

class EvaluationViewModel(application: Application) : BaseViewModel(application) {
    private val evaluateDataSource:EvaluateDataSource by lazy { EvaluateDataSource() }

    /*筛选类型*/
    var currentType = -1

    /*分页*/
    var isLoadMore = false

    /*加载更多的请求结果*/
    val loadMoreResult = MutableLiveData<List<EvaluationEntity>>()
    /*空结果*/
    val emptyResult = MutableLiveData<Boolean>()
    /*页面的请求结果*/
    val requestResult = MutableLiveData<List<Any>>()
    /**
     * Receives the exception message for network and other errors alike, whether or not it was a
     * load-more.
     */
    val errorResult = MutableLiveData<String>()

    /**
     * isLoadMore is read when the request starts, and that value decides
     * which LiveData gets the result.
     */
    private fun realRequest(page:Int){
        val loadMore = isLoadMore
        val disposable = evaluateDataSource.getEvaluateList(currentType, page)
            .subscribe(Consumer {
                // Load-more results are posted as they are, even null or empty, with no footer.
                if (loadMore) {
                    loadMoreResult.postValue(it.datas)
                }else{
                    // isNullOrEmpty alone already covers the null case.
                    if(null == it.datas || it.datas.isNullOrEmpty()){
                        emptyResult.postValue(true)
                    } else{
                        /*把返回的数据和页脚面数据拼接*/
                        val result = ArrayList<Any>().apply {
                            addAll(it.datas)
                            val footer: Footer = LoadMore()
                            // The footer gets status 256 before it goes at the end of the list.
                            footer.status = 256
                            addLast(footer)
                        }
                        // postValue can be called from any thread, so it does not matter which
                        // thread the subscribe callback runs on.
                        requestResult.postValue(result)
                    }
                }
            }, object :HttpExceptionConsumer(){
                override fun onNetworkError(t: HttpResultException) {
                    errorResult.postValue(t.msg)
                }

                override fun onOtherError(t: HttpResultException) {
                    errorResult.postValue(t.msg)
                }

            })
        // Registered with BaseViewModel so the request is tracked with the model's other
        // subscriptions.
        addDisposable(disposable)
    }

    /*加载下一页*/
    fun loadMore(footer: Footer){
        isLoadMore = true
        // The footer tracks the last page loaded; for example, currentPage 1 requests page 2.
        val page = footer.currentPage + 1
        realRequest(page)
    }

     fun refreshData(){
        if(currentType == -1){
            return
        }
        isLoadMore = false
        // Pages start at 1.
        realRequest(1)
    }


}
