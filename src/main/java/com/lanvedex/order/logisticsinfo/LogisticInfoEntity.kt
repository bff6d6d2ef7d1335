/*
 * Holds one shipment's carrier details, its express entries and a nested detailed address as a
 * single serializable record.
 */
package com.lanvedex.order.logisticsinfo

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization can decode payloads that omit any field;
 * the list default runs per construction, so instances never share one list.
 */
@Serializable
data class LogisticInfoEntity(val id: String = "",//	物流id
                              val logisticsType: String = "",//	邮寄类型
                              val distributor: String = "",//	物流公司名
                              val distributorPhone: String = "",//	物流公司电话
                              val shipAddress: String = "",//	快递公司收货地址
                              val acceptStation: String = "",
                              val shipperCode: String = "",
                              val buyerOrderExpressBos: MutableList<BuyerOrderExpressBos> = mutableListOf(),//详情
                              val detailedAddressInfo: DetailedAddress = DetailedAddress()//详细地址信息
)
