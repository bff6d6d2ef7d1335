/*
 * Screen for quick store verification: the user enters a store name and a six-character code, and
 * submitting sends both to StoreDataSource.fastAuthentication. The name is checked through
 * CompleteViewModel.checkStoreName when the field loses focus or the keyboard closes while it has
 * focus, and the answer returns through the isLegal LiveData observed in initData. storeNameValid,
 * checkedName and submitPending are shared by the text watcher, the submit button and that
 * observer. Editing clears the result, and a tap without a valid result requests a check and
 * submits once the answer arrives. On success the user goes to the main screen or the location
 * screen, depending on the isSetLocation argument.
 */
package com.lanvedex.complete

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindToLifecycle
import com.umeng.analytics.MobclickAgent
import com.woodys.tools.keyboard.KeyboardWatcher
import com.lanvedex.R
import com.lanvedex.complete.common.CompleteViewModel
import com.lanvedex.data.LoginHelper
import com.lanvedex.data.source.remote.source.StoreDataSource
import com.lanvedex.lib_common_ui.dialog.ProgressDialog
import com.lanvedex.libcommon.event.EventMessage
import com.lanvedex.libcommon.helper.SystemSkip
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.network.exception.ApiException
import com.lanvedex.network.exception.HttpResultException
import com.lanvedex.network.exception.NetworkException
import com.lanvedex.util.LBRouter
import com.lanvedex.util.ViewUtils

import io.reactivex.rxkotlin.subscribeBy

import kotlinx.android.synthetic.main.fragment_special_compelte.*

import org.greenrobot.eventbus.EventBus

class SpecialCompleteFragment : Fragment() {

    //是否是成功执行了设置城市的操作
    var isSetLocation = false

    /**
     * Number dialed when the dial icon is tapped.
     */
    var phoneNumber = "02800000000"

    /**
     * Assigned in onCreate, so it must not be read before onCreate runs or access throws.
     */
    lateinit var completeViewModel: CompleteViewModel
    lateinit var keyboardWatcher: KeyboardWatcher
    //由LiveData回调更新,提交时读取
    @Volatile
    var storeNameValid = false
    //最近一次请求校验的店铺名,编辑后置空
    private var checkedName: String? = null
    //提交时等待校验结果
    private var submitPending = false

