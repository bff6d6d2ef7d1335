/*
 * Wraps one image URL as a Parcelable value for passing in Android bundles.
 */
package com.lanvedex.data.entity.image

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize data class Image(val normalQualityUrl: String) : Parcelable
