/*
 * Reacts only to the first location callback after a shared flag is set. Either way it clears the
 * flag and stops location, and on success it may open the change-city screen. The Ref.BooleanRef
 * is owned by the caller, so any later callback is ignored until the caller sets it to true again.
 */
package com.lanvedex.main.index

import android.content.Intent
import com.lanvedex.city.ChangeCityActivity
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.libcommon.utils.AppUtils
import com.lanvedex.util.LocationHelper
import kotlin.jvm.internal.Ref

/**
 * 重新定位监听
 */
class ReLocationListener(private val ref: Ref.BooleanRef) : LocationHelper.LocationListener {
    override fun locationFailed() {
        if (ref.element) {
            ref.element = false
            LocationHelper.destroyLocation()
        }
    }

    override fun locationSuccess(province: String, city: String, area: String, adCode: String) {
        if (ref.element) {
            ref.element = false
            LocationHelper.destroyLocation()
            val cityCode = AccountDataManager.getCityCode()
            if (adCode.isNotEmpty() && cityCode.isNotEmpty()) {
                // 当前更新的地址信息和之前存贮的城市信息不相等
                if (adCode.take(2) != cityCode.take(2) && !AccountDataManager.isNotify(adCode)) {
                    val intent = Intent(AppUtils.getContext(), ChangeCityActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("adCode", adCode)
                    intent.putExtra("city", city)
                    AppUtils.getContext().startActivity(intent)
                }
            }
        }


    }
}
