/*
 * Holds two navigation flags for CartActivity. Each trigger only posts true, and postValue lets it
 * be called off the main thread.
 */
package com.lanvedex.main.cart

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.fenlatra.base.BaseViewModel

class CartActivityViewModel(application: Application) : BaseViewModel(application) {

    //切换到主页面
    val switchMainData = MutableLiveData<Boolean>()

    val switchMainDataAndShowLogin = MutableLiveData<Boolean>()


    //切换到主页面
    fun switchIndexAndScroll() {
        switchMainData.postValue(true)
    }

    fun switchHomeAndShowLogin() {
        switchMainDataAndShowLogin.postValue(true)
    }

}
