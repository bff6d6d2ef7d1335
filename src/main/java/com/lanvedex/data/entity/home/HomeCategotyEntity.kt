/*
 * Holds one category record that kotlinx.serialization can decode and Android can pass as a
 * Parcelable; any field missing from the input takes its default below.
 */
package com.lanvedex.data.entity.home

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Defaults are empty strings or 0, except classifyIndex, which defaults to 1.
 */
@Serializable
@Parcelize
data class HomeCategotyEntity(
	val className: String="",
	val classPath: String="",
	val classScale: String="",
	val code: String="",
	val createTime: String="",
	val id: String="",
	val isDelete: String="",
	val orderNum: Int=0,
	val parentId: String="",
	val pcIco: String="",
	val pic: String="",
	val remark: String="",
	val updateTime: String="",
	val classifyIndex: Int=1 //  第几级分类
) : Parcelable
