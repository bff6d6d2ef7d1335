/*
 * Shows a bottom sheet of share targets, reading title, content, page URL and image URL from the
 * fragment arguments in onCreateView. onViewCreated then sets up a horizontal list and fills it
 * with two target entries. Tapping an entry first requests a short link asynchronously. Only when
 * that succeeds is the link appended to the page URL and everything handed to ShareUtils, whose
 * result comes back through shareBackListener as a toast.
 */
package com.lanvedex.share

import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.microquation.linkedme.android.callback.LMLinkCreateListener
import com.microquation.linkedme.android.indexing.LMUniversalObject
import com.microquation.linkedme.android.referral.LMError
import com.microquation.linkedme.android.util.LinkProperties
import com.lanvedex.R
import com.lanvedex.adapter.AdapterConstraint
import com.lanvedex.adapter.CommonAdapter
import com.lanvedex.data.entity.share.ShareDataEntity
import com.lanvedex.data.entity.share.ShareTypeEntity
import com.lanvedex.share.helper.ShareBackListener
import com.lanvedex.share.helper.ShareUtils
import com.lanvedex.util.LLog
import com.lanvedex.util.ViewUtils

class ShareDialog:BottomSheetDialogFragment(){

    /**
     * Argument keys; callers must put all four strings in the arguments Bundle, since onCreateView
     * rejects any missing one.
     */
    companion object {
        const val SHARE_TITLE = "share_title"
        const val SHARE_CONTENT = "share_content"
        const val SHARE_URL = "share_url"
        const val SHARE_IMAGE_URL = "share_image_url"
    }

    /**
     * Typed as Any so it can hold any row class; the AdapterConstraint built in initView maps
     * ShareTypeEntity rows to ShareViewHolder.
     */
    private val shareDialogAdapter = CommonAdapter<Any>()

    private val shareDataList = arrayListOf<ShareTypeEntity>()
    /**
     * These stay empty when no arguments Bundle is set, because the let block in onCreateView is
     * then skipped.
     */
    private var shareTitle = ""
    private var shareContent = ""
    private var shareUrl = ""
    private var shareImageUrl = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val bundle = arguments
        bundle?.let {
            // A key that is absent or null throws NullPointerException here, so view creation
            // fails instead of sharing empty values.
            shareTitle = it.getString(SHARE_TITLE) ?: throw NullPointerException()
            shareImageUrl = it.getString(SHARE_IMAGE_URL) ?: throw NullPointerException()
            shareContent = it.getString(SHARE_CONTENT) ?: throw NullPointerException()
            shareUrl = it.getString(SHARE_URL) ?: throw NullPointerException()
        }
        return inflater.inflate(R.layout.dialog_share, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run before initData so the adapter is attached to the list. Both run after
        // onCreateView has filled the share fields that initView copies into shareData.
        initView()
        initData()
    }

    private fun initData() {
        // 1：微信好友，17：微信朋友圈
        val weChatEntity = ShareTypeEntity(1, resources.getString(R.string.title_share_wechat), R.drawable.share_wechat)
        val weChatMomentEntity = ShareTypeEntity(17, resources.getString(R.string.title_share_moment), R.drawable.share_moment)
        shareDataList.add(weChatEntity)
        shareDataList.add(weChatMomentEntity)
        shareDialogAdapter.setData(shareDataList)
    }

    private fun initView() {
        shareDialogAdapter.adapterConstraint = AdapterConstraint.Builder()
                .putConstraint(ShareTypeEntity::class.java, ShareViewHolder::class.java)
                .build()
        // view is non-null here because onViewCreated runs only after onCreateView has returned
        // the inflated layout.
        val rvShare = view!!.findViewById<RecyclerView>(R.id.rv_share)
        rvShare.adapter = shareDialogAdapter
        rvShare.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // This snapshot of the fields is taken once, so later changes to them do not reach the
        // click handler.
        val shareData = ShareDataEntity(title = shareTitle, content = shareContent, imageUrl = shareImageUrl, siteUrl = shareUrl)
        shareDialogAdapter.onItemClickListener = object : CommonAdapter.OnItemClickListener<Any> {
            override fun onItemClick(adapter: CommonAdapter<Any>, view: View, data: Any, position: Int) {
                if (data is ShareTypeEntity){
                    val linkProperties = LinkProperties()
                    linkProperties.channel = "weixin"
                    linkProperties.feature = "GoodDetail"
                    linkProperties.addTag("Lanvedex")
                    linkProperties.addControlParameter("View", "goodDetail")
                    val lmUniversalObject = LMUniversalObject()
                    lmUniversalObject.title = shareData.title
                    lmUniversalObject.generateShortUrl(context!!,linkProperties, object : LMLinkCreateListener{
                        override fun onLinkCreate(url: String?, error: LMError?) {
                            if (error==null){
                                // For example, siteUrl S and short link U give S?linkedme=U, which
                                // replaces the plain page URL in the share call.
                                val siteUrl = shareData.siteUrl + "?linkedme=" + url
                                // data.itemTpe forwards the type code set in initData for the
                                // tapped row.
                                ShareUtils.getInstance().share(
                                        data.itemTpe,shareData.title, shareData.content, shareData.imageUrl, siteUrl,
                                        shareBackListener)
                            }else{
                                // On failure only a log line is written; the user sees no toast
                                // and nothing is shared.
                                LLog.e("创建深度链接失败")
                            }
                        }

                    })
                }
            }
        }
    }

    /**
     * This is initialized during construction, so it is ready before any click can reach the share
     * call above.
     */
    private val shareBackListener = object : ShareBackListener {
        // 分享成功
        override fun shareSuccess() {
            ViewUtils.showToast(R.string.share_success)
        }

        // 分享失败
        override fun shareFail() {
            ViewUtils.showToast(R.string.share_failed)
        }

        //分享取消
        override fun shareCancel() {
            ViewUtils.showToast(R.string.share_cancel)
        }
    }

}
