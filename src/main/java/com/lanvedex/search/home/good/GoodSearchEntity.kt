/*
 * Serializable envelope that carries an optional page of search results in list.
 */
package com.lanvedex.search.home.good

import com.lanvedex.data.entity.BasePage
import kotlinx.serialization.Serializable

@Serializable
data class GoodSearchEntity<T>(
    val list: BasePage<T>? = null
)
