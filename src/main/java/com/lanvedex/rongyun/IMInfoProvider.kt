/*
 * Registers a RongIM user info provider that answers each lookup with null and starts a network
 * fetch for that id. When the fetch returns, UserInfoObserver refreshes RongIM's cache.
 * Construction first runs initTask, which builds a UserTask and attaches the empty observer to
 * triggerLiveData. It then runs initProvider.
 */
package com.lanvedex.rongyun

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.lanvedex.network.RetrofitManager
import com.lanvedex.rongyun.model.Resource
import com.lanvedex.rongyun.net.api.UserService
import com.lanvedex.rongyun.task.UserTask
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.rong.imkit.RongIM

class IMInfoProvider(var context: Context) {
    @Volatile
    private var emptyObserver: Observer<Resource<Any>>? = null
    private var userTask: UserTask? = null

    /**
     * 全局消息的LiveData
     */
    private val triggerLiveData = MediatorLiveData<Resource<Any>>()

    private fun initProvider() {
        initUserProvider()
    }


    private fun initTask() {
        val application = context.applicationContext
        userTask = UserTask(application)
        emptyObserver = EmptyResourceObserver
        emptyObserver?.let {
            // observeForever keeps triggerLiveData active without a lifecycle owner, and this
            // class never removes the observer.
            triggerLiveData.observeForever(it)
        }
    }

    private fun updateUserInfo(userId: String?) {
        if (userId != null) {
            // The request runs on the io scheduler and its result is delivered on the main thread;
            // a null userId sends no request.
            RetrofitManager.getService(UserService::class.java).getUserInfo(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UserInfoObserver())
        }
    }
    /**
     * 初始化用户信息获取
     */
    fun initUserProvider() {
        // The lambda returns null at once, and the user data arrives later through
        // refreshUserInfoCache.
        RongIM.setUserInfoProvider({
            updateUserInfo(it)
            null
        }, true)
    }

    init {
        initTask()
        initProvider()
    }
}
