/*
 * Backs the area screen: onViewStart loads the store's province, city and area names and hands
 * them to the view, and saveMyArea sends the chosen ids for the logged-in user. Results arrive
 * through two observer fields that onViewDestroy disposes.
 */
package com.lanvedex.settings.area

import com.lanvedex.R
import com.lanvedex.data.entity.store.StoreAreaInfo
import com.lanvedex.data.exception.ApiException
import com.lanvedex.data.source.remote.AccountManager
import com.lanvedex.data.source.remote.ModifyUserInfoSource
import com.lanvedex.data.source.remote.StoreDataSource
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver
import com.lanvedex.util.LLog
import com.lanvedex.util.ViewUtils

class AreaPresent(areaView: AreaContract.View) : AreaContract.Present {

    /**
     * Registers itself on the view; the activity also assigns the same instance.
     */
    init {
        areaView.presenter = this
    }

    /**
     * On success shows a toast and calls modifyAreaSuccess, which closes the activity; on error
     * only an ApiException shows a toast, other errors are just logged.
     */
    private val modifyPwdObserver = object : PerceptibleAutoDisposeObserver<String>() {
        override fun onNext(t: String) {
            super.onNext(t)
            LLog.d("Modify area success $t")
            ViewUtils.showToast(R.string.modify_area_success)
            areaView.modifyAreaSuccess()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            LLog.e("Modify area failed ${e.message}", e)
            if (e is ApiException) {
                ViewUtils.showToast(e.errorCode.message)
            }
        }
    }

    private val areaObserver = object : PerceptibleAutoDisposeObserver<StoreAreaInfo>() {
        override fun onNext(t: StoreAreaInfo) {
            super.onNext(t)
            areaView.showData(t)
        }
    }

    override fun saveMyArea(province: String, city: String, area: String) {
        // Only the province is checked; empty city or area ids are sent as they are.
        if (province.isEmpty()) {
            ViewUtils.showToast(R.string.tip_province_valid)
            return
        }
        // The !! throws if no user is logged in.
        ModifyUserInfoSource.modifyMyArea(AccountManager.getLoginUser()!!.id,
                province, city, area).subscribe(modifyPwdObserver)
    }


    override fun onViewStart() {
        // Converts the store info into the three names the view displays.
        StoreDataSource.getStoreInfo()
                .map { StoreAreaInfo(it.businessProvinceName, it.businessCityName, it.businessAreaName) }
                .subscribe(areaObserver)
    }

    override fun onViewDestroy() {
        modifyPwdObserver.dispose()
        areaObserver.dispose()
    }
}
