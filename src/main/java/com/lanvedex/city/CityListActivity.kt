/*
 * Runs a city picker screen that lists cities by section, shows a header with the current location
 * and a grid of hot cities, and lets the user search by text. The screen and its presenter talk
 * through CityListContract: onCreate builds the views, then asks the presenter for city data and
 * starts location once the permission is granted. The presenter answers through the show*
 * callbacks, which fill the adapters and the location label. Tapping a hot city, a list row or a
 * resolved location passes its code and name to saveLocation and closes the screen.
 */
package com.lanvedex.city

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lljjcoder.bean.CityBean
import com.fenlatra.base.BaseAppCompatActivity
import com.lanvedex.R
import com.lanvedex.city.adapter.CityListAdapter
import com.lanvedex.city.adapter.HotCityAdapter
import com.lanvedex.city.layoutmanager.AdvertiseLinearLayoutManager
import com.lanvedex.data.entity.city.CitySection
import com.lanvedex.libcommon.ext.hideInputMethod
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.libcommon.utils.DebouncedClickPredictor
import com.lanvedex.util.ViewUtils
import com.lanvedex.widget.sideIndexBar.SideIndexBar
import com.yanzhenjie.permission.AndPermission
import kotlinx.android.synthetic.main.activity_location.*

class CityListActivity : BaseAppCompatActivity(), CityListContract.View {

    // Adapter for the sectioned list; its header slot holds headerView, which is removed during
    // search and added back later.
    private var cityListAdapter: CityListAdapter? = null

    override lateinit var presenter: CityListContract.Present

    private var headerView: View? = null

    private var tvLocation: TextView? = null

    // Stays true until showLocationCity or showLocationFail runs; while it is true, taps on the
    // location label do nothing.
    private var beingLocation = true

    private var rvCityHot: RecyclerView? = null

    private var hotCityAdapter: HotCityAdapter? = null

    // The same list object is handed to hotCityAdapter, so showHotCity changes it in place and
    // then notifies the adapter, instead of replacing it.
    private val hotCityList = ArrayList<CityBean>()

    private val cityList = ArrayList<CitySection>()

    // locationCode and locationCity stay empty until a location result arrives.
    private var locationCode = ""

    private var locationCity = ""

    private fun initHeaderView() {
        // Inflated with no parent, because it is attached to the list as an adapter header and not
        // to a layout.
        headerView = LayoutInflater.from(this).inflate(R.layout.view_header_city, null, false)
        tvLocation = headerView?.findViewById(R.id.tv_city_location)
        rvCityHot = headerView?.findViewById(R.id.rv_city_hot)
        beingLocation = true
        tvLocation?.text = getString(R.string.being_location)

        hotCityAdapter = HotCityAdapter(hotCityList)

        rvCityHot?.apply {
            layoutManager = GridLayoutManager(this@CityListActivity, 3)
            adapter = hotCityAdapter
        }

        tvLocation?.setOnClickListener {
            // Both checks are needed: after a failed location, beingLocation is false but
            // locationCity is still empty, so a tap on the "failed" label does not save an empty
            // city.
            if (!beingLocation && locationCity != "") {
                presenter.saveLocation(locationCode, locationCity)
                finish()
            }
        }
    }

    private fun initView() {

        this.tv_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // isBlank is already true for empty text, so whitespace-only input also restores
                // the full list instead of searching.
                if (p0.toString().isEmpty() or p0.toString().isBlank()) {
                    this@CityListActivity.hideInputMethod()
                    presenter.showAllCity()
                } else {
                    // Drops the header and empties the list before filtering, so nothing stale
                    // shows until the presenter calls showSearchList.
                    hideHeaderView()
                    showSearchList(null)
                    presenter.filterCity(p0.toString())
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })

