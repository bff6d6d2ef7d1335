/*
 * Holds one review from a goods detail page: the reviewer's id, nickname and avatar link, plus the
 * review's text, image, grade and anonymity flag, all mutable.
 */
package com.lanvedex.data.entity.goodsdetail

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization can decode input that leaves out any key.
 */
@Serializable
data class CommentEntity(
        var grade:String="",//等级
        var blueprint:String="",//评论图
        var id:String="",//评论id
        var buyerUid:String="",//评论人id
        var comment:String="",//评论内容
        var isAnonymous:Boolean=false,//是否匿名
        var buyerNickName:String="",//评论人昵称
        var buyerHeaderUrl:String=""//评论人头像图片地址
        )
