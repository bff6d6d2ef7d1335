/*
 * Wraps a MediatorLiveData of Resource that callers observe through asLiveData, and it can be
 * constructed on any thread. The first value is set directly on the main thread, or posted through
 * ThreadManager from any other thread. Subclasses provide saveCallResult for worker-thread
 * persistence, loadFromDb returning UserInfo LiveData, and createCall, which fetchFromNetwork
 * invokes.
 */
package com.lanvedex.rongyun.utils

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.lanvedex.rongyun.ThreadManager
import com.lanvedex.rongyun.db.model.UserInfo
import com.lanvedex.rongyun.model.Resource

/**
 * Base for a resource exposed as [LiveData]; on creation it only publishes a loading state.
 */
abstract class NetworkBoundResource<ResultType, RequestType> @MainThread constructor() {

    private val threadManager = ThreadManager.getInstance()
    private val result = MediatorLiveData<Resource<ResultType>>()

    /**
     * Base-class initialization runs before subclass properties are set up, so init() touches only
     * this class's result.
     */
    init {
        if (threadManager.isInMainThread){
            init()
        }else{
            threadManager.runOnUIThread { init() }
        }
    }
    private fun fetchFromNetwork(dbSource: LiveData<ResultType>) {
        createCall()
    }
    private fun init() {
        result.value = (Resource.loading(null))
    }
    @MainThread
    private fun setValue(newValue: Resource<ResultType>) {
        // A value equal by equals() is not set again, so observers get no repeated notification
        // for an unchanged state.
        if (result.value != newValue) {
            result.value = newValue
        }
    }
    fun asLiveData(): LiveData<Resource<ResultType>> {
        return result
    }
    @WorkerThread
    protected abstract fun saveCallResult(item: RequestType)
    @MainThread
    protected abstract fun loadFromDb(): LiveData<UserInfo>?
    private fun safeLoadFromDb(): LiveData<ResultType>? {
        return null
    }
    @MainThread
    protected abstract fun createCall(): LiveData<RequestType>?
    @MainThread
    protected fun shouldFetch(data: ResultType?): Boolean {
        return true
    }
    @WorkerThread
    protected fun processResponse(data: RequestType?): RequestType? {
        return data
    }
    protected fun onFetchFailed() {}
}
