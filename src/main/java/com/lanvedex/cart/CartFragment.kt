/*
 * Shows the shopping cart as a refreshable list of store and goods rows and hands every user
 * action to a presenter, which then calls back through the CartContract.View methods to change
 * what is shown. The presenter is created with this fragment as its view. A single CommonAdapter
 * holds a mixed List<Any> in which each item's class picks its holder type. The adapter and click
 * handlers are wired in onViewCreated, and most later view methods call requireView(), so they
 * need the view to exist. The presenter drives refresh, paging, check boxes, totals, the
 * specification dialog and navigation to settlement.
 */
package com.lanvedex.cart

import android.app.Dialog
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.adapter.holder.LoadMoreViewHolder
import com.lanvedex.base.BaseFragment
import com.lanvedex.data.entity.cart.Cart
import com.lanvedex.data.entity.cart.CartGoods
import com.lanvedex.data.entity.cart.CartStore
import com.lanvedex.data.entity.goodsdetail.Goods
import com.lanvedex.data.entity.goodsdetail.Product
import com.lanvedex.main.cart.entity.Specification
import com.lanvedex.util.LBRouter
import com.lanvedex.widget.dialog.SpecificationDialog
import com.lanvedex.widget.reccylerview.EmptyRecyclerView

class CartFragment : BaseFragment(), CartContract.View {
    companion object {
        fun newInstance() = CartFragment()
    }

