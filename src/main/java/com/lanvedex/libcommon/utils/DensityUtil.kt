/*
 * Converts between dp, sp and pixels using the display metrics of AppUtils.context, which must be
 * set before any call.
 */
package com.lanvedex.libcommon.utils

/**
 * 单位转换类
 */
class DensityUtil {
    /**
     * Throwing here stops anyone creating an instance, so only the companion functions can be
     * used.
     */
    init {
        throw UnsupportedOperationException("cannot be instantiated")
    }

    companion object {

        fun dp2px(dpVal: Float): Float {
            // Adding 0.5 rounds on truncation, so 10dp at density 2
            // gives 20.
            return (dpVal * AppUtils.context.resources.displayMetrics.density + 0.5f).toInt().toFloat()
        }


        fun px2dp(pxVal: Float): Int {
            return (pxVal / AppUtils.context.resources.displayMetrics.density + 0.5f).toInt()
        }

        fun px2sp(pxVal: Float): Int {
            // scaledDensity includes the user's font scale, so px2sp can differ from px2dp when
            // text is enlarged.
            return (pxVal / AppUtils.context.resources.displayMetrics.scaledDensity + 0.5f).toInt()
        }


        fun sp2px(spVal: Float): Int {
            return (spVal * AppUtils.context.resources.displayMetrics.scaledDensity + 0.5f).toInt()
        }
    }
}
