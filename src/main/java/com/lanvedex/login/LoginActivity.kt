/*
 * Runs the phone-number login screen: the user enters a mobile number, passes a web-view human
 * check to request an SMS code, then submits the number and code through LoginViewModel. Text
 * watchers update isMobile and isCaptcha, and setLoginEnable combines those with isCountDown to
 * enable or disable the send and login buttons. The view model's LiveData drives the rest: a
 * successful code request starts a 60-second countdown, errors become toasts, and a login result
 * saves the account, connects chat when a token is present and opens MainActivity. Closing or
 * pressing back either just finishes or routes to the main page, depending on the injected
 * canFinish flag.
 */
package com.lanvedex.login

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenlatra.base.BaseActivity
import com.umeng.analytics.MobclickAgent
import com.lanvedex.R
import com.lanvedex.data.entity.userinfo.User
import com.lanvedex.data.source.remote.AccountManager
import com.lanvedex.ext.hideKeyboard
import com.lanvedex.lib_common_ui.dialog.ProgressDialog
import com.lanvedex.libcommon.GlobalConstant
import com.lanvedex.libcommon.event.EventMessage
import com.lanvedex.libcommon.helper.GlobalViewHelper
import com.lanvedex.libcommon.helper.SystemSkip
import com.lanvedex.libcommon.utils.SpanUtils
import com.lanvedex.main.MainActivity
import com.lanvedex.network.exception.ApiException
import com.lanvedex.network.exception.DataParseException
import com.lanvedex.network.exception.NetworkException
import com.lanvedex.rongyun.IMManager
import com.lanvedex.util.LBRouter
import com.lanvedex.util.isLegalMobile
import com.lanvedex.util.SystemUtils
import com.lanvedex.util.ViewUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

import io.rong.imkit.RongIM
import io.rong.imlib.model.UserInfo

import java.util.HashMap
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_login_main.*

import org.greenrobot.eventbus.EventBus

@Route(path = "/login/account")
class LoginActivity : BaseActivity() {
    /**
     * Obtained in onCreate before initData registers its observers on it.
     */
    private lateinit var mViewModel: LoginViewModel

    /**
     * Read from the isFromLinkedME intent extra; when true, judgeJump adds a from extra to the
     * MainActivity intent.
     */
    private var isFromLinkedME = false

    /**
     * 获取验证码次数
     */
    private var getCodeNum = 0

    /**
     * 输入的是否是合法手机号
     */
    var isMobile = false

    /**
     * 是否正在倒计时
     */
    private var isCountDown = false

    /**
     * Holds the countdown subscription so onDestroy can dispose it and stop ticks from touching
     * views after the activity is gone.
     */
    private var countDownDisposable: Disposable? = null

    /**
     * 验证码长度是否为6，如果是，设置登陆按钮可用
     */
    var isCaptcha = false

    /**
     * 默认已经同意用户协议
     */
    private var isAgree = true

