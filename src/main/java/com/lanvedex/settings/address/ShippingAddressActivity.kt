/*
 * Lists the user's shipping addresses and lets them delete one, make one the default, add a new
 * one or, in choose mode, pick one to return to the caller. A CommonAdapter mixes ShippingAddress
 * rows and CheckButton rows, each class mapped to its own view holder. Row button taps are wired
 * to the presenter each time a holder binds, and the presenter reports back through the View
 * callbacks, which update the adapter.
 */
package com.lanvedex.settings.address

import android.os.Bundle
import android.os.Parcelable
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.base.BaseAppCompatActivity
import com.lanvedex.data.entity.address.CheckButton
import com.lanvedex.data.entity.address.ShippingAddress
import com.lanvedex.util.LBRouter
import com.lanvedex.widget.reccylerview.decorator.LinearItemDecoration
import kotlinx.android.synthetic.main.activity_shipping_adress.*

class ShippingAddressActivity : BaseAppCompatActivity(), ShippingAddressContract.View {

    // Uses the default implementation supplied by ShippingAddressContract.View.
    override fun getLifecycleObserver(): LifecycleObserver {
        return super<ShippingAddressContract.View>.getLifecycleObserver()
    }

    override lateinit var presenter: ShippingAddressContract.Present

    // Data is typed Any because the constraint maps each item class to its holder class, so one
    // list can hold both addresses and check buttons.
    private val shippingAdapter = CommonAdapter<Any>(AdapterConstraint.Builder()
            .putConstraint(ShippingAddress::class, ShippingAddressViewHolder::class)
            .putConstraint(CheckButton::class, CheckButtonViewHolder::class)
            .build())
    // Read from the launching intent in onCreate; when true, tapping an address returns it instead
    // of doing nothing.
    var isChooseAddress: Boolean = false

    // Reloads the whole list from the presenter rather than patching a single row.
    override fun modifyDefaultSuccess() {
        presenter.getAddressList()
    }

    // The position must still be a valid index in the adapter data, or removeAt throws;
    // notifyDataSetChanged afterwards rebinds every row, so the rows below the removed one are
    // bound again at their shifted positions.
    override fun deleteAddressSuccess(position: Int) {
        shippingAdapter.data.removeAt(position)
        shippingAdapter.notifyItemRemoved(position)
        shippingAdapter.notifyDataSetChanged()
    }

    override fun setupCategoryList(data: List<ShippingAddress>) {
        shippingAdapter.setData(data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so it is already set while the base activity's onCreate
        // runs.
        presenter = ShippingAddressPresent(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shipping_adress)
        // A missing extra counts as false, so the screen opens in plain manage mode.
        isChooseAddress = intent.getBooleanExtra("choose_address", false)
        initView()
    }

    private fun initView() {
        ll_back.setOnClickListener {
            finish()
        }
        tv_toolbar_title.setText(R.string.manage_shipping_address)
        with(recycler) {
            layoutManager = LinearLayoutManager(context)
            adapter = shippingAdapter
            val itemDecoration = LinearItemDecoration(
                    ContextCompat.getDrawable(context, R.drawable.divider_shipping_address)!!)
            itemDecoration.drawStart = false
            itemDecoration.drawEnd = true
            addItemDecoration(itemDecoration)
        }
        shippingAdapter.setOnItemClickListener(object : CommonAdapter.OnItemClickListener<Any> {
            override fun onItemClick(adapter: CommonAdapter<Any>, view: View, data: Any, position: Int) {
                // CheckButton items and taps outside choose mode are ignored.
                if (data is ShippingAddress && isChooseAddress) {
                    // hand the chosen address back to the caller
                    intent.putExtra("choose_address", data as Parcelable)
                    // The launching intent is reused as result data: the same "choose_address" key
                    // now carries the address instead of the boolean, with result code 4103.
                    setResult(4103, intent)
                    finish()
                }
            }
        })

        // Listeners are set again on every bind, so a recycled holder always forwards the row it
        // currently shows to the presenter.
        shippingAdapter.setOnBindHolderListener(object : CommonAdapter.OnBindHolderListener {
            override fun onBindHolder(holder: BaseViewHolder<*>, data: Any) {
                if (holder is ShippingAddressViewHolder) {
                    holder.deleteListener = object : ShippingAddressViewHolder.DeleteClickListener {
                        override fun clickDelete(data: ShippingAddress, position: Int) {
                            presenter.deleteAddress(data, position)
                        }
                    }
                    holder.defaultListener = object : ShippingAddressViewHolder.DefaultClickListener {
                        override fun setDefault(id: String, position: Int) {
                            presenter.setDefaultAddress(id, position)
                        }
                    }
                }
            }
        })
        btn_add_address.setOnClickListener {
            LBRouter.navigateToEditAddress(this, null, false)
        }


    }

}
