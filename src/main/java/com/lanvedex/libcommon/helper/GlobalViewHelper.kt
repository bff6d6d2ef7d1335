/*
 * Keeps a cached User parsed from the JSON that AccountDataManager stores, and decides from its
 * approval and store flags whether a global view should show. updateUserInfo reloads the cache
 * from storage, while updateStoreState changes only the cached copy.
 */
package com.lanvedex.libcommon.helper

import com.alibaba.fastjson.JSON
import com.lanvedex.libcommon.entity.User
import com.lanvedex.libcommon.pref.AccountDataManager

object GlobalViewHelper {
    var user: User? = JSON.parseObject(AccountDataManager.userInfo, User::class.java)

    fun judgeGlobalViewWillVisual(): Boolean {
        val user: User = user ?: return false
        if (user.isApproved == "1") {
            return false
        }
        return when (user.isStore) {
            "-1", "0", "2" -> true
            "1" -> false
            else -> false
        }
    }

    fun updateStoreState(state: String) {
        user?.isStore = state
    }

    fun updateUserInfo() {
        user = JSON.parseObject(AccountDataManager.userInfo, User::class.java)
    }
}
