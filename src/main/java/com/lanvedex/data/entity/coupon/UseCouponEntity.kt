package com.lanvedex.data.entity.coupon

import kotlinx.serialization.Serializable

/**
 * 可用优惠券实体类
 */
@Serializable
data class UseCouponEntity(
    val limitDes:String? = "",//使用条件描述
    var shopId: String ="",//可放店铺id
    val couponIds:MutableList<String> = mutableListOf(),//多张优惠券一起使用
    var num:Int = 0,//用户能使用该优惠券的数量
    var couponName:String="",//优惠券名
    var couponValue: Double =0.0,//优惠券值
    var detailDescription:String="",
    var endTime:Long = 0L,
    var goodType:String? = "",
    var id:String="",
    var isGet:String = "",
    var remark:String="",
    var startTime:Long = 0L,
    var state:String = "",
    var templateId:String="",
    var usingRequirement:Int = 0  ,//满多少才可以使用
    var isSelected:Boolean = false ,//是否选中
    var isUsable:String = "0"  ,//可用不可用
    var usedType:String = ""  //优惠券类型
)
