/* Stand-in for CityPicker (liji.library.dev:citypickerview, not served on Maven Central): the wheel picker of province, city and district, preselecting the names in its CityConfig. */
package com.lljjcoder.style.citypickerview

import android.content.Context
import com.lljjcoder.Interface.OnCityItemClickListener
import com.lljjcoder.citywheel.CityConfig
import com.lljjcoder.style.RegionPickerDialog

class CityPickerView {
    private var context: Context? = null
    private var listener: OnCityItemClickListener? = null
    var config: CityConfig? = null

    fun init(context: Context) {
        this.context = context
    }

    fun setOnCityItemClickListener(listener: OnCityItemClickListener) {
        this.listener = listener
    }

    fun showCityPicker() {
        val context = this.context ?: throw IllegalStateException("CityPickerView.init(context) was not called")
        val config = this.config
        RegionPickerDialog(
            context,
            config?.title ?: "",
            true,
            config?.defaultProvinceName ?: "",
            config?.defaultCityName ?: "",
            config?.defaultDistrict ?: "",
            booleanArrayOf(config?.isProvinceCyclic ?: true, config?.isCityCyclic ?: true, config?.isDistrictCyclic ?: true)
        ).show(listener)
    }
}
