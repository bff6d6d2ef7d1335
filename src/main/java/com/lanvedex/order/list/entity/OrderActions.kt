/*
 * Holds the colour-paired order actions in order, defaulting to a new empty list.
 */
package com.lanvedex.order.list.entity

data class OrderActions(val orderActionList: List<HandleAction> = ArrayList<HandleAction>())
