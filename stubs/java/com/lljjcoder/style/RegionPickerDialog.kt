/* Stand-in for CityPicker (liji.library.dev:citypickerview, not served on Maven Central): the dialog behind both pickers, a province → city → district choice on wheels (WheelView below) over the region data in res/raw/lljj_regions.json (decoded with the app's own beans); OK calls onSelected, Cancel or Back calls onCancel. */
package com.lljjcoder.style

import android.app.AlertDialog
import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView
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
        val provincePicker = WheelView(context)
        val cityPicker = WheelView(context)
        val districtPicker = WheelView(context)
        val pickers = if (withDistrict) listOf(provincePicker, cityPicker, districtPicker)
        else listOf(provincePicker, cityPicker)
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        pickers.forEachIndexed { i, picker ->
            picker.cyclic = cyclic[i]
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
        provincePicker.onTurned = {
            fillCities("")
            fillDistricts("")
        }
        cityPicker.onTurned = { fillDistricts("") }

        AlertDialog.Builder(context)
            .setTitle(title)
            .setView(row)
            .setPositiveButton("确定") { _, _ -> listener?.onSelected(province(), city(), district()) }
            .setNegativeButton("取消") { _, _ -> listener?.onCancel() }
            .setOnCancelListener { listener?.onCancel() }
            .show()
    }

    /** Shows names on the wheel with the one at index selected (the first when index < 0). */
    private fun WheelView.fill(names: List<String>, index: Int) {
        this.names = names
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

/**
 * A wheel of names showing the chosen one. A finger dragged up (down) across it turns it on (back) by
 * the drag, a name for each of its own heights, to the nearest name; a wheel that is not cyclic stops
 * at its ends.
 */
internal class WheelView(context: Context) : TextView(context) {
    var names: List<String> = emptyList()
    var cyclic = true
    var onTurned: () -> Unit = {}
    var value = 0
        set(v) {
            field = v
            text = names.getOrNull(v) ?: " "
        }
    private var downY = 0f
    private var downValue = 0

    init {
        gravity = Gravity.CENTER
        val pad = (16 * resources.displayMetrics.density).toInt()
        setPadding(0, pad, 0, pad)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.y
                downValue = value
            }
            MotionEvent.ACTION_MOVE -> if (names.isNotEmpty()) {
                val turned = downValue + Math.round((downY - event.y) / height)
                val next = if (cyclic) Math.floorMod(turned, names.size) else turned.coerceIn(0, names.size - 1)
                if (next != value) {
                    value = next
                    onTurned()
                }
            }
        }
        return true
    }
}
