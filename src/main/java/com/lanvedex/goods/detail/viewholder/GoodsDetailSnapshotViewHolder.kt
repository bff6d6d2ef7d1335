/*
 * Binds the top section of a goods detail page: a banner of snapshot images, the selected
 * product's specification line, title, packing, price and monthly sales. Tapping the specification
 * line hands the selected Product to snapshotListener.
 */
package com.lanvedex.goods.detail.viewholder

import android.text.TextUtils
import android.view.View
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.goodsdetail.GoodsDetailSnapshot
import com.lanvedex.data.entity.goodsdetail.Product
import com.lanvedex.home.BannerImageLoader
import com.lanvedex.util.setTextWithVisible
import kotlinx.android.synthetic.main.item_gooods_detail_snapshot.view.*

class GoodsDetailSnapshotViewHolder(itemView: View) : BaseViewHolder<GoodsDetailSnapshot>(itemView) {
   // Read only inside the click handler, so it must be assigned before the description is tapped,
   // or UninitializedPropertyAccessException is thrown.
   lateinit var snapshotListener: SnapshotListener

   companion object {
      const val LAYOUT = R.layout.item_gooods_detail_snapshot
   }

   override fun bind(element: GoodsDetailSnapshot) {
      // The banner gets a new ArrayList filled from goodsSnapshot.
      val list: ArrayList<String> = ArrayList()
      element.goodsSnapshot.forEach { list.add(it) }

      // With m1 "Red", m2 "XL", empty m3 and m4 "Cotton", the description is "Red XL"; an empty m1
      // gives "" whatever follows.
      val product = element.selectProduct
      // Each specification level is shown only when all the levels before it are present
      val description = if (TextUtils.isEmpty(product.m1)) "" else product.m1 +
            (if (TextUtils.isEmpty(product.m2)) "" else " ${product.m2}" +
                  (if (TextUtils.isEmpty(product.m3)) "" else " ${product.m3}" +
                        (if (TextUtils.isEmpty(product.m4)) "" else " ${product.m4}")))
      containerView.tv_description.setTextWithVisible(description)
      containerView.tv_description.setOnClickListener { snapshotListener.onSpecificationClick(element.selectProduct) }
      // The image loader is set, then the list, then start is called, and each bind repeats all
      // three on the same banner.
      containerView.banner_good_detail.setImageLoader(BannerImageLoader())
      containerView.banner_good_detail.update(list)
      containerView.banner_good_detail.start()
      containerView.tv_goods_title.setTextWithVisible(element.goodsTitle)
      containerView.tv_packing.setTextWithVisible(element.packing)
      containerView.tv_price.text = itemView.resources.getString(R.string.format_price, element.selectProduct.cost)
      containerView.tv_monthly_sales.text = itemView.resources.getString(R.string.monthly_sales, element.totalSales)
   }

   // Receives the selected Product when the specification line is tapped.
   interface SnapshotListener {
      fun onSpecificationClick(product: Product)
   }
}
