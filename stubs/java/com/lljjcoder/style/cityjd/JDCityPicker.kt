/* Stand-in for CityPicker (liji.library.dev:citypickerview, not served on Maven Central): the JD-style picker, asking for province and city, and the district too when the config's showType is PRO_CITY_DIS. */
package com.lljjcoder.style.cityjd

import android.content.Context
import com.lljjcoder.Interface.OnCityItemClickListener
import com.lljjcoder.style.RegionPickerDialog

class JDCityPicker {
    private var context: Context? = null
    private var config: JDCityConfig? = null
    private var listener: OnCityItemClickListener? = null

    fun init(context: Context) {
        this.context = context
    }

    fun setConfig(config: JDCityConfig) {
        this.config = config
    }

    fun setOnCityItemClickListener(listener: OnCityItemClickListener) {
        this.listener = listener
    }

    fun showCityPicker() {
        val context = this.context ?: throw IllegalStateException("JDCityPicker.init(context) was not called")
        val withDistrict = (config?.showType ?: JDCityConfig.ShowType.PRO_CITY_DIS) == JDCityConfig.ShowType.PRO_CITY_DIS
        RegionPickerDialog(context, "请选择", withDistrict).show(listener)
    }
}
