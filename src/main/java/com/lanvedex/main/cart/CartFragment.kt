/*
 * Shows the shopping cart screen as the view side of CartContract. A CartPresent created with this
 * fragment loads data and calls back setData, setPrice, setCheckedCount and the other view
 * methods, while user actions here are forwarded to it. One CommonAdapter renders stores, cart
 * goods, the invalid-goods header, the empty state and recommended goods in a two-column grid,
 * attaching listeners to each holder as it binds. The isManageState flag switches between the
 * settlement bar and the manage bar and is passed to the presenter with every check change.
 * onCreate reads the back-icon argument and view models; onCreateView inflates once and registers
 * with EventBus; onViewCreated builds the state layout, then the views, then requests a refresh.
 */
package com.lanvedex.main.cart

import android.app.AlertDialog
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager

import com.fenlatra.base.BaseLazyFragment1
import com.umeng.analytics.MobclickAgent
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.adapter.holder.LoadMoreViewHolder
import com.lanvedex.android.R
import com.lanvedex.data.entity.cart.Cart
import com.lanvedex.data.entity.cart.CartGoods
import com.lanvedex.data.entity.cart.CartStore
import com.lanvedex.data.entity.goodsdetail.ProductEntity
import com.lanvedex.data.entity.goodsdetail.SaleGiftEntity
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.libcommon.utils.DebouncedClickPredictor
import com.lanvedex.main.MainViewModel
import com.lanvedex.main.cart.entity.DisableHeaderEntity
import com.lanvedex.main.cart.entity.EmptyEntity
import com.lanvedex.main.cart.entity.GoodsEntity
import com.lanvedex.main.cart.entity.RecommendHeader
import com.lanvedex.main.cart.entity.Specification
import com.lanvedex.main.cart.listener.CollectDisableGoodsListener
import com.lanvedex.main.cart.listener.CollectGoodsListener
import com.lanvedex.main.cart.listener.DeleteDisableGoodsListener
import com.lanvedex.main.cart.listener.DeleteDisableListener
import com.lanvedex.main.cart.listener.DeleteGoodsListener
import com.lanvedex.main.cart.listener.OnGoodsClickListener
import com.lanvedex.main.cart.listener.OnGoodsCountChangeListener
import com.lanvedex.main.cart.listener.OnPromotionClickListener
import com.lanvedex.main.cart.listener.OnStoreClickListener
import com.lanvedex.main.cart.listener.ProductStateChangeListener
import com.lanvedex.main.cart.listener.StoreStatusChangeListener
import com.lanvedex.main.cart.viewholder.CartGoodsViewHolder
import com.lanvedex.main.cart.viewholder.CartStoreViewHolder
import com.lanvedex.main.cart.viewholder.DisableGoodHeaderViewHolder
import com.lanvedex.main.cart.viewholder.EmptyCartViewHolder
import com.lanvedex.main.cart.viewholder.RecommendGoodViewHolder
import com.lanvedex.main.cart.viewholder.RecommendHeaderViewHolder
import com.lanvedex.util.LBRouter
import com.lanvedex.util.formatPrice
import com.lanvedex.widget.dialog.InputNumberDialog
import com.lanvedex.widget.dialog.SpecificationDialog
import com.lanvedex.widget.dialog.promotion.PromotionServiceDialog

import kotlinx.android.synthetic.main.fragment_cart.view.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

/**
 * Matches the literal "show_back_icon" key that newInstance writes and onCreate reads.
 */
const val SHOW_BACK_ICON = "show_back_icon"

class CartFragment : BaseLazyFragment1(), CartContract.View {

    /**
     * Created with this fragment at construction, so the presenter can call back into this view
     * for the fragment's whole life.
     */
    override var presenter: CartContract.Present = CartPresent(this)

    override var cartAdapter: CommonAdapter<Any> = CommonAdapter()

    /**
     * Only set when the host activity is a CartActivity. Elsewhere it stays null and the ?. calls
     * on it do nothing.
     */
    var cartViewModel: CartActivityViewModel? = null

    /**
     * Comes from the host activity's ViewModel store, so every caller using the same activity gets
     * the same instance. It is used to switch tabs on go-shopping and on login loss.
     */
    private var mainViewModel: MainViewModel? = null

