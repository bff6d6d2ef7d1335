/*
 * Serializable retailer store and contact names, each empty when not given.
 */
package com.lanvedex.rongyun.model

import kotlinx.serialization.Serializable

@Serializable
data class RetailerInfo(val retailerStoreName:String = "", val retailerContactName: String = "")
