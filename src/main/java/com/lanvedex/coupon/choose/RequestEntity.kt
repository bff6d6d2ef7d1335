/*
 * Paged coupon request with serializable and parcelable support: pageNo starts at 1, pageSize is
 * 10, and type defaults to "1".
 */
package com.lanvedex.coupon.choose

import android.os.Parcelable

import com.lanvedex.main.cart.settle.TestBean

import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class RequestEntity(
        val confirmOrderVOS: MutableList<TestBean> = mutableListOf(), var pageNo: Int = 1, var pageSize: Int = 10, var type: String = "1"
) : Parcelable
