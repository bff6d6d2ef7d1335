/*
 * Turns a fetched BaseResponse into RongIM's UserInfo from rongCloudId, name and the parsed
 * portrait URI, then writes it into RongIM's user cache. Completion, subscription and errors are
 * ignored.
 */
package com.lanvedex.rongyun

import android.net.Uri
import com.lanvedex.network.base.BaseResponse
import com.lanvedex.rongyun.db.model.UserInfo
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.rong.imkit.RongIM

class UserInfoObserver : Observer<BaseResponse<UserInfo>> {
    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(result: BaseResponse<UserInfo>) {
        var data = result.data
        // Null data makes every field null, and a null portraitUri gives a null Uri.
        val userInfo = io.rong.imlib.model.UserInfo(data?.rongCloudId, data?.name, data?.portraitUri?.let { Uri.parse(it) })
        RongIM.getInstance().refreshUserInfoCache(userInfo)
    }

    override fun onError(e: Throwable) {

    }
}
