/*
 * Validates the typed account and password, submits them to AccountManager, and on success logs in
 * to the NIM SDK with credentials taken from the returned User. The user is saved and the screen
 * closed only after that second login succeeds. A single loginObserver is shared by every attempt,
 * checked before each submission and disposed when the view is destroyed.
 */
package com.lanvedex.login.account

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import android.text.TextUtils
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.LoginInfo
import com.lanvedex.R
import com.lanvedex.data.entity.userinfo.User
import com.lanvedex.data.exception.ApiException
import com.lanvedex.data.source.remote.AccountManager
import com.lanvedex.data.utils.observer.PerceptibleAutoDisposeObserver
import com.lanvedex.login.LoginMessageChecker
import com.lanvedex.util.LLog
import com.lanvedex.util.ViewUtils

/**
 * 账号登录
 */
class AccountLoginPresent(val view: AccountLoginContract.View) : AccountLoginContract.Present {

    private var accountStr: String = ""

    /**
     * Reused for every attempt. onNext chains into the NIM login; onError shows a toast only for
     * ApiException, so other errors are merely logged in debug builds.
     */
    private var loginObserver = object : PerceptibleAutoDisposeObserver<User>() {
        override fun onNext(t: User) {
            super.onNext(t)
            if (LLog.isDebug()) {
                LLog.d("Account login success $t");
            }
            loginNIM(t)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            if (LLog.isDebug()) {
                LLog.e("Account login failed ${e.message}", e);
            }
            if (e is ApiException) {
                ViewUtils.showToast(e.errorCode.message);
            }
        }
    }

    /**
     * Binds this presenter to the view at construction, so the view's listeners can call it.
     */
    init {
        this.view.presenter = this;
    }

    override fun attachLifecycle(lifecycle: Lifecycle) {
        super.attachLifecycle(lifecycle)
    }

    override fun detachLifecycle(lifecycle: Lifecycle) {
        super.detachLifecycle(lifecycle)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onViewCreate() {
        super.onViewCreate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onViewResume() {
        super.onViewResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onViewStop() {
        super.onViewStop()
    }


    override fun retrievePwd() {
        view.showRetrievePwd()
    }

    override fun onViewStart() {
    }

    /**
     * Uses the accid and token in the User's yunxinBo for the NIM login. On success it shows a
     * toast, closes the screen with RESULT_OK and only then calls saveUserAndToken, so a failed
     * NIM login leaves that save undone.
     */
    private fun loginNIM(b: User) {
        NimUIKit.login(LoginInfo(b.yunxinBo.accid, b.yunxinBo.token), object : RequestCallback<LoginInfo> {
            override fun onSuccess(p0: LoginInfo?) {
                ViewUtils.showToast(R.string.login_success)
                view.backToMain()
                AccountManager.saveUserAndToken(b);
                LLog.e(p0.toString())
            }

            override fun onFailed(code: Int) {
                // Only codes 302 and 404 are logged, but every failure code is shown in a toast.
                if (code == 302 || code == 404) {
                    LLog.e("登陆云信失败:   " + code)
                }
                ViewUtils.showToast("登陆云信失败: " + code)
            }

            override fun onException(exception: Throwable?) {
                if (LLog.isDebug()) {
                    LLog.e("登录云信异常: " + exception)
                }
                ViewUtils.showToast(exception?.message)
            }
        })
    }

    /**
     * Checks run in order: empty account, then an account that is neither a phone number nor a
     * valid account, then an empty password. The first failure shows a toast, highlights its field
     * and returns without any request.
     */
    override fun login(account: String, password: String) {
        accountStr = account;
        if (account.isEmpty()) {
            ViewUtils.showToast(R.string.tip_input_account_or_phone_number);
            view.setAccountSelected(true)
            return;
        }
        if (!LoginMessageChecker.isPhoneNumber(account) && !LoginMessageChecker.isValidAccount(account)) {
            ViewUtils.showToast(R.string.tip_input_valid_account_or_password)
            view.setAccountSelected(true)
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ViewUtils.showToast(R.string.tip_input_password)
            view.setPasswordSelected(true)
            return;
        }

        // While the shared observer is subscribed and not yet disposed, a repeated tap returns
        // without starting a second request.
        if (loginObserver.isSubscribe && !loginObserver.isDisposed) {
            return;
        }

        if (LoginMessageChecker.isPhoneNumber(account)) {
            AccountManager.loginByPhoneNumber(account, password).subscribe(loginObserver);
        } else {
            AccountManager.loginByPhoneNumber(account, password).subscribe(loginObserver)
        }
    }

    /**
     * The button is enabled only when both texts are non-empty; for example, ("abc", "") disables
     * it and ("abc", "1") enables it.
     */
    override fun onTextChanged(account: String, password: String) {
        view.setLoginEnable(account.isNotEmpty() && password.isNotEmpty())
    }


    override fun messageLogin() {
        view.showMessageLogin();
    }

    override fun register() {
        view.showRegister()
    }

    /**
     * Disposing stops any pending result from reaching onNext, so loginNIM and its view calls do
     * not run after the view is gone.
     */
    override fun onViewDestroy() {
        loginObserver.dispose();
    }
}
