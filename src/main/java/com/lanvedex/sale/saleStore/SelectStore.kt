/*
 * Holds paged store results plus default shops; a missing defaultShopList decodes to an empty
 * list.
 */
package com.lanvedex.sale.saleStore

import com.lanvedex.data.entity.BasePage

import kotlinx.serialization.Serializable

@Serializable
data class SelectStore(val page: BasePage<SelectStoreEntity>?, val defaultShopList: MutableList<SelectStoreEntity>? = mutableListOf())
