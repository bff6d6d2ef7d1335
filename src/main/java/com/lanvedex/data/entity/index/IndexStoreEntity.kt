/*
 * Serializable holder for a paged set of selected shops and a plain list of new shops.
 */
package com.lanvedex.data.entity.index

import com.lanvedex.data.entity.BasePage
import com.lanvedex.data.entity.home.HomeStoreEntity
import kotlinx.serialization.Serializable

/**
 * A missing page field decodes to null, while a missing shop list decodes to empty.
 */
@Serializable
data class IndexStoreEntity(val carefullySelectedShops: BasePage<HomeStoreEntity>? = null,val newShopList: MutableList<HomeStoreEntity>? = ArrayList())
