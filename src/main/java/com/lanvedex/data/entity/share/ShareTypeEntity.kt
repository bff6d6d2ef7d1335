/*
 * Serializable share option pairing an integer item type with a name and a drawable resource icon,
 * both optional.
 */
package com.lanvedex.data.entity.share

import androidx.annotation.DrawableRes
import kotlinx.serialization.Serializable

@Serializable
data class ShareTypeEntity(var itemTpe: Int, var name: String="", @DrawableRes var icon: Int=0){
    companion object {
        const val WXSCENE_SESSION = 0
        const val WXSCENE_TIMELINE = 1
    }
}
