/*
 * Presenter for the home screen: it registers itself on the view at construction, then loads
 * banners when the view starts and stores when given an area code, and hands each result back to
 * the view. A successful location lookup gives the view the city and area code, and the view can
 * pass that code to getStore. Both observers are created once as fields, so every subscription
 * reuses them. Both are disposed when the view is destroyed.
 */
package com.lanvedex.home

import com.lanvedex.data.entity.PageResult
import com.lanvedex.data.entity.home.HomeBannerData
import com.lanvedex.data.entity.home.HomeCategory
import com.lanvedex.data.entity.home.HomeStoreEntity
import com.lanvedex.data.source.remote.HomeDataSource
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver
import com.lanvedex.util.LocationHelper

class HomePresent(private val homeView: HomeContract.View) : HomeContract.Present {

    /**
     * Banners are sorted ascending by sort before reaching the view.
     */
    private val homeBannerObserver: PerceptibleAutoDisposeObserver<HomeBannerData> =
            object : PerceptibleAutoDisposeObserver<HomeBannerData>() {
                override fun onNext(t: HomeBannerData) {
                    super.onNext(t)
                    // Each banner becomes a HomeCategory with its id, target, image URL, sort and
                    // creation time. The list is made mutable because sortBy sorts in place.
                    val list = t.banners.map { HomeCategory(it.id, it.target, it.imgUrl, it.sort, it.createTime) }.toMutableList()
                    if (list.size > 1)
                        list.sortBy { it.sort }
                    homeView.setHomeCategory(list)
                }
            }

    private val homeStoreObserver: PerceptibleAutoDisposeObserver<PageResult<HomeStoreEntity>> =
            object : PerceptibleAutoDisposeObserver<PageResult<HomeStoreEntity>>() {
                override fun onNext(t: PageResult<HomeStoreEntity>) {
                    super.onNext(t)
                    // An empty page goes to the view's empty state instead of handing the view an
                    // empty list.
                    if (t.list.isEmpty())
                        homeView.setHomeStoreEmpty()
                    else
                        homeView.setHomeStoreData(t.list.toMutableList())
                }
            }

    init {
        homeView.presenter = this
    }

    override fun startLocation() {
        LocationHelper.startLocation(object : LocationHelper.LocationListener {
            override fun locationSuccess(province: String, city: String, area: String, adCode: String) {
                // The lookup is stopped before the view is updated, once a result has arrived.
                LocationHelper.stopLocation()
                homeView.showLocation(city)
                homeView.setAdCode(adCode)
                LocationHelper.stopLocation()

            }

            override fun locationFailed() {
                homeView.locationFailed()
            }
        })
    }

    override fun destroyLocation() {
        LocationHelper.destroyLocation()
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        homeStoreObserver.dispose()
        homeBannerObserver.dispose()
    }

    override fun onLocationClick() {
        homeView.showCityListView()
    }

    override fun stopLocation() {
        LocationHelper.stopLocation()
    }

    override fun onSearchClick() {
        homeView.showSearch()
    }

    override fun getStore(adCode: String) {
        // Every call subscribes the same observer field, so results for any adCode reach the view
        // through one handler.
        HomeDataSource.homeStore(adCode).subscribe(homeStoreObserver)
    }

    override fun onViewStart() {
        HomeDataSource.homeBanner().subscribe(homeBannerObserver)
    }

}
