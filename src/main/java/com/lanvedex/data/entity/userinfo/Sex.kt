/*
 * Sex codes kept as strings, with "-1" marking a sex not yet chosen.
 */
package com.lanvedex.data.entity.userinfo

/**
 * 性别
 */
object Sex {

    const val SEX_MALE = "0"
    const val SEX_FEMALE = "1"
    const val SEX_NOT_SET = "-1"

}
