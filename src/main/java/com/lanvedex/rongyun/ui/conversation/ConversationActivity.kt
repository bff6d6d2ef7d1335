package com.lanvedex.rongyun.ui.conversation

import android.annotation.SuppressLint
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.launcher.ARouter
import com.fenlatra.base.BaseActivity
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.rongyun.AnnouceView
import com.lanvedex.rongyun.IMManager
import com.lanvedex.rongyun.R
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.UserInfo

class ConversationActivity : BaseActivity() {
    private val TAG = ConversationActivity::class.java.simpleName

    private var conversationType: Conversation.ConversationType? = null

    private var fragment: ConversationFragmentEx? = null

    /**
     * This is true only when the launching extras carry has_pre=true, and it decides what
     * judgeBack does.
     */
    private var hasPreActivity: Boolean = false

    private var targetId: String? = null

    private var annouceView: AnnouceView? = null

    private var screenCaptureStatus: Int = 0

    private lateinit var conversationViewModel: ConversationViewModel

    private var title: String? = null


    /**
     * Finishing after the navigation keeps this conversation off the back stack once the main
     * screen (m_s_t = 0) is shown.
     */
    private fun goMainActivity() {
        ARouter.getInstance().build("/app/main")
            .withInt("m_s_t", 0)
            .navigation()
        finish()
    }

    /**
     * The userStoreInfo observer fills this in. While it is null or empty, goToShop does nothing.
     */
    var storeId: String? = ""

    private fun goToShop() {
        if (storeId.isNullOrEmpty()) {
            return
        }
        // Opens store detail on its default tab 0, with the brand and category filters cleared.
        ARouter.getInstance().build("/store/detail")
            .withInt("store_default_tab", 0)
            .withString("store_id", storeId)
            .withString("filter_brand_id", null)
            .withString("filter_category_id", null)
            .navigation()
    }


    //处理会话界面
    @SuppressLint("DefaultLocale")
    private fun initConversationFragment() {
        val supportFragmentManager = supportFragmentManager
        val uri: Uri
        // A fragment already registered under the canonical class name is only shown again. This
        // avoids adding a second copy over it.
        fragment = supportFragmentManager.findFragmentByTag(ConversationFragmentEx::class.java.canonicalName) as ConversationFragmentEx?
        if (fragment != null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.show(fragment!!)
            transaction.commitAllowingStateLoss()
            return
        }
        fragment = ConversationFragmentEx()
        // The announce listener is attached only when conversationType is CUSTOMER_SERVICE.
        if (conversationType == Conversation.ConversationType.CUSTOMER_SERVICE) {
            fragment!!.setOnShowAnnounceBarListener(object : ConversationFragmentEx.OnShowAnnounceListener {
                override fun onShowAnnounceView(announceMsg: String?, annouceUrl: String?) {
                    annouceView!!.visibility = View.VISIBLE
                    annouceView!!.setAnnounce(announceMsg!!, annouceUrl!!)
                }
            })
        }
        uri = Uri.parse("rong://" + applicationInfo.packageName).buildUpon()
            .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.toString().toLowerCase())
            .appendQueryParameter("targetId", targetId).build()
        fragment!!.uri = uri
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.layout_conversation, fragment!!, ConversationFragmentEx::class.java.canonicalName)

        // commitAllowingStateLoss lets the add go through even after state was saved. If that
        // happens, the transaction is not kept across a restore.
        transaction.commitAllowingStateLoss()
    }

    private fun initView() {
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener { judgeBack() }
        findViewById<TextView>(R.id.tv_page_title).apply {
            text = title
        }
        // A tap needs a targetId here, and goToShop additionally needs storeId.
        findViewById<TextView>(R.id.tv_go_shop).setOnClickListener {
            if (targetId.isNullOrEmpty()) {
                return@setOnClickListener
            }
            goToShop()
        }
    }

    private fun initViewModel() {
        // Loads are only triggered here. Their results reach the observers registered below.
        conversationViewModel.getUserAvatar()
        conversationViewModel.typingStatusInfo.observe(this, Observer {
        })
        conversationViewModel.userInfo.observe(this, Observer { user ->
            if (user.isStore == "1") {
                if (AccountDataManager.willUpdateUserInfo) {
                    RongIM.getInstance().setCurrentUserInfo(UserInfo(
                        user.rongCloudInfo.rongCloudId,
                        user.rongCloudInfo.name,
                        user.rongCloudInfo.portraitUri?.let { Uri.parse(it) }
                    ))
                    IMManager.getInstance().updateUserInfoCache(
                        user.rongCloudInfo.rongCloudId,
                        user.rongCloudInfo.name,
                        user.rongCloudInfo.portraitUri?.let { Uri.parse(it) }
                    )
                }
            }
        })
        // The store lookup runs only when a targetId was passed.
        targetId?.apply {
            conversationViewModel.getShopInfo(this)
        }
        // Target info is fetched only when the intent carried no title. However, any value
        // targetUserInfo emits overwrites the header text.
        if (title.isNullOrEmpty()) {
            targetId?.apply {
                conversationViewModel.getTargetInfo(this)
            }
        }
        conversationViewModel.getCurrentUserInfo()
        conversationViewModel.targetUserInfo.observe(this, Observer { userInfo ->
            findViewById<TextView>(R.id.tv_page_title).apply {
                text = userInfo.name
            }

        })
        // Keeps the latest store id for the go-shop button.
        conversationViewModel.userStoreInfo.observe(this, Observer { storeId->
            this.storeId = storeId
        })
    }


    private fun judgeBack() {
        if (hasPreActivity) {
            finish()
        } else {
            goMainActivity()
        }
    }

    /**
     * From API 21 the status bar is painted white, and from API 23 the icons are made dark so they
     * stay visible. requestApplyInsets asks the first content child to re-apply window insets.
     */
    private fun setStatusBar() {
        if (Build.VERSION.SDK_INT >= 21) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.WHITE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val decor = window.decorView
                decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            val mContentView = window.findViewById<ViewGroup>(Window.ID_ANDROID_CONTENT)
            val mChildView = mContentView.getChildAt(0)
            mChildView?.requestApplyInsets()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_conversation)
        // This must run before initViewModel, which uses the lateinit field.
        conversationViewModel = ViewModelProviders.of(this).get(ConversationViewModel::class.java)
        setStatusBar()
        // A missing extras bundle or a missing key both give false.
        hasPreActivity = intent.extras?.getBoolean("has_pre", false) ?: false
        // For example, a data URI ending in ?targetId=42&title=Shop gives targetId 42 and title
        // Shop. Each value is null when absent.
        targetId = intent?.data?.getQueryParameter("targetId")
        title = intent?.data?.getQueryParameter("title")

        // Order matters: the header takes the intent title first, the fragment needs targetId, and
        // initViewModel may later replace the title.
        initView()
        initConversationFragment()
        initViewModel()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only ACTION_DOWN of the back key is consumed and sent through judgeBack. Every other
        // event falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_DOWN) {
            judgeBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        IMManager.getInstance().setWillPlayVoice(false)
    }

    override fun onStop() {
        super.onStop()
        IMManager.getInstance().setWillPlayVoice(false)
    }
}
