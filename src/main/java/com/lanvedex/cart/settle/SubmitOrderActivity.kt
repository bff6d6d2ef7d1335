/*
 * Shows the order-confirmation screen and forwards each user action to a presenter, which pushes
 * back the rows and the total. onCreate creates the presenter, then initView wires two adapters.
 * orderAdapter maps address, no-address, delivery, store and switch items to their holders, and
 * deliveryAdapter lists delivery ways inside a bottom sheet. The bind listeners attach per-row
 * callbacks that call the presenter, and initView ends by handing the intent's cart over. Picking
 * a delivery way replaces the delivery row in orderAdapter and closes the sheet held in
 * bottomSheetDialog.
 */
package com.lanvedex.cart.settle

import android.content.Intent
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.suke.widget.SwitchButton
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.base.BaseAppCompatActivity
import com.lanvedex.cart.settle.viewholder.DeliveryViewHolder
import com.lanvedex.cart.settle.viewholder.OrderDeliveryViewHolder
import com.lanvedex.cart.settle.viewholder.OrderNoAddressViewHolder
import com.lanvedex.cart.settle.viewholder.OrderShippingAddressViewHolder
import com.lanvedex.cart.settle.viewholder.OrderStoreViewHolder
import com.lanvedex.cart.settle.viewholder.OrderSwitchViewHolder
import com.lanvedex.data.entity.address.ShippingAddress
import com.lanvedex.data.entity.cart.Cart
import com.lanvedex.data.entity.cart.CartStore
import com.lanvedex.data.entity.cart.NoAddressBean
import com.lanvedex.data.entity.logistics.DistributionWayEntity
import com.lanvedex.data.entity.order.OrderSwitch
import com.lanvedex.util.LBRouter
import com.lanvedex.widget.reccylerview.decorator.LinearItemDecoration
import kotlinx.android.synthetic.main.activity_submit_order.*

class SubmitOrderActivity : BaseAppCompatActivity(), SubmitOrderContract.View {

    // A null list is ignored, so the sheet keeps the ways it already had.
    override fun setDistributionWayData(it: List<DistributionWayEntity>?) {
        it?.let {
            deliveryAdapter.setData(it)
        }
    }

    override fun goOrderList() {
        LBRouter.navigateToOrder(1)
    }

    // Keeps the presenter's chosen default. The field starts as a freshly constructed entity until
    // this is called.
    override fun setDefaultDistributionWay(it: DistributionWayEntity) {
        defaultDelivery = it
    }


    override lateinit var presenter: SubmitOrderContract.Present
    // Holds the most recently created bottom sheet. initView gives it a dialog that is never
    // shown, so the delivery choice callback can read the field before any sheet opens. Each
    // onChooseDeliveryClick replaces it.
    lateinit var bottomSheetDialog: BottomSheetDialog


