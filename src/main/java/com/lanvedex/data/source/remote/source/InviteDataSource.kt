/*
 * Wraps two InviteService endpoints, each unwrapped through ServerResultFunc, with errors passed
 * to HttpResultFunc and the chain finished by justThread.
 */
package com.lanvedex.data.source.remote.source

import com.lanvedex.data.source.remote.service.InviteService
import com.lanvedex.invite.InvitedEntity
import com.lanvedex.invite.InviteeItemEntity
import com.lanvedex.network.RetrofitManager
import com.lanvedex.network.rx.HttpResultFunc
import com.lanvedex.network.rx.ServerResultFunc
import com.lanvedex.network.utils.justThread
import io.reactivex.Observable

object InviteDataSource {
    /**
     * currentPage is forwarded as is, with no page size sent.
     */
    fun inviteDetail(currentPage: Int): Observable<InvitedEntity> {

        return RetrofitManager.createService(InviteService::class.java).inviteDetail(currentPage)
            .map(ServerResultFunc()).onErrorResumeNext(HttpResultFunc()).justThread()
    }

    /**
     * Only promotionSettingId and uid are taken from the element; its other fields are not sent.
     */
    fun receiveCoupon(element: InviteeItemEntity): Observable<String> {
        return RetrofitManager.createService(InviteService::class.java)
            .receiveCoupon(element.promotionSettingId, element.uid).map(
                ServerResultFunc()
            ).onErrorResumeNext(HttpResultFunc()).justThread()
    }
}
