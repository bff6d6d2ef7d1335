/*
 * Provides user-information lookup for one user id as LiveData of Resource. It subclasses
 * NetworkBoundResource with three hooks (load from the database, create a network call, save the
 * call result) and returns the helper's asLiveData stream. Each UserTask instance creates its own
 * IM manager handle, user cache and Retrofit service when it is built.
 */
package com.lanvedex.rongyun.task

import android.content.Context
import androidx.lifecycle.LiveData
import com.lanvedex.network.RetrofitManager
import com.lanvedex.rongyun.IMManager
import com.lanvedex.rongyun.db.model.UserInfo
import com.lanvedex.rongyun.model.Resource
import com.lanvedex.rongyun.model.Result
import com.lanvedex.rongyun.net.api.UserService
import com.lanvedex.rongyun.sp.UserCache
import com.lanvedex.rongyun.utils.NetworkBoundResource

class UserTask(val context: Context) {
    private val imManager = IMManager.getInstance()

    /**
     * The cache is built from the application context rather than the Context passed to the
     * constructor.
     */
    private val userCache = UserCache(context.applicationContext)

    /**
     * This UserService is created through the shared RetrofitManager when the task is constructed.
     */
    private val userService = RetrofitManager.createService(UserService::class.java)


    // 请求用户信息
    fun getUserInfo(userId: String): LiveData<Resource<UserInfo>> {
        return object : NetworkBoundResource<UserInfo, Result<UserInfo>>() {
            override fun loadFromDb(): LiveData<UserInfo>? {
                //TODO 如何加载本地数据
                return null
            }

            override fun createCall(): LiveData<Result<UserInfo>>? {
                //TODO 如何请求网络
                return null
            }

            override fun saveCallResult(item: Result<UserInfo>) {

            }
        }.asLiveData()
    }

}
