package com.lanvedex.data.entity.goodsdetail

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * 评论内容
 */
@Serializable
@Parcelize
data class Comment (
    //ID
    var id: String = "",
    //订单id
    var orderId: String = "",
    //订单项id
    var orderItemsId: String = "",
    //评论商品id
    var goodsId: String = "",
    //评价级别
    var evaluationRate: String = "0",
    //商品评分
    var goodsRating: String = "",
    //服务评分
    var serviceRating: String = "",
    //物流评分
    var logisticsRating: String = "",
    //评论内容
    var comment: String = "",
    //评论图片视频
    var blueprint: String = "",
    //评论时间
    var buyerCommentTime: String = "",
    //处理状态
    var handleStatus: String = "",
    //商家回复评论内容
    var sellerResponse: String = "",
    //商家回复评论时间
    var sellerResponseTime: String = "",
    //追评内容
    var buyerReviews: String = "",
    //追评时间
    var buyerReviewTime: String = ""
) : Parcelable
