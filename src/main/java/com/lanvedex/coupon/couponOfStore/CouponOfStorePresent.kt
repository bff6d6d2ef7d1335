/*
 * Shows the coupons of one store and handles claiming a coupon and opening a coupon's detail.
 * attachStoreId stores the store id and loads the list. receiveCoupon claims the coupon in one
 * list row. requestStoreStatus fetches the user before the coupon detail may open. The list and
 * claim requests map server results with ServerResultFunc and turn errors into an error stream
 * with HttpResultFunc. Each request ends in one of three observer fields, which update the view or
 * show toasts. handlePosition and handleData are written before a request so that its observer can
 * use them when the answer arrives. Error code 1016 from any of the three requests logs the user
 * out.
 */
package com.lanvedex.coupon.couponOfStore

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.google.gson.Gson
import com.lanvedex.data.LoginHelper
import com.lanvedex.data.entity.coupon.CouponBean
import com.lanvedex.data.entity.store.StoreStatus
import com.lanvedex.data.entity.userinfo.User
import com.lanvedex.data.source.remote.source.CouponSource
import com.lanvedex.data.source.remote.source.UserDataSource
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver
import com.lanvedex.data.utils.observer.ProgressPerceptibleAutoDisposeObserver
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.network.exception.ApiException
import com.lanvedex.network.exception.DataParseException
import com.lanvedex.network.exception.ExceptionMenu
import com.lanvedex.network.exception.NetworkException
import com.lanvedex.network.exception.errorcode.ErrorCode
import com.lanvedex.network.rx.HttpResultFunc
import com.lanvedex.network.rx.ServerResultFunc
import com.lanvedex.util.ViewUtils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class CouponOfStorePresent(view:CouponOfStoreContract.View) : CouponOfStoreContract.Presenter {
    /**
     * requestStoreStatus sets this before the user fetch, and userInfoObserver.onNext reads it. A
     * successful claim also overwrites it with the coupon the server returns.
     */
    lateinit var  handleData: CouponBean
    var isLoadMore:Boolean = false
    /**
     * Empty until attachStoreId runs; refreshData sends whatever value it holds.
     */
    var storeId = ""
    /**
     * Holds the constructor's view; the init block registers this presenter on it.
     */
    var  view:CouponOfStoreContract.View = view



    /**
     * The list request is keyed by storeId, so the id is stored first and the list then loads at
     * once.
     */
    override fun attachStoreId(storeId: String) {
        this.storeId = storeId
        refreshData()
    }

    /**
     * Reloads the whole list. dataObserver receives the result and fills the list, shows the empty
     * view or reports the error.
     */
    override fun refreshData() {
        isLoadMore = false
        CouponSource.getCouponCenterList(storeId)
            .map(ServerResultFunc())
            .onErrorResumeNext(HttpResultFunc())
            .subscribe(dataObserver)
    }
    //领好卷接口
    var handlePosition = -1//处理中的优惠券的位置信息
    /**
     * The adapter position is recorded before subscribing so that receiveObserver.onNext updates
     * that exact row. It stays -1 until the first claim.
     */
    override fun receiveCoupon(data: CouponBean, adapterPosition: Int) {
        //领取优惠券操作
        this.handlePosition = adapterPosition
        CouponSource.receiveCoupon(data.templateId, "")
            .map(ServerResultFunc())
            .onErrorResumeNext(HttpResultFunc())
            .subscribe(receiveObserver)
    }

    /**
     * Holds disposables passed to addDisposable; onViewDestroy clears it.
     */
    private val tasks = CompositeDisposable()
    protected fun addDisposable(d:Disposable){
        tasks.add(d)
    }

    /**
     * 清除所有订阅
     */
    protected fun clearDisposables(){
        tasks.clear()
    }

    /**
     * handleData must be set before the fetch, because userInfoObserver.onNext passes it to the
     * view once the user arrives.
     */
    override fun requestStoreStatus(data: CouponBean) {
        handleData = data
        UserDataSource.getUserInfo().subscribe(userInfoObserver)
    }

    /**
     * Handles the user fetch. On success it caches the user as JSON in AccountDataManager and then
     * routes by store status.
     */
    private val userInfoObserver : PerceptibleAutoDisposeObserver<User> = object :PerceptibleAutoDisposeObserver<User>(){
        override fun onError(e: Throwable) {
            super.onError(e)
            if (e is ApiException){
                // Code 1016 logs out and sends the user to the login screen. The other two
                // observers show a dialog for this code instead.
                if (e.code?.toInt() == 1016){
                    LoginHelper.loginOut()
                    view.gotoLogin()
                    return
                }
                val displayMessage = e.displayMessage
                val code = e.code
                // The message is mapped through ExceptionMenu only when both the message and the
                // code are present. Otherwise the toast gets null.
                val errorCode = if (displayMessage != null && code != null) ExceptionMenu
                    .getHandMessage(code.toInt(), displayMessage) else null
                ViewUtils.showToast(errorCode?.message)
            }else if (e is NetworkException){
                ViewUtils.showToast(e.displayMessage)
                // A network failure also switches the view to its network error state.
                view.showNetErrorView()
            }else if (e is DataParseException){
                ViewUtils.showToast(e.displayMessage)
            }
        }

        override fun onNext(u: User) {
            super.onNext(u)
            AccountDataManager.userInfo = Gson().toJson(u)
            // Only isStore equal to REVIEW_SUCCESS.code opens the coupon detail. Any other value
            // is passed to showShopState.
            if (u.isStore == StoreStatus.REVIEW_SUCCESS.code){
                view.readyGoCouponDetail(handleData)
            }else{
                view.showShopState(u.isStore)
            }
        }
    }

    /**
     * Handles coupon claims; the view is handed to the base observer's constructor.
     */
    private val receiveObserver: ProgressPerceptibleAutoDisposeObserver<CouponBean> = object : ProgressPerceptibleAutoDisposeObserver<CouponBean>(view){
        override fun onError(e: Throwable) {
            super.onError(e)
            if (e is ApiException){
                if (e.code?.toInt() == 1016){
                    LoginHelper.loginOut()
                    view.showLoginInvalidDialog()
                    return
                }
                val displayMessage = e.displayMessage
                val code = e.code
                val errorCode = if (displayMessage != null && code != null) ExceptionMenu
                    .getHandMessage(code.toInt(), displayMessage) else null
                // ACQUITRE_COUPON_FAIL shows a toast and reloads the list so the rows match the
                // server. It then returns early, so no second toast appears.
                when(errorCode){
                    ErrorCode.ACQUITRE_COUPON_FAIL-> {
                        ViewUtils.showToast(e.displayMessage)
                        refreshData()
                        return
                    }
                    else->{

                    }
                }
                // Any other mapped code shows the raw server message.
                ViewUtils.showToast(e.displayMessage)
            }else if (e is NetworkException){
                // A network failure during a claim only shows a fixed message and leaves the list
                // view as it is.
                ViewUtils.showToast("网络不可用")
            }else if (e is DataParseException){
                ViewUtils.showToast(e.displayMessage)
            }
        }

        override fun onNext(t: CouponBean) {
            super.onNext(t)
            // Keeps the server's updated coupon and replaces the row at handlePosition with it.
            handleData=t
            view.updateCouponState(handlePosition,t)
            // restrictNum 0 gives a plain success toast. Otherwise the toast appends surplusNum,
            // so surplusNum 2 reports two claims left.
            if (t.restrictNum == 0){
                ViewUtils.showToast("领取成功")
            }else{
                ViewUtils.showToast("领取成功" + ","  + "你还可领取" + t.surplusNum + "次")
            }
        }
    }

    private val dataObserver : PerceptibleAutoDisposeObserver<List<CouponBean>> =
        object :PerceptibleAutoDisposeObserver<List<CouponBean>>(){
            override fun onError(e: Throwable) {
                super.onError(e)
                if (e is ApiException){
                    if (e.code?.toInt() == 1016){
                        LoginHelper.loginOut()
                        view.showLoginInvalidDialog()
                        return
                    }
                    val displayMessage = e.displayMessage
                    val code = e.code
                    val errorCode = if (displayMessage != null && code != null) ExceptionMenu
                        .getHandMessage(code.toInt(), displayMessage) else null
                    // Shows a toast only when the mapped error carries a code; an unmapped error
                    // shows nothing.
                    if (errorCode?.code != null){
                        ViewUtils.showToast(errorCode.message)
                    }
                }else if (e is NetworkException){
                    view.showNetErrorView()
                    ViewUtils.showToast(e.displayMessage)
                }else if (e is DataParseException){
                    ViewUtils.showToast(e.displayMessage)
                }
            }

            override fun onNext(t: List<CouponBean>) {
                super.onNext(t)
                // An empty result shows the empty view instead of passing an empty list to
                // setNewData.
                if (t.isEmpty()){
                    view.showEmptyView()
                }else{
                    view.setNewData(t as ArrayList<CouponBean>)
                }
            }
        }

    /**
     * Runs after the property initializers above it, so the observers already exist when the view
     * receives this presenter.
     */
    init {
        this.view.presenter = this
    }

    /**
     * These annotated lifecycle callbacks only delegate to the contract's default methods.
     */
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
     * After the default teardown, it clears the composite of added disposables.
     */
    override fun onViewDestroy() {
        super.onViewDestroy()
        clearDisposables()
    }

    override fun attachLifecycle(lifecycle: Lifecycle) {
        super.attachLifecycle(lifecycle)
    }

    override fun detachLifecycle(lifecycle: Lifecycle) {
        super.detachLifecycle(lifecycle)
    }
}
