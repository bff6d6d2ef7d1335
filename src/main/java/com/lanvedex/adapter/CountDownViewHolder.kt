/*
 * A base holder for rows that own a CountDownTimer, which the adapter starts and stops.
 */
package com.lanvedex.adapter

import android.os.CountDownTimer
import android.view.View

abstract class CountDownViewHolder<T>(view: View) : BaseViewHolder<T>(view) {
    //缓存Holder中的计时器
    var timer: CountDownTimer? = null

    abstract fun stopCountDown()
    abstract fun refreshTime()
}
