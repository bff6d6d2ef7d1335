package com.lanvedex.search.home

import androidx.lifecycle.LifecycleObserver

/**
 * 搜索结果页注册到生命周期的观察者; 页面的数据由 ViewModel 持有, 这里没有需要跟随生命周期的处理
 */
class HomeSearchLifecycleObserver : LifecycleObserver
