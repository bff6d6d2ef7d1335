/*
 * Holds a store owner's profile as a serializable value object: shop and owner names, contact
 * details, an address split into province, city, area and street, several image or document
 * fields, and a check status, all kept as strings.
 */
package com.lanvedex.data.entity.store

import kotlinx.serialization.Optional
import kotlinx.serialization.Serializable

@Serializable
data class StoreOwerInfo(
    @Optional val id: String = "",
    @Optional val uid: String = "",
    @Optional val storeName: String = "", // 店铺名称
    @Optional val ownerName: String = "", // 真实姓名
    @Optional val contact: String = "",
    @Optional val contactPhone: String = "", // 联系电话
    @Optional val businessProvince: String = "", // 营业地址 省
    @Optional val businessCity: String = "", // 营业地址 市
    @Optional val businessArea: String = "", // 营业地址 区
    @Optional val address: String = "", // 街道地址
    @Optional val exteriorView: String = "", // 店铺门头
    @Optional val cashierDesk: String = "", // 收银台
    @Optional val storeLogo: String = "", // logo
    @Optional val businessLicense: String = "", // 营业执照
    @Optional val license: String = "",// 许可证
    @Optional val checkStatus: String = ""
)
