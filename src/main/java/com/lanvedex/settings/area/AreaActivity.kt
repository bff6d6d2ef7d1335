/*
 * Lets the user pick a province, city and district with a CityPickerView wheel and saves the
 * choice through the presenter. showData fills the three labels and the name strings that
 * preselect the wheel, while picker selections land in nullable bean fields. On save only the bean
 * ids are sent, so names shown from showData alone produce empty ids.
 */
package com.lanvedex.settings.area

import android.annotation.SuppressLint
import android.os.Bundle
import com.lljjcoder.Interface.OnCityItemClickListener
import com.lljjcoder.bean.CityBean
import com.lljjcoder.bean.DistrictBean
import com.lljjcoder.bean.ProvinceBean
import com.lljjcoder.citywheel.CityConfig
import com.lljjcoder.style.citypickerview.CityPickerView
import com.lanvedex.R
import com.lanvedex.base.BaseAppCompatActivity
import com.lanvedex.data.entity.store.StoreAreaInfo
import kotlinx.android.synthetic.main.activity_area.*

class AreaActivity : BaseAppCompatActivity(), AreaContract.View {
    override lateinit var presenter: AreaContract.Present
    // init must run, which initView does, before showCityPicker is called.
    private val cityPickerView: CityPickerView = CityPickerView()
    // These three names only seed the picker's starting position; onSelected never updates them.
    private var currentStrProvince: String = ""
    private var currentStrCity: String = ""
    private var currentStrDistrict: String = ""
    // Stays null until the picker returns a province; its id is what gets saved.
    private var selectedProvince: ProvinceBean? = null
    private var selectedCity: CityBean? = null
    private var selectedDistrict: DistrictBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        presenter = AreaPresent(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_area)
        initView()
    }

    override fun modifyAreaSuccess() {
        finish()
    }

    // Sets labels only, not the selected beans, so saving straight after this sends an empty
    // province id and the presenter refuses it.
    override fun showData(storeAreaInfo: StoreAreaInfo) {
        currentStrProvince = storeAreaInfo.businessProvince
        currentStrCity = storeAreaInfo.businessCity
        currentStrDistrict = storeAreaInfo.businessArea
        tv_province.text = currentStrProvince
        tv_city.text = currentStrCity
        tv_county.text = currentStrDistrict
    }

    private fun initView() {
        tv_toolbar_title.setText(R.string.mine_area)
        cityPickerView.init(this)
        ll_back.setOnClickListener {
            finish()
        }
        // All three labels open the same three-level picker.
        tv_province.setOnClickListener {
            showCityDialog()
        }
        tv_city.setOnClickListener {
            showCityDialog()
        }
        tv_county.setOnClickListener {
            showCityDialog()
        }
        btn_save.setOnClickListener {
            // nothing picked yet: pass empty ids so the presenter can show its tip
            presenter.saveMyArea(selectedProvince?.provinceId ?: "", selectedCity?.cityid ?: "",
                    selectedDistrict?.areaId ?: "")
        }
    }

    // Builds a fresh config on each open, so the wheel starts at the names from showData even
    // after an earlier pick.
    private fun showCityDialog() {
        val cityConfig = CityConfig.Builder()
                .province(currentStrProvince)
                .provinceCyclic(false)
                .city(currentStrCity)
                .cityCyclic(false)
                .district(currentStrDistrict)
                .districtCyclic(false)
                .title(this.resources.getString(R.string.choice_city))
                .build()
        // Replaces any listener from a previous open.
        cityPickerView.setOnCityItemClickListener(object : OnCityItemClickListener() {
            @SuppressLint("SetTextI18n")
            override fun onSelected(province: ProvinceBean?, city: CityBean?, district: DistrictBean?) {
                // A null level keeps its earlier selection and label.
                if (province != null) {
                    selectedProvince = province
                    tv_province.text = selectedProvince?.name
                }
                if (city != null) {
                    selectedCity = city
                    tv_city.text = selectedCity?.name
                }
                if (district != null) {
                    selectedDistrict = district
                    tv_county.text = selectedDistrict?.name
                }
            }
        })
        // The config must be set before showCityPicker so the initial names and title apply.
        cityPickerView.config = cityConfig
        cityPickerView.showCityPicker()
    }
}
