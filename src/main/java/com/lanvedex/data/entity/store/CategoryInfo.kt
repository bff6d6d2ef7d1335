/*
 * Category record that kotlinx.serialization can encode; every field defaults to an empty string,
 * so missing keys still decode.
 */
package com.lanvedex.data.entity.store

import kotlinx.serialization.Serializable

@Serializable
data class CategoryInfo(var id: String = "", var className: String = "", var pic: String = "",var picIco: String = "")
