/*
 * Backs a dialog where the user picks brands, goods categories and business areas. Each request
 * method loads one list, marks entries whose ids are stored in dataIdMap as selected, and posts it
 * to that list's LiveData. Asking for the list type already recorded in currentType posts noChange
 * instead. The set methods replace a selection set, store its ids in dataIdMap so the next load
 * pre-marks them, and post the set. The upload getters turn those sets into joined strings.
 */
package com.lanvedex.complete.dialog

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.fenlatra.base.BaseViewModel
import com.fenlatra.http.exception.HttpExceptionConsumer
import com.lanvedex.complete.entity.ContentEntity
import com.lanvedex.data.entity.home.BrandInfoEntity
import com.lanvedex.data.entity.home.TypeInfoEntity
import com.lanvedex.data.source.remote.source.CompletedDataSource
import com.lanvedex.network.exception.HttpResultException
import com.lanvedex.util.ViewUtils

import io.reactivex.functions.Consumer

class ChooseViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Codes kept in currentType to record which list was requested last.
     */
    companion object {
        private const val TYPE_BRAND = 1

        private const val TYPE_CATEGORY = 2

        private const val TYPE_CONTENT = 3
    }


    /**
     * Type of the most recent list requested, -1 before any request or after a failed one; asking for that same type
     * again posts noChange and skips the reload.
     */
    private var currentType = -1

    //是否展示loading
    val showLoading: MutableLiveData<Boolean> = MutableLiveData()

    //品牌
    val brandDataList: MutableLiveData<List<Any>> = MutableLiveData()

    //商品分类
    val categoryList: MutableLiveData<List<Any>> = MutableLiveData()

    //业务领域
    val contentList: MutableLiveData<List<Any>> = MutableLiveData()


    //选中的品牌集合
    var selectedBrands = LinkedHashSet<BrandInfoEntity>()

    //选中的分类集合
    var selectedCategories = LinkedHashSet<TypeInfoEntity>()

    //选中的领域集合
    var selectedContents = LinkedHashSet<ContentEntity>()

    //存储品牌，领域，类别选中项
    var dataIdMap = HashMap<String, Set<String>>()

    //数据返回的回调
    var brandChange = MutableLiveData<LinkedHashSet<BrandInfoEntity>>()
    var categoryChange = MutableLiveData<LinkedHashSet<TypeInfoEntity>>()
    var contentChange = MutableLiveData<LinkedHashSet<ContentEntity>>()

    /**
     * Gets true in place of a new list when the same list type is asked for twice in a row.
     */
    var noChange = MutableLiveData<Boolean>()

    fun requestBrandList() {
        if (currentType == TYPE_BRAND) {
            noChange.postValue(true)
            return
        }
        // Set before the result arrives, so a second call while the first is still loading also
        // gets noChange.
        currentType = TYPE_BRAND
        showLoading.postValue(true)
        val disposable = CompletedDataSource.requestInfoBrandList()
            .subscribe(Consumer<List<BrandInfoEntity>> {
                showLoading.postValue(false)
                // Only setBrandList fills this key; with no stored ids the list is posted as
                // received, with whatever selected flags the entities came with.
                if (dataIdMap["brand"].isNullOrEmpty()) {
                    brandDataList.postValue(it)
                } else {
                    // This branch runs only when the set exists and is non-empty, so the !! holds.
                    // Each brand is selected exactly when its id was stored, e.g. stored {"3"}
                    // marks id 3 and clears every other brand.
                    it.forEach {
                        it.selected = dataIdMap["brand"]?.contains(it.id)!!
                    }
                    brandDataList.postValue(it)
                }
            }, object : HttpExceptionConsumer() {
                override fun onNetworkError(t: HttpResultException) {
                    super.onNetworkError(t)
                    ViewUtils.showToast("网络异常")
                    showLoading.postValue(false)
                }

                override fun onOtherError(t: HttpResultException) {
                    super.onOtherError(t)
                    ViewUtils.showToast(t.msg)
                    showLoading.postValue(false)
                }

                // Runs for errors after the base handling. Clearing currentType, unless another
                // type was requested since, lets a retry of this list reload instead of posting
                // noChange.
                override fun accept(e: Throwable) {
                    super.accept(e)
                    if (currentType == TYPE_BRAND) currentType = -1
                    showLoading.postValue(false)
                }
            })
        addDisposable(disposable)
    }

    /**
     * 请求分类数据
     */
    fun requestCategoryList() {
        if (currentType == TYPE_CATEGORY) {
            noChange.postValue(true)
            return
        }
        currentType = TYPE_CATEGORY
        // Same flow as requestBrandList, except that stored category ids are matched against
        // classId.
        val disposable = CompletedDataSource.getCategory()
            .subscribe(Consumer {
                showLoading.postValue(false)
                if (dataIdMap["category"].isNullOrEmpty()) {
                    categoryList.postValue(it)
                } else {
                    it.forEach {
                        it.selected = dataIdMap["category"]?.contains(it.classId)!!
                    }
                    categoryList.postValue(it)

                }
            }, object : HttpExceptionConsumer() {
                override fun onNetworkError(t: HttpResultException) {
                    super.onNetworkError(t)
                    ViewUtils.showToast("网络异常")
                    showLoading.postValue(false)
                }

                override fun onOtherError(t: HttpResultException) {
                    super.onOtherError(t)
                    ViewUtils.showToast(t.msg)
                    showLoading.postValue(false)
                }

                override fun accept(e: Throwable) {
                    super.accept(e)
                    if (currentType == TYPE_CATEGORY) currentType = -1
                    showLoading.postValue(false)
                }
            })
        addDisposable(disposable)
    }

    /**
     * 请求业务领域数据
     */
    fun requestContent() {
        if (currentType == TYPE_CONTENT) {
            noChange.postValue(true)
            return
        }
        currentType = TYPE_CONTENT
        // The business-area list is three fixed local entries, so it is posted at once with no
        // loading state and no error path.
        val charRes = ArrayList<ContentEntity>()
        charRes.add(ContentEntity("批发", false))
        charRes.add(ContentEntity("零售", false))
        charRes.add(ContentEntity("维修", false))
        if (dataIdMap["content"].isNullOrEmpty()) {
            contentList.postValue(charRes)
        } else {
            charRes.forEach {
                // Matched by name, since setContentList stores names as the ids for this key.
                it.selected = dataIdMap["content"]?.contains(it.name)!!
            }
            contentList.postValue(charRes)

        }
    }


    /**
     * 获取上传的品牌Id
     */
    val uploadBrandId: String?
        get() {
            if (selectedBrands.isEmpty()) {
                return null
            }
            // Each id is followed by a comma and dropLast(1) removes the last one, e.g. ids 3 and
            // 7 give "3,7," and then "3,7". The order follows insertion into the LinkedHashSet.
            val select = StringBuilder()
            selectedBrands.forEach {
                select.append(it.id)
                select.append(",")
            }
            return select.dropLast(1).toString().trim()
        }


    /**
     * 获取上传的品牌Name
     */
    val uploadBrandName: String?
        get() {
            if (selectedBrands.isEmpty()) {
                return null
            }
            // Names are joined with 、 instead, e.g. brands A and B give "A、B".
            val select = StringBuilder()
            selectedBrands.forEach {
                select.append(it.brandName)
                select.append("、")
            }
            return select.dropLast(1).toString().trim()
        }

    /**
     * 获取上传的分类Id
     */
    val uploadCategoryId: String?
        get() {
            if (selectedCategories.isEmpty()) {
                return null
            }
            val select = StringBuilder()
            selectedCategories.forEach {
                select.append(it.classId)
                select.append(",")
            }
            return select.dropLast(1).toString().trim()
        }


    /**
     * 获取上传的分类Name
     */
    val uploadCategoryName: String?
        get() {
            if (selectedCategories.isEmpty()) {
                return null
            }
            val select = StringBuilder()
            selectedCategories.forEach {
                select.append(it.className)
                select.append("、")
            }
            return select.dropLast(1).toString().trim()
        }


    /**
     * 获取上传的业务领域值Id
     */
    val uploadContentId: String?
        get() {
            if (selectedContents.isEmpty()) {
                return null
            }
            val select = StringBuilder()
            selectedContents.forEach {
                // Business areas have no separate id, so the name is sent as the id. This getter
                // differs from uploadContentName only in its separator.
                select.append(it.name)
                select.append(",")
            }
            return select.dropLast(1).toString().trim()
        }

    /**
     * 获取上传的业务领域值Name
     */
    val uploadContentName: String?
        get() {
            if (selectedContents.isEmpty()) {
                return null
            }
            val select = StringBuilder()
            selectedContents.forEach {
                select.append(it.name)
                select.append("、")
            }
            return select.dropLast(1).toString().trim()
        }


    /**
     * 设置选中的品牌名称数组
     */
    fun setBrandList(selectedBrandList: List<BrandInfoEntity>) {
        // Clearing first makes the set exactly the passed list, in that order. Duplicates are
        // dropped according to the entity's equals.
        selectedBrands.clear()
        selectedBrands.addAll(selectedBrandList)
        val ids = selectedBrands.map { it.id }
        // These ids are what the next requestBrandList uses to pre-mark brands. An empty list
        // stores an empty set, which that method treats the same as no stored ids.
        dataIdMap["brand"] = LinkedHashSet(ids)
        // This posts the selectedBrands instance itself, and a later call clears and refills that
        // same instance in place.
        brandChange.postValue(selectedBrands)
    }


    /**
     * 设置选中的分类名称数组
     */
    fun setCategoryList(selectedCategoryList: List<TypeInfoEntity>) {
        selectedCategories.clear()
        selectedCategories.addAll(selectedCategoryList)
        val ids = selectedCategories.map { it.classId }
        // Read back by requestCategoryList to set selected on matching classIds.
        dataIdMap["category"] = LinkedHashSet(ids)
        categoryChange.postValue(selectedCategories)
    }

    /**
     * 设置选中的领域名称数组
     */
    fun setContentList(selectedContentList: List<ContentEntity>) {
        selectedContents.clear()
        selectedContents.addAll(selectedContentList)
        val ids = selectedContents.map { it.name }
        // Names stand in as ids here, matching requestContent and uploadContentId.
        dataIdMap["content"] = LinkedHashSet(ids)
        contentChange.postValue(selectedContents)
    }


}
