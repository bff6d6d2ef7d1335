/*
 * Shows a store's archive page. The store id is injected by ARouter and passed to a ViewModel,
 * which requests the archive; the returned StoreDetail fills every field on the screen. Following
 * and unfollowing also go through the ViewModel. Their LiveData results update the follow button
 * label, the fan count and the isAttention flag, then post EventBus messages. The click handlers
 * depend on storeInfo and isAttention, which are set only once the archive has arrived.
 */
package com.lanvedex.store.info

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenlatra.base.BaseMvpActivity
import com.lanvedex.R
import com.lanvedex.data.LoginHelper
import com.lanvedex.data.entity.follow.FollowStoreEntity
import com.lanvedex.data.entity.store.StoreDetail
import com.lanvedex.libcommon.event.EventMessage
import com.lanvedex.libcommon.helper.SystemSkip
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.libcommon.utils.DebouncedClickPredictor
import com.lanvedex.util.DateFormat
import com.lanvedex.util.GlideUtils
import com.lanvedex.util.LBRouter
import com.lanvedex.util.ViewUtils
import com.lanvedex.util.toFansCount

import kotlinx.android.synthetic.main.activity_store_archives.*

import org.greenrobot.eventbus.EventBus

@Route(path = "/store/archives")
class StoreArchivesActivity : BaseMvpActivity() {

    /**
     * True when the user follows this store. It is set from the archive and flipped by the follow
     * and unfollow results; judgeFollowState reads it to choose between following directly and
     * showing the cancel dialog.
     */
    var isAttention = false
    private lateinit var storeArchivesViewModel: StoreArchivesViewModel
    /**
     * Assigned only in updateArchivesData. The call button can be tapped before the archive
     * arrives, so it checks isInitialized before reading this.
     */
    private lateinit var storeInfo: StoreDetail

    /**
     * Filled by ARouter.inject from the "store_id" extra; it stays empty when the extra is absent.
     */
    @Autowired(name = "store_id")
    @JvmField
    var storeId: String = ""

    /**
     * Returns an observer with no callbacks.
     */
    override fun getLifecycleObserver(): LifecycleObserver {
        return object : LifecycleObserver {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_archives)
        setFullScreenStableDarkMode(true)
        storeArchivesViewModel = ViewModelProvider(this).get(StoreArchivesViewModel::class.java)
        // Injection has to run before setStoreId, or the ViewModel would receive the default empty
        // id.
        ARouter.getInstance().inject(this)
        storeArchivesViewModel.setStoreId(storeId)

        // initViewAndEvent sets view state 3 before initData starts the request; each archive
        // result then sets the state to 0.
        initViewAndEvent()
        initData()
    }

    private fun initData() {
        storeArchivesViewModel.getStoreArchive()
        // Observers are bound to this activity's lifecycle, so results are delivered only while it
        // is active.
        storeArchivesViewModel.storeDetailResult.observe(this, Observer {
            layout_stateful.setViewState(0)
            updateArchivesData(it)
        })

        // Both follow observers dismiss the progress shown before the request, then post
        // UPDATE_HOME_FOLLOW_STORE. This is in addition to the UPDATE_STORE_ATTENTION message that
        // the success helpers post.
        storeArchivesViewModel.cancelResult.observe(this, Observer {
            dismissProgress()
            cancelFollowSuccess(it)
            EventBus.getDefault().post(EventMessage(EventMessage.UPDATE_HOME_FOLLOW_STORE))
        })

        storeArchivesViewModel.followResult.observe(this, Observer {
            dismissProgress()
            followStoreSuccess(it)
            EventBus.getDefault().post(EventMessage(EventMessage.UPDATE_HOME_FOLLOW_STORE))
        })
    }

