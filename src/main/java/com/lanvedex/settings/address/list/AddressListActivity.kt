/*
 * Shows the user's shipping addresses in a pull-to-refresh list. When started with the
 * "choose_address" extra, it returns a tapped address to the caller instead. onCreate registers
 * with EventBus, reads that flag, builds the views through initView, then gets
 * AddressListViewModel, observes its LiveData and starts the first load. The view model's state
 * codes switch the StateLayout and end the refresh gesture, and its lists feed a CommonAdapter
 * that renders ShippingAddress and CheckButton rows with separate holders. Delete and set-default
 * taps in those holders go to the view model, whose results come back here as toasts or row
 * removals.
 */
package com.lanvedex.settings.address.list

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.fenlatra.base.BaseAppCompatActivity
import com.umeng.analytics.MobclickAgent
import com.lanvedex.LApplication
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.data.entity.address.CheckButton
import com.lanvedex.data.entity.address.ShippingAddress
import com.lanvedex.lib_common_ui.dialog.ProgressDialog
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.libcommon.event.EventMessage
import com.lanvedex.network.exception.ApiException
import com.lanvedex.network.exception.errorcode.ErrorCode
import com.lanvedex.settings.address.CheckButtonViewHolder
import com.lanvedex.settings.address.ShippingAddressViewHolder
import com.lanvedex.util.LBRouter
import com.lanvedex.util.ViewUtils
import com.lanvedex.widget.reccylerview.decorator.LinearItemDecoration

