/*
 * Keeps the countdowns in CountDownViewHolder rows in step with the list. Binding stores each
 * holder's timer in countDownMap, attaching a row calls refreshTime, and detaching calls
 * stopCountDown. cancelAllTimers cancels every stored timer at once. Other holder types are passed
 * through untouched.
 */
package com.lanvedex.adapter

import android.os.CountDownTimer
import android.util.SparseArray

/**
 * @property countDownMap: SparseArray<CountDownTimer>
 */
class CountDownAdapter<T> : CommonAdapter<T>() {
    /**
     * 关闭所有计时器
     */
    fun cancelAllTimers() {
        val size = countDownMap.size()
        for (i in 0 until size) {
            countDownMap[countDownMap.keyAt(i)]?.cancel()
        }
    }

    private val countDownMap = SparseArray<CountDownTimer?>()

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is CountDownViewHolder) {
            // The key is the timer's hash code, so rebinding with the same timer replaces its
            // entry; a null timer is stored under key 0.
            countDownMap.put((holder as CountDownViewHolder<*>?)!!.timer?.hashCode() ?: 0, (holder as CountDownViewHolder<*>?)!!.timer)
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder<T>) {
        super.onViewAttachedToWindow(holder)

        if (holder is CountDownViewHolder) {
            holder.refreshTime()
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder<T>) {
        super.onViewDetachedFromWindow(holder)
        if (holder is CountDownViewHolder) {
            holder.stopCountDown()
        }
    }
}
