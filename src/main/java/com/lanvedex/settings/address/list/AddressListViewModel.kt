/*
 * Runs the shipping-address requests of the address list screen through AddressSource and reports
 * each outcome through LiveData fields that the screen observes. Delete and set-default show the
 * progress flag first and hide it again on completion or error. On any failure an ApiException
 * goes to error and any other throwable posts ERROR to requestState. Loading the list posts EMPTY
 * or SUCCESS, and setting a default reloads the list on success and on failure. Every update uses
 * postValue, so the callbacks may run on whatever thread the source emits on.
 */
package com.lanvedex.settings.address.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lanvedex.data.entity.address.ShippingAddress
import com.lanvedex.data.source.remote.source.AddressSource
import com.lanvedex.network.exception.ApiException
import com.lanvedex.util.ViewUtils

import io.reactivex.rxkotlin.subscribeBy

class AddressListViewModel : ViewModel() {
    /**
     * Only a non-empty result is posted here, so after an EMPTY state this still holds the last
     * non-empty list.
     */
    var addressList = MutableLiveData<List<ShippingAddress>>()

    var error = MutableLiveData<Throwable>()
    var requestState = MutableLiveData<Int>()
    var showProgressDialog: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * This and modifyAddress carry back the adapter position given by the caller, so the observer
     * can update that one row.
     */
    var deleteAddress = MutableLiveData<Int>()
    var modifyAddress = MutableLiveData<Int>()
    /**
     * Starts true and is cleared by the first loadAddressList call. Only that first load posts
     * LOADING, and later reloads, such as those after setting a default, refresh without it.
     */
    private var initData = true

    /**
     * The position is posted from onNext, while the progress flag is cleared only in onComplete or
     * onError.
     */
    fun deleteAddress(data: ShippingAddress, position: Int) {
        showProgressDialog.postValue(true)
        AddressSource.deleteAddress(data.id)
            .subscribeBy(
                onError = {
                    if (it is ApiException)
                        error.postValue(it)
                    else
                        requestState.postValue(ERROR)
                    ViewUtils.showToast("删除地址失败")
                    showProgressDialog.postValue(false)
                },
                onComplete = {
                    showProgressDialog.postValue(false)
                },
                onNext = {
                    deleteAddress.postValue(position)
                }
            )
    }

    /**
     * On success the list is reloaded before the position is posted, and both the reload and the
     * position post are issued asynchronously.
     */
    fun modifyDefaultAddress(data: String, position: Int) {
        showProgressDialog.postValue(true)
        AddressSource.setDefaultAddress(data)
            .subscribeBy(
                onError = {
                    if (it is ApiException)
                        error.postValue(it)
                    else
                        requestState.postValue(ERROR)
                    ViewUtils.showToast("设置默认地址失败")
                    showProgressDialog.postValue(false)
                    // The row was marked default before the request; the list as the server has
                    // it takes the mark off again.
                    loadAddressList()
                },
                onComplete = {
                    showProgressDialog.postValue(false)
                },
                onNext = {
                    loadAddressList()
                    modifyAddress.postValue(position)
                }
            )
    }

    fun loadAddressList() {
        if (initData) {
            requestState.postValue(LOADING)
            initData = false
        }
        AddressSource.getListAddress().subscribeBy(
                onError = {
                    if (it is ApiException)
                        error.postValue(it)
                    else
                        requestState.postValue(ERROR)
                },
                onComplete = {

                },
                onNext = {
                    if (it.isEmpty()) {
                        // The old addressList value is not cleared here.
                        requestState.postValue(EMPTY)
                    } else {
                        requestState.postValue(SUCCESS)
                        addressList.postValue(it)
                    }
                }
        )
    }

    /**
     * Values posted to requestState.
     */
    companion object {
        const val LOADING = 1
        const val ERROR = 2
        const val SUCCESS = 3
        const val EMPTY = 4
    }
}
