/*
 * Builds the home screen and shows the data the presenter delivers through the HomeContract.View
 * callbacks. The chosen city code is kept in cityAdCode, saved in LPreference under "city_code",
 * and passed to presenter.getStore whenever it changes, whether it comes from setAdCode or from
 * the city list result. The inflated root view is kept and reused, so the one-time setup in
 * onViewCreated (lists, scroll fading, click handlers and the permission request) runs only once,
 * guarded by isInit. Scrolling fades the app bar from transparent to opaque over the banner
 * height.
 */
package com.lanvedex.home

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.annotation.ColorRes
import com.google.android.material.appbar.AppBarLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.tbruyelle.rxpermissions2.RxPermissions
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.base.BaseFragment
import com.lanvedex.city.CityListActivity
import com.lanvedex.data.entity.home.HomeCategory
import com.lanvedex.data.entity.home.HomeFavorite
import com.lanvedex.data.entity.home.HomeRecommend
import com.lanvedex.data.entity.home.HomeStoreEntity
import com.lanvedex.home.adapter.ExcellentStoreViewHolder
import com.lanvedex.home.adapter.HomeCategoryViewHolder
import com.lanvedex.home.adapter.HomeFavoriteViewHolder
import com.lanvedex.home.adapter.HomeRecommendViewHolder
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.main.IMainRouter
import com.lanvedex.test.TestActivity
import com.lanvedex.util.DensityUtils
import com.lanvedex.util.LBRouter
import com.lanvedex.util.LPreference
import com.lanvedex.util.ViewUtils
import com.lanvedex.widget.reccylerview.decorator.GridSpacingItemDecoration
import com.lanvedex.widget.reccylerview.decorator.LinearItemDecoration
import com.lanvedex.widget.reccylerview.layoutmanager.FullGridLayoutManager
import com.lanvedex.widget.reccylerview.layoutmanager.FullLinearLayoutManager
import com.youth.banner.Banner

/**
 * 首页
 */
class HomeFragment : BaseFragment(), HomeContract.View {

    /**
     * Stores the code, saves it to preferences, then asks the presenter for stores in that city.
     * These are the same three steps onActivityResult runs after a city is picked.
     */
    override fun setAdCode(adCode: String) {
        cityAdCode = adCode
        LPreference.set("city_code", cityAdCode)
        presenter.getStore(cityAdCode)

    }
    /**
     * Inflated once and returned again on later onCreateView calls, so views, adapters and
     * listeners set up the first time stay attached.
     */
    private var root: View? = null
    private var mainRouter: IMainRouter? = null
    /**
     * Set after the first onViewCreated. The root view is reused, so this keeps item decorations
     * and listeners from being added again on the same views.
     */
    private var isInit: Boolean = false
    override var presenter: HomeContract.Present = HomePresent(this)
    /**
     * Written to preferences in onAttach, so "city_code" has a value before any location or city
     * choice replaces it.
     */
    private var cityAdCode: String = "510100"


    /**
     * Hides the store list. setHomeStoreData shows it again, so its visibility follows the latest
     * result.
     */
    override fun setHomeStoreEmpty() {
        view!!.findViewById<RecyclerView>(R.id.rv_excellent).visibility = View.GONE
    }

    override fun setHomeStoreData(list: MutableList<HomeStoreEntity>) {
        view!!.findViewById<RecyclerView>(R.id.rv_excellent).visibility = View.VISIBLE
        excellentAdapter.setData(list)
    }

    override fun showLocation(strLocation: String) {
        view!!.findViewById<TextView>(R.id.tv_location).text = strLocation
    }

    override fun locationFailed() {
        view!!.findViewById<TextView>(R.id.tv_location).setText(R.string.title_location_failed)
    }

    /**
     * Request code 4104 must match the check in onActivityResult, or the chosen city is ignored.
     */
    override fun showCityListView() {
        startActivityForResult(Intent(activity, CityListActivity::class.java), 4104)
    }

