/*
 * Serializable holder for one picture URL, nullable but defaulting to empty.
 */
package com.lanvedex.data.entity.home

import kotlinx.serialization.Serializable

@Serializable
data class StartAD(

    val picUrl: String? = ""

)
