/* Stand-in for CityPicker (liji.library.dev:citypickerview, not served on Maven Central): the dialog behind both pickers, a province → city → district choice on number wheels over the region data in res/raw/lljj_regions.json (decoded with the app's own beans); OK calls onSelected, Cancel or Back calls onCancel. */
package com.lljjcoder.style

import android.app.AlertDialog
import android.content.Context
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.lljjcoder.Interface.OnCityItemClickListener
import com.lljjcoder.bean.CityBean
import com.lljjcoder.bean.DistrictBean
import com.lljjcoder.bean.ProvinceBean
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonConfiguration
import kotlinx.serialization.list

internal class RegionPickerDialog(
    private val context: Context,
    private val title: String,
    private val withDistrict: Boolean,
    private val provinceName: String = "",
    private val cityName: String = "",
    private val districtName: String = "",
    private val cyclic: BooleanArray = booleanArrayOf(true, true, true)
) {

    fun show(listener: OnCityItemClickListener?) {
        val provinces = regions(context)
        val provincePicker = NumberPicker(context)
        val cityPicker = NumberPicker(context)
        val districtPicker = NumberPicker(context)
        val pickers = if (withDistrict) listOf(provincePicker, cityPicker, districtPicker)
        else listOf(provincePicker, cityPicker)
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        pickers.forEachIndexed { i, picker ->
            picker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            picker.wrapSelectorWheel = cyclic[i]
            row.addView(picker, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }

        fun province(): ProvinceBean? = provinces.getOrNull(provincePicker.value)
        fun city(): CityBean? = province()?.cityList?.getOrNull(cityPicker.value)
        fun district(): DistrictBean? = if (withDistrict) city()?.cityList?.getOrNull(districtPicker.value) else null
        fun fillCities(name: String) {
            val cities = province()?.cityList ?: emptyList<CityBean>()
            cityPicker.fill(cities.map { it.name }, cities.indexOfFirst { it.name == name })
        }
        fun fillDistricts(name: String) {
            val districts = city()?.cityList ?: emptyList<DistrictBean>()
            districtPicker.fill(districts.map { it.name }, districts.indexOfFirst { it.name == name })
        }

        provincePicker.fill(provinces.map { it.name }, provinces.indexOfFirst { it.name == provinceName })
        fillCities(cityName)
        fillDistricts(districtName)
        provincePicker.setOnValueChangedListener { _, _, _ ->
            fillCities("")
            fillDistricts("")
        }
        cityPicker.setOnValueChangedListener { _, _, _ -> fillDistricts("") }

        AlertDialog.Builder(context)
            .setTitle(title)
            .setView(row)
            .setPositiveButton("确定") { _, _ -> listener?.onSelected(province(), city(), district()) }
            .setNegativeButton("取消") { _, _ -> listener?.onCancel() }
            .setOnCancelListener { listener?.onCancel() }
            .show()
    }

    /** Shows names on the wheel with the one at index selected (the first when index < 0). */
    private fun NumberPicker.fill(names: List<String>, index: Int) {
        displayedValues = null
        minValue = 0
        maxValue = if (names.isEmpty()) 0 else names.size - 1
        displayedValues = if (names.isEmpty()) arrayOf(" ") else names.toTypedArray()
        value = if (index < 0) 0 else index
    }

    companion object {
        private var provinces: List<ProvinceBean>? = null

        /** The region data, read once from res/raw/lljj_regions.json. */
        private fun regions(context: Context): List<ProvinceBean> {
            provinces?.let { return it }
            val resources = context.resources
            val id = resources.getIdentifier("lljj_regions", "raw", context.packageName)
            val text = resources.openRawResource(id).bufferedReader(Charsets.UTF_8).use { it.readText() }
            return Json(JsonConfiguration(strictMode = false)).parse(ProvinceBean.serializer().list, text)
                .also { provinces = it }
        }
    }
}