    companion object {
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    /**
     * mainRouter is set only when the host implements IMainRouter. Otherwise showSearch does
     * nothing because of the safe call.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IMainRouter) {
            mainRouter = context
        }
        LPreference.set("city_code", cityAdCode)
    }

    /**
     * Cleared so showSearch never reaches a host the fragment has left.
     */
    override fun onDetach() {
        super.onDetach()
        mainRouter = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_home, container, false)
        }
        return root
    }

    /**
     * Location updates are stopped before the fragment is torn down.
     */
    override fun onDestroy() {
        presenter.destroyLocation()
        super.onDestroy()
    }

    /**
     * The subscription returned by subscribe is not kept, which the lint suppression covers.
     */
    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isInit) {
            initRv()
            initNestedScrollView()
            isInit = true

            this.view!!.findViewById<ImageView>(R.id.iv_weather).setOnClickListener {
                startActivity(Intent(context, TestActivity::class.java))
            }
            this.view!!.findViewById<TextView>(R.id.et_search).setOnClickListener {
                presenter.onSearchClick()
            }
            this.view!!.findViewById<TextView>(R.id.tv_location).setOnClickListener {
                presenter.onLocationClick()
            }
            // Opens the chat list only for a logged-in account. Otherwise it sends the user to
            // login.
            this.view!!.findViewById<ImageView>(R.id.tv_message).setOnClickListener {
                if (AccountDataManager.isLogin()) {
                    LBRouter.navigateToChatList(context)
                } else {
                    LBRouter.navigateToLogin(activity!!)
                }
            }
            // requestEach emits one result per permission, so each permission is handled on its
            // own by name. If location is denied, startLocation is never called and tv_location
            // keeps the no_location text.
            val rxPermission = RxPermissions(this)
            rxPermission.requestEach(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe { permission ->
                        when (permission.name) {
                            Manifest.permission.ACCESS_FINE_LOCATION -> {
                                if (permission.granted) {
                                    presenter.startLocation()
                                } else {
                                    this.view!!.findViewById<TextView>(R.id.tv_location).setText(R.string.no_location)
                                    ViewUtils.showToast(R.string.permission_location_failed)
                                }
                            }
                            Manifest.permission.WRITE_EXTERNAL_STORAGE -> {

                            }

                        }
                    }
        }
    }

    /**
     * Alpha grows in step with scroll distance. For example, with height 600px, scrollY 300 gives
     * scale 0.5 and alpha 127 (255*0.5=127.5, truncated).
     */
    private fun initNestedScrollView() {
        view!!.findViewById<NestedScrollView>(R.id.nested_scroll_view)
                .setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {

                    var alpha: Int = 0
                    var scale: Float = 0.0f
                    // Converted once when the listener is created and reused on every scroll
                    // event.
                    val height = DensityUtils.dp2px(context!!, 206f)

                    override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                        // At scrollY equal to height, scale is 1 and alpha is 255, which matches
                        // the branch below.
                        if (scrollY <= height) {
                            scale = scrollY.toFloat() / height   //算出滑动距离比例
                            alpha = (255 * scale).toInt()    //得到透明度
                            view!!.findViewById<AppBarLayout>(R.id.abl_home).setBackgroundColor(Color.argb(alpha, 211, 47, 47))
                        } else { //过顶部banner后标题栏不透明
                            // The color is set only on the first event past the banner. Later
                            // events skip the repeated findViewById and setBackgroundColor.
                            if (alpha < 255) {
                                alpha = 255
                                view!!.findViewById<AppBarLayout>(R.id.abl_home).setBackgroundColor(Color.argb(alpha, 211, 47, 47))
                            }
                        }
                    }
                })
    }


    /**
     * Wires the five lists to their adapters. Category uses 5 columns, favorite 4, activity and
     * recommend 2 each, and excellent a single column with a divider. Spacing values are dp
     * converted to pixels for the current screen density.
     */
    private fun initRv() {
        view!!.findViewById<RecyclerView>(R.id.rv_category).let {
            val layoutManager = FullGridLayoutManager(context!!, 5)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            it.layoutManager = layoutManager
            it.adapter = categoryAdapter
            val spacing = DensityUtils.dp2px(context!!, 11f)//设置间距
            val includeEdge = true //四周都留出间距
            it.addItemDecoration(GridSpacingItemDecoration(spacing, includeEdge))
        }

        view!!.findViewById<RecyclerView>(R.id.rv_favorite).let {
            it.layoutManager = FullGridLayoutManager(context!!, 4)
            val spacing = DensityUtils.dp2px(context!!, 1f)//设置间距
            it.addItemDecoration(GridSpacingItemDecoration(spacing, true))
            it.adapter = favoriteAdapter
        }

        view!!.findViewById<RecyclerView>(R.id.rv_activity).let {
            it.layoutManager = FullGridLayoutManager(context!!, 2)
            val spacing = DensityUtils.dp2px(context!!, 16f)//设置间距
            it.addItemDecoration(GridSpacingItemDecoration(spacing, true))
            it.adapter = activityAdapter
        }

        view!!.findViewById<RecyclerView>(R.id.rv_excellent).let {
            it.layoutManager = FullLinearLayoutManager(context)
            // The divider drawable must exist, because divider!! throws if getDrawable returns
            // null.
            val divider = ContextCompat.getDrawable(context!!, R.drawable.divider)
            it.addItemDecoration(LinearItemDecoration(divider!!))
            it.adapter = excellentAdapter
        }

        view!!.findViewById<RecyclerView>(R.id.rv_recommend).let {
            it.layoutManager = FullGridLayoutManager(context!!, 2)
            val spacing = DensityUtils.dp2px(context!!, 16f)//设置间距
            it.addItemDecoration(GridSpacingItemDecoration(spacing, true))
            it.adapter = recommendAdapter
        }

        // Opens the detail page for the tapped store by its id. The context check skips navigation
        // once the fragment is detached.
        excellentAdapter.setOnItemClickListener(object : CommonAdapter.OnItemClickListener<HomeStoreEntity> {
            override fun onItemClick(adapter: CommonAdapter<HomeStoreEntity>, view: View, item: HomeStoreEntity, pos: Int) {
                context?.let { LBRouter.navigateToStoreDetail(item.id) }
            }
        })
    }


    override fun showSearch() {
        mainRouter?.showSearch()
    }

    /**
     * Creates a plain view that fills its parent, with its background taken from the given color
     * resource.
     */
    private fun getTestView(@ColorRes color: Int): View {
        val view = View(context)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        view.setBackgroundResource(color)
        return view
    }


    /**
     * Holds the banner image urls. It is cleared on each setHomeCategory, so the banner shows only
     * the latest list.
     */
    private val topViewList = ArrayList<String>()


    /**
     * Each adapter maps its one entity class to one view holder through AdapterConstraint. These
     * are plain property initializers, so they exist before initRv runs in onViewCreated.
     */
    private val categoryAdapter = CommonAdapter<HomeCategory>(AdapterConstraint.Builder().putConstraint(HomeCategory::class, HomeCategoryViewHolder::class).build())
    override fun setHomeCategory(categoryList: MutableList<HomeCategory>) {
        topViewList.clear()
        for (vl in categoryList) {
            topViewList.add(vl.imgUrl)
        }
        // The loader is set before update and start.
        view!!.findViewById<Banner>(R.id.home_banner).setImageLoader(BannerImageLoader())
        //设置图片集合
        view!!.findViewById<Banner>(R.id.home_banner).update(topViewList)
        //banner设置方法全部调用完毕时最后调用
        view!!.findViewById<Banner>(R.id.home_banner).start()
    }
    private val favoriteAdapter = CommonAdapter<HomeFavorite>(AdapterConstraint.Builder().putConstraint(HomeFavorite::class, HomeFavoriteViewHolder::class).build())
    /**
     * Activity and recommend lists share the same entity and view holder but use separate adapter
     * instances.
     */
    private val activityAdapter = CommonAdapter<HomeRecommend>(AdapterConstraint.Builder().putConstraint(HomeRecommend::class, HomeRecommendViewHolder::class).build())

    private val recommendAdapter = CommonAdapter<HomeRecommend>(AdapterConstraint.Builder().putConstraint(HomeRecommend::class, HomeRecommendViewHolder::class).build())
    private val excellentAdapter = CommonAdapter<HomeStoreEntity>(AdapterConstraint.Builder().putConstraint(HomeStoreEntity::class, ExcellentStoreViewHolder::class).build())

    /**
     * Acts only when both the request code 4104 and the result code 4105 match. If the intent or
     * its "choose_city_code" extra is missing, the !! throws a NullPointerException. Otherwise the
     * new code is saved and stores are reloaded as in setAdCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 4104 && resultCode == 4105) {
            val cityName = data?.getStringExtra("choose_city")
            cityAdCode = data?.getStringExtra("choose_city_code")!!
            view!!.findViewById<TextView>(R.id.tv_location).text = cityName
            LPreference.set("city_code", cityAdCode)
            presenter.getStore(cityAdCode)
        }
    }

}
