/*
 * Holds one coupon record as a serializable, parcelable data class whose string codes drive the
 * derived checks below. Each check reads the current var fields on every call, so changing status,
 * type or isHint changes its result.
 */
package com.lanvedex.data.entity.coupon

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Both annotations work from the constructor properties, and the defaults let fields missing from
 * JSON decode.
 */
@Serializable
@Parcelize
data class CouponBean(
    var couponType: String? = "",//优惠券分类 => 0通用1特定 店铺使用
    val limitDes: String? = "",
    val isUsed: String? = "",
    var type: String? = "",//优惠券的种类 => 0店铺优惠券1商品优惠券 3: 平台优惠券

    var validDate: Int = 0,//优惠券有效期
    val isUsable: String? = "0",// 优惠券是否可用的状态 => 1可以使用 0不能使用
    var goodsType: String? = "0",//使用范围 商品 => 0部分商品可用1全部商品可用
    val useType: String? = "0",//"0":"立即使用"  "1":"到店使用"  "2":"专场使用" "3":"点击领取"

    var num: Int = 0,
    var couponName: String = "",
    var couponValue: Double = 0.0,
    var detailDescription: String = "",
    var endTime: Long = 0,
    var id: String = "",
    var isGet: String = "",
    var isRestrict: String = "",
    var restrictNum: Int = 0,//超过此数量单据不可用该优惠券
    var receiveNum: Int = 0,//已使用数量
    var surplusNum: Int = 0,
    var remark: String = "",
    var startTime: Long = 0,
    var state: String = "",
    var templateId: String = "",
    var status: String = "0",//1:未生效 2:已失效
    var usingRequirement: Int = 0,//消费多少元可使用
    var isHint: String = "0"
) : Parcelable {

    // status 为 "0" 或 "1" 时视为有效
    val isValid: Boolean get() {
        // Any other value, including "2" or an empty string, gives false.
        return status == "0" || status == "1"
    }

    //是否为平台优惠券
    val isAdmin: Boolean get() {
        // A null or any other type code gives false.
        return "3" == type
    }

    /**
     * 是否为促销券
     * 1 -- 促销券
     */
    val isPrompt: Boolean get() {
        // The default "0" gives false.
        return "1" == isHint
    }

    fun detailCanUse(): Boolean {
        // Works out like this: 2 and 2 gives true, 0 and 0 gives false, and 3 and 2 gives false.
        return receiveNum > 0 && receiveNum == restrictNum
    }
}
