/*
 * Account role codes as strings: buyers use "0" and sellers use "1".
 */
package com.lanvedex.data.entity.userinfo

/**
 * 用户身份
 */
object UserType {

    const val BUYER = "0"
    const val SELLER = "1"

}
