/*
 * Presenter for the shipping address list that turns view requests into AddressSource calls and
 * routes each result back to the view. Each kind of request has one long-lived observer field, so
 * results for loading, deleting and setting a default are handled separately. Delete and
 * set-default store the row position in a shared field before subscribing, and their observers
 * read it back when they report success. The constructor registers the presenter with the view,
 * and onViewDestroy disposes all three observers.
 */
package com.lanvedex.settings.address

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.lanvedex.R
import com.lanvedex.data.entity.address.CheckButton
import com.lanvedex.data.entity.address.ShippingAddress
import com.lanvedex.data.source.remote.source.AddressSource
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver
import com.lanvedex.network.exception.ApiException
import com.lanvedex.network.exception.DataParseException
import com.lanvedex.network.exception.ExceptionMenu
import com.lanvedex.network.exception.NetworkException
import com.lanvedex.util.LLog
import com.lanvedex.util.ViewUtils

/**
 * Shipping address Present
 */
class ShippingAddressPresent(private val shippingAddressView: ShippingAddressContract.View) : ShippingAddressContract.Present {
    /**
     * Position of the row from the latest delete or set-default call. Both calls share it, so a
     * later call replaces the value that an earlier pending request will read.
     */
    private var currentPosition = 0

    override fun attachLifecycle(lifecycle: Lifecycle) {
        super.attachLifecycle(lifecycle)
    }

    override fun deleteAddress(data: ShippingAddress, position: Int) {
        currentPosition = position
        AddressSource.deleteAddress(data.id).subscribe(deleteAddressObserver)
    }

    override fun detachLifecycle(lifecycle: Lifecycle) {
        super.detachLifecycle(lifecycle)
    }

    override fun getAddressList() {
        AddressSource.getListAddress().subscribe(shippingAddressObserver)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onViewCreate() {
        super.onViewCreate()
    }

    /**
     * Disposes the three observer objects that every subscribe call in this class is given.
     */
    override fun onViewDestroy() {
        shippingAddressObserver.dispose()
        deleteAddressObserver.dispose()
        defaultObserver.dispose()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onViewResume() {
        super.onViewResume()
    }

    override fun onViewStart() {
        CheckButton().also {
            it.title = it.title
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onViewStop() {
        super.onViewStop()
    }

    override fun setDefaultAddress(id: String, position: Int) {
        currentPosition = position
        AddressSource.setDefaultAddress(id).subscribe(defaultObserver)
    }

    /**
     * On success it shows a toast and passes the stored position to the view. On failure it only
     * logs, and only in debug builds, beyond what the base observer does.
     */
    private val deleteAddressObserver = object : PerceptibleAutoDisposeObserver<String>() {
        override fun onError(e: Throwable) {
            super.onError(e)
            if (LLog.isDebug()) {
                LLog.e("Modify currentAddress failed ${e.message}", e)
            }
        }

        override fun onNext(t: String) {
            super.onNext(t)
            if (LLog.isDebug()) {
                LLog.d("Delete currentAddress success $t")
            }

            ViewUtils.showToast(R.string.delete_address_success)
            shippingAddressView.deleteAddressSuccess(currentPosition)

        }
    }

    private val shippingAddressObserver = object : PerceptibleAutoDisposeObserver<List<ShippingAddress>>() {
        override fun onNext(t: List<ShippingAddress>) {
            super.onNext(t)

            // An empty list is passed on as well, so the view drops whatever it showed before.
            shippingAddressView.setupCategoryList(t)
        }
    }
    private var defaultObserver = object : PerceptibleAutoDisposeObserver<String>() {

        override fun onError(e: Throwable) {
            super.onError(e)
            when (e) {
                is ApiException -> {
                    val errorMsg = e.displayMessage
                    val errorCode = e.code
                    // A message is looked up only when both the display message and the code are
                    // non-null. If either is null, handMessage is null and the toast gets a null
                    // message.
                    val handMessage = errorMsg?.let { errorCode?.toInt()?.let { it1 -> ExceptionMenu.getHandMessage(it1, it) } }
                    ViewUtils.showToast(message = handMessage?.message)

                }
                is NetworkException -> {
                    ViewUtils.showToast(message = e.displayMessage)
                }
                is DataParseException -> {
                    ViewUtils.showToast(message = e.displayMessage)
                }
            }
            // The row was marked default before the request; the list as the server has it
            // takes the mark off again.
            getAddressList()

        }


        // Unlike onError, this path does not call getAddressList itself.
        override fun onNext(t: String) {
            super.onNext(t)
            if (LLog.isDebug()) {
                LLog.d("set default currentAddress success $t")
            }
            ViewUtils.showToast(R.string.set_default_address_success)
            shippingAddressView.modifyDefaultSuccess()
        }
    }

    /**
     * Kotlin runs property initialisers and init blocks in declaration order, so the three
     * observers already exist when the view receives this presenter.
     */
    init {
        shippingAddressView.presenter = this
    }
}
