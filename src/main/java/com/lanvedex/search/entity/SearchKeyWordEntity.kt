/*
 * Holds one keyword entry whose three nullable string fields have defaults, so decoding accepts
 * missing fields.
 */
package com.lanvedex.search.entity

import kotlinx.serialization.Serializable

@Serializable
data class SearchKeyWordEntity(val id:String? ="",val keyWord:String? ="" ,val count:String? ="")
