/*
 * Hosts the five tab fragments in R.id.main_container and switches between them by hiding every
 * added tab, then showing or adding one. Each tab is added under the tag "tab" plus its index, so
 * it can be found again after the activity is recreated. Intents, tab clicks, ViewModel LiveData
 * and EventBus messages all end in selectTab. onCreate wires the presenter, EventBus and the
 * ViewModel observers and picks the first tab from the intent. It then starts the version check,
 * the user and popup requests for a logged-in user, and the notification prompt. onDestroy undoes
 * the presenter and EventBus registration.
 */
package com.lanvedex.main

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenlatra.base.BaseActivity
import com.lanvedex.R
import com.lanvedex.couponMine.MineCouponActivity
import com.lanvedex.data.entity.home.HomePopup
import com.lanvedex.data.entity.version.VersionEntity
import com.lanvedex.data.source.remote.AccountManager
import com.lanvedex.libcommon.event.EventMessage
import com.lanvedex.libcommon.helper.SystemSkip
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.main.cart.CartFragment
import com.lanvedex.main.category.CategoryFragmentTop
import com.lanvedex.main.gift.CouponGiftDialog
import com.lanvedex.main.index.IndexFragment
import com.lanvedex.main.message.MessageFragment
import com.lanvedex.main.mine.MineFragment
import com.lanvedex.rongyun.IMManager
import com.lanvedex.rongyun.NavigationHelper
import com.lanvedex.rongyun.constant.PushFlag
import com.lanvedex.util.LBRouter
import com.lanvedex.util.UpdateUtil
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar

/**
 * 主页: the five tabs (index, category, message, cart, mine). Extras: "m_s_t" the tab to show,
 * "home_page_show" the same for links and pushes; "from"="couponAndLogin" (a shared-coupon link's
 * login) opens my coupons. The tabs talk to it through the activity-scoped MainViewModel.
 */
@Route(path = "/app/main")
class MainActivity : BaseActivity(), MainContract.View {

    /**
     * This class never sets it; onCreate reads it right after building MainPresenter(this), so
     * that constructor has to assign it or the lateinit access throws.
     */
    override lateinit var presenter: MainContract.Presenter

    private lateinit var mainViewModel: MainViewModel
    /**
     * Cache of tab fragments, indexed by the TAB_ constants and filled lazily by tab().
     */
    private val tabs = arrayOfNulls<Fragment>(5)
    /**
     * -1 matches no tab, so the first selectTab call never returns early.
     */
    private var currentTab = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        MainPresenter(this)
        presenter.attachLifecycle(lifecycle)
        EventBus.getDefault().register(this)
        IMManager.getInstance().addMessageNumChangeObserver()

        val tabViews = listOf(tab_index, tab_category, tab_message, tab_cart, tab_mine)
        // a guest's mine tab, as the cart's, is home and the login screen
        tabViews.forEachIndexed { i, tab ->
            tab.setOnClickListener { if (i == TAB_MINE && !AccountDataManager.isLogin()) mainViewModel.switchHomeAndShowLogin() else selectTab(i) }
        }

        // The tab listeners above read mainViewModel only when clicked, which comes after this
        // assignment; observeViewModel needs it set first.
        mainViewModel = getViewModel(MainViewModel::class.java)
        observeViewModel()
        showIntent(intent)

