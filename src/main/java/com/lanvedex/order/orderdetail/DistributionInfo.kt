/*
 * Value object for an order's distribution and express details. Every field defaults to an empty
 * string, so it can be built with no arguments.
 */
package com.lanvedex.order.orderdetail

 data class DistributionInfo(val orderId:String="",
     val distributionId:String="",
     val distributor : String="",
     val distributorPhone : String="",
     val expressCompanyName : String="",
     val expressCompanyAddress : String="",
     val logisticsSn:String="",
     val logisticsType:String="" )
