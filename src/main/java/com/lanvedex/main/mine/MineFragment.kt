/*
 * Shows the user's account page: avatar, store certification status, order and coupon badge
 * counts, and entries that open other screens. Data flows one way: lifecycle events and taps call
 * the presenter (`updateLatestInfo`, `getServiceNumber`, `onImageSelected`), and the presenter
 * answers through the `MineContract.View` callbacks such as `setShopInfo`, `setMineInfo`,
 * `setServerTel` and `showNetErrorView`. Changing the avatar runs from a choice dialog, through a
 * permission request and the gallery or camera, into `onActivityResult`, which hands the image to
 * the presenter. `mUser`, `mNick` and `avatarFile` are shared between callbacks. `onViewCreated`
 * must run `initView` before any presenter callback, because those callbacks use `stateManager`.
 */
package com.lanvedex.main.mine

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import com.fenlatra.base.BaseLazyFragment1
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent
import com.lanvedex.R
import com.lanvedex.couponCenter.ReceiveCouponCenterActivity
import com.lanvedex.couponMine.MineCouponActivity
import com.lanvedex.data.entity.mine.MineInfo
import com.lanvedex.data.entity.store.StoreStatus
import com.lanvedex.data.entity.userinfo.User
import com.lanvedex.data.source.remote.AccountManager
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.libcommon.helper.GlobalViewHelper
import com.lanvedex.libcommon.helper.SystemSkip
import com.lanvedex.libcommon.utils.DebouncedClickPredictor
import com.lanvedex.libcommon.utils.ImagePathUtils
import com.lanvedex.main.MainViewModel
import com.lanvedex.order.afterSale.RefundListActivity
import com.lanvedex.rongyun.IMManager
import com.lanvedex.util.GlideUtils
import com.lanvedex.util.LBRouter
import com.lanvedex.util.ViewUtils

import java.io.File

import kotlinx.android.synthetic.main.fragment_mine.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

/**
 * Implements `MineContract.View`, so the presenter drives every data-dependent part of the screen
 * through the overridden callbacks below.
 */
class MineFragment : BaseLazyFragment1(), MineContract.View {

    /**
     * Cached so repeated `onCreateView` calls return the same hierarchy; the avatar, settings,
     * favorite, follow and steps click handlers look their views up through it with `!!`.
     */
    private var root: View? = null

    /**
     * Created eagerly with this fragment as its view, so it exists before any lifecycle callback
     * that calls it.
     */
    override var presenter: MineContract.Present = MinePresent(this)

    /**
     * Assigned only in `initStateLayout`; `setShopInfo`, `showContentView` and `showNetErrorView`
     * read it, so a presenter reply arriving before `onViewCreated` would throw.
     */
    lateinit var stateManager: StateLayout

    /**
     * Taken from the activity scope in `onAttach`, so it is the instance shared with the host
     * activity; used only to switch to home and show login.
     */
    var mainViewModel: MainViewModel? = null

    /**
     * Store name passed to the settings screen; `setShopInfo` fills it, and it stays empty when
     * certification was never submitted.
     */
    private var mNick: String = ""
    /**
     * True from `onResume` until `onStop`; while false, `setShopInfo` still stores the user but
     * leaves the header views untouched.
     */
    private var mIsVisible: Boolean = false

    companion object {
        /**
         * `onActivityResult` tells gallery and camera results apart by these codes.
         */
        const val REQUEST_CODE_PICK_IMAGE = 0x100
        const val REQUEST_CODE_TAKE_PHOTO = 0x101
        fun newInstance() = MineFragment()

        const val USER_AVATAR = 0x111
    }