    private var root: View? = null
    /**
     * Built when the fragment object is constructed, not in a lifecycle callback, so the presenter
     * has this view from the start.
     */
    override var presenter: CartContract.Present = CartPresent(this)
    /**
     * Exposed through the contract so the presenter can reach the same adapter instance that the
     * list shows.
     */
    override var cartAdapter: CommonAdapter<Any> = CommonAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated layout is kept in root, so a later onCreateView returns the same view
        // instead of inflating a new one.
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_cart, container, false)
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvToolbarTitle = requireView().findViewById<TextView>(R.id.tv_toolbar_title)
        tvToolbarTitle.text = requireContext().getString(R.string.cart_format)

        // Maps each data class to its holder: CartStore items get a store row, CartGoods items get
        // a goods row, and LoadMore gets the paging footer.
        cartAdapter.adapterConstraint = AdapterConstraint.Builder()
                .putConstraint(CartStore::class, CartStoreViewHolder::class)
                .putConstraint(CartGoods::class, CartGoodsViewHolder::class)
                .putConstraint(LoadMore::class, LoadMoreViewHolder::class)
                .build()
        // Listeners are set again on every bind, so a recycled holder always forwards its events
        // to the presenter rather than keeping stale wiring. Holders of other types, such as the
        // load-more footer, are left untouched.
        cartAdapter.setOnBindHolderListener(object :CommonAdapter.OnBindHolderListener{
            override fun onBindHolder(holder: BaseViewHolder<*>, data: Any) {
                if (holder is CartStoreViewHolder) {
                    holder.onCheckStatusChangeListener = object :CartStoreViewHolder.OnCheckStatusChangeListener{
                        override fun onCheckStatusChanged(isChecked: Boolean, cartStore: CartStore) {
                            presenter.onStoreCheckStatusChanged(isChecked,cartStore)
                        }
                    }
                }else if (holder is CartGoodsViewHolder) {
                    holder.onGoodsCountChangeListener = object :CartGoodsViewHolder.OnGoodsCountChangeListener{
                        override fun onGoodsCountChanged(count: Int, cartGoods: CartGoods) {
                            presenter.onGoodsCountChanged(count, cartGoods)
                        }
                    }
                    holder.mOnGoodsCheckChangedListener = object :CartGoodsViewHolder.OnGoodsCheckChangedListener{
                        override fun onGoodsCheckChanged(isChecked: Boolean, cartGoods: CartGoods) {
                            presenter.onGoodsCheckStatusChanged(isChecked,cartGoods)
                        }
                    }
                    holder.onGoodsCategoryClickListener = object :CartGoodsViewHolder.OnGoodsCategoryClickListener{
                        override fun onGoodsCategoryClickListener(cartGoods: CartGoods, adapterPosition: Int) {
                            presenter.onGoodsCategoryClickListener(cartGoods,adapterPosition)
                        }
                    }
                }
            }
        })
        // When the adapter asks for more, it passes its footer, so the presenter can report the
        // paging result back through onDataLoaded or onDataLoadError.
        cartAdapter.setOnLoadMoreListener(object :CommonAdapter.OnLoadMoreListener{
            override fun onLoadMore(footer: Footer) {
                presenter.onLoadMore(footer)
            }
        })
        // The empty view is attached before the adapter is set, so EmptyRecyclerView can toggle it
        // as soon as the data changes.
        requireView().findViewById<EmptyRecyclerView>(R.id.recycler).apply {
            emptyView = requireView().findViewById(R.id.emptyview)
            adapter = this@CartFragment.cartAdapter
            layoutManager = LinearLayoutManager(context)
        }

        // Toggle the select-all box and pass its new state on
        requireView().findViewById<LinearLayout>(R.id.ll_select_all).setOnClickListener{
            // cb_bill's selected flag serves as the check state, and it is flipped before the call
            // below, so the presenter receives the new state. For example, false becomes true and
            // onSelectAllClick(true) is called.
            requireView().findViewById<ImageView>(R.id.cb_bill).isSelected = !requireView().findViewById<ImageView>(R.id.cb_bill).isSelected
            presenter.onSelectAllClick(requireView().findViewById<ImageView>(R.id.cb_bill).isSelected)
        }
        requireView().findViewById<TextView>(R.id.tv_issue).setOnClickListener { presenter.onSubmitOrderClick() }

        requireView().findViewById<TextView>(R.id.tv_delete).setOnClickListener { presenter.onDeleteClick() }

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener { presenter.onRefresh(true) }
    }

    /**
     * Only a false value does anything here, and it stops the refresh animation. A true value
     * leaves the layout as it is.
     */
    override fun showRefreshIndicator(b: Boolean) {
        if (!b) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        }
    }

    override fun showSpecificationDialog(goods: Goods) {
        SpecificationDialog(context).apply {
            // The dialog works on Specification rows; each carries its product's id, so the chosen
            // one is mapped back to the Product, and its count goes to goods.tmpBuyCount.
            setProductList(goods.productList.map {
                // Every row starts with the same count, goods.tmpBuyCount, and the product's
                // boolean isSelect is turned into the string "1" or "0".
                Specification(id = it.id, pic = it.pic, cost = it.cost, enableStore = it.enableStore,
                        m1 = it.m1, m2 = it.m2, m3 = it.m3, m4 = it.m4, num = goods.tmpBuyCount,
                        isChecked = if (it.isSelect) "1" else "0")
            })
            onConfirmClickListener = object :SpecificationDialog.OnConfirmClickListener{
                override fun onConfirmClick(dialog: Dialog, product: Specification) {
                    goods.tmpBuyCount = product.num
                    // The lookup by id relies on the confirmed row having been built from
                    // goods.productList in the mapping above.
                    presenter.onSpecificationConfirmClick(goods, goods.productList.first { it.id == product.id })
                }
            }
            show()
        }
    }

    override fun setData(data: List<Any>) {
        cartAdapter.setData(data)
    }

    override fun getData(): List<Any> = cartAdapter.data

    override fun onDataLoaded(data: List<Any>) {
        // After the adapter takes the loaded page, any pull-to-refresh in progress is ended here
        // as well.
        cartAdapter.onDataLoaded(data)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
    }

    override fun onDataLoadError() {
       cartAdapter.onDataLoadError()
    }

    override fun changeStoreCheckStatus(position: Int, isCheck: Boolean) {
        // This finds only a holder that is currently laid out. If the position is off screen or
        // holds a different row type, nothing is changed here.
        val vh = requireView().findViewById<EmptyRecyclerView>(R.id.recycler).findViewHolderForAdapterPosition(position)
        if (vh is CartStoreViewHolder) {
            vh.cbStore.isSelected =  isCheck
        }
    }

    override fun changeGoodsCheckStatus(position: Int, isCheck: Boolean) {
        val vh = requireView().findViewById<EmptyRecyclerView>(R.id.recycler).findViewHolderForAdapterPosition(position)
        // cbGoods uses its selected flag as the goods row's check state, the same way cb_bill does
        // for select-all.
        if (vh is CartGoodsViewHolder) {
            vh.cbGoods.isSelected =  isCheck
        }
    }

    override fun setBillingCheckStatus(isCheck: Boolean) {
        requireView().findViewById<ImageView>(R.id.cb_bill).apply {
            isSelected = isCheck
        }
    }

    override fun setPrice(price: Float) {
        requireView().findViewById<TextView>(R.id.tv_total).apply {
            // The Float goes to R.string.format_price as a format argument, so how the total looks
            // depends on that string resource.
            text = requireContext().getString(R.string.format_price,price)
        }
    }

    override fun setCheckedCount(count: Int) {
        requireView().findViewById<TextView>(R.id.tv_issue).apply {
            // The checked count is shown on the submit button tv_issue, the same view whose click
            // calls onSubmitOrderClick.
            text = requireContext().getString(R.string.settle_account,count)
        }
    }

    override fun submitOrder(cart: Cart) {
        // The whole Cart object is passed to LBRouter together with a fixed true flag.
        LBRouter.navigateToSettleAccount(requireActivity(),cart, true)
    }

    override fun setGoodsCount(count: Int) {
        val tvToolbarTitle = requireView().findViewById<TextView>(R.id.tv_toolbar_title)
        tvToolbarTitle.text = requireContext().getString(R.string.cart_format)
    }

}
