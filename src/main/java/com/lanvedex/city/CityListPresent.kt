/*
 * Presenter for a city picker: it loads the city list from AddressSource, groups it by the first
 * letter of each city's firstSpell into header and item sections, and drives the view with the
 * full list, a fixed hot-city list, search results and device location. getCityData must run
 * first, because it creates the ACache that the request observer writes the sorted JSON into.
 * Results then flow through dealCityData into cityData and filterList. Each location callback
 * stops LocationHelper before reporting, and a saved city is stored in AccountDataManager and
 * broadcast on EventBus.
 */
package com.lanvedex.city

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lljjcoder.bean.CityBean
import com.lljjcoder.bean.DistrictBean
import com.lanvedex.city.helper.LetterComparator
import com.lanvedex.data.entity.city.CitySection
import com.lanvedex.data.source.remote.source.AddressSource
import com.lanvedex.data.utils.observer.ProgressPerceptibleAutoDisposeObserver
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.libcommon.utils.AppUtils
import com.lanvedex.util.ACache
import com.lanvedex.util.LocationHelper

import java.util.Collections

import org.simple.eventbus.EventBus

class CityListPresent(cityView: CityListContract.View) : CityListContract.Present {

    /**
     * 数据缓存
     */
    private var cache: ACache? = null
    /**
     * 原有城市列表数据
     */
    var cityData = ArrayList<CitySection>()
    /**
     * 筛选结果数据
     */
    var filterList = ArrayList<CitySection>()

    val cityView: CityListContract.View

    init {
        this.cityView = cityView
    }

    /**
     * 请求数据结果回调
     */
    private val cityListObserver = object : ProgressPerceptibleAutoDisposeObserver<List<CityBean>>(cityView) {

        // An empty response leaves both lists and the cache untouched. A non-empty one is sorted
        // with LetterComparator and stored as JSON under cache_city before being grouped and
        // shown.
        override fun onNext(t: List<CityBean>) {
            super.onNext(t)
            if (t.isNotEmpty()) {
                Collections.sort(t, LetterComparator())
                val cityListCache = Gson().toJson(t)
                cacheCityData(cityListCache)
                dealCityData(t)
            }
        }
    }

    /**
     * 获取城市列表
     */
    override fun requestData() {
        // The same observer instance serves every call, and onViewDestroy disposes it.
        AddressSource.getCityList().subscribe(cityListObserver)
    }

