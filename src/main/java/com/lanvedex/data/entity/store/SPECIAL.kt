/*
 * String codes for the special flag: "1" means yes, "2" means no.
 */
package com.lanvedex.data.entity.store

object SPECIAL {
    // 是
    const val IS_SPECIAL = "1"

    // 否
    const val NOT_SPECIAL = "2"
}
