/*
 * Shows an invite-reward screen with a list of invited users, an invited count, a share action and
 * a coupon claim on each row. onCreate wires the views, wraps the content in a StateLayout and
 * obtains InviteViewModel. It then registers observers on the model's four LiveData streams before
 * getData requests the first page. inviteList replaces the adapter data with a page plus a
 * LoadMore footer, and loadMoreList appends further pages. receiveLiveData drives claiming, and
 * stateLiveData drives the loading/error page and pull-to-refresh. dataEntity and storeLogoBitmap
 * are filled by callbacks and read later by shareInvite.
 */
package com.lanvedex.invite

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.fenlatra.base.BaseAppCompatActivity
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.umeng.analytics.MobclickAgent
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.adapter.entity.Footer
import com.lanvedex.adapter.entity.LoadMore
import com.lanvedex.adapter.holder.LoadMoreViewHolder
import com.lanvedex.data.LoginHelper
import com.lanvedex.data.entity.RequestResult
import com.lanvedex.data.entity.RequestStatus
import com.lanvedex.data.source.remote.AccountManager
import com.lanvedex.lib_state.StateLayout
import com.lanvedex.libcommon.GlobalConstant
import com.lanvedex.libcommon.utils.SpanUtils
import com.lanvedex.network.exception.ApiException
import com.lanvedex.network.exception.ExceptionMenu
import com.lanvedex.network.exception.errorcode.ErrorCode
import com.lanvedex.share.BitmapUtil
import com.lanvedex.share.ShareDialogX
import com.lanvedex.share.WeixinShareUtil
import com.lanvedex.util.LBRouter
import com.lanvedex.util.ViewUtils
import com.lanvedex.util.addLast
import kotlinx.android.synthetic.main.activity_invite_detail.*
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Registered with ARouter under this path so it can be opened by path string; the activity is also
 * its own MainScope coroutine scope, which onDestroy cancels.
 */
@Route(path = "/invite/detail")
class InviteDetailActivity : BaseAppCompatActivity(), CoroutineScope by MainScope() {

    /**
     * Assigned in initViewModel; the listeners set in initViewAndEvent only dereference it when
     * they fire later, after onCreate has finished.
     */
    private lateinit var inviteViewModel: InviteViewModel
    /**
     * Holds mixed items: InviteeItemEntity rows followed by one LoadMore footer, each matched to a
     * view holder by the constraint built in initViewAndEvent.
     */
    private val invitedUserAdapter = CommonAdapter<Any>()
    private lateinit var stateManager: StateLayout
    /**
     * Set only by the Glide callback in getBitmapFormUrl, so it stays null until the download
     * completes; shareInvite then falls back to a bundled icon.
     */
    var storeLogoBitmap: Bitmap? = null
    /**
     * Assigned on each inviteList emission; shareInvite checks isInitialized because a share tap
     * can come before the first response.
     */
    private lateinit var dataEntity: InvitedEntity

