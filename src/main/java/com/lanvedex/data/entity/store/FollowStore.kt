/*
 * Holds one followed store's record as a data object that kotlinx.serialization can decode and
 * Android can pass as a Parcelable. Every field defaults to an empty string.
 */
package com.lanvedex.data.entity.store

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Special follow holds only when attentionState is exactly "1". Any other value, including the
 * default, means an ordinary follow.
 */
@Serializable
@Parcelize
data class FollowStore(
    val attentionState: String = "",
    val id: String = "",
    val storeId: String = "",
    val storeLogo: String = "",
    val storeName: String = ""

) : Parcelable {

    /**
     *  true 特别关注
     * */
    fun isSpecialFollow() = attentionState == "1"
}
