/*
 * Fetches the full category list and publishes it through LiveData, with a separate flag for
 * network failures.
 */
package com.lanvedex.main.category

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.fenlatra.base.BaseViewModel
import com.lanvedex.data.entity.category.CategoryEntity
import com.lanvedex.data.source.remote.source.CategoryDataSource
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver
import com.lanvedex.network.exception.NetworkException

class CategoryViewModel(application: Application) : BaseViewModel(application) {

    val mData = MutableLiveData<List<CategoryEntity>>()

    val networkError = MutableLiveData<Boolean>()

    fun refreshCategoryData() {
        // Every call subscribes the same observer instance, and null is passed as the argument to
        // allCategory.
        CategoryDataSource.allCategory(null).subscribe(categoryObserver)
    }

    private val categoryObserver = object : PerceptibleAutoDisposeObserver<List<CategoryEntity>>() {
        override fun onError(e: Throwable) {
            super.onError(e)
            // Only network exceptions raise the flag. Other errors go only to the base observer's
            // handling.
            if (e is NetworkException) {
                networkError.postValue(true)
            }
        }

        override fun onNext(t: List<CategoryEntity>) {
            super.onNext(t)
            // postValue is used so the update is safe even if results arrive off the main thread.
            mData.postValue(t)
        }
    }

}
