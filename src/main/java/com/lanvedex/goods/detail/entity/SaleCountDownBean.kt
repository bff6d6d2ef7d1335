/*
 * Holds a timed sale's start and end times and its two prices; only isStart can be changed after
 * construction.
 */
package com.lanvedex.goods.detail.entity

class SaleCountDownBean(
    var isStart: Boolean = false,
    val timeLimitStartTime: Long = 0L,
    val timeLimitEndTime: Long = 0L,
    val finialPrice: Double = 0.0,
    val originalPrice: Double = 0.0
)