import kotlinx.android.synthetic.main.activity_shipping_adress.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddressListActivity : BaseAppCompatActivity() {

    /**
     * Holds mixed item types as Any, so code reading it filters by type, as the add-button limit
     * check does, or by index, as the delete observer does.
     */
    private val shippingAdapter = CommonAdapter<Any>()

    /**
     * Assigned in onCreate only after initView has run, so the listeners created in initView reach
     * it through safe calls and act only once it exists.
     */
    var addressViewModel: AddressListViewModel? = null

    /**
     * Set in initView, which must run before the requestState observer is registered, because that
     * observer uses it on every emission.
     */
    lateinit var stateLayout: StateLayout

    /**
     * An anonymous observer with no annotated methods, so it reacts to no lifecycle events.
     */
    override fun getLifecycleObserver(): LifecycleObserver {
        return object : LifecycleObserver {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shipping_adress)
        // Paired with the unregister in onDestroy; without it the @Subscribe handler below never
        // receives MODIFY_ADDRESS.
        EventBus.getDefault().register(this)
        //是否是用于选择地址的
        isChooseAddress = intent.getBooleanExtra("choose_address", false)
        initView()
        addressViewModel = ViewModelProviders.of(this).get(
            AddressListViewModel::class.java
        )
        addressViewModel?.run {
            // 1: loading, 2: error, 3: complete, 4: empty
            requestState.observe(this@AddressListActivity, Observer {
                when (it) {
                    1 -> {
                        stateLayout.showLoading()
                    }
                    2 -> {
                        stateLayout.showError()
                        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
                    }
                    3 -> {
                        stateLayout.showContent()
                        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
                    }
                    4 -> {
                        stateLayout.showEmpty()
                        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
                    }
                    else -> stateLayout.showContent()
                }
            })
            addressList.observe(this@AddressListActivity, Observer {
                it?.let {
                    // A null emission is skipped, so the adapter keeps the list it already shows.
                    shippingAdapter.setData(it)
                }
            })
            modifyAddress.observe(this@AddressListActivity, Observer {
                ViewUtils.showToast("修改默认地址成功")
            })
            deleteAddress.observe(this@AddressListActivity, Observer {
                ViewUtils.showToast("删除地址成功")
                // The emitted Int is used as an adapter position: the item is taken out of the
                // backing data before the adapter is told, so the row and the data stay aligned.
                shippingAdapter.data.removeAt(it)
                shippingAdapter.notifyItemRemoved(it)
                shippingAdapter.notifyDataSetChanged()
            })
            showProgressDialog.observe(this@AddressListActivity, Observer {
                // Comparing with true makes a null emission dismiss the dialog, like false.
                if (it == true) {
                    ProgressDialog.show(this@AddressListActivity)
                } else ProgressDialog.dismiss()
            })
            error.observe(this@AddressListActivity, Observer {
                // Only ApiException errors are acted on; other error values produce no toast or
                // navigation.
                if (it is ApiException) {
                    when (it.code) {
                        // The ErrorCode's code is converted to Int so it can be matched against
                        // the exception's Int code.
                        ErrorCode.REFRESH_TOKEN_EXPIRED.code.toInt() -> {
                            findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
                            LApplication.skip2login()
                        }
                        else -> ViewUtils.showToast(it.displayMessage)
                    }
                }
            })
        }
        addressViewModel?.loadAddressList()
    }

    /**
     * Defaults to false, so taps on addresses do nothing unless the launching intent sets the
     * flag.
     */
    var isChooseAddress: Boolean = false

    private fun initView() {
        // Wrapping the recycler lets the loading, error and empty views take its place while it is
        // hidden.
        stateLayout = StateLayout(this).wrap(recycler)

        // Retry shows loading at once, not waiting for the view model's first state emission.
        stateLayout.getErrorView().findViewById<TextView>(R.id.tv_retry).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                stateLayout.showLoading()
                addressViewModel?.loadAddressList()
            }
        })

        smart_refresh_layout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                addressViewModel?.loadAddressList()
            }
        })

        ll_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        tv_toolbar_title.setText(R.string.manage_shipping_address)
        btn_add_address.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val recycler = findViewById<RecyclerView>(R.id.recycler)
                // The limit is checked against the number of addresses in the adapter's data,
                // at 10 or more.
                if (shippingAdapter.data.count { it is ShippingAddress } >= 10) ViewUtils.showToast( R.string.tips_max_address)
                else {
                    LBRouter.navigateToEditAddress(this@AddressListActivity, null, false)
                    MobclickAgent.onEvent(this@AddressListActivity, "Event_Mine_AddAddress")
                }
            }
        })
        shippingAdapter.run {
            setAdapterConstraint(
                AdapterConstraint.Builder()
                    .putConstraint(ShippingAddress::class, ShippingAddressViewHolder::class)
                    .putConstraint(CheckButton::class, CheckButtonViewHolder::class)
                    .build()
            )
            setOnItemClickListener(object : CommonAdapter.OnItemClickListener<Any> {
                override fun onItemClick(
                    adapter: CommonAdapter<Any>,
                    view: View,
                    data: Any,
                    position: Int
                ) {
                    // Taps on non-address rows, or any tap when not choosing, are ignored.
                    if (data is ShippingAddress && isChooseAddress) {
                        // The address goes back in the same intent that started this activity,
                        // under the same key, with result code 8193.
                        intent.putExtra("choose_address", data)
                        setResult(8193, intent)
                        finish()
                    }
                }
            })
            setOnBindHolderListener(object : CommonAdapter.OnBindHolderListener {
                override fun onBindHolder(holder: BaseViewHolder<*>, data: Any) {
                    // Listeners are attached on every bind, and only to address holders, so
                    // recycled holders always carry callbacks for the item just bound.
                    if (holder is ShippingAddressViewHolder) {
                        holder.run {
                            deleteListener = object :
                                ShippingAddressViewHolder.DeleteClickListener {
                                override fun clickDelete(
                                    data: ShippingAddress,
                                    position: Int
                                ) {
                                    // An address flagged "1" is the default and cannot be deleted;
                                    // only a toast is shown.
                                    if (data.isDefaultAddress == "1") {
                                        ViewUtils.showToast( R.string.toast_delete_default_address_failed)
                                    } else {
                                        addressViewModel?.deleteAddress(data, position)
                                    }
                                }

                            }
                            defaultListener = object : ShippingAddressViewHolder.DefaultClickListener {
                                override fun setDefault(addrId: String, position: Int) {
                                    // The position is passed along so the view model can report
                                    // which row changed.
                                    addressViewModel?.modifyDefaultAddress(addrId, position)
                                }
                            }
                        }
                    }
                }
            })
        }

        recycler.run {
            layoutManager = LinearLayoutManager(context)
            adapter = shippingAdapter
            val drawable =
                ContextCompat.getDrawable(context, R.drawable.divider_shipping_address)
            // The divider drawable is unwrapped with !!, so a missing resource throws here; the
            // divider is drawn after the last row but not before the first.
            addItemDecoration(LinearItemDecoration(drawable!!).apply {
                setDrawStart(false)
                setDrawEnd(true)
            })

        }
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so no event is delivered to an activity being torn
        // down.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning from the edit screen counts as another page view.
        MobclickAgent.onEvent(this, "Page_ShippingAddress")
    }

    /**
     * 提示用户登录失效 - 跳转登录页面
     */
    override fun showLoginInvalidDialog() {
        // The dialog cannot be cancelled, so its only exit is the login button, which dismisses it
        // and opens the login screen.
        val builder = AlertDialog.Builder(this)
        builder.setTitle("提示")
        builder.setMessage(R.string.text_login_invalida)
        builder.setPositiveButton("登录") { dialog, i ->
            dialog.dismiss()
            LBRouter.navigateToLogin(this)
        }
        builder.setCancelable(false)
        builder.create().show()
    }

    /**
     * 订阅更新地址的消息
     * 重新地址列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateAddressList(eventMessage: EventMessage) {
        when (eventMessage.type) {
            // MODIFY_ADDRESS is the only event handled here; it reloads the whole list, and every other
            // type is ignored.
            EventMessage.MODIFY_ADDRESS -> {
                // Reloads through the same path as pull-to-refresh, so the state and list
                // observers update the screen after an address is edited elsewhere.
                addressViewModel?.loadAddressList()
            }
        }
    }

}