    /**
     * Holds the inflated layout. onCreateView inflates only while this is null, so a recreated
     * view reuses the same hierarchy.
     */
    private var root: View? = null

    /**
     * false means settlement mode and true means manage mode. The edit button toggles it, and it
     * is sent along with page type, store and goods check changes.
     */
    private var isManageState = false

    /**
     * Kept so requestNumSucceed can close the number dialog once the presenter accepts the typed
     * quantity.
     */
    var inputNumberDialog: InputNumberDialog? = null

    private var specificationDialog: SpecificationDialog? = null

    private var saleInfoDialog: PromotionServiceDialog? = null

    /**
     * Set in initStateLayout from onViewCreated. setData, syncCart and the error callbacks use it
     * and would throw if called before then.
     */
    lateinit var stateManager: StateLayout

    /**
     * True while a purchase-limit dialog is on screen; it keeps a second one from opening.
     */
    var flagLimitDialog = false

    private var showBackIcon = false

    /**
     * Wraps layout_content so it starts in the loading state. The retry button on the error view
     * shows loading again and asks the presenter for a refresh.
     */
    private fun initStateLayout() {
        stateManager = StateLayout(context!!).wrap(root?.findViewById<LinearLayout>(R.id.layout_content)).showLoading()
        stateManager.errorView.findViewById<TextView>(com.lanvedex.R.id.tv_retry).setOnClickListener {
            stateManager.showLoading()
            presenter.onRefresh(true)
        }
    }

