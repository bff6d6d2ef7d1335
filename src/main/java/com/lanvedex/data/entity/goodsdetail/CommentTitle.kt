/*
 * Holds one mutable count, 10 unless given; unlike CommentEntity, it is not serializable.
 */
package com.lanvedex.data.entity.goodsdetail

data class CommentTitle(var count:Int=10)
