package com.lanvedex.store.entity

import kotlinx.serialization.Serializable

/**
 * 优惠券优惠活动
 */
@Serializable
data class CouponBaseInfo(val id: String="",//id
                     val activityTitle: String="",//活动标题
                     val activityName: String="",//优惠活动名称
                     val activityDescription: String="",//优惠活动描述
                     val validPeriodStart: Long=0L,//开始时间
                     val validPeriodEnd: Long=0L,//结束时间
                     val activityType: String="",//优惠券种类
                     val activityStatus: String=""  //优惠券标题登广告状态
    )