    /**
     * 为true时关闭直接结束页面，否则跳转首页
     */
    @JvmField
    @Autowired(name = "lcf")
    var canFinish = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_main)
        // Fills canFinish from the lcf extra, so it must run before judgeFinish can be reached;
        // without it canFinish stays false.
        ARouter.getInstance().inject(this)
        setFullScreenStableDarkMode(false)
        mViewModel = getViewModel(LoginViewModel::class.java)
        MobclickAgent.onPageStart("登录页面")
        isFromLinkedME = intent.getBooleanExtra("isFromLinkedME",false)
        initViewAndEvent()
        initData()
    }

    private fun initData() {
        // Emits after a verification-code request; only true starts the countdown, while false
        // just hides the progress shown by sendCaptcha.
        mViewModel.requestState.observe(this, Observer { success ->
            this.dismissProgress()
            if (success) {
                startTimer()
            }
        })

        // ApiException shows the server's display message; any type not matched here gets the
        // generic failure text.
        mViewModel.loginError.observe(this, Observer { throwable ->
            this.dismissProgress()
            when (throwable) {
                is NetworkException -> ViewUtils.showToast("登录失败,网络不可用")
                is DataParseException -> ViewUtils.showToast("登录失败,获取用户数据异常")
                is ApiException -> ViewUtils.showToast(throwable.displayMessage)
                else -> ViewUtils.showToast("登录失败")
            }
        })

        // Saves the user and token first, so GlobalViewHelper.updateUserInfo reads the new
        // account.
        mViewModel.loginResult.observe(this, Observer { user ->
            this.dismissProgress()
            AccountManager.saveUserAndToken(user)
            GlobalViewHelper.updateUserInfo()
            val rongCloudInfo = user.rongCloudInfo
            val rongToken = rongCloudInfo?.rongCloudToken
            // Chat connection is skipped when the user has no chat token, but navigation to
            // MainActivity still happens.
            if (rongToken != null) {
                IMManager.getInstance().connectIM(rongToken, {
                    RongIM.getInstance().setCurrentUserInfo(UserInfo(rongCloudInfo?.rongCloudId, rongCloudInfo?.name, Uri.parse(rongCloudInfo?.portraitUri)))
                    IMManager.getInstance().addMessageNumChangeObserver()
                    // Sent as a sticky event, so subscribers that register after this still
                    // receive EventMessage(EventMessage.USER_SIGN_IN).
                    EventBus.getDefault().postSticky(EventMessage(EventMessage.USER_SIGN_IN))
                }, {
                    ViewUtils.showToast("聊天功能错误")
                }, {
                })
            }
            // Called without waiting for connectIM's callbacks.
            judgeJump(user)
        })
    }

    private fun initViewAndEvent() {
        // Starts selected to match isAgree's default of true; the click listener keeps the two in
        // step.
        tv_flag_login.isSelected = true
        // Stays disabled until setLoginEnable sees a legal mobile number.
        tv_send_indentify.isEnabled = false
        // A transparent highlight means tapping the clickable span shows no highlight colour
        // behind the text.
        tv_contact.highlightColor = ContextCompat.getColor(this, android.R.color.transparent)
        tv_user_agreement.highlightColor = ContextCompat.getColor(this, android.R.color.transparent)
        val builderContact = SpanUtils.with(tv_contact)
        builderContact.append("遇到问题？您可以")
        builderContact.append("联系客服").setForegroundColor(Color.parseColor("#B68B48"))
        // The click span is attached only when no accessibility service is enabled; otherwise the
        // text is styled but not clickable.
        if (!SystemUtils.isAccessibilityEnabled(this)) {
            builderContact.setClickSpan(object : SpanUtils.NoRefCopySpan() {
                override fun onClick(widget: View) {
                    this@LoginActivity.showContactCustomerDialog()
                }
            })
        }
        builderContact.setUnderline().create()

        val builderAgreement = SpanUtils.with(tv_user_agreement)
        builderAgreement.append("登录即代表同意").append("《吾金铺用户协议》")
                .setForegroundColor(Color.parseColor("#B68B48"))
        if (!SystemUtils.isAccessibilityEnabled(this)) {
            builderAgreement.setClickSpan(object : SpanUtils.NoRefCopySpan() {
                override fun onClick(widget: View) {
                    this@LoginActivity.readUserAgreement()
                }
            })
        }
        builderAgreement.create()
        btn_login.isEnabled = false


        tv_flag_login.setOnClickListener {
            tv_flag_login.isSelected = !tv_flag_login.isSelected
            isAgree = tv_flag_login.isSelected
        }

        // Clearing also marks the number invalid so both buttons disable at once; the text watcher
        // fires as well and reaches the same result.
        iv_clear.setOnClickListener {
            edt_phone.text.clear()
            isMobile = false
            setLoginEnable()
        }

        tv_close.setOnClickListener {
            judgeFinish()
        }

        edt_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Each edit recomputes isMobile from the whole text, so pasting and deleting are
            // handled the same as typing.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                iv_clear.visibility = if (s.isEmpty()) View.INVISIBLE else View.VISIBLE
                isMobile = s.toString().isLegalMobile()
                setLoginEnable()
            }
        })

        edt_identify.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // A code counts as complete only at exactly 6 characters, when the keyboard is also
            // hidden; going to 5 or 7 characters disables login again.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                this@LoginActivity.isCaptcha = if (s.length == 6) {
                    this@LoginActivity.hideKeyboard()
                    true
                } else
                    false
                setLoginEnable()
            }
        })

        // Empty and malformed numbers get separate toasts; only a legal number opens the human
        // check, which leads on to sendCaptcha.
        tv_send_indentify.setOnClickListener {
            if (edt_phone.text.toString().isEmpty()) {
                ViewUtils.showToast("请输入手机号码")
                return@setOnClickListener
            }

            if (!edt_phone.text.toString().isLegalMobile()) {
                ViewUtils.showToast("请输入正确手机号码")
                return@setOnClickListener
            }

            showPersonMachine()
        }

        btn_login.setOnClickListener {

            MobclickAgent.onEvent(applicationContext, "Event_Login_ClickLogin")
            // An unchecked agreement box blocks login with a toast before any timing event or
            // request.
            if (!isAgree) {
                ViewUtils.showToast("请阅读并同意《用户协议》")
                return@setOnClickListener
            }

            // Reports whole seconds from the first code request to this tap, e.g. a start at T and
            // a tap at T plus 45,300 ms gives 45; skipped when no code was ever requested and
            // mLoginTimeStart is still 0.
            if (getCodeNum >= 1) {
                val timeDiff: Int = (System.currentTimeMillis() - mLoginTimeStart).toInt() / 1000
                val loginMap: MutableMap<String, String> = HashMap()
                loginMap["Login_Time"] = timeDiff.toString()
                MobclickAgent.onEvent(this, "Event_Login_GetVerificationCodeTime", loginMap)
            }

            userLogin()
        }
    }

    /**
     * Shared by the close button and the back key. With canFinish the screen just closes;
     * otherwise it posts USER_SIGN_IN, navigates to the main page with 0 and then closes.
     */
    private fun judgeFinish() {
        if (canFinish)
            this.finish()
        else {
            EventBus.getDefault().post(EventMessage(EventMessage.USER_SIGN_IN))
            LBRouter.navigateToMain(0)
            finish()
        }
    }

    /**
     * Hides any ProgressDialog still showing, then replaces this screen with MainActivity; the
     * isFromLinkedME path differs only by the from extra.
     */
    private fun judgeJump(user: User) {
        ProgressDialog.dismiss()
        if (isFromLinkedME) {
            val intent = Intent(this,MainActivity::class.java)
            intent.putExtra("from","couponAndLogin")
            startActivity(intent)
            finish()
            return
        }
        startActivity(Intent(this,MainActivity::class.java))
        finish()
    }

    private fun readUserAgreement() {
        LBRouter.navigateToWeb(GlobalConstant.getServiceAgreementUrl(), resources.getString(R.string.text_service_agreement))
    }

    /**
     * Set on the first code request only, so later requests keep timing from the first one.
     */
    private var mLoginTimeStart = 0L

    private fun sendCaptcha(scene: String, sessionId: String, sig: String, token: String) {
        // Counts each passed human check: the first logs the first-request event and records the
        // start time, later ones log the repeat event.
        getCodeNum ++
        if (getCodeNum==1){
            MobclickAgent.onEvent(applicationContext,"Event_Login_GetVerificationCode")
            mLoginTimeStart = System.currentTimeMillis()
        }
        if (getCodeNum>1){
            MobclickAgent.onEvent(applicationContext,"Event_Login_AgainVerificationCode")
        }

        val mobile = edt_phone.text.toString()
        this@LoginActivity.showProgress()
        // The outcome comes back through requestState, whose observer hides the progress shown
        // here.
        mViewModel.getVerificationCode(mobile, scene, sessionId, sig, token)
    }

    private fun showContactCustomerDialog() {
        SystemSkip.skipToDial(this, "02800000000")
    }

    private fun showPersonMachine() {
        // Progress shows while the dialog's page loads; load success, load failure and dismissal
        // each hide it.
        this@LoginActivity.showProgress()
        //显示人机验证Dialog，验证通过后发送验证码
        this.let {
            val dialog = WebViewDialog(it)
            dialog.setLoadListener(object : DialogLoadListener {
                override fun loadFailed() {
                    this@LoginActivity.dismissProgress()
                }

                override fun loadSuccess() {
                    this@LoginActivity.dismissProgress()
                }
            })
            dialog.setOnDismissListener {
                this@LoginActivity.dismissProgress()
            }
            dialog.setOnResultListener(object : WebViewDialog.OnResultListener {
                // Passes the check's token, session id, signature and scene on to the code
                // request.
                override fun onResult(token: String, sessionId: String, sig: String, scene: String) {
                    dialog.dismiss()
                    this@LoginActivity.sendCaptcha(scene, sessionId, sig, token)
                }
            })
            dialog.show()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun startTimer(): Unit {
        isCountDown = true

        // Emits 0, 1, … 60 once per second; take(61) with map(60 - it) turns that into 60 down to
        // 0, so the label reads 60S first and 0S last before onComplete restores the send text.
        countDownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .map { 60L - it }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Runs on subscribe: sending is disabled and the clear icon hidden for the
                    // whole countdown, and onComplete turns both back on.
                    tv_send_indentify.isEnabled = false
                    tv_send_indentify.setTextColor(ContextCompat.getColor(this, R.color.ui_main_start))
                    iv_clear.visibility = View.INVISIBLE
                }
                .subscribeBy(
                        onError = {},
                        onComplete = {
                            tv_send_indentify.isEnabled = true
                            iv_clear.visibility = View.VISIBLE
                            isCountDown = false
                            tv_send_indentify.text = "获取验证码"
                        },
                        onNext = {
                            tv_send_indentify.text = "${it}S"
                        }
                )
    }

    /**
     * Sends the current field values, which the enabled login button has already checked through
     * setLoginEnable; the outcome arrives in loginResult or loginError.
     */
    private fun userLogin() {
        showProgress()
        val mobile = edt_phone.text.toString()
        val captcha = edt_identify.text.toString()
        mViewModel.login(mobile, captcha)
    }

    override fun onDestroy() {
        super.onDestroy()
        MobclickAgent.onPageEnd("登录页面")
        // Stops the countdown so later ticks cannot touch views of a destroyed activity.
        countDownDisposable?.dispose()
        ProgressDialog.dismiss()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Handles only back-key presses going down and consumes them, so the default back finish
        // never runs and judgeFinish decides instead.
        if(keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN){
            judgeFinish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onEvent(applicationContext,"Page_Login")
    }


    /**
     * Login needs both a legal number and a 6-character code; sending needs a legal number and no
     * running countdown. E.g. isMobile true, isCaptcha false and isCountDown true leave both
     * buttons disabled.
     */
    fun setLoginEnable() {
        btn_login.isEnabled = isMobile and isCaptcha
        tv_send_indentify.isEnabled = isMobile && !isCountDown
    }
}
