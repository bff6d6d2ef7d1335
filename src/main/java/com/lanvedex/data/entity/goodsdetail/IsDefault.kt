/*
 * String flag values marking an entry as default ("1") or normal ("0").
 */
package com.lanvedex.data.entity.goodsdetail

object IsDefault {
    const val DEFAULT = "1"
    const val NORMAL = "0"
}
