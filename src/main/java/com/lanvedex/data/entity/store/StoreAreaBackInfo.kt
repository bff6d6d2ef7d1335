/*
 * Serializable holder for a province, city and district selection, where each bean defaults to a
 * new instance from its no-argument constructor.
 */
package com.lanvedex.data.entity.store

import com.lljjcoder.bean.CityBean
import com.lljjcoder.bean.DistrictBean
import com.lljjcoder.bean.ProvinceBean
import kotlinx.serialization.Serializable

@Serializable
data class StoreAreaBackInfo(
    val provinces: ProvinceBean = ProvinceBean(), val cities: CityBean = CityBean(), val areas: DistrictBean = DistrictBean()
)
