/*
 * Codes telling which list a store unfollow action came from.
 */
package com.lanvedex.main.index.listener

object CancelType{

    const val CANCEL_RECOMMEND_LIST = 1

    const val CANCEL_FOLLOW_LIST = 2

}