    companion object {

        const val IS_SET_LOCATION = "isSetLocation"
        /**
         * Stores the flag in the fragment arguments, which the framework keeps when it recreates
         * the fragment.
         */
        fun getInstance(isSetLocation: Boolean): SpecialCompleteFragment {
            val fragment = SpecialCompleteFragment()
            val bundle = Bundle()
            bundle.putBoolean(IS_SET_LOCATION, isSetLocation)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The stored value is cast straight to Boolean, so the fragment must be created through
        // getInstance or be given this key.
        isSetLocation = arguments?.get(IS_SET_LOCATION) as Boolean
        // Scoped to this fragment, so the view model and its isLegal source survive configuration
        // changes.
        completeViewModel = ViewModelProviders
                .of(this)
                .get(CompleteViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflateView = inflater.inflate(R.layout.fragment_special_compelte, container, false)
        // Catches the case where the keyboard is dismissed while the name field keeps focus, which
        // the focus listener would not see.
        keyboardWatcher = KeyboardWatcher.get().init(context, inflateView) { isOpen, keyboardHeight ->
            if (!isOpen && isVisible) {
                //输入法面板收起时校验店铺名
                if (tv_store_name.isFocused && tv_store_name.text.toString().length >= 2) {
                    // checkedName is set before the request so the observer can tell that the
                    // answer belongs to a name not edited since.
                    checkedName = tv_store_name.text.toString()
                    completeViewModel.checkStoreName(tv_store_name.text.toString())
                }
            }
        }
        return inflateView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewAndEvent()
        initData()
    }

    private fun initData() {
        // The result of checkStoreName arrives here. Until one arrives, storeNameValid stays false
        // and submitting waits for the result.
        completeViewModel.isLegal.observe(this, Observer { storeNameInternal ->
            storeNameValid = storeNameInternal && checkedName != null
            // Only a submit tap without a valid result sets this flag; it is cleared before
            // acting, so one tap leads to at most one submit.
            if (submitPending) {
                submitPending = false
                // The answer can arrive after the view is gone, and submitInfo reads the synthetic
                // views, so nothing is done then.
                if (view != null) {
                    if (storeNameValid) submitInfo() else ViewUtils.showToast(R.string.text_store_name_repeat)
                }
            }
        })
    }

    private fun initViewAndEvent() {
        // Stays disabled until setBtnFinishEnable sees at least 2 trimmed name characters and a
        // 6-character code.
        btn_submit.isEnabled = false
        btn_submit.setOnClickListener {
            // With a current valid result, submit at once; otherwise request a check and let the
            // isLegal observer submit or show the repeat-name toast.
            if (storeNameValid) {
                submitInfo()
            } else {
                val name = tv_store_name.text.toString()
                submitPending = true
                checkedName = name
                completeViewModel.checkStoreName(name)
            }
        }

        tv_store_name.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any edit drops the previous result, so a name that was valid earlier cannot be
                // submitted after it changes.
                storeNameValid = false
                checkedName = null
                setBtnFinishEnable()
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })

        tv_authenticator.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The code field only affects whether the button is enabled; it is never checked
                // remotely here.
                setBtnFinishEnable()
            }
        })
        iv_dial.setOnClickListener {
            showDialDialog()
        }

        tv_store_name.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus && tv_store_name.text.toString().length>=2) {
                checkedName = tv_store_name.text.toString()
                completeViewModel.checkStoreName(tv_store_name.text.toString())
            }
        }
    }

    /**
     * 快速认证成功
     */
    private fun statisticsSpecialCompleteSucceed() {
        MobclickAgent.onEvent(requireContext(), "Event_Auth_Quick_Success")
    }

    /**
     * 点击快速认证
     */
    private fun statisticsClickSpecialComplete() {
        MobclickAgent.onEvent(requireContext(), "Event_Auth_Quick")
    }

    private fun showLoginInvalidDialog() {
        // The dialog cannot be cancelled, so its only exit is the login button, which opens login
        // and then closes it.
        AlertDialog.Builder(requireContext())
                .setTitle("提示")
                .setMessage(R.string.text_login_invalida)
                .setPositiveButton("登录") { dialog, which ->
                    LBRouter.navigateToLogin(requireActivity())
                    dialog.dismiss()
                }.setCancelable(false)
                .create()
                .show()
    }

    //跳转拨号
    private fun showDialDialog() {
        SystemSkip.skipToDial(requireContext(), phoneNumber)
    }

    fun setBtnFinishEnable() {
        val storeName = tv_store_name.text.toString()
        val finalStoreName = storeName.trim()
        val erifyCodeLength = tv_authenticator.text.toString().length

        // Example: "  ab " trims to "ab" (length 2), and with code "123456" (length 6) the button
        // is enabled; a 5-character code keeps it disabled.
        btn_submit.isEnabled = finalStoreName.length >= 2 && erifyCodeLength == 6
    }


    fun submitInfo() {
        statisticsClickSpecialComplete()
        // The progress dialog shown here is hidden in both onError and onComplete.
        showProgressDialog()
        // bindToLifecycle ties the request to this fragment's lifecycle, so its callbacks do not
        // outlive the fragment.
        StoreDataSource.fastAuthentication(
                tv_store_name.text.toString(),
                tv_authenticator.text.toString())
                .bindToLifecycle(this)
                .subscribeBy(
                        onError = {
                            hideProgressDialog()
                            when (it) {
                                is ApiException -> {
                                    // A failed token refresh means the session is gone: log out
                                    // locally, then require a new login through the dialog.
                                    if (it.code == HttpResultException.REFRESH_TOKEN_FAILED.toInt()) {
                                        LoginHelper.loginOut()
                                        showLoginInvalidDialog()
                                    } else {
                                        ViewUtils.showToast(it.displayMessage)
                                    }
                                }
                                is NetworkException -> ViewUtils.showToast("网络不可用")
                                is NetworkException -> ViewUtils.showToast("网络不可用")
                                else -> ViewUtils.showToast("快速认证失败")
                            }
                        },
                        onComplete = {
                            hideProgressDialog()
                        },
                        onNext = {
                            AccountDataManager.willUpdateUserInfo = true
                            statisticsSpecialCompleteSucceed()
                            ViewUtils.showToast("快速认证成功")
                            EventBus.getDefault().postSticky(EventMessage(EventMessage.COMPLETE_STORE))
                            if (isSetLocation) {
                                // The sticky COMPLETE_STORE event posted just before lets
                                // subscribers that register later still receive it. When
                                // isSetLocation is true, go to the main screen; otherwise open the
                                // location screen next.
                                LBRouter.navigateToMain(0)
                            } else {
                                LBRouter.navigateToLocation(requireActivity())
                            }
                        }
                )
    }

    private fun showProgressDialog() {
        requireContext().let {
            ProgressDialog.show(it)
        }
    }

    private fun hideProgressDialog() {
        ProgressDialog.dismiss()
    }

}