    @SuppressLint("SetTextI18n")
    fun updateArchivesData(data: StoreDetail) {
        // Kept for the call button, which reads contactPhone from it.
        this.storeInfo = data
        tv_address.text = data.shopAddress
        layout_stateful.setViewState(0)
        val businessLicense = data.businessLicense
        GlideUtils.loadImage(this, businessLicense, iv_store_map)
        val storeLogo = data.storeLogo
        GlideUtils.loadImage(this, storeLogo, iv_store_cover)
        val ownerName = data.ownerName
        tv_owner.text = resources.getString(R.string.format_store_owner, ownerName)
        val createTime = data.createTime
        tv_date.text = resources.getString(R.string.format_store_date, DateFormat.formatLongDate(createTime))
        val storeName = data.storeName
        tv_store_name.text = storeName
        val sellerStar = data.sellerStar
        tv_rating.text = sellerStar
        val fansCount = data.fansCount
        // Here the fan count goes through a format string, but after a follow change it is
        // rewritten with toFansCount, so the two paths can display it differently.
        tv_hot.text = resources.getString(R.string.format_store_fans, fansCount.toString())
        val descriptionConsistent = data.descriptionConsistent
        tv_desc_rating.text = descriptionConsistent
        val serviceAttitude = data.serviceAttitude
        tv_service_rating.text = serviceAttitude
        val logisticsService = data.logisticsService
        tv_logistics_rating.text = logisticsService
        // The info block is hidden only when both lists are empty. For example, with no brands and
        // one category, the info block is visible, the brand row is hidden and the type row is
        // shown.
        if (data.brandList.isEmpty() && data.categoryList.isEmpty()) {
            layout_info.visibility = View.GONE
        } else{
            layout_info.visibility = View.VISIBLE
        }

        if (data.brandList.isEmpty()) {
            layout_brand.visibility = View.GONE
        } else {
            layout_brand.visibility = View.VISIBLE
            // Clearing the row first stops a second archive result from appending a duplicate set
            // of brand tags.
            fbl_brand.removeAllViews()

            data.brandList.forEach {
                val tagView = LayoutInflater.from(this)
                    .inflate(R.layout.item_tag_brand,
                        fbl_brand, false)
                fbl_brand.addView(tagView)
                val tagBrand = tagView.findViewById<TextView>(R.id.tv_tag_brand)
                tagBrand.text = it.brandName
            }
        }

        // Only the exact string "1" counts as followed; any other value reads as not followed.
        isAttention = data.isAttention == "1"
        if (!isAttention) {
            tv_follow.setText(R.string.text_click_attention)
        } else {
            tv_follow.setText(R.string.text_cancel_attention)
        }

        // The listener is reattached on every archive result. The debounce check drops rapid
        // repeated taps so that only one follow request or dialog starts.
        tv_follow.setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(findViewById<View>(com.lanvedex.android.R.id.tv_follow))) {
                return@setOnClickListener
            }
            // 判断登录状态
            judgeFollowState()
        }

        if (data.categoryList.isEmpty()) {
            layout_type.visibility = View.GONE
        } else {
            layout_type.visibility = View.VISIBLE
            val builder = StringBuilder()
            data.categoryList.forEach {
                builder.append(it.className)
                builder.append("、")
            }
            // Each name is followed by a separator, so dropLast removes the trailing one:
            // ["A","B"] gives "A、B、" and then "A、B". The list is non-empty here, so exactly one
            // separator is removed.
            fbl_type.text = builder.dropLast(1)
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must choose: one button opens the login page,
     * the other calls LoginHelper.loginOut.
     */
    override fun showLoginInvalidDialog() {
        AlertDialog.Builder(this)
            .setTitle("提示")
            .setMessage(R.string.text_login_invalida)
            .setPositiveButton("登录") { di, _ ->
                di.dismiss()
                LBRouter.navigateToLogin(this)
            }
            .setNegativeButton("取消") { di, _ ->
                di.dismiss()
                LoginHelper.loginOut()
            }
            .setCancelable(false)
            .create()
            .show()
    }

    /**
     * Resets the label and the flag, and replaces the fan count with the count from the server
     * response. It then posts UPDATE_STORE_ATTENTION carrying false.
     */
    private fun cancelFollowSuccess(t: FollowStoreEntity) {
        ViewUtils.showToast("取消关注成功")

        tv_follow.setText(R.string.text_click_attention)
        isAttention = false
        tv_hot.text = t.fansCount.toFansCount()
        EventBus.getDefault().post(EventMessage(EventMessage.UPDATE_STORE_ATTENTION, isAttention))
    }

    /**
     * Mirrors cancelFollowSuccess, setting the flag to true and posting it with
     * UPDATE_STORE_ATTENTION.
     */
    private fun followStoreSuccess(t: FollowStoreEntity) {
        ViewUtils.showToast("关注成功")

        isAttention = true
        tv_follow.setText(R.string.text_cancel_attention)
        tv_hot.text = t.fansCount.toFansCount()
        EventBus.getDefault().post(EventMessage(EventMessage.UPDATE_STORE_ATTENTION, isAttention))
    }

    private fun initViewAndEvent() {
        layout_stateful.setViewState(3)
        iv_back.setOnClickListener {
            finish()
        }
        iv_search.setOnClickListener {
            if (!DebouncedClickPredictor.shouldDoClick(findViewById<View>(com.lanvedex.android.R.id.iv_search))) {
                return@setOnClickListener
            }
            LBRouter.navigateToStoreHistory(storeId)
        }
        iv_call.setOnClickListener {
            // Dialing needs both a loaded archive and a non-empty phone number; otherwise only a
            // toast is shown.
            if (::storeInfo.isInitialized && storeInfo.contactPhone.isNotEmpty()) {
                showCallDialog(storeInfo.contactPhone)
            } else {
                ViewUtils.showToast(R.string.empty_store_number)
            }
        }
    }

    /**
     * When logged out, the user goes to the login page. When following, a confirmation dialog is
     * shown. Otherwise a follow request starts at once, and the followResult observer later
     * dismisses its progress indicator.
     */
    private fun judgeFollowState() {
        if (AccountDataManager.isLogin()) {
            if (isAttention) {
                showCancelFollowDialog()
            } else {
                showProgress()
                storeArchivesViewModel.followStore()
            }
        } else {
            LBRouter.navigateToLogin(this)
        }
    }

    //-----------------------------跳转拨号界面---------------------------
    private fun showCallDialog(mobile: String) {
        val list = mutableListOf<String>()
        list.add(mobile)
        // Only the mobile number is handed to SystemSkip.skipToDial.
        SystemSkip.skipToDial(this, mobile)
    }

    private fun showCancelFollowDialog() {
        AlertDialog.Builder(this)
            .setTitle("提示")
            .setMessage(R.string.dialog_message_cancel_follow)
            .setPositiveButton("确认") { di, _ ->
                di.dismiss()
                // Progress is shown only after the user confirms; the cancelResult observer
                // dismisses it when the result arrives.
                showProgress()
                storeArchivesViewModel.cancelFollowStore()
            }
            .setNegativeButton("取消") { di, _ ->
                di.dismiss()
            }
            .setCancelable(false)
            .create()
            .show()
    }
}
