/*
 * Turns an OrderDetailEntity into the evaluation screen's models. It makes one store header and
 * one good item per order line, and each good item carries the order id.
 */
package com.lanvedex.mine.order.evaluate

import com.lanvedex.data.entity.order.ItemData
import com.lanvedex.data.entity.order.OrderDetailEntity
import com.lanvedex.mine.order.evaluate.entity.EvaluateGoodItem
import com.lanvedex.mine.order.evaluate.entity.EvaluateStoreItem

object EvaluateFactory {
    fun createStoreInfo(data: OrderDetailEntity): EvaluateStoreItem {
        return EvaluateStoreItem(data.storeId, data.storeLogo, data.storeName)
    }

    /**
     * Items keep the order of itemList. An empty itemList gives an empty list.
     */
    fun createGoodList(t: OrderDetailEntity): List<EvaluateGoodItem> {
        return ArrayList<EvaluateGoodItem>().apply {
            t.itemList.forEach { item ->
                add(createGoodInfo(item, t.orderId))
            }
        }
    }

    fun createGoodInfo(orderItem: ItemData, orderId: String): EvaluateGoodItem {
        // The arguments are positional: order id, item id, model pictures, goods title, then
        // snapshot id. Reordering EvaluateGoodItem's constructor would silently mix these up if
        // the types match.
        return EvaluateGoodItem(orderId, orderItem.id, orderItem.modelPictures, orderItem.goodsTitle, orderItem.goodsSnapshotId)
    }
}