        mainViewModel.checkVersion()
        if (AccountDataManager.isLogin()) {
            mainViewModel.requestUser()
            mainViewModel.getPopupInfo()
        }
        askNotifyPermission()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the new intent from here on.
        setIntent(intent)
        showIntent(intent)
    }

    private fun showIntent(intent: Intent) {
        // m_s_t wins over HOME_SHOW_PAGE, and TAB_INDEX is the default: an intent with only
        // HOME_SHOW_PAGE=3 opens the cart, and one with neither opens home.
        selectTab(intent.getIntExtra("m_s_t", intent.getIntExtra(LBRouter.HOME_SHOW_PAGE, TAB_INDEX)))
        if ("couponAndLogin" == intent.getStringExtra("from")) {
            startActivity(Intent(this, MineCouponActivity::class.java))
        }
    }

    /** A push tapped on OPPO, VIVO or MEIZU left its target here (rongyun.push.WjpNotificationReceiver). */
    override fun onResume() {
        super.onResume()
        if (!PushFlag.flag) return
        when (PushFlag.getTargetId()) {
            "lanvedex_notice" -> NavigationHelper.navigateToNotice(willBack = true)
            "lanvedex_logistics" -> NavigationHelper.navigateToLogistic(willBack = true)
            else -> RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, PushFlag.getTargetId(), PushFlag.getTargetTitle())
        }
        // Cleared after routing, so the same push does not reopen its screen on the next resume.
        PushFlag.clear()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // logged out in the settings: home, as a guest sees it
        if (requestCode == LBRouter.REQUEST_CODE_SETTINGS && resultCode == LBRouter.RESULT_CODE_LOGOUT) selectTab(TAB_INDEX)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        presenter.detachLifecycle(lifecycle)
        super.onDestroy()
    }

    private fun observeViewModel() {
        mainViewModel.switchCategory.observe(this, Observer { sub ->
            val category = tab(TAB_CATEGORY) as CategoryFragmentTop
            // Before its first show the category tab only records which sub-tab to open.
            if (category.isAdded && category.view != null && currentTab == TAB_CATEGORY) {
                // Sub-tab 2 is brand; any other value opens classify.
                if (sub == 2) category.onBrandSelected() else category.onClassifySelected()
            } else {
                category.setDefaultPosition(sub)
            }
            // If the category tab is already showing, selectTab returns at once and only the
            // sub-tab changes.
            selectTab(TAB_CATEGORY)
        })
        mainViewModel.switchMainData.observe(this, Observer { if (it) selectTab(TAB_INDEX) })
        mainViewModel.switchMainDataAndShowLogin.observe(this, Observer {
            if (it) {
                selectTab(TAB_INDEX)
                LBRouter.navigateToLogin(this, true)
            }
        })
        mainViewModel.mGift.observe(this, Observer { popup -> popup?.let { showCouponGift(it) } })
        mainViewModel.versionResult.observe(this, Observer { showVersion(it) })
        mainViewModel.userResult.observe(this, Observer { AccountManager.saveUserInfoOnly(it) })
    }

    private fun tab(index: Int): Fragment {
        tabs[index]?.let { return it }
        // A fragment that the fragment manager restored under its tag is reused rather than added
        // a second time. Any index outside 0..3 falls to MineFragment, though selectTab passes
        // only clamped values.
        val fragment = supportFragmentManager.findFragmentByTag("tab$index") ?: when (index) {
            TAB_INDEX -> IndexFragment.newInstance()
            TAB_CATEGORY -> CategoryFragmentTop()
            TAB_MESSAGE -> MessageFragment.newInstance()
            TAB_CART -> CartFragment.newInstance(false)
            else -> MineFragment.newInstance()
        }
        tabs[index] = fragment
        return fragment
    }

    fun selectTab(index: Int) {
        // Out-of-range values fall back to home: 7 or -1 both open TAB_INDEX.
        val target = if (index in TAB_INDEX..TAB_MINE) index else TAB_INDEX
        if (target == currentTab) return
        val transaction = supportFragmentManager.beginTransaction()
        // Also looks tabs up by tag, so restored fragments not yet in the tabs array are hidden
        // too.
        tabs.indices.forEach { i -> (tabs[i] ?: supportFragmentManager.findFragmentByTag("tab$i"))?.let { if (it.isAdded) transaction.hide(it) } }
        val fragment = tab(target)
        if (fragment.isAdded) transaction.show(fragment) else transaction.add(R.id.main_container, fragment, "tab$target")
        // commitAllowingStateLoss does not throw when called after the state is saved, as it can
        // be from an event or onActivityResult; such a change may be lost if the activity is
        // recreated.
        transaction.commitAllowingStateLoss()
        currentTab = target
        listOf<TextView>(tab_index, tab_category, tab_message, tab_cart, tab_mine)
            .forEachIndexed { i, tab -> tab.isSelected = i == target }
    }

    /**
     * The gift popup shows once for each popup id; a popup that may come again shows at most once
     * a day.
     */
    private fun showCouponGift(popup: HomePopup) {
        if (!popup.needPopup() || popup.couponList.isEmpty()) return
        val isNew = AccountDataManager.couponDialogPopupId != popup.popupId
        // Example: with the same popup id, isCanPopupAgain true and the last show yesterday, it
        // shows again; if it was last shown today, or may not come again, it does not.
        if (!isNew && !(popup.isCanPopupAgain() && !isToday(AccountDataManager.couponDialogPopupTime))) return
        // Recorded before the dialog shows, so a second delivery of the same popup on the same day
        // is held back.
        AccountDataManager.couponDialogPopupId = popup.popupId
        AccountDataManager.couponDialogPopupTime = System.currentTimeMillis()
        val dialog = CouponGiftDialog(this)
        dialog.show()
        dialog.setData(popup)
    }

    private fun showVersion(version: VersionEntity) {
        // A forced update shows whatever judgeVersion says; the dialog then cannot be cancelled
        // and has no later button.
        val force = UpdateUtil.forceUpdate(version.minVersionCode)
        if (!force && !UpdateUtil.judgeVersion(version.versionCode)) return
        val builder = AlertDialog.Builder(this)
            .setTitle("发现新版本 ${version.versionCode}")
            .setMessage(version.description)
            .setCancelable(!force)
            .setPositiveButton("立即更新") { _, _ -> SystemSkip.skipToMarket(this) }
        if (!force) builder.setNegativeButton("以后再说", null)
        builder.show()
    }

    /**
     * Asks to turn notifications on while they are off, at most three times and a week apart.
     */
    private fun askNotifyPermission() {
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) return
        if (AccountDataManager.notifySettingCancelCount >= 3) return
        // Example: a last cancel three days ago gives 3 * DAY < 7 * DAY, so no dialog. Only a
        // cancel is counted, so after OK the dialog can come back on the next onCreate while
        // notifications stay off.
        if (System.currentTimeMillis() - AccountDataManager.notifySettingCancelTime < 7 * DAY) return
        val dialog = NotifyPermissionDialog(this)
        dialog.setOnItemClickListener(object : NotifyPermissionDialog.OnItemClickListener {
            override fun onClickOk() {
                startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, packageName))
            }

            override fun onClickCancel() {
                AccountDataManager.notifySettingCancelCount = AccountDataManager.notifySettingCancelCount + 1
                AccountDataManager.notifySettingCancelTime = System.currentTimeMillis()
            }
        })
        dialog.show()
    }

    private fun isToday(time: Long): Boolean {
        val then = Calendar.getInstance().apply { timeInMillis = time }
        val now = Calendar.getInstance()
        // Compares year and day of year in the device's time zone.
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR) && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleMessage(event: EventMessage) {
        when (event.type) {
            EventMessage.NOTIFY_UNREAD_MESSAGE -> {
                // Data that is not an Int counts as 0 and hides the badge; a count of 150 shows
                // "99+".
                val count = event.data as? Int ?: 0
                tv_message_badge.visibility = if (count > 0) View.VISIBLE else View.GONE
                tv_message_badge.text = if (count > 99) "99+" else count.toString()
            }
            EventMessage.SHOW_MAIN -> selectTab(TAB_INDEX)
        }
    }

    override fun showSearch() {
        LBRouter.navigateToSearch()
    }

    companion object {
        /**
         * Tab indexes; their order matches tabViews, the tabs array and the range that selectTab
         * accepts.
         */
        const val TAB_INDEX = 0
        const val TAB_CATEGORY = 1
        const val TAB_MESSAGE = 2
        const val TAB_CART = 3
        const val TAB_MINE = 4
        /**
         * One day in milliseconds, 86,400,000.
         */
        private const val DAY = 24 * 60 * 60 * 1000L
    }
}
