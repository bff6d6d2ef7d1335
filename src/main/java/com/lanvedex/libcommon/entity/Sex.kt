/*
 * Not-set is the string "-1", distinct from female "1", so only whole-string equality separates
 * them.
 */
package com.lanvedex.libcommon.entity

object Sex {
    /**
     * 男-0
     */
    const val SEX_MALE = "0"
    /**
     * 女-1
     */
    const val SEX_FEMALE = "1"
    /**
     * 未设置-1
     */
    const val SEX_NOT_SET = "-1"
}
