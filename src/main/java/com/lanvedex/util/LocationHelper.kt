/*
 * Wraps the AMap location client for a single location request, whose result goes to one
 * LocationListener. startLocation replaces any previous client, then configures and starts the new
 * one. The callback reports success only when the error code is 0 and both city and adCode are
 * non-empty; otherwise it reports failure. stopLocation clears the listener, so results that
 * arrive later are dropped, and destroyLocation also releases the client.
 */
package com.lanvedex.util

import android.annotation.SuppressLint
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.lanvedex.libcommon.utils.AppUtils

object LocationHelper{

    @SuppressLint("StaticFieldLeak")
    private var locationClient: AMapLocationClient?=null
    private var locationOption: AMapLocationClientOption?=null

    private var mListener: LocationListener? =null

    /**
     * 销毁定位
     */
    fun destroyLocation(){
        stopLocation()

        locationClient?.onDestroy()
        locationClient=null
        locationOption=null
    }
    fun stopLocation() {
        // Cleared before stopping, so a callback that runs after this call reaches no listener.
        mListener=null
        locationClient?.stopLocation()
    }


    fun startLocation(listener: LocationListener) {

        mListener=listener


            // Destroys the previous client first, so repeated calls do not leave an old client
            // running alongside the new one.
            locationClient?.onDestroy()
            locationClient=AMapLocationClient(AppUtils.getContext())

        locationOption=AMapLocationClientOption()
        locationOption?.let {
            it.isNeedAddress=true

            it.isOnceLocation=true
            it.isLocationCacheEnable=true
            it.httpTimeOut=30000
            it.geoLanguage=AMapLocationClientOption.GeoLanguage.ZH
            it.locationMode=AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        }

        locationClient?.setLocationOption(locationOption)

        locationClient?.apply {
            setLocationListener{aMapLocation: AMapLocation ->
                if(aMapLocation.errorCode == 0
                    && aMapLocation.city.isNotEmpty()&&aMapLocation.adCode.isNotEmpty()
                ){
                    mListener?.locationSuccess(aMapLocation.province,aMapLocation.city,aMapLocation.district,aMapLocation.adCode)
                }else{
                    mListener?.locationFailed()
                }
            }
        }

        locationClient?.startLocation()

    }

    interface LocationListener{

        fun locationFailed()

        fun locationSuccess(province:String, city:String, area:String, adCode:String)
    }

}