    override fun attachLifecycle(lifecycle: Lifecycle) {
        super.attachLifecycle(lifecycle)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onViewCreate() {
        super.onViewCreate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onViewStart() {
        super.onViewStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onViewResume() {
        super.onViewResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onViewStop() {
        super.onViewStop()
    }

    /**
     * Stops the pending city request and any running location lookup.
     */
    override fun onViewDestroy() {
        cityListObserver.dispose()
        destroyLocation()
    }

    override fun detachLifecycle(lifecycle: Lifecycle) {
        super.detachLifecycle(lifecycle)
    }

    /**
     * 显示全部城市
     */
    override fun showAllCity() {
        // Brings back the header and the unfiltered grouped list in place of the search results.
        cityView.showHeaderView()
        cityView.showCityList(cityData)
    }

    /**
     * 获取城市数据，缓存内容不被使用，始终重新请求
     */
    override fun getCityData() {
        // The cache is created here, so cacheCityData does nothing until this method has run once.
        cache = ACache.get(AppUtils.getContext())
        cache?.getAsString("cache_city")
        val cityCache = ""
        if (cityCache.isEmpty()) {
            requestData()
        } else {
            val cityList: List<CityBean> = Gson().fromJson(cityCache, object : TypeToken<List<CityBean>>() {}.type)
            dealCityData(cityList)
        }
    }

    /**
     * Builds a new fixed list of six hot cities on each call, and the view receives it every time
     * dealCityData runs.
     */
    private fun addHotCityData(): ArrayList<CityBean> {
        val hotCityList = ArrayList<CityBean>()

        hotCityList.add(CityBean("110000", "110000","北京市",ArrayList<DistrictBean>(),"110000","bejing"))
        hotCityList.add(CityBean("310000", "310000", "上海市",ArrayList<DistrictBean>(),"310000","shanghai"))
        hotCityList.add(CityBean("440100", "440100", "广州市",ArrayList<DistrictBean>(),"440100","guangzhou"))
        hotCityList.add(CityBean("440300", "440300", "深圳市",ArrayList<DistrictBean>(),"440000","shenzhen"))
        hotCityList.add(CityBean("440500", "440500","汕头市",ArrayList<DistrictBean>(),"440000","shantou"))
        hotCityList.add(CityBean("510100", "510100","成都市",ArrayList<DistrictBean>(),"510000","chengdu"))
        return hotCityList
    }

    /**
     * 数据处理
     */
    private fun dealCityData(cityList: List<CityBean>) {
        // Each list is filled from its own groupCityList call, so the two hold distinct
        // CitySection objects. New sections are appended after any already present.
        cityData.addAll(groupCityList(cityList))
        filterList.addAll(groupCityList(cityList))
        cityView.showHotCity(addHotCityData())
        cityView.showCityList(cityData)
    }

    /**
     * 缓存城市数据
     */
    fun cacheCityData(cityJson: String?) {
        cache?.put("cache_city", cityJson)
    }

    /**
     * 城市列表进行分组
     */
    private fun groupCityList(cityList: List<CityBean>): ArrayList<CitySection> {
        // Every letter A–Z gets an empty bucket first, so the casts in the lookups below always
        // find a list.
        val letterGroupMap = HashMap<String, ArrayList<CityBean>>()
        //分组后的城市列表
        val groupCityList = ArrayList<CitySection>()
        val letterList = arrayListOf("A","B","C","D","E","F","G","H","I","J","K","L",
                "M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z")

        letterList.forEach {
            var letterList = ArrayList<CityBean>()
            letterGroupMap[it] = letterList
        }

        cityList.forEach { city ->
            letterList.forEach {
                val cityGroup = letterGroupMap[it] as ArrayList<CityBean>
                // Matches the initial in either case, so firstSpell "shanghai" lands in bucket S.
                // A city whose firstSpell is empty or starts with no letter A–Z is dropped.
                if (city.firstSpell.startsWith(it) || city.firstSpell.startsWith(it.toLowerCase())) {
                    cityGroup.add(city)
                }
            }
        }

        letterList.forEach {
            // Letters with no cities get no header. Each kept letter yields one header section
            // followed by its cities in input order, so "baoding", "beijing", "chengdu" become B,
            // baoding, beijing, C, chengdu.
            if ((letterGroupMap[it] as ArrayList<CityBean>).size != 0) {
                groupCityList.add(CitySection(true, it, true))
                (letterGroupMap[it] as ArrayList<CityBean>).forEach {
                    groupCityList.add(CitySection(it, false))
                }
            }
        }

        return groupCityList
    }

    /**
     * 开始定位
     */
    override fun startLocation() {
        // Both callbacks stop LocationHelper before notifying the view, so one result ends the
        // lookup, and another startLocation call is needed for a new fix.
        LocationHelper.startLocation(object : LocationHelper.LocationListener {

            override fun locationSuccess(province: String, city: String, area: String, adCode: String) {
                destroyLocation()
                cityView.showLocationCity(city, adCode)
            }

            override fun locationFailed() {
                destroyLocation()
                cityView.showLocationFail()
            }
        })
    }

    /**
     * 关闭定位
     */
    override fun destroyLocation() {
        LocationHelper.destroyLocation()
    }

    /**
     * 保存定位的城市信息
     */
    override fun saveLocation(adCode: String, city: String) {
        // Persists the code and name first, then posts a CityLocationBean tagged
        // "location_city_changed" for EventBus subscribers of that tag.
        AccountDataManager.setCityCode(adCode)
        AccountDataManager.setCityName(city)

        EventBus.getDefault().post(CityLocationBean(city, adCode),
                "location_city_changed")
    }

    /**
     * 过滤输出城市列表
     */
    override fun filterCity(searchKey: String) {
        // Searches cityData rather than filterList and skips header sections. A match is a
        // case-sensitive substring of firstSpell or name, and each hit is wrapped in a new
        // non-header CitySection.
        val searchList = ArrayList<CitySection>()

        cityData.forEach {
            if (!it.isHeader) {
                if (it.data!!.firstSpell.contains(searchKey) || it.data!!.name.contains(searchKey)) {
                    searchList.add(CitySection(it.data!!, false))
                }
            }
        }
        cityView.showSearchList(searchList)
    }
}