    /**
     * `ACTION_PICK` with an image MIME type returns a content Uri in `data.data`, which
     * `onActivityResult` forwards as-is.
     */
    private fun choosePic() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE)
    }

    /**
     * Caps badge text at two digits. For example, 5 gives "5" and 100 gives "···". Callers only
     * pass counts already checked to be above zero.
     */
    private fun getCountString(num: Int): String {
        return if (num > 99) "···" else num.toString()
    }

    private fun getPhotoFile(): File {
        val externalFilesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        return File(
            externalFilesDir.path, "LB" +
                    System.currentTimeMillis()
        )
    }

    /**
     * Wraps `layout_content` and starts in the loading state. The error view's retry button
     * returns to loading and asks the presenter again; `setShopInfo` switches back to content.
     */
    private fun initStateLayout() {
        stateManager = StateLayout(context!!).wrap(layout_content).showLoading()
        stateManager.errorView.findViewById<TextView>(R.id.tv_retry).setOnClickListener {
            stateManager.showLoading()
            presenter.updateLatestInfo()
        }
    }

    /**
     * Count badges and name labels start invisible, so nothing stale shows before `setMineInfo`
     * and `setShopInfo` reveal them. INVISIBLE keeps their layout space.
     */
    private fun initView() {
        tv_nick_name.visibility = View.INVISIBLE
        tv_pass_way.visibility = View.INVISIBLE
        view_tag_pass_way.visibility = View.INVISIBLE

        // 初始化隐藏
        tv_pending_pay_count.visibility = View.INVISIBLE
        tv_pending_delivery_count.visibility = View.INVISIBLE
        tv_pending_receive_count.visibility = View.INVISIBLE
        tv_coupon_center_count.visibility = View.INVISIBLE
        tv_mine_coupon_count.visibility = View.INVISIBLE
        tv_money_msg.visibility = View.INVISIBLE
        tv_address_msg.visibility = View.INVISIBLE

        tv_pass_way.setOnClickListener { onClickStoreStatus() }

        civ_avatar.setOnClickListener {
            // `shouldDoClick` returns false for taps repeated too quickly, and the lambda returns
            // early so the dialog opens once.
            if (!DebouncedClickPredictor.shouldDoClick(root!!.findViewById<View>(com.lanvedex.android.R.id.civ_avatar))) return@setOnClickListener
            showChoosePicDialog()
        }

        // 设置
        iv_settings.setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(root!!.findViewById<View>(com.lanvedex.android.R.id.iv_settings))) return@setOnClickListener
            // `mNick` is read at click time, so the screen receives whatever name the latest
            // `setShopInfo` stored.
            LBRouter.navigateToSettings(activity!!, mNick)
            MobclickAgent.onEvent(requireContext(), "Event_Mine_Setting")
        }

        ll_favorite.setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(root!!.findViewById<View>(com.lanvedex.android.R.id.ll_favorite))) return@setOnClickListener
            LBRouter.navigateToFavorite(this!!.context!!)
            MobclickAgent.onEvent(requireContext(), "Event_Mine_Collect")
        }

        ll_follow_store.setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(root!!.findViewById<View>(com.lanvedex.android.R.id.ll_follow_store))) return@setOnClickListener
            LBRouter.navigateToFollowStore(this!!.context!!)
            MobclickAgent.onEvent(requireContext(), "Event_Mine_AttentionStore")
        }

        ll_steps.setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(root!!.findViewById<View>(com.lanvedex.android.R.id.ll_steps))) return@setOnClickListener
            LBRouter.navigateToSteps(this!!.context!!)
            MobclickAgent.onEvent(requireContext(), "Event_Mine_FootPrint")
        }

        tv_view_order.setOnClickListener {
            // From here on, the debounce check uses the clicked view passed to the lambda instead
            // of looking it up through `root`.
            if (!DebouncedClickPredictor.shouldDoClick(it!!)) return@setOnClickListener
            // Passes order list index 0; the pending pay, delivery and receive entries below pass
            // 1, 2 and 3.
            LBRouter.navigateToOrder(0)
            MobclickAgent.onEvent(requireContext(), "Event_Mine_Order")
        }

        layout_pending_pay.setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(it!!)) return@setOnClickListener
            LBRouter.navigateToOrder(1)
        }

        layout_pending_delivery.setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(it!!)) return@setOnClickListener
            LBRouter.navigateToOrder(2)
        }

        layout_receive.setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(it!!)) return@setOnClickListener
            LBRouter.navigateToOrder(3)
        }

        layout_order_completed.setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(it!!)) return@setOnClickListener
            LBRouter.navigateToEvaluate(requireContext())
        }

        layout_order_refund.setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(it!!)) return@setOnClickListener
            startActivity(Intent(requireContext(), RefundListActivity::class.java))
            MobclickAgent.onEvent(requireContext(), "Event_Mine_Refund")
        }

        mine_coupon.setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(it!!)) return@setOnClickListener
            requireContext().startActivity(Intent(requireContext(), MineCouponActivity::class.java))
            MobclickAgent.onEvent(requireContext(), "Event_Mine_Coupon")
        }

        coupon_center.setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(it!!)) return@setOnClickListener
            requireContext().startActivity(Intent(context, ReceiveCouponCenterActivity::class.java))
            MobclickAgent.onEvent(requireContext(), "Event_Mine_CouponCentre")
        }

        layout_invite.setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(it!!)) return@setOnClickListener
            LBRouter.navigateToInviteDetail()
        }

        layout_address.setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(it!!)) return@setOnClickListener
            LBRouter.navigateToShippingAddress(requireActivity(), false, false)
        }

        // The feedback, market rating and dial entries are not debounced.
        layout_feedback.setOnClickListener { LBRouter.navigateToSuggestion() }

        layout_evaluate.setOnClickListener { SystemSkip.skipToMarket(requireContext()) }
        // `phoneNumber` is read when tapped, so a number delivered later by `setServerTel` is the
        // one dialed.
        layout_contact.setOnClickListener { SystemSkip.skipToDial(requireContext(), phoneNumber) }
        // 初始化
        initStateLayout()

        // Pull-to-refresh re-requests the info. The spinner is stopped by `setMineInfo`,
        // `showNetErrorView` or `showLoginInvalidDialog`, whichever the presenter calls.
        smart_refresh_layout.setOnRefreshListener {
            presenter.updateLatestInfo()
        }
    }

    /**
     * Delivered on the main thread to this registered instance by tag; it reloads the page data.
     * Registration happens in `onViewCreated` and is removed in `onDetach`.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "user_sign+_out")
    private fun loginOut(f: String) {
        refreshData()
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "user_info_changed")
    private fun onCityChanged(f: String) {
        setUserInfo()
    }

    /**
     * Acts only on the not-submitted, under-review and review-failed codes; any other status does
     * nothing. `mUser!!` holds in practice because `tv_pass_way` only becomes visible in
     * `setShopInfo`, after `mUser` is set.
     */
    private fun onClickStoreStatus() {
        val store = mUser!!.isStore
        if (store == StoreStatus.NOT_SUBMIT.code) {
            requireContext().startActivity(Intent(requireContext(), AuthenticationPrivilegesActivity::class.java))
        } else if (store == StoreStatus.UNDER_REVIEW.code) {
            // Non-cancelable, so the user must press the single button to close it.
            val mAlertDialog = AlertDialog.Builder(context)
            mAlertDialog.setTitle("提示")
            mAlertDialog.setMessage("请耐心等待审核，我们将会在24小时内审核完成")
            mAlertDialog.setCancelable(false)
            mAlertDialog.setPositiveButton("确定") { mDialog, _ ->
                mDialog?.dismiss()
            }
            mAlertDialog.create().show()
        } else if (store == StoreStatus.REVIEW_FAILED.code) {
            // Both flags are true only when the field equals exactly "1". Any other value,
            // including null, gives false.
            val why = mUser?.isFastAuthentication == "1"
            LBRouter.navigateToCompleteStoreInfo(false, why, mUser?.isSetLocation == "1")
        }
    }

    /**
     * Target of the camera capture. It is saved in `onSaveInstanceState` and restored in
     * `onViewCreated`, so the path survives if the activity is recreated while the camera is open.
     */
    private lateinit var avatarFile: File

    private fun openCamera() {
        avatarFile = ImagePathUtils.getPhotoFile()
        // The camera app writes the full-size image to this Uri through `EXTRA_OUTPUT`, which is
        // why the camera result is read from `avatarFile` and not from the returned intent.
        val imageUri = ImagePathUtils.getProvider(requireContext(), avatarFile)
        val openCameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        startActivityForResult(openCameraIntent, REQUEST_CODE_TAKE_PHOTO)
    }

    private fun refreshData() {
        presenter.updateLatestInfo()
    }

    private fun setUserInfo() {
        // Loads nothing, and keeps the current image, when there is no stored user or the user has
        // no header URL.
        AccountManager.getLoginUser()?.headerUrl?.let { setAvatar(it) }
    }

    /**
     * Reset to 0 in `onResumeCommon`; `setShopInfo` renders the header only for the value 0.
     */
    private var tag = 0
    private fun showChoosePicDialog() {
        // The order of `items` fixes the click index: 0 is the album and 1 is the camera.
        val items = arrayOf(getString(R.string.album), getString(R.string.photograph))
        val alertDialog = AlertDialog.Builder(context)
        alertDialog.setTitle(R.string.upload_image)
        alertDialog.setItems(items) { _, which ->
            when (which) {
                // RxPermissions emits one boolean that is true only when every requested
                // permission is granted; on false only a toast is shown.
                0 -> RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe { aBoolean ->
                            if (aBoolean) {
                                choosePic()
                            } else {
                                ViewUtils.showToast(R.string.please_open_permission_write_sdcard)
                            }
                        }
                // The camera path needs both CAMERA and storage write permission before
                // `openCamera` runs.
                1 -> RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe {
                    if (it) {
                        openCamera()
                    } else {
                        ViewUtils.showToast(R.string.please_open_permission_take_photo)
                    }
                }
            }
        }
        alertDialog.create().show()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Checked with `isInitialized` because reading an unassigned lateinit property throws;
        // before any camera use, nothing is saved.
        if (::avatarFile.isInitialized) outState.putString("avatar_file", avatarFile.absolutePath)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results go to `super` and are otherwise ignored.
        if(resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            // A gallery result without a Uri is dropped silently.
            if (data != null && data.data != null) {
                presenter.onImageSelected(data.data!!)
            }
        } else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            // Uses the path overload of `onImageSelected`; this relies on `avatarFile` having been
            // set by `openCamera` or restored from saved state.
            presenter.onImageSelected(avatarFile.absolutePath)
        }
    }

    override fun firstVisibleToUser() {

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Scoped to the activity, so every fragment in it that asks gets the same `MainViewModel`.
        mainViewModel = ViewModelProviders.of(requireActivity()).get(MainViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates only once; later calls return the same view, with its listeners still attached.
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_mine, container, false)
        }
        return root
    }

    override fun onDetach() {
        super.onDetach()
        // Pairs with the registration in `onViewCreated`.
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        // Cancels in-flight presenter requests while paused; `onResume` requests fresh data again.
        presenter.cancelRequest()
    }

    override fun onResume() {
        // Every resume refetches both the account info and the service number, and records a
        // page-view analytics event.
        super.onResume()
        mIsVisible = true
        presenter.updateLatestInfo()
        presenter.getServiceNumber()
        MobclickAgent.onEvent(requireContext(), "Page_Mine")
    }

    /**
     * Resets `tag` so the next `setShopInfo` renders the header, then reloads.
     */
    override fun onResumeCommon() {
        tag = 0
        refreshData()
    }

    override fun onStop() {
        super.onStop()
        mIsVisible = false
    }

    /**
     * Order matters here: `avatarFile` is restored and the bus registered before `initView` builds
     * `stateManager` and the listeners.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        savedInstanceState?.getString("avatar_file")?.let { avatarFile = File(it) }
        // On API 21 and above the placeholder view takes the status bar height from
        // `getStatusHeight`; below that it collapses to zero height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val fakeStatusBarLayoutParams = fake_status_bar.layoutParams
            fakeStatusBarLayoutParams.height = getStatusHeight()
        } else {
            fake_status_bar.layoutParams.height = 0
        }
        EventBus.getDefault().register(this)
        // 初始化头像
        setUserInfo()

        initView()
    }

    /**
     * Default dial number, replaced by the presenter through `setServerTel`.
     */
    var phoneNumber = "02000000000"

    /**
     * Loads a remote avatar URL into `civ_avatar` with Glide; called by `setUserInfo` and by the
     * presenter.
     */
    override fun setAvatar(avatarUrl: String) {
        val userId: String? = mUser?.rongCloudInfo?.rongCloudId
        GlideUtils.loadImage(this, avatarUrl, civ_avatar)
    }


    /**
     * Fills counters and badges from one `MineInfo`. Each badge is visible only when its count is
     * above zero. For example, `waitPay` 0 hides the badge and 150 shows "···". The invite entry
     * shows only when `isInviteAccess` is "1". The refresh spinner is stopped last.
     */
    override fun setMineInfo(t: MineInfo) {
        tv_favorite.text = t.goodsCollectionNum.toString()
        tv_follow_store.text = t.shopAttentionNum.toString()
        tv_steps.text = t.footprintNum.toString()

        if (t.isInviteAccess == "1") {
            layout_invite.visibility = View.VISIBLE
        } else {
            layout_invite.visibility = View.INVISIBLE
        }

        // 未评论
        if (t.orderCount.waitComment > 0) {
            tv_wait_evaluate.visibility = View.VISIBLE
            tv_wait_evaluate.text = getCountString(t.orderCount.waitComment)
        } else {
            tv_wait_evaluate.visibility = View.INVISIBLE
        }

        // 邀有礼金额
        if (t.inviteCouponValue > 0) {
            tv_money_msg.visibility = View.VISIBLE
            // The invite amount is shown as its number followed by a currency suffix; it is not
            // passed through `getCountString`, so it is never capped.
            tv_money_msg.text = t.inviteCouponValue.toString() + "元"
        } else {
            tv_money_msg.visibility = View.INVISIBLE
        }

        // 待付款
        if (t.orderCount.waitPay > 0) {
            tv_pending_pay_count.visibility = View.VISIBLE
            tv_pending_pay_count.text = getCountString(t.orderCount.waitPay)
        } else {
            tv_pending_pay_count.visibility = View.INVISIBLE
        }

        // 待发货
        if (t.orderCount.waitShipment > 0) {
            tv_pending_delivery_count.visibility = View.VISIBLE
            tv_pending_delivery_count.text = getCountString(t.orderCount.waitShipment)
        } else {
            tv_pending_delivery_count.visibility = View.INVISIBLE
        }

        // 待收货
        if (t.orderCount.waitReceive > 0) {
            tv_pending_receive_count.visibility = View.VISIBLE
            tv_pending_receive_count.text = getCountString(t.orderCount.waitReceive)
        } else {
            tv_pending_receive_count.visibility = View.INVISIBLE
        }

        if (t.couponTemplateNum > 0) {
            tv_coupon_center_count.visibility = View.VISIBLE
            tv_coupon_center_count.text = getCountString(t.couponTemplateNum)
        } else {
            tv_coupon_center_count.visibility = View.INVISIBLE
        }

        if (t.couponNum > 0) {
            tv_mine_coupon_count.visibility = View.VISIBLE
            tv_mine_coupon_count.text = getCountString(t.couponNum)
        } else {
            tv_mine_coupon_count.visibility = View.INVISIBLE
        }

        // The address notice follows `isStoreAddressComplete()` alone.
        if (t.isStoreAddressComplete()) {
            tv_address_msg.visibility = View.VISIBLE
        } else {
            tv_address_msg.visibility = View.INVISIBLE
        }

        smart_refresh_layout.finishRefresh()
    }

    override fun setServerTel(tel: String) {
        phoneNumber = tel
    }

    /**
     * Latest user from `setShopInfo`, null until the first reply; the store-status click and
     * `updateChatAvatar` read it.
     */
    private var mUser: User? = null


    /**
     * Persists the user and token only when the id is non-empty, refreshes shared views, and
     * switches to content. It stores `mUser` before the visibility check, so taps still see
     * current data even when rendering is skipped.
     */
    override fun setShopInfo(t: User) {
        val token = t.id
        if (token.isNotEmpty()) {
            AccountManager.saveUserAndToken(t)
        }
        GlobalViewHelper.updateUserInfo()

        stateManager.showContent()
        mUser = t
        if (!mIsVisible) return
        when (tag) {
            0 -> {
                // 快速认证商家
                if (t.isFastAuthentication == "1") {
                    tv_nick_name.visibility = View.VISIBLE
                    tv_nick_tag.visibility = View.INVISIBLE
                    tv_pass_way.visibility = View.INVISIBLE
                    view_tag_pass_way.visibility = View.VISIBLE

                    tv_nick_name.text = t.retailerInfo.retailerStoreName
                    mNick = t.retailerInfo.retailerStoreName
                    view_tag_pass_way.setImageResource(R.drawable.ic_authen_pass_fast)
                } else {
                    val store = t.isStore
                    // Each status shows one of two layouts. Not submitted, under review and review
                    // failed show `tv_pass_way` as a colored action label. Review success shows
                    // the name with a pass badge. An unknown code leaves the views as they were.
                    if (store == StoreStatus.NOT_SUBMIT.code) {
                        tv_nick_name.visibility = View.INVISIBLE
                        tv_nick_tag.visibility = View.INVISIBLE
                        tv_pass_way.visibility = View.VISIBLE
                        view_tag_pass_way.visibility = View.INVISIBLE

                        tv_pass_way.setBackgroundResource(R.drawable.bg_mine_store_status_not_summit)
                        tv_pass_way.text = "申请认证"
                        // Cleared so the settings screen gets an empty name while no store is
                        // submitted.
                        mNick = ""
                    } else if (store == StoreStatus.UNDER_REVIEW.code) {
                        tv_nick_name.visibility = View.INVISIBLE
                        tv_nick_tag.visibility = View.VISIBLE
                        tv_pass_way.visibility = View.VISIBLE
                        view_tag_pass_way.visibility = View.INVISIBLE

                        // An empty store name falls back to a placeholder, which also becomes
                        // `mNick`.
                        val name = if (t.retailerInfo.retailerStoreName.isEmpty()) "匿名用户" else t.retailerInfo.retailerStoreName
                        mNick = name
                        tv_nick_tag.text = name
                        tv_pass_way.setBackgroundResource(R.drawable.bg_mine_store_status_review)
                        tv_pass_way.text = "审核中"
                    } else if (store == StoreStatus.REVIEW_FAILED.code) {
                        tv_nick_name.visibility = View.INVISIBLE
                        tv_nick_tag.visibility = View.VISIBLE
                        tv_pass_way.visibility = View.VISIBLE
                        view_tag_pass_way.visibility = View.INVISIBLE

                        val name = if (t.retailerInfo.retailerStoreName.isEmpty()) "匿名用户" else t.retailerInfo.retailerStoreName
                        mNick = name
                        tv_nick_tag.text = name
                        tv_pass_way.setBackgroundResource(R.drawable.bg_mine_store_status_review_failed)
                        tv_pass_way.text = "审核不通过"
                    } else if (store == StoreStatus.REVIEW_SUCCESS.code) {
                        tv_nick_name.visibility = View.VISIBLE
                        tv_nick_tag.visibility = View.INVISIBLE
                        tv_pass_way.visibility = View.INVISIBLE
                        view_tag_pass_way.visibility = View.VISIBLE

                        mNick = t.retailerInfo.retailerStoreName
                        tv_nick_name.text = t.retailerInfo.retailerStoreName
                        view_tag_pass_way.setImageResource(R.drawable.ic_authen_pass)
                    }
                }
            }
        }

    }

    /**
     * 显示页面内容
     */
    override fun showContentView() {
        stateManager.showContent()
    }

    override fun showLoginInvalidDialog() {
        // Stops the spinner, then asks the shared view model to switch to home and show login.
        smart_refresh_layout.finishRefresh()
        mainViewModel?.switchHomeAndShowLogin()
    }

    override fun showNetErrorView() {
        smart_refresh_layout.finishRefresh()
        // The error view offers the retry button wired in `initStateLayout`.
        stateManager.showError()
    }

    override fun updateChatAvatar(userAvatarUrl: String) {
        // Runs only when the user has a chat id, and pushes the store name and new avatar Uri into
        // the chat user cache.
        mUser?.rongCloudInfo?.rongCloudId?.let {
            IMManager.getInstance().updateUserInfoCache(it, mUser?.retailerInfo?.retailerStoreName, Uri.parse(userAvatarUrl))
        }
    }

    /**
     * Uri overload for local images, such as a gallery pick, loaded into the same avatar view.
     */
    override fun setAvatar(avatarUrl: Uri) {
        GlideUtils.loadImage(this, avatarUrl, civ_avatar)
    }
}
