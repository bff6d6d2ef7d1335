/*
 * Serializable banner carrying only a picture string, which defaults to empty when absent.
 */
package com.lanvedex.unifySale.entity

import kotlinx.serialization.Serializable

@Serializable
data class UnifySaleBanner(
    var pic: String = ""
)
