package com.lanvedex.brand

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.fenlatra.base.BaseViewModel
import com.fenlatra.http.exception.HttpExceptionConsumer
import com.lanvedex.data.entity.LoadState
import com.lanvedex.data.entity.Resource
import com.lanvedex.data.entity.ResultWrapper
import com.lanvedex.data.entity.brand.BrandHeader
import com.lanvedex.data.entity.category.BrandEntity
import com.lanvedex.data.source.remote.source.HomeDataSource
import com.lanvedex.network.exception.HttpResultException

import io.reactivex.functions.Consumer

import java.net.HttpURLConnection
import java.text.Collator
import java.util.Locale

/**
 * 品牌列表: brands grouped under their first letter (A–Z, then "#"), each group led by a
 * [BrandHeader], plus the letters for the index bar.
 */
class BrandViewModel(application: Application) : BaseViewModel(application) {

    companion object {
        private const val OTHER_LETTER = "#"

        /**
         * The first Chinese character of each pinyin initial; a character belongs to the last
         * boundary it does not sort before. No syllable starts with I, U or V.
         */
        private val LETTER_BOUNDARIES = arrayOf(
            "阿" to "A", "芭" to "B", "擦" to "C", "搭" to "D", "蛾" to "E", "发" to "F",
            "噶" to "G", "哈" to "H", "击" to "J", "喀" to "K", "垃" to "L", "妈" to "M",
            "拿" to "N", "哦" to "O", "啪" to "P", "期" to "Q", "然" to "R", "撒" to "S",
            "塌" to "T", "挖" to "W", "昔" to "X", "压" to "Y", "匝" to "Z"
        )
    }

    private val collator = Collator.getInstance(Locale.CHINA)

    fun getRequestState(): MutableLiveData<Boolean> {
        return requestState
    }

    private val requestState = MutableLiveData<Boolean>()

    fun getBrandDataList(): MutableLiveData<List<Any>> {
        return brandDataList
    }

    private val brandDataList = MutableLiveData<List<Any>>()

    fun getIndexBarList(): MutableLiveData<Array<String>> {
        return indexBarList
    }

    private val indexBarList = MutableLiveData<Array<String>>()

    fun getStateLiveData(): MutableLiveData<Resource<Any>> {
        return stateLiveData
    }

    private val stateLiveData = MutableLiveData<Resource<Any>>()

    fun requestBrandList() {
        val disposable = HomeDataSource.requestBrandList().subscribe(Consumer {
            requestState.postValue(true)
            // The state goes first, so an empty list still ends on the empty view.
            stateLiveData.postValue(Resource(LoadState.SUCCESS, ResultWrapper<Any>(it), null))
            groupBrandList(it)
        }, object : HttpExceptionConsumer() {
            override fun onNetworkError(t: HttpResultException) {
                super.onNetworkError(t)
                requestState.postValue(false)
                stateLiveData.postValue(Resource(LoadState.ERROR, null, HttpURLConnection.HTTP_NOT_FOUND))
            }

            override fun onOtherError(t: HttpResultException) {
                super.onOtherError(t)
                requestState.postValue(false)
                stateLiveData.postValue(Resource(LoadState.ERROR, null, t.errorCode?.toInt()))
            }

            override fun onTokenError(t: HttpResultException) {
                super.onTokenError(t)
                requestState.postValue(false)
                stateLiveData.postValue(Resource(LoadState.ERROR, null, t.errorCode?.toInt()))
            }
        })
        addDisposable(disposable)
    }

    /**
     * Letters in A–Z order with "#" last; brands inside a letter keep the Chinese collation order.
     */
    private fun groupBrandList(brandList: List<BrandEntity>) {
        val groups = brandList.groupBy { getFirstLetter(it.brandName) }
        val letters = groups.keys.sortedWith(Comparator { a, b ->
            when {
                a == b -> 0
                a == OTHER_LETTER -> 1
                b == OTHER_LETTER -> -1
                else -> a.compareTo(b)
            }
        })
        val dataList = ArrayList<Any>()
        letters.forEach { letter ->
            dataList.add(BrandHeader(letter))
            dataList.addAll(groups.getValue(letter).sortedWith(Comparator { a, b ->
                collator.compare(a.brandName, b.brandName)
            }))
        }
        indexBarList.postValue(letters.toTypedArray())
        brandDataList.postValue(dataList)
    }

    /**
     * A Latin first character gives its capital; a Chinese one the initial of its pinyin;
     * anything else "#".
     */
    private fun getFirstLetter(name: String): String {
        val first = name.trim().firstOrNull() ?: return OTHER_LETTER
        if (first in 'a'..'z' || first in 'A'..'Z') {
            return first.toUpperCase().toString()
        }
        if (Character.UnicodeBlock.of(first) != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
            return OTHER_LETTER
        }
        var letter = OTHER_LETTER
        for ((boundary, initial) in LETTER_BOUNDARIES) {
            if (collator.compare(first.toString(), boundary) < 0) {
                break
            }
            letter = initial
        }
        return letter
    }
}