        this.tv_toolbar_title.setText(R.string.title_city)
        this.ll_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Ignores repeated taps on the back area that the debouncer rejects.
                if (!DebouncedClickPredictor.shouldDoClick(ll_back)) {
                    return
                }
                finish()
            }
        })

        initHeaderView()
        cityListAdapter = CityListAdapter(cityList)
        // The header is attached once here; showHeaderView and hideHeaderView later remove it and
        // add it back.
        cityListAdapter?.addHeaderView(headerView)
        this.rv_city.apply {
            setHasFixedSize(true)
            adapter = cityListAdapter
            layoutManager = AdvertiseLinearLayoutManager(this@CityListActivity)
            isNestedScrollingEnabled = false
        }

        hotCityAdapter?.setOnItemClickListener { baseQuickAdapter, view, position ->
            val item: CityBean = baseQuickAdapter.data[position] as CityBean
            onSelectedCity(item.cityid, item.name)
        }

        cityListAdapter?.setOnItemClickListener { baseQuickAdapter, view, position ->
            val item: CitySection = baseQuickAdapter.data[position] as CitySection
            // Section header rows carry no city, so only non-header rows select; the !! assumes
            // every non-header row has data.
            if (!item.isHeader) {
                onSelectedCity(item.data!!.cityid, item.data!!.name)
            }
        }

        index_bar.setOverlayTextView(cp_overlay).setOnIndexChangedListener(object :
            SideIndexBar.OnIndexTouchedChangedListener {
            override fun onIndexChanged(index: String, position: Int) {
                cp_overlay.text = index
                // The letter touched on the side bar is shown in the overlay, and the list scrolls
                // to the section with that index.
                cityListAdapter!!.scrollToSection(rv_city, index)
            }
        })
    }

    // Back is refused with a toast while no city code is saved, so a first-time user has to pick a
    // city before leaving.
    private fun onClickTitleBack() {
        if (AccountDataManager.getCityCode() == "") {
            ViewUtils.showToast(R.string.please_choose_city)
        } else {
            finish()
        }
    }

    private fun onSelectedCity(adCode: String, city: String) {
        presenter.saveLocation(adCode, city)
        finish()
    }

    /**
     * 开始定位
     */
    @SuppressLint("CheckResult")
    private fun readyLocation() {
        // Asks for fine location at runtime: if granted, the presenter starts locating; if denied,
        // the label shows the failure text.
        AndPermission.with(this)
            .runtime()
            .permission(Manifest.permission.ACCESS_FINE_LOCATION)
            .onGranted {
                presenter.startLocation()
            }
            .onDenied {
                showLocationFail()
                ViewUtils.showToast(R.string.permission_location_failed)
            }
            .start()

    }

    private fun refreshCityData() {
        presenter.getCityData()
    }

    override fun showHeaderView() {
        // Removing first keeps the header from being added twice when this runs more than once.
        cityListAdapter?.removeAllHeaderView()
        cityListAdapter?.addHeaderView(headerView)
    }

    override fun hideHeaderView() {
        cityListAdapter?.removeAllHeaderView()
    }

    override fun onBackPressed() {
        onClickTitleBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so that the lateinit presenter is already assigned when the
        // base class setup runs.
        presenter = CityListPresent(this)
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_location)
        // Hides the back control when no city is saved, the same rule that onClickTitleBack
        // enforces.
        if (AccountDataManager.getCityCode() == "") {
            this.ll_back.visibility = View.INVISIBLE
        }
        initView()
        presenter.getCityData()
        readyLocation()
    }

    override fun showCityList(cityListData: List<CitySection>) {
        cityListAdapter?.setNewData(cityListData)
        cityListAdapter?.notifyDataSetChanged()
    }

    override fun showNewCityList(cityListData: List<CitySection>) {
    }

    override fun showHotCity(hotList: List<CityBean>) {
        // Hot cities arrive with the full list, so the header, which may have been dropped during
        // a search, is attached again.
        showHeaderView()
        hotCityList.clear()
        hotCityList.addAll(hotList)
        hotCityAdapter?.notifyDataSetChanged()
    }

    override fun showLocationCity(city: String, addressCode: String) {
        // Clearing the flag lets a tap on the label save this city and code.
        beingLocation = false
        tvLocation?.text = city
        locationCity = city
        locationCode = addressCode
    }

    override fun showLocationFail() {
        beingLocation = false
        tvLocation?.setText(R.string.title_location_failed)
    }

    override fun showSearchList(searchList: ArrayList<CitySection>?) {
        // initView passes null here to clear the list while a filter is running.
        cityListAdapter?.setNewData(searchList)
    }
}
