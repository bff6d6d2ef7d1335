/*
 * Shows a form that adds a new shipping address or edits an existing one, with the region chosen
 * through a JDCityPicker dialog. onCreate sets up the presenter, then initData reads the intent
 * extras, then initView fills the form for editing, then initEvent wires the clicks. Save hands
 * the field text, the province, city and area strings and a "1"/"0" default flag to the presenter
 * as either an edit or an add. When the presenter reports success through modifyAreaSuccess, an
 * EventBus message is posted. In for-result mode the screen then waits for setAddress to return an
 * address. Otherwise it closes.
 */
package com.lanvedex.settings.editadddress

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager

import com.lljjcoder.Interface.OnCityItemClickListener
import com.lljjcoder.bean.CityBean
import com.lljjcoder.bean.DistrictBean
import com.lljjcoder.bean.ProvinceBean
import com.lljjcoder.style.cityjd.JDCityConfig
import com.lljjcoder.style.cityjd.JDCityPicker
import com.fenlatra.base.BaseAppCompatActivity
import com.lanvedex.R
import com.lanvedex.data.entity.address.ShippingAddress
import com.lanvedex.libcommon.event.EventMessage
import com.lanvedex.libcommon.utils.DebouncedClickPredictor

import kotlinx.android.synthetic.main.activity_edit_address.*

import org.greenrobot.eventbus.EventBus

class EditAddressActivity : BaseAppCompatActivity(), EditAddressContract.View {
    /**
     * Assigned in onCreate before super.onCreate, so it exists before any base-class setup runs.
     */
    override lateinit var presenter: EditAddressContract.Present
    /**
     * 是否默认地址
     */
    private var isDefault: Boolean = false
    private var shippingAddress: ShippingAddress? = null
    /**
     * These three strings are prefilled from the edited address and replaced by picker choices.
     * They are sent as they are on save, so they stay empty for a new address if the picker is
     * never used.
     */
    private var strProvince = ""
    private var strCity = ""
    private var strArea = ""
    private var cityPicker: JDCityPicker? = null
    /**
     * 是否是编辑状态
     */
    private var isEdit = true
    /**
     * Recomputed from the toggle on every save click.
     */
    private var strDefault = "1" //是否是默认地址
    /**
     * 新增地址的时候是否需要返回result
     */
    private var isForResult = false
    // 初始化城市控件
    private val jdCityConfig = JDCityConfig.Builder().build()

    /**
     * Does nothing unless the input method is active and the focused view has a window token.
     */
    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive) {
            if (currentFocus != null) {
                if (currentFocus?.windowToken != null) {
                    imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
        }
    }

    /**
     * Posts EventMessage(EventMessage.MODIFY_ADDRESS) to EventBus. In for-result mode the screen stays open and fetches the
     * list, and setAddress later returns the result. Otherwise it just closes.
     */
    override fun modifyAreaSuccess() {
        EventBus.getDefault().post(EventMessage(EventMessage.MODIFY_ADDRESS))
        if (isForResult) {
            presenter.getAddressList()
        } else {
            finish()
        }
    }

    private fun initData() {
        intent.apply {
            isEdit = getBooleanExtra("is_edit", false)
            // May be null, and the edit paths below dereference it with !!, so edit mode needs
            // this extra.
            shippingAddress = getParcelableExtra<ShippingAddress>("shipping_info")
            isForResult = getBooleanExtra("address_result", false)
        }
    }

    private fun initEvent() {
        ll_back.setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(ll_back)) return@setOnClickListener
            finish()
        }
        tv_set_default.setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(tv_set_default)) return@setOnClickListener
            tv_set_default.isSelected = !tv_set_default.isSelected
        }
        et_region.setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(et_region)) return@setOnClickListener
            hideKeyboard()
            showCityDialog()
        }
        btn_save.setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(btn_save)) return@setOnClickListener
            // A selected toggle sends "1" and an unselected one sends "0".
            strDefault = if (tv_set_default.isSelected) {
                IS_DEFAULT_ADDRESS
            } else {
                IS_NOT_DEFAULT_ADDRESS
            }
            val number = et_contact_number.text.toString()
            // Only the phone number is trimmed. The name and detailed address go out untrimmed.
            val finalNumber = number.trim()
            if (isEdit) {
                // The edit keeps the original address id and replaces every other field with the
                // form contents.
                shippingAddress!!.run {
                    presenter.modifyAddress(
                        id,
                        et_receiver.text.toString(),
                        finalNumber,
                        strProvince,
                        strCity,
                        strArea,
                        et_address.text.toString(),
                        strDefault
                    )
                }

            } else {
                presenter.addAddress(
                    et_receiver.text.toString(),
                    finalNumber,
                    strProvince,
                    strCity,
                    strArea,
                    et_address.text.toString(),
                    strDefault
                )
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        if (!isEdit) {
            tv_toolbar_title.setText(R.string.add_shipping_address)
        } else {
            tv_toolbar_title.setText(R.string.edit_shipping_address)
            shippingAddress!!.run {
                // Any value other than "1" counts as not default.
                isDefault = isDefaultAddress == "1"
                tv_set_default.isSelected = isDefault
                et_receiver.setText(name)
                et_contact_number.setText(mobile)
                // Uses the same "province-city-area" format that the picker callback writes.
                et_region.text = "${province}-${city}-$area"
                et_address.setText(detailedAddress)
                strProvince = province
                strCity = city
                strArea = area
            }
        }
    }

    private fun showCityDialog() {
        // A new picker is built on every tap, but the config object is shared across taps.
        jdCityConfig.showType = JDCityConfig.ShowType.PRO_CITY_DIS
        cityPicker = JDCityPicker()
        cityPicker?.init(this)
        cityPicker?.setConfig(jdCityConfig)
        cityPicker?.setOnCityItemClickListener(object : OnCityItemClickListener() {
            @SuppressLint("SetTextI18n")
            override fun onSelected(province: ProvinceBean?, city: CityBean?, district: DistrictBean?) {
                // A null bean leaves the previous value in place, so a partial selection can mix
                // old and new parts.
                province?.run {
                    strProvince = name
                }
                city?.run {
                    strCity = name
                }
                district?.run {
                    strArea = name
                }
                // The text is rebuilt from all three fields, including any left over from before.
                et_region.text = "$strProvince-$strCity-$strArea"
            }

            override fun onCancel() {}
        })
        cityPicker?.showCityPicker()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        presenter = EditAddressPresent(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_address)
        // This must run before initView, which reads isEdit and shippingAddress.
        initData()
        initView()
        initEvent()
    }

    companion object {
        private const val IS_DEFAULT_ADDRESS = "1"
        private const val IS_NOT_DEFAULT_ADDRESS = "0"
    }


    override fun setAddress(shippingAddress:ShippingAddress){
        // Puts the address into this activity's own intent under "choose_address" and returns that
        // intent as the result with code 8193.
        intent.putExtra("choose_address",shippingAddress)
        setResult(8193, intent)
        finish()
    }
}