    /**
     * initViewModel must run before getData, because getData dereferences the lateinit
     * inviteViewModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_detail)
        initViewAndEvent()
        initStateLayout()
        initViewModel()
        getData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the MainScope stops any coroutine launched in this scope together with the
        // activity.
        cancel()
    }

    override fun getLifecycleObserver(): LifecycleObserver {
        // Returns an observer with no callbacks, so nothing lifecycle-driven is attached for this
        // screen.
        return object : LifecycleObserver {}
    }

    private fun getData() {
        // Requests the first page; the same call serves the initial load, retry from the error
        // page and pull-to-refresh.
        inviteViewModel.getInviteList(true, false)
    }

    private fun downloadStoreLogo(storeLogo: String) {
        getBitmapFormUrl(storeLogo)
    }

    private fun initStateLayout() {
        // Wraps loading_layout and starts in the loading state, which lasts until the
        // stateLiveData observer or handleError changes it.
        stateManager = StateLayout(this)
                .wrap(loading_layout)
                .showLoading()
        // Retry from the error page returns to loading and reissues the first-page request.
        stateManager.errorView.findViewById<TextView>(R.id.tv_retry).setOnClickListener {
            stateManager.showLoading()
            getData()
        }
    }

    private fun initViewAndEvent() {
        tv_toolbar_title.setText(R.string.title_invite)
        tv_edit.setText("规则说明")
        tv_edit.setOnClickListener {
            navigateToWeb(GlobalConstant.getInviteRuleUrl(), tv_edit.resources.getString(R.string.title_invite_rule))
        }
        ll_back.setOnClickListener {
            finish()
        }
        invitedUserAdapter.setAdapterConstraint(AdapterConstraint.Builder()
                .putConstraint(InviteeItemEntity::class, InviteViewHolder::class)
                .putConstraint(LoadMore::class, LoadMoreViewHolder::class)
                .build())
        invitedUserAdapter.setOnBindHolderListener(object : CommonAdapter.OnBindHolderListener {
            override fun onBindHolder(holder: BaseViewHolder<*>, data: Any) {
                if (holder is InviteViewHolder) {
                    // Assigned on every bind; the holder supplies the tapped element and its
                    // adapter index.
                    holder.receiveCouponListener = object : InviteViewHolder.ReceiveCouponListener {
                        override fun onReceiveCoupon(element: InviteeItemEntity, index: Int) {
                            // Status "3" means the friend has not yet submitted verification, so
                            // only a toast is shown; any other status goes to receiveAward.
                            if (element.rewardReceiveStatus == "3") {
                                ViewUtils.showToast("等待好友提交认证...")
                                return
                            }
                            // On success, the receiveLiveData observer updates the row at
                            // inviteViewModel.handlePosition.
                            inviteViewModel.receiveAward(element, index)
                        }
                    }
                }
            }
        })

        invitedUserAdapter.setOnLoadMoreListener(object : CommonAdapter.OnLoadMoreListener {
            override fun onLoadMore(footer: Footer) {
                // The footer passed here carries the page number that the inviteList observer
                // stored when the first page was shown.
                inviteViewModel.loadMore(footer)
            }
        })
        rv_invite_users.setAdapter(this.invitedUserAdapter)
        rv_invite_users.layoutManager = LinearLayoutManager(this)
        tv_share.setOnClickListener {
            shareInvite()
        }

        // Pull-to-refresh reloads the first page; the stateLiveData observer stops the spinner on
        // success or error.
        smaret_refresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                getData()
            }
        })


        // The logged-in user's header image is fetched up front so a thumbnail can be ready by the
        // time share is tapped; with no user or no URL nothing is downloaded.
        val userInfo = AccountManager.getLoginUser()
        val url = userInfo?.headerUrl  ;url?.let { downloadStoreLogo(it) }

    }

    private fun initViewModel() {
        inviteViewModel = ViewModelProviders.of(this)[InviteViewModel::class.java]
        // Appends a further page. An empty page sets the footer to status 258 and redraws the last
        // item, which is the footer; a non-empty page goes to onDataLoaded.
        inviteViewModel.loadMoreList.observe(this, object : Observer<InvitedEntity> {
            override fun onChanged(entity: InvitedEntity) {
                if (entity.inviteeList!!.data!!.isEmpty()) {
                    invitedUserAdapter.getFoot()?.setStatus(258)
                    invitedUserAdapter.notifyItemChanged(invitedUserAdapter.getItemCount() - 1)
                } else {
                    entity.inviteeList?.data?.let {
                        invitedUserAdapter.onDataLoaded(it)
                    }
                }
            }

        })
        // A first-page result replaces the whole list, whether it comes from the initial load, a
        // retry or a refresh.
        inviteViewModel.inviteList.observe(this, object : Observer<InvitedEntity> {
            override fun onChanged(entity: InvitedEntity) {
                dataEntity = entity
                tv_invite_name.text = entity.activityInfo?.inviterCouponTemplateName
                val list = entity.inviteeList?.data
                // A null or empty list switches to the empty layout; otherwise the background,
                // list visibility and text style that showEmptyView changed are restored.
                if (list == null || list.isEmpty()) {
                    showEmptyView()
                } else {
                    iv_bg_detail_3.setImageResource(R.drawable.bg_invite_detail_3)
                    rv_invite_users.setVisibility(View.VISIBLE)
                    tv_invited_number.setTextSize(16f)
                    tv_invited_number.setTextColor(ContextCompat.getColor(tv_invited_number.context, R.color.color_theme_assistant))
                    // For inviteeCount 3 the text reads 已邀请3人 (invited 3 people); the span is
                    // skipped when the count is null.
                    entity.inviteeCount?.toString()?.let { num ->
                        SpanUtils.with(tv_invited_number).append("已邀请").setForegroundColor(ContextCompat.getColor(this@InviteDetailActivity, R.color.color_text_white)).append(num).append("人").create();
                    }
                    val inviteeList = entity.inviteeList
                    inviteeList?.data?.let {
                        val data = mutableListOf<Any>()
                        data.addAll(it)
                        // The footer gets status 257 and the current pageNo, and it is placed
                        // after the rows so the adapter's load-more callback can hand it to
                        // loadMore.
                        val footer = LoadMore()
                        footer.setStatus(257)
                        footer.setCurrentPage(entity.inviteeList?.pageNo!!)
                        data.addLast(footer)
                        invitedUserAdapter.setData(data)
                    }
                }
            }
        })

        // Claiming shows a progress dialog while loading. On success, the row at handlePosition is
        // set to status "1" and redrawn in place, without reloading the list.
        inviteViewModel.receiveLiveData.observe(this, object : Observer<RequestResult> {
            override fun onChanged(result: RequestResult) {
                when (result.requestStatus) {
                    RequestStatus.LOADING -> {
                        showLoadingDialog()
                    }
                    RequestStatus.ERROR -> {
                        dismissLoadingDialog()
                        handleError(result.exception, false)

                    }
                    RequestStatus.SUCCESS -> {
                        dismissLoadingDialog()
                        ViewUtils.showToast("领取成功")
                        (invitedUserAdapter.getData().get(inviteViewModel.handlePosition) as InviteeItemEntity).rewardReceiveStatus = "1"
                        invitedUserAdapter.notifyItemChanged(inviteViewModel.handlePosition)
                    }
                    else -> {
                        dismissLoadingDialog()
                    }
                }
            }
        })

        // Outcome of the main list request: SUCCESS and any non-ERROR status reveal the content.
        // Errors stop the refresh spinner and go to handleError as the main request.
        inviteViewModel.stateLiveData.observe(this, object : Observer<RequestResult> {
            override fun onChanged(result: RequestResult) {
                when (result.requestStatus) {
                    RequestStatus.ERROR -> {
                        smaret_refresh.finishRefresh()
                        handleError(result.exception, true)
                    }
                    RequestStatus.SUCCESS -> {
                        stateManager.showContent()
                        smaret_refresh.finishRefresh()
                    }
                    else->{
                        stateManager.showContent()
                    }
                }
            }
        })
    }

    /**
     * Clears the login first, then shows a non-cancellable dialog whose only button dismisses it
     * and opens the login screen.
     */
    override fun showLoginInvalidDialog() {
        LoginHelper.loginOut()
        AlertDialog.Builder(this).setTitle("提示").setMessage(R.string.text_login_invalida)
                .setNegativeButton("登录", object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, i: Int) {
                        di.dismiss()
                        LBRouter.navigateToLogin(this@InviteDetailActivity)
                    }
                })
                .setCancelable(false)
                .create()
                .show()
    }


    /**
     * The empty state swaps the background image, hides the list and shows a two-line prompt in a
     * larger, muted style; the inviteList observer reverses each change when data arrives.
     */
    private fun showEmptyView() {
        iv_bg_detail_3.setImageResource(R.drawable.empty_invite_list)
        rv_invite_users.setVisibility(View.GONE)
        tv_invited_number.setText("还没有获得优惠券\n快邀请好友免费领取")
        tv_invited_number.setTextSize(18f)
        tv_invited_number.setTextColor(ContextCompat.getColor(tv_invited_number.context, R.color.text_sub_title))
    }

    private fun navigateToWeb(url: String, title: String) {
        LBRouter.navigateToWeb(url, title)
    }

    private fun shareInvite() {
        val retailerUser = AccountManager.getLoginUser()
        val retailerName = retailerUser?.retailerInfo?.retailerStoreName

        MobclickAgent.onEvent(this, "Event_Share_Invite")
        val webpage = WXWebpageObject()
        // The link is set only once a loaded entity has activity info and the user has an id;
        // otherwise webpageUrl is left unset.
        if (this::dataEntity.isInitialized && dataEntity.activityInfo != null) {
            webpage.webpageUrl = AccountManager.getLoginUser()?.id?.let {
                GlobalConstant.getInviteURL(it, dataEntity.activityInfo?.id!!, dataEntity.activityInfo?.inviteeCouponTemplateName!!)
            }
        }
        val msg = WXMediaMessage(webpage)
        // A missing store name ends the share here with a toast, before any dialog opens.
        if (retailerName.isNullOrEmpty()) {
            ViewUtils.showToast("当前用户数据错误，无法分享")
            return
        }
        msg.title = "${retailerName}给你分享了一个五金生意进货神器"
        msg.description = "品种多，价格低，优惠天天有"

        // Uses the downloaded header image when BitmapUtil returns thumbnail bytes for it;
        // otherwise the bundled share icon is decoded and attached.
        val bitmap = BitmapUtil.getWeixinShareThumbImage(storeLogoBitmap)
        if (bitmap != null) {
            msg.thumbData = bitmap
        } else {
            msg.setThumbImage(BitmapFactory.decodeResource(this.resources, R.drawable.ic_share_coupon_logo))
        }
        // The same message goes to a chat or to the timeline, depending on which item the user
        // picks in the dialog.
        val dialog = ShareDialogX(this)
        dialog.setOnItemClickListener(object : ShareDialogX.OnItemClickListener {
            override fun onWXSceneSession() {
                WeixinShareUtil.shareWebpage2WXSceneSession(context, msg)
            }

            override fun onWXSceneTimeline() {
                WeixinShareUtil.shareWebpage2WXSceneTimeline(context, msg)
            }
        })
        dialog.show()
    }


    private fun showErrorMsg(exception: ApiException) {
        val message = exception.displayMessage
        val code = exception.code
        var messageCode: ErrorCode? = null
        // Both message and code must be non-null for a lookup. Otherwise messageCode stays null
        // and the toast falls back to the server's display message.
        if (message !== null && code !== null) {
            messageCode = ExceptionMenu.getHandMessage(code.toInt(), message)
        }

        // The two activity-invalid codes show a dialog that closes this screen, and an expired
        // refresh token asks for login. Anything else toasts the mapped text or, when there is no
        // mapping, the server message.
        when (messageCode) {
            ErrorCode.INVITE_ACTIVITY_INVALID -> showInvalidDialog("来晚一步，该活动已经结束了")
            ErrorCode.STORE_ACTIVITY_INVALID -> showInvalidDialog("您的账号目前未审核通过，无法进入邀请页面")
            ErrorCode.REFRESH_TOKEN_EXPIRED -> showLoginInvalidDialog()
            else -> ViewUtils.showToast(messageCode?.message ?: message)
        }

    }

    /**
     * Non-cancellable, and confirming finishes the activity, so the user cannot stay on an invite
     * page that the server rejected.
     */
    private fun showInvalidDialog(content: String) {
        AlertDialog.Builder(this).setTitle("提示").setMessage(content)
                .setNegativeButton("确定", object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, i: Int) {
                        di.dismiss()
                        finish()
                    }
                })
                .setCancelable(false)
                .create()
                .show()
    }

    private fun showLoadingDialog() {
        showProgress()
    }

    private fun dismissLoadingDialog() {
        dismissProgress()
    }

    /**
     * For an ApiException the content is always revealed after the message is shown, so a failed
     * claim or list request does not leave the loading view up.
     */
    private fun handleError(exception: Throwable?, isMainRequest: Boolean) {
        if (exception is ApiException) {
            showErrorMsg(exception)
            stateManager.showContent()
        } else {
            //网络不可用时，非主请求只弹toast，主请求显示错误页
            if (!isMainRequest) {
                ViewUtils.showToast("网络不可用")
            } else {
                stateManager.showError()
                showEmptyView()
            }
        }
    }

    /**
     * Loads the URL as a Bitmap into a CustomTarget whose only effect is storing the result;
     * clearing does nothing. Glide.with(this) ties the request to this activity's lifecycle.
     */
    fun getBitmapFormUrl(url: String) {
        Glide.with(this)
                .asBitmap()
                .load(url)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {}
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        storeLogoBitmap = resource
                    }
                })
    }

}