    private fun initViewAndEvent() {
        // The back button is shown only when the fragment was created with the back-icon argument.
        // Otherwise it is made invisible but keeps its space.
        if (showBackIcon) showBackView() else
            requireView().ll_back.visibility = View.INVISIBLE
        requireView().tv_edit.visibility = View.VISIBLE
        requireView().tv_edit.text = requireView().tv_edit.resources.getText(com.lanvedex.R.string.text_cart_manage)
        // Flips the mode, tells the presenter first, then swaps the bottom bars. Taps are acted on
        // only when DebouncedClickPredictor allows them.
        requireView().tv_edit.setOnClickListener {
            if (DebouncedClickPredictor.shouldDoClick(root!!.findViewById<View>(R.id.tv_edit))) {
                isManageState = !isManageState
                presenter.updatePageType(isManageState)
                updateManageStatus(isManageState)
            }
        }
        requireView().tv_toolbar_title.text = context!!.getString(com.lanvedex.R.string.title_cart)
        // The bottom bar stays hidden and the edit button disabled until setData receives at least
        // one CartStore.
        requireView().layout_bottom.visibility = View.GONE
        requireView().tv_edit.isEnabled = false
        // Applies the initial settlement mode, which also replaces the edit text set a few lines
        // above.
        updateManageStatus(isManageState)

        // Each entity class in the adapter list picks its view holder here. The presenter
        // therefore decides what is drawn only by which entity types it puts in the list.
        cartAdapter.setAdapterConstraint(
                AdapterConstraint.Builder()
                        .putConstraint(EmptyEntity::class, EmptyCartViewHolder::class)
                        .putConstraint(RecommendHeader::class, RecommendHeaderViewHolder::class)
                        .putConstraint(GoodsEntity::class, RecommendGoodViewHolder::class)
                        .putConstraint(LoadMore::class, LoadMoreViewHolder::class)
                        .putConstraint(CartGoods::class, CartGoodsViewHolder::class)
                        .putConstraint(DisableHeaderEntity::class, DisableGoodHeaderViewHolder::class)
                        .putConstraint(CartStore::class, CartStoreViewHolder::class)
                        .build()
        )

        // Only recommended goods react to a whole-item click. Other rows handle taps through the
        // listeners set in onBindHolder.
        cartAdapter.setOnItemClickListener(object : CommonAdapter.OnItemClickListener<Any> {
            override fun onItemClick(adapter: CommonAdapter<Any>, view: View, data: Any, position: Int) {
                if (data is GoodsEntity) {
                    presenter.onRecommendGoodClick(data.goodsId)
                }
            }
        })

        // Listeners are reassigned on every bind, so a recycled holder always calls back into this
        // fragment and reads the current isManageState.
        cartAdapter.setOnBindHolderListener(object : CommonAdapter.OnBindHolderListener {
            override fun onBindHolder(holder: BaseViewHolder<*>, data: Any) {
                when (holder) {
                    is EmptyCartViewHolder -> {
                        holder.readyShopClickListener = object : EmptyCartViewHolder.ReadyShopClickListener {
                            override fun onClickGoShop() {
                                mainViewModel?.switchIndexAndScroll()
                                cartViewModel?.switchIndexAndScroll()
                            }
                        }
                    }
                    is CartGoodsViewHolder -> {
                        // In this branch the cart line id comes from CartGoods.id, and only that
                        // line is deleted after confirmation.
                        holder.deleteGoodsListener = object : DeleteDisableListener {
                            override fun deleteDisableGoods(adapterPosition: Int, product: CartGoods) {
                                showDeleteConfirmDialog(false, false, product.id)
                            }
                        }
                        holder.onGoodsClickListener = object : CartGoodsViewHolder.OnGoodsClickListener {
                            override fun onGoodsClick(goodsId: String) {
                                LBRouter.navigateToGoodsDetail(requireContext(), goodsId, null)
                            }
                        }

                    }
                    is DisableGoodHeaderViewHolder -> {
                        holder.collectDisableGoodsListener = object : CollectDisableGoodsListener {
                            override fun collectDisableGoods() {
                                presenter.collectDisableGoods("")
                            }
                        }
                        holder.deleteGoodsListener = object : DeleteDisableGoodsListener {
                            override fun deleteDisableGoods() {
                                // Both flags are true, so the invalid-goods message is shown.
                                // Because isDisableGoods is checked first, confirming calls
                                // deleteDisableGoods.
                                showDeleteConfirmDialog(true, true, "")
                            }
                        }

                    }
                    is CartStoreViewHolder -> {
                        holder.storeStatusChangeListener = object : StoreStatusChangeListener {
                            override fun storeChangeState(adapterPosition: Int, cartStore: CartStore, currentSelected: Boolean) {
                                // Passes the row's adapter position, the current mode and the new
                                // selection to the presenter.
                                presenter.onStoreCheckStatusChanged(adapterPosition, cartStore, isManageState, currentSelected)
                            }
                        }

                        holder.productStateChangeListener = object : ProductStateChangeListener {
                            override fun changeStatus(adapterPosition: Int, cartProduct: ProductEntity, currentSelected: Boolean) {
                                presenter.onGoodsCheckStatusChanged(cartProduct, adapterPosition, isManageState, currentSelected)
                            }
                        }

                        holder.onStoreClickListener = object : OnStoreClickListener {
                            override fun onStoreClick(storeId: String) {
                                presenter.onStoreClick(storeId)
                            }
                        }

                        holder.onGoodsClickListener = object : OnGoodsClickListener {
                            override fun onGoodsClick(goodsId: String) {
                                LBRouter.navigateToGoodsDetail(requireContext(), goodsId, null)
                            }
                        }

                        holder.onGoodsCountChangeListener = object : OnGoodsCountChangeListener {
                            override fun onGoodsCountPlus(adapterPosition: Int, good: CartGoods, product: ProductEntity) {
                                // The new quantity is the current one plus one, so 3 becomes 4. No
                                // upper limit is checked here, and the progress indicator stays
                                // until requestCompleted.
                                var number = product.selectedNumber
                                number += 1
                                showProgress()
                                presenter.onSpecificationConfirmClick(product, number)
                            }

                            override fun onGoodsCountReduce(adapterPosition: Int, good: CartGoods, product: ProductEntity) {
                                var number = product.selectedNumber
                                // Quantities stop at 1: at 1 or below, a toast is shown and no
                                // request is sent. So 2 goes to 1, but 1 stays 1.
                                if (number <= 1) {
                                    showToast("最低购买数量为1")
                                    return
                                }
                                number -= 1
                                showProgress()
                                presenter.onSpecificationConfirmClick(product, number)
                            }

                            override fun onGoodsCountChanged(adapterPosition: Int, good: CartGoods, product: ProductEntity) {
                                // Opens the number input dialog, prefilled with the product's
                                // current quantity.
                                showInputNumDialog(product)
                            }
                        }

                        holder.onGoodsCategoryClickListener = object : CartGoodsViewHolder.OnGoodsCategoryClickListener {
                            override fun onGoodsCategoryClickListener(product: ProductEntity, cartGoods: CartGoods, adapterPosition: Int) {
                                presenter.onGoodsCategoryClickListener(product, cartGoods, adapterPosition)
                            }
                        }

                        holder.collectGoodsListener = object : CollectGoodsListener {

                            override fun collectGoods(id: String) {
                                presenter.collectGoods(id)
                            }
                        }

                        holder.deleteGoodsListener = object : DeleteGoodsListener {
                            override fun deleteGoods(adapterPosition: Int, product: ProductEntity) {
                                // Product rows are deleted by their own cartId after the user
                                // confirms.
                                showDeleteConfirmDialog(false, false, product.cartId)
                            }
                        }

                        holder.clickPromotionLayout = object : OnPromotionClickListener {
                            override fun onClickPromotion(adapterPosition: Int, goods: CartGoods) {
                                // Hands the tapped goods and its position to the presenter to deal
                                // with the promotion choice.
                                presenter.clickSalePromotion(adapterPosition, goods)
                            }
                        }

                    }

                }
            }
        })

        cartAdapter.setOnLoadMoreListener(object : CommonAdapter.OnLoadMoreListener {
            override fun onLoadMore(footer: Footer) {
                // The adapter's load-more footer asks the presenter for more data.
                presenter.loadMoreData(footer)
            }
        })

        val recyclerView = requireView().recycler
        recyclerView.adapter = cartAdapter
        // Two-column grid: recommended goods take one span each, so two fit in a row, while every
        // other item takes both spans and fills the width.
        val gridLayoutManager = GridLayoutManager(recyclerView.context, 2)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (cartAdapter.data[position] is GoodsEntity) 1 else 2
            }
        }
        recyclerView.layoutManager = gridLayoutManager
        requireView().llayout_choose_all.setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(root!!.findViewById<View>(R.id.llayout_choose_all)))
                return@setOnClickListener
            // The select-all state is flipped locally first, then sent with false for settlement
            // mode. layout_manage_all below does the same with true.
            val selected = !requireView().cb_choose_all.isSelected
            requireView().cb_choose_all.isSelected = selected
            presenter.onSelectAllClick(false, selected)
        }

        requireView().layout_manage_all.setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(root!!.findViewById<View>(R.id.layout_manage_all)))
                return@setOnClickListener
            val selected = !requireView().cb_manage_all.isSelected
            requireView().cb_manage_all.isSelected = selected
            presenter.onSelectAllClick(true, selected)
        }

        requireView().tv_issue.setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(root!!.findViewById<View>(R.id.tv_issue)))
                return@setOnClickListener
            // The presenter handles the order first. The analytics event is logged on every tap
            // that passes the debounce check.
            presenter.onSubmitOrderClick()
            MobclickAgent.onEvent(requireContext(), "Event_ShopCart_Settlement")
        }


        requireView().tv_delete_all.setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(root!!.findViewById<View>(R.id.tv_delete_all)))
                return@setOnClickListener
            // With only isDeleteAll set, confirming routes to onDeleteAllGoods, and the empty id
            // is not used.
            showDeleteConfirmDialog(false, true, "")
        }

        requireView().tv_collect_all.setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(root!!.findViewById<View>(R.id.tv_collect_all)))
                return@setOnClickListener
            presenter.collectGoods("")
        }

        // Pull-to-refresh reloads through the presenter. onDataLoaded, onDataLoadError or
        // showRefreshIndicator(false) later end the spinner.
        requireView().refresh_layout.setOnRefreshListener {
            presenter.onRefresh(true)
        }
    }

    /**
     * Manage mode shows the manage bar and marks its select-all box selected. Settlement mode
     * shows the settle bar and marks its own box. Only the box of the bar being shown is reset.
     */
    private fun updateManageStatus(manageState: Boolean) {
        if (manageState) {
            requireView().tv_edit.setText(com.lanvedex.R.string.text_complete)
            requireView().rl_settle_account.visibility = View.INVISIBLE
            requireView().rlayout_manage.visibility = View.VISIBLE
            requireView().cb_manage_all.isSelected = true
        } else {
            requireView().tv_edit.setText(com.lanvedex.R.string.text_manage)
            requireView().rl_settle_account.visibility = View.VISIBLE
            requireView().rlayout_manage.visibility = View.INVISIBLE
            requireView().cb_choose_all.isSelected = true
        }
    }

    override fun notifyDataSetChanged() {
        super.notifyDataSetChanged()
    }

    override fun notifyItemRangeInserted(positionStart: Int, itemCount: Int) {
        super.notifyItemRangeInserted(positionStart, itemCount)
    }

    override fun notifyItemRemoved(position: Int) {
        super.notifyItemRemoved(position)
    }

    override fun notifyItemInserted(position: Int) {
        super.notifyItemInserted(position)
    }

    override fun notifyItemChanged(position: Int) {
        super.notifyItemChanged(position)
    }

    override fun notifyItemRangeRemoved(positionStart: Int, itemCount: Int) {
        super.notifyItemRangeRemoved(positionStart, itemCount)
    }

    override fun notifyItemRangeChanged(positionStart: Int, itemCount: Int) {
        super.notifyItemRangeChanged(positionStart, itemCount)
    }

    /**
     * After confirmation, isDisableGoods wins, then isDeleteAll, then a single delete of cartId.
     * For example, (false, true, id) calls onDeleteAllGoods and ignores the id. Only the
     * invalid-goods case uses a different message.
     */
    private fun showDeleteConfirmDialog(isDisableGoods: Boolean, isDeleteAll: Boolean, cartId: String) {
        val message: String = if (isDisableGoods) {
            context!!.resources.getString(com.lanvedex.R.string.dialog_cart_delete_disable_message)
        } else {
            context!!.resources.getString(com.lanvedex.R.string.dialog_cart_delete_message)
        }
        val builder = AlertDialog.Builder(context)
        builder.setTitle("提示")
        builder.setMessage(message)
        builder.setPositiveButton("确定") { dialog, _ ->
            dialog.dismiss()
            if (isDisableGoods) {
                presenter.deleteDisableGoods()
            } else if (isDeleteAll) {
                presenter.onDeleteAllGoods()
            } else {
                presenter.singleDelete(cartId)
            }
        }
        builder.setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
        builder.create().show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle: Bundle? = arguments
        // A missing arguments bundle leaves showBackIcon false.
        if (null != bundle)
            showBackIcon = bundle.getBoolean("show_back_icon")
        mainViewModel = ViewModelProviders.of(requireActivity()).get(MainViewModel::class.java)
        // Both view models come from the host activity, but the cart view model is only fetched
        // when the host is a CartActivity.
        if (requireActivity() is CartActivity)
            cartViewModel = ViewModelProviders.of(requireActivity()).get(CartActivityViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (root == null) root = inflater.inflate(com.lanvedex.R.layout.fragment_cart, container, false)
        // Registration happens on each onCreateView and is undone in onDestroyView, so the
        // subscription follows the view's life rather than the fragment's.
        EventBus.getDefault().register(this)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On API 21 and above, the fake status bar takes the status bar height; below that it
        // collapses to zero height.
        if (Build.VERSION.SDK_INT >= 21) {
            requireView().fake_status_bar.layoutParams.height = getStatusHeight()
        } else {
            requireView().fake_status_bar.layoutParams.height = 0
        }
        // stateManager must exist before the views are wired and before the first refresh, whose
        // callbacks use it.
        initStateLayout()
        initViewAndEvent()
        presenter.onRefresh(true)
    }

    override fun getLifecycleObserver(): LifecycleObserver {
        return super.getLifecycleObserver()
    }

    override fun getData(): MutableList<Any> {
        return cartAdapter.data
    }

    override fun onDataLoadError() {
        // Lets the adapter show its load error, then stops the pull-to-refresh spinner.
        cartAdapter.onDataLoadError()
        requireView().refresh_layout.finishRefresh()
    }

    override fun onDataLoaded(data: List<Any>) {
        cartAdapter.onDataLoaded(data)
        requireView().refresh_layout.finishRefresh()
    }

    override fun loadRecommendGoods(list: List<Any>) {
        // Recommended goods go through the same adapter path as other loaded data but leave the
        // refresh spinner alone.
        cartAdapter.onDataLoaded(list)
    }

    /**
     * Any EventBus post with the tag sync_cart is delivered on the main thread and reloads the
     * cart behind the loading state. The message text is ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "sync_cart")
    private fun syncCart(message: String) {
        stateManager.showLoading()
        presenter.onRefresh(true)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun setData(data: List<Any>) {
        // The bottom bar and edit button appear only if the list holds at least one CartStore. A
        // list with just the empty state and recommendations keeps them hidden and disabled.
        var showPrice = false
        data.forEach {
            if (it is CartStore) showPrice = true
        }
        if (showPrice) {
            requireView().layout_bottom.visibility = View.VISIBLE
            requireView().tv_edit.isEnabled = true
        } else {
            requireView().layout_bottom.visibility = View.GONE
            requireView().tv_edit.isEnabled = false
        }
        stateManager.showContent()
        cartAdapter.setData(data)
    }

    override fun setGoodsCount(count: Int) {
        // The title is rewritten only when count is positive; a count of zero leaves it as it was.
        if (count > 0) requireView().tv_toolbar_title.text = context!!.getString(com.lanvedex.R.string.title_cart)
    }

    override fun setPrice(price: Double) {
        requireView().tv_total.text = price.formatPrice()
    }

    override fun setCheckedCount(count: Long) {
        // A count of 0 shows the plain settle label. Any other count is formatted into the
        // settle_account string, so 3 fills its placeholder with 3.
        if (count == 0L) {
            requireView().tv_issue.text = context!!.getString(com.lanvedex.R.string.title_settle_account)
        } else {
            requireView().tv_issue.text = context!!.getString(com.lanvedex.R.string.settle_account, count)
        }
    }

    override fun setManageSelectedAll(selected: Boolean) {
        requireView().cb_manage_all.isSelected = selected
    }

    override fun requestCompleted() {
        // Closes the progress indicator shown before each quantity or spec request.
        dismissProgress()
    }

    override fun onResumeCommon() {
        // Each call reloads the cart and logs the cart page analytics event.
        presenter.onRefresh(true)
        MobclickAgent.onEvent(requireContext(), "Page_ShopCart")
    }

    override fun showSpecificationDialog(good: CartGoods, product: ProductEntity) {
    }

    private fun showHintLimitDialog(limitNumber: Int) {
        // The flag stops a second limit dialog from stacking while one is showing. It is set after
        // show() and cleared whenever the dialog is dismissed.
        if (!flagLimitDialog) {
            // The shown limit is the limitNumber passed in by the specification dialog.
            val mess = "您购买的商品是限购商品，批发商设置了每个零售商只能限购" + limitNumber.toString() + "个，如有疑问，请联系批发商。"
            val builder = AlertDialog.Builder(context)
            builder.setTitle("提示")
            builder.setMessage(mess)
            builder.setPositiveButton("确定") { dialog, _ ->
                flagLimitDialog = false
                dialog.dismiss()
            }
            val limitDialog = builder.create()
            limitDialog.setOnDismissListener { flagLimitDialog = false }
            limitDialog.show()
            flagLimitDialog = true
        }

    }

    override fun showChoosePriceDialog(adapterPosition: Int, product: ProductEntity) {
    }

    override fun updateAttrsData(specification: MutableList<Specification>) {
        // A new SpecificationDialog is built on every call and replaces the stored one. Confirming
        // sends the chosen spec and its num to the same presenter method used for quantity
        // changes.
        val dialog = SpecificationDialog(context)
        dialog.onConfirmClickListener = object : SpecificationDialog.OnConfirmClickListener {
            override fun onConfirmClick(dialog: Dialog, product: Specification) {
                // The chosen spec's id is the cart line's id and its productId the new spec.
                showProgress()
                presenter.onSpecificationConfirmClick(ProductEntity(cartId = product.id, id = product.productId), product.num)
            }
        }
        // When the dialog reports a purchase limit, the limit dialog opens unless one is already
        // showing.
        dialog.hintLimitDialog = object : SpecificationDialog.HintLimitDialog {
            override fun showLimitDialog(limitNumber: Int, hasBuyNumber: Int) {
                showHintLimitDialog(limitNumber)
            }

        }
        dialog.setProductList(specification)
        specificationDialog = dialog
        specificationDialog?.show()
    }

    override fun requestNumSucceed() {
        // dismissAllowingStateLoss lets the dialog close even after the fragment's state has been
        // saved.
        inputNumberDialog?.dismissAllowingStateLoss()
    }

    override fun setBillingCheckStatus(isCheck: Boolean) {
        // Sets both select-all boxes together, whichever bar is currently visible.
        requireView().cb_manage_all.isSelected = isCheck
        requireView().cb_choose_all.isSelected = isCheck
    }

    override fun changeStoreCheckStatus(position: Int, isCheck: Boolean) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so an
        // off-screen store is not updated here.
        val holder = requireView().recycler.findViewHolderForAdapterPosition(position)
        if (holder is CartStoreViewHolder) {
            holder.cbStore.isSelected = isCheck
        }
    }

    override fun changeGoodsCheckStatus(position: Int, isCheck: Boolean) {
    }

    override fun showRefreshIndicator(isRefreshing: Boolean) {
        // Only the stop case acts; passing true leaves the spinner as it is.
        if (!isRefreshing) requireView().refresh_layout.finishRefresh()
    }

    override fun submitOrder(cart: Cart) {
        // Hands the cart to the settlement screen. The fragment must be attached to an activity,
        // or the !! throws.
        LBRouter.navigateToSettleAccount(activity!!, cart, true)
    }

    override fun showSaleListDialog(dataList: MutableList<SaleGiftEntity>, handleGoodId: String) {
        // The cast requires dataList to be an ArrayList. Choosing an activity asks the presenter
        // to refresh the cart with that activity id for handleGoodId.
        saleInfoDialog = PromotionServiceDialog.getInstance(dataList as ArrayList<SaleGiftEntity>)
        (saleInfoDialog as PromotionServiceDialog).clickSaleInfo = object : PromotionServiceDialog.ClickSaleInfo {

            /**
             * 点击活动副标题
             */
            override fun onClikcSaleActivity(saleActivityId: String) {
                presenter.refreshCartList(saleActivityId, null, handleGoodId)
            }
        }
        saleInfoDialog?.showDialog(childFragmentManager, "saleInfo")
    }

    override fun navigateToGoodsDetail(goodsId: String) {
        LBRouter.navigateToGoodsDetail(activity!!, goodsId, null)
    }

    override fun navigateToStoreDetail(storeId: String) {
        LBRouter.navigateToStoreDetail(storeId)
    }

    override fun showLoginInvalidDialog() {
        // Puts the page in its error state and asks whichever view model exists to switch to home
        // and show login.
        stateManager.showError()
        mainViewModel?.switchHomeAndShowLogin()
        cartViewModel?.switchHomeAndShowLogin()
    }

    override fun showNetWorkError() {
        stateManager.showError()
    }

    private fun showInputNumDialog(product: ProductEntity) {
        val dialog = InputNumberDialog()
        dialog.submitListener = object : InputNumberDialog.SubmitListener {
            override fun onSubmit(inputContent: String) {
                // Input must parse as a number of at least 1. An empty entry or 0 shows the toast
                // and sends nothing; text that is not a valid Int, including values beyond the Int
                // range, throws at toInt.
                if (inputContent.isEmpty() || inputContent.toInt() < 1) {
                    showToast("最低购买数量为1")
                    return
                }
                showProgress()
                presenter.onSpecificationConfirmClick(product, inputContent.toLong())

            }
        }
        inputNumberDialog = dialog
        inputNumberDialog?.num = "${product.selectedNumber}"
        inputNumberDialog?.show(childFragmentManager, "input")
    }

    override fun firstVisibleToUser() {
    }

    companion object {
        /**
         * Passes the back-icon choice through arguments, which survive fragment recreation and are
         * read in onCreate.
         */
        fun newInstance(isShowBack: Boolean): CartFragment {
            val cartFragment = CartFragment()
            val bundle = Bundle()
            bundle.putBoolean("show_back_icon", isShowBack)
            cartFragment.arguments = bundle
            return cartFragment
        }
    }

    /**
     * The back button finishes the whole host activity, not just this fragment.
     */
    fun showBackView() {
        val cartFragment = root?.findViewById<LinearLayout>(R.id.ll_back)
        cartFragment?.let {
            it.visibility = View.VISIBLE
            it.setOnClickListener {
                activity?.apply { finish() }
            }
        }

    }


    override fun hideCartView(isHide: Boolean) {
        // Hides or shows only the cart list; the state layout and bottom bar are untouched.
        if (isHide) requireView().recycler.visibility = View.GONE else requireView().recycler.visibility = View.VISIBLE
    }
    override fun showGoodDetail(goodId: String) {
        // Navigates only while the fragment still has a context.
        context?.let {
            LBRouter.navigateToGoodsDetail(it, goodId, null)
        }
    }

}
