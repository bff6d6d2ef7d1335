/*
 * Drives the user-profile edit screen as the presenter of UserInfoContract. onViewCreate loads the
 * logged-in user into private fields and the view, and the change callbacks then keep gender,
 * birth and the other fields current as the user edits. updateUserInfo validates the input, sends
 * only the requests that are needed, and routes every result through one shared observer.
 * onViewCreate must run first, because the lateinit fields and the user snapshot stay unset until
 * then.
 */
package com.lanvedex.settings.userinfo

import android.text.TextUtils
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.lanvedex.R
import com.lanvedex.data.entity.userinfo.User
import com.lanvedex.data.source.remote.AccountManager
import com.lanvedex.data.source.remote.source.UserDataSource
import com.lanvedex.data.utils.observer.ProgressPerceptibleAutoDisposeObserver
import com.lanvedex.libcommon.event.EventMessage
import com.lanvedex.util.LLog
import com.lanvedex.util.ViewUtils

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

/**
 * Registers itself as the view's presenter in init, so the view can call back into it as soon as
 * it is built.
 */
class UserInfoPresent(private val userInfoView: UserInfoContract.View) : UserInfoContract.Present {

    /**
     * Snapshot of the logged-in user that the edited values are compared against, to decide which
     * requests to send.
     */
    private lateinit var mUser: User
    /**
     * Reading any of these lateinit fields before onViewCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var gender: String
    private lateinit var birth: String
    private lateinit var nickName: String
    private lateinit var account: String

    /**
     * A single observer serves every upload; updateUserInfo checks its subscribed and disposed
     * state to refuse a second upload while one is running.
     */
    private val updateObserver = object : ProgressPerceptibleAutoDisposeObserver<User>(userInfoView) {

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            userInfoView.showProgress()
        }

        override fun onComplete() {
            super.onComplete()
            if (LLog.isDebug) LLog.i("Upload user information success")
            // Posts UPDATE_USER_INFORMATION so other screens can refresh, then leaves the screen.
            EventBus.getDefault().post(EventMessage(EventMessage.UPDATE_USER_INFORMATION))
            userInfoView.dismissProgress()
            ViewUtils.showToast(R.string.update_success)
            userInfoView.backToMain()
        }

        // Hides progress and shows a toast but keeps the screen open, so the user can submit
        // again.
        override fun onError(e: Throwable) {
            super.onError(e)
            if (LLog.isDebug) LLog.e("Upload user information failed " + e.message, e)
            userInfoView.dismissProgress()
            ViewUtils.showToast(R.string.update_failed)
        }

    }

    init {
        userInfoView.presenter = this
    }

    /**
     * Checks the fields in a fixed order: nickname, birth, account, then gender. Only the first
     * failure is toasted, so an empty nickname and an empty birth together show only the nickname
     * tip. A gender of "-1" or "" gets the same tip.
     */
    private fun checkMessage(nickName: String?,
                             gender: String,
                             birth: String?,
                             account: String
    ): Boolean {
        if (TextUtils.isEmpty(nickName)) {
            ViewUtils.showToast(R.string.tip_input_nick_name)
            return false
        } else if (TextUtils.isEmpty(birth)) {
            ViewUtils.showToast(R.string.tip_input_birthday)
            return false
        } else if (TextUtils.isEmpty(account)) {
            ViewUtils.showToast(R.string.tip_input_account)
            return false
        } else if (gender == "-1") {
            ViewUtils.showToast(R.string.tip_select_gender)
            return false
        } else if (gender.isEmpty()) {
            ViewUtils.showToast(R.string.tip_select_gender)
            return false
        }
        return true
    }

    /**
     * The account is not compared here; updateUserInfo handles a changed account on its own path.
     */
    private fun isNeedUpdateUserInfo(nickName: String?, sex: String, birth: String?) =
            (nickName != mUser.nickName) || (sex != mUser.sex) || birth != mUser.birth

    override fun attachLifecycle(lifecycle: Lifecycle) {
        super.attachLifecycle(lifecycle)
    }

    override fun detachLifecycle(lifecycle: Lifecycle) {
        super.detachLifecycle(lifecycle)
    }

    /**
     * A null argument leaves that field's current value in place.
     */
    override fun modifyUserInfo(account: String?, gender: String?, birth: String?, nickname: String?) {
        if (account != null) this.account = account
        if (gender != null) this.gender = gender
        if (birth != null) this.birth = birth
        if (nickname != null) this.nickName = nickname
    }

    override fun onAccountChanged(account: String) {
        this.account = account
    }

    override fun onBirthChanged(birth: String) {
        this.birth = birth
        userInfoView.setBirth(birth)
    }

    override fun onBirthClick() {
        userInfoView.autHideInputMethod()
        userInfoView.showDateDialog()
    }

    override fun onChangeLoginPwd() {
        userInfoView.showChangeLoginPwd()
    }

    /**
     * The stored value is the gender code; User.getGenderRes turns it into the resource the view
     * shows.
     */
    override fun onGenderChanged(gender: String) {
        this.gender = gender
        userInfoView.setGender(User.getGenderRes(gender))
    }

    override fun onGenderClick(view: View) {
        userInfoView.autHideInputMethod()
        userInfoView.showGenderMenu(view)
    }

    override fun onNickNameChanged(nickName: String) {
        this.nickName = nickName
    }

    override fun onViewCreate() {
        // The !! throws NullPointerException when AccountManager has no logged-in user.
        mUser = AccountManager.getLoginUser()!!

        gender = mUser.sex
        userInfoView.setGender(User.getGenderRes(gender))

        birth = mUser.birth
        userInfoView.setBirth(birth)

        account = mUser.userAccount
        userInfoView.setAccount(account)

        nickName = mUser.nickName
        userInfoView.setNickName(nickName)

        // An account flagged "1" cannot be edited again, so the field is locked.
        if (mUser.isSetAccount == "1") {
            userInfoView.setAccountEditable(false)
        }
    }

    override fun onViewDestroy() {
        // Disposing the shared observer stops listening to any upload still running when the view
        // goes away.
        updateObserver.dispose()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onViewResume() {
        super.onViewResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onViewStart() {
        super.onViewStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onViewStop() {
        super.onViewStop()
    }

    override fun updateUserInfo() {
        // Nickname and account are read from the view's text at submit time, while gender and
        // birth come from the fields set by the callbacks.
        val nickName = userInfoView.getNickName()
        val account = userInfoView.getAccount()
        if (updateObserver.isSubscribe && !updateObserver.isDisposed) {
            LLog.d("Upload user information is processing")
            return
        }
        if (!checkMessage(nickName, gender, birth, account)) return

        // Update the account first, then chain the profile update when it changed too
        if (mUser.isSetAccount == "0" && account != mUser.userAccount) {
            // If the account request fails, the chained profile request never starts and onError
            // runs. The account request's result is discarded by the flatMap.
            var task: Observable<User> = UserDataSource.updateAccountInfo(account)
            if (isNeedUpdateUserInfo(nickName, gender, birth)) {
                task = task.flatMap {
                    UserDataSource.updateUserInfo(nickName, gender, birth)
                }
            }
            task.subscribe(updateObserver)
            return
        }

        // With no account change and no profile difference, no request is sent; the user sees a
        // not-changed toast and returns to the main screen.
        if (isNeedUpdateUserInfo(nickName, gender, birth)) {
            UserDataSource.updateUserInfo(nickName, gender, birth)
                    .subscribe(updateObserver)
        } else {
            ViewUtils.showToast(R.string.information_not_changed)
            userInfoView.backToMain()
        }
    }
}
