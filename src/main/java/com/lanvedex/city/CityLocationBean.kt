/*
 * Serializable holder for a located city's name and code, posted on EventBus when saveLocation
 * runs.
 */
package com.lanvedex.city

import java.io.Serializable

/**
 * 定位城市信息
 */
class CityLocationBean : Serializable {


    /**
     * 城市
     */
    var city = ""
    /**
     * 城市代码
     */
    var adCode = ""

    constructor(city: String, adCode: String) {
        this.city = city
        this.adCode = adCode
    }
}
