/*
 * Presents the add/edit shipping address screen, validating form input and sending it to
 * AddressSource. Each call checks the fields with checkNull, and only if they pass does it
 * subscribe the matching observer. That observer then reports success to the view or turns errors
 * into toasts. Each request kind keeps one observer for the presenter's lifetime, created with the
 * view that the constructor links to this presenter. onViewDestroy disposes all three observers.
 */
package com.lanvedex.settings.editadddress

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.lanvedex.R
import com.lanvedex.data.entity.address.ShippingAddress
import com.lanvedex.data.source.remote.source.AddressSource
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver
import com.lanvedex.data.utils.observer.ProgressPerceptibleAutoDisposeObserver
import com.lanvedex.network.exception.ApiException
import com.lanvedex.network.exception.DataParseException
import com.lanvedex.network.exception.ExceptionMenu
import com.lanvedex.network.exception.NetworkException
import com.lanvedex.util.ViewUtils

class EditAddressPresent(
    editAddressView: EditAddressContract.View
) : EditAddressContract.Present {

    /**
     * Handles modify responses: the String payload is ignored, and success shows a toast and calls
     * modifyAreaSuccess.
     */
    private val modifyAddressObserver = object :
        ProgressPerceptibleAutoDisposeObserver<String>(editAddressView) {
        override fun onNext(t: String) {
            super.onNext(t)
            ViewUtils.showToast(R.string.modify_address_success)
            editAddressView.modifyAreaSuccess()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            when (e) {
                is ApiException -> {
                    // A mapped message is shown only when both displayMessage and code are
                    // non-null; the code is converted with toInt() before lookup, and if either is
                    // missing the toast receives null.
                    ViewUtils.showToast(
                        e.displayMessage?.let { message ->
                            e.code?.let { code -> ExceptionMenu.getHandMessage(code.toInt(), message) }
                        }?.message
                    )
                }
                is NetworkException -> {
                    ViewUtils.showToast(e.displayMessage)
                }
                is DataParseException -> {
                    ViewUtils.showToast(e.displayMessage)
                }
            }
        }
    }


    /**
     * Handles add responses; the returned ShippingAddress is not used, and success reuses the same
     * modifyAreaSuccess callback as a modify.
     */
    private val addAddressObserver = object :
        ProgressPerceptibleAutoDisposeObserver<ShippingAddress>(editAddressView) {
        override fun onNext(t: ShippingAddress) {
            super.onNext(t)
            ViewUtils.showToast(R.string.add_address_success)
            editAddressView.modifyAreaSuccess()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            when (e) {
                is ApiException -> {
                    ViewUtils.showToast(
                        e.displayMessage?.let { message ->
                            e.code?.let { code -> ExceptionMenu.getHandMessage(code.toInt(), message) }
                        }?.message
                    )
                }
                is NetworkException -> {
                    ViewUtils.showToast(e.displayMessage)
                }
                is DataParseException -> {
                    ViewUtils.showToast(e.displayMessage)
                }
            }
        }
    }

    /**
     * Unlike the other two observers, this one is built without the view, and its result only
     * fills the form.
     */
    private val addressListObserver = object : PerceptibleAutoDisposeObserver<List<ShippingAddress>>() {
        override fun onNext(t: List<ShippingAddress>) {
            super.onNext(t)
            // An empty list leaves the form untouched, and with several addresses only the first
            // is shown; for example, three results show just t[0].
            if (t.isNotEmpty()) {
                editAddressView.setAddress(t[0])
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            when (e) {
                is ApiException -> {
                    ViewUtils.showToast(
                        e.displayMessage?.let { message ->
                            e.code?.let { code -> ExceptionMenu.getHandMessage(code.toInt(), message) }
                        }?.message
                    )
                }
                is NetworkException -> {
                    ViewUtils.showToast(e.displayMessage)
                }
                is DataParseException -> {
                    ViewUtils.showToast(e.displayMessage)
                }
            }
        }
    }

    /**
     * Returns true when input is rejected, after a toast has already been shown, so callers simply
     * return. Checks run in order and stop at the first failure; city, area and isDefault are
     * never checked.
     */
    private fun checkNull(
        name: String,           //收件人姓名
        mobile: String,         //收件人手机号
        province: String,       //收件人省
        detailedAddress: String //收件人详细地址
    ): Boolean {
        if (name.isEmpty()) {
            ViewUtils.showToast(R.string.tip_receiver_valid)
            return true
        }

        if (mobile.isEmpty()) {
            ViewUtils.showToast(R.string.tip_confirm_mobile)
            return true
        }

        // Checks only the length, not the characters: "123456789" (9) is rejected, while any
        // string of 10 to 14 characters passes, letters included.
        if (mobile.length < 10 || mobile.length > 14) {
            ViewUtils.showToast(R.string.tip_input_correct_phone_number)
            return true
        }

        // Only province is required from the region fields, so a province with empty city and area
        // still passes.
        if (province.isEmpty()) {
            ViewUtils.showToast("请选择您所在的地区")
            return true
        }

        if (detailedAddress.isEmpty()) {
            ViewUtils.showToast(R.string.tip_detail_address_valid)
            return true
        }

        return false
    }

    /**
     * Registers this presenter with the view during construction, so the view can call it as soon
     * as the object exists.
     */
    init {
        editAddressView.presenter = this
    }

    override fun addAddress(
        name: String,           //收件人姓名
        mobile: String,         //收件人手机号
        province: String,       //收件人省
        city: String,           //收件人市
        area: String,           //收件人区
        detailedAddress: String,//收件人详细地址
        isDefault: String       //是否是默认地址
    ) {
        //参数检查
        if (checkNull(
                name,
                mobile,
                province,
                detailedAddress
            )
        ) return

        // The same addAddressObserver instance is subscribed on every call, so repeated
        // submissions share one observer.
        AddressSource.addAddress(
            name,
            mobile,
            province,
            city,
            area,
            detailedAddress,
            isDefault
        )
            .subscribe(addAddressObserver)
    }

    override fun attachLifecycle(lifecycle: Lifecycle) {
        super.attachLifecycle(lifecycle)
    }

    override fun detachLifecycle(lifecycle: Lifecycle) {
        super.detachLifecycle(lifecycle)
    }

    /**
     * No validation or progress observer is used here; failures surface only as toasts from
     * addressListObserver.
     */
    override fun getAddressList() {
        AddressSource.getListAddress()
            .subscribe(addressListObserver)

    }

    override fun modifyAddress(
        id: String,             //地址ID（即addressId）
        name: String,           //收件人姓名
        mobile: String,         //收件人手机号
        province: String,       //收件人省
        city: String,           //收件人市
        area: String,           //收件人区
        detailedAddress: String,//收件人详细地址
        isDefault: String       //是否是默认地址
    ) {
        //参数检查
        if (checkNull(
                name,
                mobile,
                province,
                detailedAddress
            )
        ) return

        // id is passed through unchecked, so an empty id still reaches the request.
        AddressSource.modifyAddress(
            id,
            name,
            mobile,
            province,
            city,
            area,
            detailedAddress,
            isDefault
        ).subscribe(modifyAddressObserver)
    }

    /**
     * The lifecycle annotations route the create, start, resume and stop events to the base
     * behaviour through super.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onViewCreate() {
        super.onViewCreate()
    }

    override fun onViewDestroy() {
        modifyAddressObserver.dispose()
        addAddressObserver.dispose()
        addressListObserver.dispose()

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onViewResume() {
        super.onViewResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onViewStart() {
        super.onViewStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onViewStop() {
        super.onViewStop()
    }

}
