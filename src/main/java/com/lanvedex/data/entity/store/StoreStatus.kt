/*
 * Describes each store review state by a string code, a string resource for its label and a color
 * resource for that label, with each constant overriding the three abstract properties below.
 */
package com.lanvedex.data.entity.store

import com.lanvedex.R

enum class StoreStatus {

    NOT_SUBMIT() {
        override var code = "-1"
        override var text = R.string.status_shop_not_subit
        override var textColor = R.color.text_title
    },
    UNDER_REVIEW() {
        override var code = "0"
        override var text = R.string.status_shop_under_review
        override var textColor = R.color.ui_main
    },
    REVIEW_SUCCESS() {
        override var code = "1"
        override var text = R.string.status_shop_review_success
        override var textColor = R.color.color_text_green
    },
    /**
     * Declared before code "2", so ordinal order does not follow code order.
     */
    DEFAULT_COMPLETE() {
        override var code = "3"
        override var text = R.string.status_completed
        override var textColor = R.color.color_text_green
    },
    REVIEW_FAILED() {
        override var code = "2"
        override var text = R.string.status_shop_review_failed
        override var textColor = R.color.color_theme_accent
    };

    abstract var code: String
    /**
     * text and textColor hold Android resource IDs, not literal text or color values.
     */
    abstract var text: Int
    abstract var textColor: Int
}
