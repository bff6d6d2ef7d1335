/*
 * Binds one store header row of the cart. It shows the store name and a store-level check mark,
 * which is derived from the check states of the store's goods. The user can flip that mark, and
 * the new state is reported with the store to an optional listener.
 */
package com.lanvedex.cart

import androidx.annotation.LayoutRes
import android.view.View
import android.widget.ImageView
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.cart.CartStore
import kotlinx.android.synthetic.main.item_cart_store.*

class CartStoreViewHolder(itemView: View) : BaseViewHolder<CartStore>(itemView) {
    lateinit var onCheckStatusChangeListener: OnCheckStatusChangeListener
    lateinit var cbStore: ImageView
    // The mark is selected only when no item has isCheck "0". An empty goods list also gives
    // selected, because none returns true. Items with isCheck "1" and "0" give unselected.
    override fun bind(element: CartStore) {
        // The store is checked only when none of its goods is unchecked
        cb_store.isSelected = element.lbCartVoList.none { it.isCheck == "0" }
        cbStore = cb_store
        tv_store_name.text = itemView.context.resources.getString(R.string.cart_store_name, element.storeName)
        cb_store.setOnClickListener {
            cbStore.isSelected = cbStore.isSelected.not()
            // The listener is optional. Without one, a click only flips the mark on screen.
            if (::onCheckStatusChangeListener.isInitialized) {
                onCheckStatusChangeListener.onCheckStatusChanged(cbStore.isSelected, element)
            }
        }
    }

    companion object {
        @LayoutRes
        const val LAYOUT = R.layout.item_cart_store
    }

    interface OnCheckStatusChangeListener {
        fun onCheckStatusChanged(isChecked: Boolean, cartStore: CartStore)
    }
}