    // Holds rows of mixed types, and the class of each item picks its holder through the
    // constraint set in initView.
    private val orderAdapter = CommonAdapter<Any>()
    // One instance is shared by every delivery sheet, so data set through setDistributionWayData
    // appears in each sheet opened later.
    private val deliveryAdapter = CommonAdapter<Any>()
    private var defaultDelivery: DistributionWayEntity = DistributionWayEntity()
    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before initView runs, because initView ends with presenter.onCartAttach and
        // every bind callback calls the presenter.
        presenter = SubmitOrderPresenter(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_submit_order)
        initView()
        initEvent()
    }

    private fun initEvent() {
        ll_back.setOnClickListener { presenter.onBackPress() }
        tv_issue.setOnClickListener { presenter.submitOrder() }
    }

    override fun showOrderList() {
        LBRouter.navigateToOrder(1)
    }

    private fun initView() {
        tv_toolbar_title.setText(R.string.confirm_order)
        bottomSheetDialog = BottomSheetDialog(this@SubmitOrderActivity, R.style.BottomSheetEdit)
        deliveryAdapter.setAdapterConstraint(
            AdapterConstraint.Builder().putConstraint(
                DistributionWayEntity::class,
                DeliveryViewHolder::class
            ).build()
        )
        // Runs on every bind, so each recycled DeliveryViewHolder gets a fresh choice callback.
        deliveryAdapter.setOnBindHolderListener(object : CommonAdapter.OnBindHolderListener {
            override fun onBindHolder(holder: BaseViewHolder<out Any?>, data: Any) {
                if (holder is DeliveryViewHolder) {
                    holder.chooseDelivery = object : DeliveryViewHolder.ChooseDeliveryListener {
                        override fun onClickDeliveryWay(entity: DistributionWayEntity) {
                            // The presenter records the choice first, then the visible order row
                            // is updated to match.
                            presenter.chooseDefaultDeliveryWay(entity)

                            // The delivery way row sits at position 1 of the order list
                            val elements = orderAdapter.getData()
                            // Removing and then inserting at index 1 swaps the row in place, so
                            // the list must already hold at least two rows.
                            elements.removeAt(1)
                            elements.add(1, entity)
                            orderAdapter.setData(elements)
                            // Dismisses whichever sheet was stored last. The isShowing check skips
                            // the unshown dialog created in initView.
                            if (bottomSheetDialog.isShowing) {
                                bottomSheetDialog.dismiss()
                            }
                        }
                    }
                }
            }
        })
        // The same entity type renders through OrderDeliveryViewHolder here and through
        // DeliveryViewHolder in the sheet, because each adapter has its own constraint.
        orderAdapter.setAdapterConstraint(
            AdapterConstraint.Builder()
                .putConstraint(
                    NoAddressBean::class,
                    OrderNoAddressViewHolder::class
                )
                .putConstraint(
                    DistributionWayEntity::class,
                    OrderDeliveryViewHolder::class
                )
                .putConstraint(
                    CartStore::class,
                    OrderStoreViewHolder::class
                )
                .putConstraint(
                    ShippingAddress::class,
                    OrderShippingAddressViewHolder::class
                )
                .putConstraint(
                    OrderSwitch::class,
                    OrderSwitchViewHolder::class
                ).build()
        )


        // data is the bound row's item. Each callback captures it, so callbacks report the item
        // they were bound with.
        orderAdapter.setOnBindHolderListener(object : CommonAdapter.OnBindHolderListener {
            override fun onBindHolder(holder: BaseViewHolder<out Any?>, data: Any) {
                if (holder is OrderStoreViewHolder) {
                    holder.textWatcher = object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {

                        }

                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                            // Each change sends the whole current text, not just the edited part,
                            // together with the store item it belongs to.
                            presenter.onLeaveMessageChanged(s.toString(), data)
                        }
                    }
                } else if (holder is OrderSwitchViewHolder) {
                    holder.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
                        override fun onCheckedChanged(button: SwitchButton?, isChecked: Boolean) {
                            // Each toggle is reported with the switch row's item, so the presenter
                            // can tell which switch changed.
                            presenter.onCheckStatusChanged(data, isChecked)
                        }
                    })
                } else if (holder is OrderDeliveryViewHolder) {
                    holder.deliveryClickListener = object :
                        OrderDeliveryViewHolder.ChooseDeliveryListener {
                        override fun onChooseDeliveryClick() {
                            // A new sheet, view and RecyclerView are built on every click. Because
                            // the RecyclerView is new each time, adding the divider decoration
                            // here does not stack decorations.
                            val dialog = BottomSheetDialog(
                                this@SubmitOrderActivity,
                                R.style.BottomSheetEdit
                            )
                            val deliveryView =
                                View.inflate(this@SubmitOrderActivity, R.layout.dialog_choose_delivery, null)
                                    .apply {
                                        val recyclerView: RecyclerView = findViewById(com.lanvedex.android.R.id.rv_delivery)
                                        recyclerView.adapter = deliveryAdapter
                                        recyclerView.layoutManager =
                                            LinearLayoutManager(this@SubmitOrderActivity)
                                        recyclerView.addItemDecoration(
                                            LinearItemDecoration(
                                                ContextCompat.getDrawable(
                                                    recyclerView.context!!,
                                                    R.drawable.divider
                                                )!!
                                            )
                                        )

                                        // Cancel only closes the sheet and leaves the delivery way
                                        // unchanged.
                                        findViewById<TextView>(com.lanvedex.android.R.id.tv_dialog_cancel).setOnClickListener {
                                            if (dialog.isShowing) {
                                                dialog.dismiss()
                                            }
                                        }
                                    }
                            dialog.setContentView(deliveryView)
                            // Stored before showing, so that choosing a way in deliveryAdapter's
                            // callback dismisses this sheet.
                            bottomSheetDialog = dialog
                            dialog.show()
                        }
                    }
                } else if (holder is OrderNoAddressViewHolder) {
                    holder.noAddressClickListener = object :
                        OrderNoAddressViewHolder.NoAddressClickListener {
                        override fun onNoAddressClick() {
                            // Starts the address editor for a result, passing null instead of an
                            // existing address.
                            LBRouter.navigateToEditAddressForResult(
                                this@SubmitOrderActivity,
                                null
                            )
                        }
                    }
                } else if (holder is OrderShippingAddressViewHolder) {
                    holder.onAddressClickListener = object :
                        OrderShippingAddressViewHolder.OnAddressClickListener {
                        override fun onClickAddress() {
                            // Opens the shipping address list with isChooseAddress set to true.
                            showAddress(true)
                        }
                    }
                }
            }
        })
        recycler.adapter = orderAdapter
        recycler.layoutManager = LinearLayoutManager(this)
        // The cart is read as a Parcelable under "extra_cart". It reaches the presenter only after
        // both adapters are wired, so the rows it sets bind with their callbacks.
        val cart = intent.getParcelableExtra<Cart>("extra_cart")
        presenter.onCartAttach(cart)
    }



    private fun showAddress(isChooseAddress: Boolean) {
        LBRouter.navigateToShippingAddress(this, true, isChooseAddress)
    }

    override fun setTotalPrice(total: Float) {
        tv_total.text = resources.getString(R.string.format_price, total)
    }

    override fun setData(data: List<Any>) {
        // Replaces all order rows. The delivery row must stay at index 1 for the delivery choice
        // callback to swap it.
        orderAdapter.setData(data)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result with these exact request and result codes is read. Any other result,
        // including a cancel, leaves the chosen address untouched.
        if (requestCode == 4102 && resultCode == 4103) {
            // A null intent or a missing extra yields null, which is still passed on to the
            // presenter.
            val address: ShippingAddress? = data?.getParcelableExtra("choose_address")
            presenter.setChooseAddress(address)
        }

    }
}
