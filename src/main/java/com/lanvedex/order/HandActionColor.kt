/*
 * Pairs a text color resource with a background drawable resource for each order action button
 * style, so one constant supplies both ids.
 */
package com.lanvedex.order

import com.lanvedex.R

enum class HandActionColor {
    COLOR_ENABLE {
        override var textColor = R.color.white
        override var backGroundColor = R.drawable.shape_golden_round_unusable
    },
    COLOR_GOLDEN_HOLLOW {
        override var textColor = R.color.ui_main_start
        override var backGroundColor = R.drawable.shape_golden_round_hollow
    },
    COLOR_GOLDEN_SOLID {
        override var textColor = R.color.white
        override var backGroundColor = R.drawable.shape_golden_round
    };

    /**
     * Declared var, so assigning it changes that constant for every user in the process.
     */
    abstract var textColor: Int

    abstract var backGroundColor: Int
}
