/*
 * Records who is typing, what kind and when; defaults are null or zero.
 */
package com.lanvedex.rongyun.model

data class Typing(var type:Type? = null, var sendTime:Long = 0, var userId:String? = null)
