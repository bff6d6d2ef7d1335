package com.lanvedex.rongyun.sp

import android.content.Context
import android.content.SharedPreferences

/**
 * 用户信息缓存, kept in its own preferences file.
 */
class UserCache(context: Context) {

    private val sp: SharedPreferences = context.getSharedPreferences(USER_CACHE, Context.MODE_PRIVATE)

    companion object {
        private const val USER_CACHE = "user_cache"
    }
}
